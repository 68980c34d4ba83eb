/*
 * Shows a ranking table for a league, together with a season picker, a color legend and a rules
 * text. loadData calls getData, which posts a form request carrying the user token, the league and
 * an optional season. On success the response is stored and setData fills the list, rebuilds the
 * legend, creates the season popup on the first response and shows or hides the rules. Picking a
 * season stores it and calls getData again. The host must be a ScoreDatabaseActivity and the
 * parent fragment a ScoreDatabaseFragment, since both are cast without checks.
 */
package com.valrerix.millionproject.ui.score.analysis.database;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.internal.FlowLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.pop.ListPopAdapter;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;
import com.valrerix.millionproject.been.ListPopBean;
import com.valrerix.millionproject.been.score.ScoreDatabase;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class ScoreIntegralFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    RecyclerView rv_data;
    LinearLayout ll_season, ll_type;
    TextView tv_season;
    NestedScrollView scrollView;
    ScoreDatabase mScoreDatabase;
    /**
     * A value of 0 means no season has been picked yet. In that case no season parameter is sent,
     * and the next response builds the popup.
     */
    int currentSeason;
    FlowLayout fl_type;
    TypeAdapter mTypeAdapter;
    DataAdapter mDataAdapter;
    PopupWindow mPopupWindow;
    private AnimUtil animUtil;
    ScoreDatabaseActivity mActivity;

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        // Clicks on the ranking and game tabs switch the parent's pager to page 0 or 1, while
        // other registered views match no case.
        ScoreDatabaseFragment mScoreDatabaseFragment=(ScoreDatabaseFragment) getParentFragment();
        switch (view.getId()) {
            case R.id.tv_integral:
                mScoreDatabaseFragment.    replaceFragment(0);
                break;
            case R.id.tv_game:
                mScoreDatabaseFragment.    replaceFragment(1);
                break;
        }
    }

    void getData() {
        RxHttpFormParam param = RxHttp.postForm(Url.zuqiuScoreRank);
        param.addHeader("token", UserUtil.getUserToken(getActivity()));
        ScoreDatabaseFragment  mScoreDatabaseFragment=(ScoreDatabaseFragment) getParentFragment();
        // A nonzero leagueid from the activity takes precedence over the tab's type, so every tab
        // then requests the same league.
        if (mActivity.getLeagueid()==0) {
            param.add("league", mScoreDatabaseFragment.getType());
        } else {
            param.add("league", mActivity.getLeagueid());
        }
        // Season is sent only after one is chosen, so the first request leaves it out.
        if (currentSeason != 0) {
            param.add("season", currentSeason);
        }
        param.add("type", 1);
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle. Errors are swallowed, leaving the list as it was.
        param.asClass(ScoreDatabase.class).to(RxLife.toMain(this)).subscribe(ScoreDatabase -> {
            this.mScoreDatabase = ScoreDatabase;
            setData();
        }, throwable -> {

        });
    }


    @Override
    protected void initView(View view) {
        // mActivity must be set here before getData runs, because getData reads the league id from
        // it.
        mActivity = (ScoreDatabaseActivity) getActivity();


        fl_type = view.findViewById(R.id.fl_type);
        rv_data = view.findViewById(R.id.rv_data);
        ll_season = view.findViewById(R.id.ll_season);
        tv_season = view.findViewById(R.id.tv_season);
        scrollView = view.findViewById(R.id.scrollView);
        mTvIntegral = (TextView) view.findViewById(R.id.tv_integral);

        mTvGame = (TextView) view.findViewById(R.id.tv_game);
        mTvTeam = (TextView) view.findViewById(R.id.tv_team);
        mTvMember = (TextView) view.findViewById(R.id.tv_member);
        mTvSeason = (TextView) view.findViewById(R.id.tv_season);
        mLlSeason = (LinearLayout) view.findViewById(R.id.ll_season);
        mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_type = view.findViewById(R.id.ll_type);
        mTvIntegral.setOnClickListener(this);
        mTvGame.setOnClickListener(this);
        mTvTeam.setOnClickListener(this);
        mTvMember.setOnClickListener(this);

        ll_type.setOnClickListener(this);
        mTvRuleTitle = (TextView) view.findViewById(R.id.tv_rule_title);
        mTvRule = (TextView) view.findViewById(R.id.tv_rule);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataAdapter = new DataAdapter();
        rv_data.setAdapter(mDataAdapter);
        // The scroll view's foreground is a dim overlay. Alpha 0 hides it now, 127 (about half of
        // 255) shows it while the season popup is open, and the dismiss listener in initPop resets
        // it. setForeground exists only from API 23, hence the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setForeground(getResources().getDrawable(R.drawable.dim));
            scrollView.getForeground().setAlpha(0);
        }
        ll_season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindow stays null until a response carries a non-empty season list, and
                // until then taps here do nothing.
                if (mPopupWindow != null) {
                    // Shows the popup below ll_season, shifted 100 pixels to the left.
                    mPopupWindow.showAsDropDown(ll_season, -100, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        scrollView.getForeground().setAlpha(127);
                    }

                }
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_database_integral;
    }

    public ScoreIntegralFragment() {

    }

    /**
     * Binds a legend entry as its name plus a rounded swatch in the entry's color, which must be a
     * string Color.parseColor accepts.
     */
    class TypeAdapter extends BaseQuickAdapter<ScoreDatabase.DataBean.DescBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.item_score_database_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreDatabase.DataBean.DescBean item) {
            helper.setText(R.id.tv_game, item.getName());
            ImageView image = helper.getView(R.id.iv_color);
            image.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor(item.getColor()), true, 10));
        }
    }

    class DataAdapter extends BaseQuickAdapter<ScoreDatabase.DataBean.ValuesBean, BaseViewHolder> {
        public DataAdapter() {
            super(R.layout.item_score_database_data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScoreDatabase.DataBean.ValuesBean bean) {
            TextView tvRank = holder.getView(R.id.tv_rank);
            holder.setText(R.id.tv_rank, bean.getRanking() + "");//排名
            // An empty color string falls back to a fixed color, and any other value goes to
            // Color.parseColor as it is.
            if (!"".equals(bean.getColor())) {
                tvRank.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor(bean.getColor()), true, 10));
            } else {
                tvRank.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor("#ACB2C1"), true, 10));
            }
            holder.setText(R.id.tv_team, bean.getTeamsxname());//球队名称
            holder.setText(R.id.tv_game, bean.getTotal() + "");//轮次
            holder.setText(R.id.tv_win, bean.getWin() + "");//胜
            holder.setText(R.id.tv_draw, bean.getDraw() + "");//平
            holder.setText(R.id.tv_lose, bean.getLost() + "");//负
            // Joins goals scored and conceded with a slash, so 30 and 12 give "30/12".
            holder.setText(R.id.tv_balls, bean.getJq() + "/" + bean.getSq());//进球/失球
            holder.setText(R.id.tv_integral, bean.getScore() + "");//积分
            ImageView iv_team = holder.getView(R.id.iv_team);
            ImageUtil.loadImageCirclee(getActivity(), iv_team, bean.getTeamlogo(), R.mipmap.ic_team_default);
        }
    }

    /**
     * Builds the season popup from the server's season list and selects the first entry. Each
     * value a is shown as "(a-1)-a", so a value of 5 gives "4-5". Setting currentSeason here makes
     * it nonzero, so setData does not build the popup again on later responses. An empty list
     * returns early and leaves currentSeason at 0, so the next response tries again.
     */
    private void initPop(List<Integer> list) {
        if (list.size()==0){
            return;
        }
        currentSeason=list.get(0);
        tv_season.setText((list.get(0) - 1) + "-" + list.get(0));
        animUtil = new AnimUtil();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_menu, null);
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(inflate);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and outside-touchable let a tap outside the popup or the back key dismiss it,
        // which fires the listener that clears the dim.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        RecyclerView rv_menus = inflate.findViewById(R.id.rv_menus);
        rv_menus.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        rv_menus.setLayoutManager(new LinearLayoutManager(getActivity()));
        final ListPopAdapter adapter = new ListPopAdapter();
        rv_menus.setAdapter(adapter);
        List<ListPopBean> datas = new ArrayList<>();
        for (Integer a : list) {
            ListPopBean bean = new ListPopBean();
            bean.setTitle((a-1)+"-"+a);
            datas.add(bean);
        }
        // Marks the first season as checked to match the currentSeason set above.
        if (datas.size() > 0) {
            datas.get(0).setChecked(true);
        }
        adapter.setList(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPopupWindow.dismiss();
                // Popup rows line up with list by index, so the chosen season is read from list at
                // the same position. The new request keeps the popup, because currentSeason is now
                // nonzero.
                currentSeason=list.get(position);
                tv_season.setText((list.get(position) - 1) + "-" + list.get(position));
                getData();
                List<ListPopBean> data = (List<ListPopBean>) adapter.getData();
                // Clears every check so that only the tapped row ends up checked.
                for (ListPopBean bean : data) {
                    bean.setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    scrollView.getForeground().setAlpha(0);
                }
            }
        });
    }



    /**
     * Expects mScoreDatabase to hold data with non-null values, desc and season lists, since each
     * is read without a null check.
     */
    void setData() {
        if (mScoreDatabase.getData().getValues().size()==0){
            CommonUtil.setAdapterEmpty(getActivity(),mDataAdapter);
        }else {
            mDataAdapter.setList(mScoreDatabase.getData().getValues());
        }
        if (mScoreDatabase.getData().getDesc().size()==0){
            ll_type.setVisibility(View.GONE);
        }else {
            // Clearing first keeps legend entries from piling up when a season change fetches
            // again.
            fl_type.removeAllViews();
            for (int a = 0; a < mScoreDatabase.getData().getDesc().size(); a++) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_score_database_type, null);
                TextView tv_game = inflate.findViewById(R.id.tv_game);
                ImageView image = inflate.findViewById(R.id.iv_color);
                image.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor(mScoreDatabase.getData().getDesc().get(a).getColor()), true, 10));
                tv_game.setText(mScoreDatabase.getData().getDesc().get(a).getName());
                fl_type.addView(inflate);
            }
        }
        // Only a response arriving while no season is chosen builds the popup.
        if (currentSeason==0){
            initPop(mScoreDatabase.getData().getSeason());
        }

        // Only an exact empty string hides the rules. A null value takes the else branch and sets
        // null text.
        if ("".equals(mScoreDatabase.getData().getLeaguerules())) {
            mTvRule.setVisibility(View.GONE);
            mTvRuleTitle.setVisibility(View.GONE);
        } else {
            mTvRule.setVisibility(View.VISIBLE);
            mTvRuleTitle.setVisibility(View.VISIBLE);
            mTvRule.setText(mScoreDatabase.getData().getLeaguerules());
        }
    }
    /**
     * Assigned in initView and read by setData to show or hide the league rules.
     */
    private TextView mTvRule, mTvRuleTitle;
    private TextView mTvIntegral;
    private TextView mTvGame;
    private TextView mTvTeam;
    private TextView mTvMember;
    private TextView mTvSeason;
    private LinearLayout mLlSeason;
    private LinearLayout mLlContent;
}
