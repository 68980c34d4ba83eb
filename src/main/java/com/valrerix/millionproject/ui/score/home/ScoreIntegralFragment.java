/*
 * Shows a league's points table. loadData calls getData, which posts the parent's league code, the
 * chosen season when nonzero, and type 1; setData then fills the ranking list, color legend,
 * season picker and rules text from the response. The first response builds the season popup
 * through initPop, which also sets currentSeason; after that, picking a season updates
 * currentSeason and calls getData again. On API 23 and up, a dim foreground on the scroll view is
 * raised while the popup is open and cleared on dismiss. The parent must be a
 * ScoreDatabaseItemFragment, because both onClick and getData cast to it.
 */
package com.valrerix.millionproject.ui.score.home;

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


    private TextView mTvIntegral;
    private TextView mTvGame;
    private TextView mTvTeam;
    private TextView mTvMember;
    private TextView mTvSeason;
    private LinearLayout mLlSeason;
    private LinearLayout mLlContent;
    FlowLayout fl_type;

    LinearLayout ll_season;
    TextView tv_season;
    NestedScrollView scrollView;

    @Override
    public void onClick(View view) {
        // This fragment must be a page of ScoreDatabaseItemFragment or the cast throws.
        ScoreDatabaseItemFragment parentFragment = (ScoreDatabaseItemFragment) getParentFragment();
        switch (view.getId()) {
            case R.id.tv_integral:
                // Index 0 is this page and 1 the schedule page, as added in the parent's initView.
                parentFragment.replaceFragment(0);
                break;
            case R.id.tv_game:
                parentFragment.replaceFragment(1);
                break;
        }
    }


    private TextView mTvRuleTitle;
    private TextView mTvRule;

    @Override
    protected void loadData() {
        getData();
    }


    void getData() {
        // The dialog is dismissed on both the success path and the error path below.
        showLoadDialog();
        RxHttpFormParam param = RxHttp.postForm(Url.zuqiuScoreRank);
        param.addHeader("token", UserUtil.getUserToken(getActivity()));
        param.add("league", ((ScoreDatabaseItemFragment) getParentFragment()).getType());
        // 0 means no season has been chosen yet, and the season field is then left out of the
        // request.
        if(currentSeason!=0) {
            param.add("season", currentSeason);
        }
        param.add("type", 1);
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so the callbacks below can touch views.
        param.asClass(ScoreDatabase.class)
                .to(RxLife.toMain(this))
                .subscribe(database -> {
                    dimissDialog();
                    mScoreDatabase = database;
                    setData();
                }, throwable -> dimissDialog());
    }

    RecyclerView rv_data;
    TypeAdapter mTypeAdapter;
    DataAdapter mDataAdapter;
    ScoreDatabase mScoreDatabase;
    LinearLayout ll_type;
    PopupWindow mPopupWindow;
    /**
     * Season year sent to the server; it stays 0 until the first response reaches initPop.
     */
    int currentSeason;
    private AnimUtil animUtil;
    /**
     * Builds the season picker from a list of years, each shown as the previous year, a dash and
     * the year, so 2021 shows as "2020-2021".
     */
    private void initPop(List<Integer> data) {
        // An empty list leaves mPopupWindow null, so tapping the season row does nothing, and
        // currentSeason stays 0, so the next setData calls initPop again.
        if (data.size() == 0) {
            return;
        }
        // The first year becomes the current season, which also stops setData from rebuilding the
        // popup on later fetches.
        currentSeason = data.get(0);
        tv_season.setText(data.get(0) - 1 + "-" + String.valueOf(data.get(0)));
        animUtil = new AnimUtil();
        // 设置弹出窗体显示内容
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_menu, null);
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable and outside-touchable together let a tap outside the popup dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        RecyclerView rv_menus = view.findViewById(R.id.rv_menus);
        rv_menus.addItemDecoration(CommItemDecoration.createVertical(getActivity(),
                15));
        rv_menus.setLayoutManager(new LinearLayoutManager(getActivity()));
        ListPopAdapter popAdapter = new ListPopAdapter();
        rv_menus.setAdapter(popAdapter);
        List<ListPopBean> beans = new ArrayList<>();
        for (Integer bean : data) {
            ListPopBean listPopBean = new ListPopBean();
            listPopBean.setTitle(bean - 1 + "-" + bean);
            beans.add(listPopBean);
        }
        // The first row is checked to match currentSeason set above.
        if (beans.size() > 0) {
            beans.get(0).setChecked(true);
        }
        popAdapter.setList(beans);
        popAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPopupWindow.dismiss();
                // position indexes both data and beans, which were built in the same order.
                currentSeason = data.get(position);
                tv_season.setText(data.get(position) - 1 + "-" + String.valueOf(data.get(position)));
                // Refetches for the new season; setData skips initPop now because currentSeason is
                // nonzero.
                getData();
                // The list holds the ListPopBean items set above; all checks are cleared and one
                // is set, so exactly one row stays checked.
                List<ListPopBean> data1 = (List<ListPopBean>) adapter.getData();
                for (ListPopBean bean : data1) {
                    bean.setChecked(false);
                }
                data1.get(position).setChecked(true);
                adapter.notifyDataSetChanged();


            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Undoes the dim applied when the popup is shown.
                    scrollView.getForeground().setAlpha(0);
                }
            }
        });

    }

    @Override
    protected void initView(View view) {
        fl_type = view.findViewById(R.id.fl_type);
        rv_data = view.findViewById(R.id.rv_data);
        ll_season = view.findViewById(R.id.ll_season);
        tv_season = view.findViewById(R.id.tv_season);
        scrollView=view.findViewById(R.id.scrollView);

        mTvIntegral = view.findViewById(R.id.tv_integral);
        mTvGame = view.findViewById(R.id.tv_game);
        mTvTeam = view.findViewById(R.id.tv_team);
        mTvMember = view.findViewById(R.id.tv_member);
        mTvSeason = view.findViewById(R.id.tv_season);
        mLlSeason = view.findViewById(R.id.ll_season);
        mLlContent = view.findViewById(R.id.ll_content);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The foreground starts fully transparent; opening the popup raises its alpha to 127
            // of 255, roughly half.
            scrollView.setForeground(getResources().getDrawable(R.drawable.dim));
            scrollView.getForeground().setAlpha(0);
        }


        ll_season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    // The x offset of -100 shifts the popup left of the season row.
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

    void setData() {
        // An empty values list shows the adapter's empty view instead of rows.
        if (mScoreDatabase.getData().getValues().size() == 0) {
            CommonUtil.setAdapterEmpty(getActivity(), mDataAdapter);
        } else {
            mDataAdapter.setList(mScoreDatabase.getData().getValues());
        }
        // No legend entries hides the legend row.
        if (mScoreDatabase.getData().getDesc().size() == 0) {
            ll_type.setVisibility(View.GONE);
        } else {
            // Cleared first so a later fetch does not add a second set of legend chips.
            fl_type.removeAllViews();
            for (int i = 0; i < mScoreDatabase.getData().getDesc().size(); i++) {
                View typeView = LayoutInflater.from(getActivity()).inflate(R.layout.item_score_database_type, null);
                TextView tv_game = typeView.findViewById(R.id.tv_game);
                ImageView iv_color = typeView.findViewById(R.id.iv_color);
                // Each legend color must be a string Color.parseColor accepts, such as "#RRGGBB",
                // or it throws IllegalArgumentException.
                iv_color.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor(mScoreDatabase.getData().getDesc().get(i).getColor()), true, 10));
                tv_game.setText(mScoreDatabase.getData().getDesc().get(i).getName());
                fl_type.addView(typeView);
            }

        }
        // Only the first load builds the popup; see initPop.
        if (currentSeason == 0) {
            initPop(mScoreDatabase.getData().getSeason());
        }
        // Both the rules title and body are hidden when the rules text is exactly empty.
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
     * Binds a legend entry the same way setData's legend loop does, with the name text and a
     * rounded color swatch.
     */
    class TypeAdapter extends BaseQuickAdapter<ScoreDatabase.DataBean.DescBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.item_score_database_type);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ScoreDatabase.DataBean.DescBean my) {
            baseViewHolder.setText(R.id.tv_game, my.getName());
            ImageView iv_color = baseViewHolder.getView(R.id.iv_color);
            iv_color.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor(my.getColor()), true, 10));
        }
    }

    class DataAdapter extends BaseQuickAdapter<ScoreDatabase.DataBean.ValuesBean, BaseViewHolder> {
        public DataAdapter() {
            super(R.layout.item_score_database_data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ScoreDatabase.DataBean.ValuesBean my) {
            TextView tv_rank = baseViewHolder.getView(R.id.tv_rank);
            // Adding "" turns the number into text, because a plain int passed to setText would be
            // read as a string resource id.
            baseViewHolder.setText(R.id.tv_rank, my.getRanking() + "");
            // An empty color falls back to the gray "#ACB2C1" for the rank badge.
            if (!"".equals(my.getColor())) {
                tv_rank.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor(my.getColor()), true, 10));
            } else {
                tv_rank.setBackground(CommonUtil.getRoundRectDrawable(3, Color.parseColor("#ACB2C1"), true, 10));
            }
            baseViewHolder.setText(R.id.tv_team, my.getTeamsxname());
            baseViewHolder.setText(R.id.tv_game, my.getTotal() + "");
            baseViewHolder.setText(R.id.tv_win, my.getWin() + "");
            baseViewHolder.setText(R.id.tv_draw, my.getDraw() + "");
            baseViewHolder.setText(R.id.tv_lose, my.getLost() + "");
            // The two values are joined by a slash, so 30 and 12 show as "30/12".
            baseViewHolder.setText(R.id.tv_balls, my.getJq() + "/" + my.getSq());
            baseViewHolder.setText(R.id.tv_integral, my.getScore() + "");
            ImageView iv_team = baseViewHolder.getView(R.id.iv_team);
            // R.mipmap.ic_team_default is passed as the fallback image for the team logo.
            ImageUtil.loadImageCirclee(getActivity(), iv_team, my.getTeamlogo(), R.mipmap.ic_team_default);

        }


    }


}
