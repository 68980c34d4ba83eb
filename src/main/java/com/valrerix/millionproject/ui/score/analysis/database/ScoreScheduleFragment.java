/*
 * Shows a league's match schedule for one season and one round, loading it through a chain of
 * three form POST requests. Each request sends the league (the host activity's league id, or the
 * parent fragment's type when that id is 0) and type 2. The lazy load first fetches the season
 * list, which builds the season popup and picks the first season. That starts the rounds request,
 * which builds the round wheel dialog, which in turn fetches the matches of the selected round.
 * The matches are flattened into date title rows and match rows under a sticky date header, and
 * the wheel and the previous/next buttons move between rounds through the shared index selectNum.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.utils.DensityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.contrarywind.view.WheelView;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.ScheduleRoundAdapter;
import com.valrerix.millionproject.adapter.pop.ListPopAdapter;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;
import com.valrerix.millionproject.been.ListPopBean;
import com.valrerix.millionproject.been.score.analysis.database.ScheduleBean;
import com.valrerix.millionproject.been.score.analysis.database.ScheduleList;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.FullSpanUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.OnStickyChangeListener;
import com.valrerix.millionproject.utils.SpaceDecoration;
import com.valrerix.millionproject.utils.StickyHeadContainer;
import com.valrerix.millionproject.utils.StickyItemDecoration;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class ScoreScheduleFragment extends LazyLoadBaseFragment implements View.OnClickListener {

    private TextView mTvIntegral;
    private TextView mTvGame;
    private TextView mTvTeam;
    private TextView mTvMember;

    RecyclerView rv_data;
    LinearLayout ll_main;


    LinearLayout ll_season;
    TextView tv_season;
    TextView tv_number;
    TextView tv_picture_time;
    TextView tv_last;
    TextView tv_next;


    StickyHeadContainer shcPictrues;


    /**
     * Round picker; once built it is kept, so a repeated rounds response does not rebuild it, and
     * it is set to null on a season change to force a rebuild from the new rounds.
     */
    BottomDialog bottomDialog;
    WheelView wheelView;


    private AnimUtil animUtil;

    PopupWindow mPopupWindow;


    /**
     * Latest responses: the season list, the round list for currentSeason and the match list for
     * the selected round; each is replaced whole when its request succeeds.
     */
    ScheduleBean mSessionSchedule;
    ScheduleBean mRoundsSchedule;
    ScheduleList mListSchedule;

    ScheduleAdapter mAdapter;

    private int mPage = 1;


    /**
     * Season value sent to the server; it stays 0 until initPop picks the first season, and
     * getListData leaves out the season parameter while it is 0.
     */
    int currentSeason;
    /**
     * Index into the current round list, shared by the wheel, the previous/next buttons and
     * getListData; it is reset to 0 whenever the dialog is rebuilt.
     */
    int selectNum = 0;


    /**
     * Builds the round picker from mRoundsSchedule unless one already exists, then loads the list
     * for round 0. It reads index 0 for the label, so it expects at least one round.
     */
    void initBottomDialog(){
        if(bottomDialog != null){
            return;
        }
        selectNum = 0;
        tv_number.setText(mRoundsSchedule.getData().getRounds().get(0).getRounds_name());

        View nums_view = LayoutInflater.from(getActivity()).inflate(R.layout.score_data_num_seleter, null);

        bottomDialog = new BottomDialog(getActivity(), nums_view, true, true);

        wheelView = nums_view.findViewById(R.id.options1);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ScheduleRoundAdapter(mRoundsSchedule.getData().getRounds()));

        nums_view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        nums_view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position becomes the shared index, so the label, the request and the
                // button colors all follow the chosen round.
                selectNum = wheelView.getCurrentItem();
                tv_number.setText(mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_name());
                bottomDialog.dismiss();
                getListData();
            }
        });

        // Sets the wheel to the reset index, so the one-step moves in the previous/next handlers
        // keep the wheel and selectNum in step.
        wheelView.setCurrentItem(0);
        getListData();
    }


    /**
     * Grays the previous button on the first round and the next button on the last. With a single
     * round both turn gray: size 1 gives last index 0, which equals selectNum 0.
     */
    void refreshNumsBtn(){
        tv_last.setTextColor(Color.parseColor("#333333"));
        tv_next.setTextColor(Color.parseColor("#333333"));
        if(selectNum == 0) tv_last.setTextColor(Color.parseColor("#999999"));
        if(selectNum == mRoundsSchedule.getData().getRounds().size() -1) tv_next.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onClick(View v) {
        // Tab clicks go to the parent fragment, which owns the pages: integral opens page 0 and
        // game opens page 1.
        ScoreDatabaseFragment fragment = (ScoreDatabaseFragment) getParentFragment();
        switch (v.getId()){
            case R.id.tv_integral:
                fragment.replaceFragment(0);
                break;
            case R.id.tv_game:
                fragment.replaceFragment(1);
                break;
        }
    }


    /**
     * Requests the matches of the selected round, identified by both its rounds and rounds_order
     * values. Results arrive on the main thread, bound to this fragment's lifecycle, and a failed
     * request leaves the screen unchanged.
     */
    void getListData(){
        RxHttpFormParam param  = RxHttp.postForm(Url.getScheduleItems);
        param.addHeader("token", UserUtil.getUserToken(getActivity()));
        ScoreDatabaseActivity activity = (ScoreDatabaseActivity)getActivity();
        ScoreDatabaseFragment fragment = (ScoreDatabaseFragment) getParentFragment();
        // A league id of 0 from the activity means none was set, so the parent's type is sent as
        // the league instead.
        if(activity.getLeagueid() == 0) param.add("league", fragment.getType());
        else param.add("league", activity.getLeagueid());
        if(currentSeason != 0) param.add("season", currentSeason);
        param.add("rounds", mRoundsSchedule.getData().getRounds().get(selectNum).getRounds());
        param.add("rounds_order", mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_order());
        param.add("type", 2);
        param.asClass(ScheduleList.class).to(RxLife.toMain(this)).subscribe(mListSchedule -> {
            this.mListSchedule = mListSchedule;
            setListData();
        }, throwable -> {
        });
    }


    /**
     * First request of the chain: fetches the league's available seasons and passes them to
     * initPop, which also starts the rounds request.
     */
    void getSessionData(){
        RxHttpFormParam param  = RxHttp.postForm(Url.zuqiuScoreRank);
        param.addHeader("token", UserUtil.getUserToken(getActivity()));
        param.add("league", ((ScoreDatabaseActivity)getActivity()).getLeagueid());
        ScoreDatabaseActivity activity = (ScoreDatabaseActivity)getActivity();
        ScoreDatabaseFragment fragment = (ScoreDatabaseFragment) getParentFragment();
        if(activity.getLeagueid() == 0) param.add("league", fragment.getType());
        else param.add("league", activity.getLeagueid());
        param.add("type", 2);
        param.asClass(ScheduleBean.class).to(RxLife.toMain(this)).subscribe(mSessionSchedule -> {
            this.mSessionSchedule = mSessionSchedule;
            initPop(this.mSessionSchedule.getData().getSeason());
        }, throwable -> {
        });
    }


    /**
     * Fetches the rounds of currentSeason from the same endpoint as the season list, now with a
     * season parameter, and passes them to initBottomDialog.
     */
    void getRoundsData(){
        RxHttpFormParam param  = RxHttp.postForm(Url.zuqiuScoreRank);
        param.addHeader("token", UserUtil.getUserToken(getActivity()));
        ScoreDatabaseActivity activity = (ScoreDatabaseActivity)getActivity();
        ScoreDatabaseFragment fragment = (ScoreDatabaseFragment) getParentFragment();
        if(activity.getLeagueid() == 0) param.add("league", fragment.getType());
        else param.add("league", activity.getLeagueid());
        param.add("season", currentSeason);
        param.add("type", 2);
        param.asClass(ScheduleBean.class).to(RxLife.toMain(this)).subscribe(mRoundsSchedule -> {
            this.mRoundsSchedule = mRoundsSchedule;
            initBottomDialog();
        }, throwable -> {
        });
    }


    /**
     * Rebuilds the list from mListSchedule. For each date group it adds a made-up type 1 row
     * holding the date and weekday, then that date's matches. Two dates with 3 and 2 matches give
     * 7 rows, with titles at positions 0 and 4. Every call replaces the old adapter with a new
     * one.
     */
    void setListData(){
        //处理数据
        List<ScheduleList.DataBean.ValuesBean.ContentBean> mDatas = new ArrayList<>();
        for(int i = 0; i<mListSchedule.getData().getValues().size(); i++){
            ScheduleList.DataBean.ValuesBean.ContentBean titleBean = new ScheduleList.DataBean.ValuesBean.ContentBean();
            titleBean.setType(1);
            titleBean.setTimeTitle(mListSchedule.getData().getValues().get(i).getDateof()+"  "+mListSchedule.getData().getValues().get(i).getWeekof());
            mDatas.add(titleBean);
            mDatas.addAll(mListSchedule.getData().getValues().get(i).getContent());
        }
        //开赛时间
        if(mDatas.size() > 0 ) tv_picture_time.setText(mDatas.get(0).getTimeTitle());
        // The sticky container reports a row position as it changes, and the header shows that
        // row's title text. The callback reads mAdapter when it fires, so it sees the adapter
        // assigned below, and the size check skips positions past the end of the data.
        shcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                List<ScheduleList.DataBean.ValuesBean.ContentBean> mDatas = mAdapter.getData();
                if(mDatas.size() > pos) {
                    tv_picture_time.setText(mDatas.get(pos).getTimeTitle());
                }
            }
        });

        mAdapter = new ScheduleAdapter(mDatas);

        rv_data.setAdapter(mAdapter);
        // A round with no matches gets the shared empty view instead of a blank list.
        if(mDatas.size() == 0){
            CommonUtil.setAdapterEmpty(getActivity(), mAdapter);
        }

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });

        // Recolors the previous/next buttons for the round this list belongs to.
        refreshNumsBtn();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Two row kinds keyed by the bean's type: 0 is a match row and 1 is a date title row.
     */
    class ScheduleAdapter extends BaseMultiItemQuickAdapter<ScheduleList.DataBean.ValuesBean.ContentBean, BaseViewHolder> implements LoadMoreModule {
        public ScheduleAdapter(List<ScheduleList.DataBean.ValuesBean.ContentBean> data) {
            super(data);
            addItemType(0, R.layout.item_home_score_schedule);
            addItemType(1, R.layout.item_home_score_title);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScheduleList.DataBean.ValuesBean.ContentBean item) {
            if (helper.getItemViewType() == 0) {
                //比赛
                ImageView iv_team1 = helper.getView(R.id.iv_team1);
                ImageView iv_team2 = helper.getView(R.id.iv_team2);

                ImageUtil.loadImageCirclee(getActivity(), iv_team1, item.getHlogo(), R.mipmap.ic_team_default);
                ImageUtil.loadImageCirclee(getActivity(), iv_team2, item.getAlogo(), R.mipmap.ic_team_default);
                helper.setText(R.id.tv_team1, item.getHname());
                helper.setText(R.id.tv_team2, item.getGname());
                helper.setText(R.id.tv_time, item.getStime());
                // The score shows as home:guest, e.g. 2 and 1 give "2:1".
                helper.setText(R.id.tv_score, item.getHscore()+":"+item.getGscore());

                // Only the last row of the whole list shows the separator line, so a match that
                // ends a date group but not the list hides it.
                View line = helper.getView(R.id.line);
                //判断当前是否是最后一个
                if(helper.getAdapterPosition() == getData().size() -1){
                    line.setVisibility(View.VISIBLE);
                }else{
                    line.setVisibility(View.GONE);
                }

            }else if (helper.getItemViewType() == 1) {
                //标题
                helper.setText(R.id.tv_time, item.getTimeTitle());
            }

        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_database_schedule;
    }

    /**
     * Called by the lazy-loading base; starting with the season request makes each later request
     * depend on a loaded season and round list.
     */
    @Override
    protected void loadData() {
        getSessionData();
    }

    @Override
    protected void initView(View view) {
        shcPictrues = view.findViewById(R.id.shc_pictrues);
        rv_data = view.findViewById(R.id.rv_data);
        tv_number = view.findViewById(R.id.tv_number);
        ll_main = view.findViewById(R.id.ll_main);
        tv_picture_time = view.findViewById(R.id.tv_picture_time);

        // Makes the type 1 rows, the date titles, stick to the top. While one scrolls under the
        // top, the container is shown and offset by x; when no title is stuck, the container is
        // reset and hidden.
        StickyItemDecoration itemDecoration = new StickyItemDecoration(shcPictrues, 1);
        itemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int x) {
                shcPictrues.scrollChild(x);
                shcPictrues.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                shcPictrues.reset();
                shcPictrues.setVisibility(View.INVISIBLE);
            }
        });
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_data.addItemDecoration(itemDecoration);


        // Spacing of zero dp, with no start padding.
        SpaceDecoration spaceDecoration = new SpaceDecoration((int)DensityUtils.dp2px(getActivity(), 0));
        spaceDecoration.setPaddingStart(false);
        rv_data.addItemDecoration(spaceDecoration);



        mTvIntegral = (TextView) view.findViewById(R.id.tv_integral);
        mTvGame = (TextView) view.findViewById(R.id.tv_game);
        mTvTeam = (TextView) view.findViewById(R.id.tv_team);
        mTvMember = (TextView) view.findViewById(R.id.tv_member);

        tv_season = view.findViewById(R.id.tv_season);
        ll_season = view.findViewById(R.id.ll_season);


        mTvIntegral.setOnClickListener(this);
        mTvGame.setOnClickListener(this);
        mTvTeam.setOnClickListener(this);
        mTvMember.setOnClickListener(this);


        // setForeground on a plain View needs API 23, so the dim overlay exists only there; alpha
        // 0 keeps it invisible until the season popup opens.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ll_main.setForeground(getResources().getDrawable(R.drawable.dim));//为实例化的控件设置蒙层
            ll_main.getForeground().setAlpha(0);//数值0-255 透明度
        }

        ll_season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only after the season list has loaded, so a tap before that
                // does nothing. Opening it dims the content to alpha 127 out of 255, about half.
                if(mPopupWindow!=null){
                    mPopupWindow.showAsDropDown(ll_season, -100, 0);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ll_main.getForeground().setAlpha(127);//数值0-255 透明度
                    }
                }
            }
        });


        view.findViewById(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The round picker is absent before the rounds load and right after a season
                // change, and a tap then is ignored.
                if(bottomDialog != null) bottomDialog.show();
            }
        });

        tv_last = view.findViewById(R.id.tv_last);
        tv_next = view.findViewById(R.id.tv_next);
        // Moves one round back, keeping the label, wheel and list in step with selectNum, and
        // stops at round 0. Any exception is printed and ends the tap with no further effect.
        view.findViewById(R.id.tv_last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(selectNum == 0){
                        return;
                    }
                    selectNum--;
                    tv_number.setText(mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_name());
                    wheelView.setCurrentItem(wheelView.getCurrentItem() -1);
                    getListData();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // At the last index the tap is ignored; before the rounds load, the size
                    // lookup throws and the catch absorbs it.
                    if(selectNum == mRoundsSchedule.getData().getRounds().size() -1){
                        return;
                    }
                    selectNum++;
                    tv_number.setText(mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_name());
                    wheelView.setCurrentItem(wheelView.getCurrentItem() + 1);
                    getListData();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Takes the season values, makes the first one current, builds the season popup with one
     * checkable row per season, and starts the rounds request. An empty list returns at once, so
     * no rounds or matches load.
     */
    private void initPop(List<Integer> mListHeat){
        if(mListHeat.size() == 0) return;
        this.currentSeason = mListHeat.get(0);
        // A season value n is labeled "(n-1)-n", e.g. 10 shows as "9-10".
        tv_season.setText((mListHeat.get(0)-1)+"-"+String.valueOf(mListHeat.get(0)));
        animUtil = new AnimUtil();
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_menu, null);

        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景颜色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which runs the dismiss listener that removes the dim.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        RecyclerView rv_team_pop = contentView.findViewById(R.id.rv_menus);
        rv_team_pop.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));

        rv_team_pop.setLayoutManager(new LinearLayoutManager(getActivity()));
        ListPopAdapter listPopAdapter = new ListPopAdapter();

        rv_team_pop.setAdapter(listPopAdapter);

        List<ListPopBean> mListTeamSelecter = new ArrayList<>();
        for(Integer mBean : mListHeat){
            ListPopBean listPopBean = new ListPopBean();
            listPopBean.setTitle((mBean-1)+"-"+mBean);
            mListTeamSelecter.add(listPopBean);
        }
        if(mListTeamSelecter.size() > 0) mListTeamSelecter.get(0).setChecked(true);
        listPopAdapter.setList(mListTeamSelecter);
        listPopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPopupWindow.dismiss();
                // Dropping the dialog makes initBottomDialog rebuild it from the new season's
                // rounds, and reset to round 0, once they arrive.
                bottomDialog = null;
                currentSeason = mListHeat.get(position);
                tv_season.setText((mListHeat.get(position)-1)+"-"+String.valueOf(mListHeat.get(position)));
                getRoundsData();
                // Moves the check mark to the tapped season; row positions match mListHeat because
                // the rows were built from it in order.
                List<ListPopBean> mBeans = (List<ListPopBean>) adapter.getData();
                for(ListPopBean mBean : mBeans){
                    mBean.setChecked(false);
                }
                mBeans.get(position).setChecked(true);
                adapter.notifyDataSetChanged();

                // The rounds request above is asynchronous, so this recolors against the round
                // list that is current now; setListData recolors again once the new season's
                // matches load.
                refreshNumsBtn();
            }
        });

        // 监听关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ll_main.getForeground().setAlpha(0);//数值0-255 透明度
                }
            }
        });
        // Loads the rounds of the first season picked above.
        getRoundsData();
    }

    void addMoreData(){
    }

}
