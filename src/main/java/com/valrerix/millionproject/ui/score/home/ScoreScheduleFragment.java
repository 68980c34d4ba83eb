/*
 * Shows one league's match schedule for one season and one round. It loads this through three
 * chained requests: the season list feeds a season popup, the chosen season's rounds feed a wheel
 * picker in a bottom dialog, and the chosen round's matches fill a list grouped under date headers
 * with a sticky date title. The season (currentSeason) and the round index (selectNum) are shared
 * state. The popup, the wheel, the previous/next arrows and getListData all read or change them.
 * Every request sends the league type taken from the parent ScoreDatabaseItemFragment, the chain
 * starts in loadData, and each response triggers the next step.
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

import androidx.annotation.NonNull;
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

/**
 * Expects its parent fragment to be a ScoreDatabaseItemFragment, because the league type, the tab
 * switch and mFragment all come from casting getParentFragment.
 */
public class ScoreScheduleFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    private TextView mTvIntegral;
    private TextView mTvGame;
    private TextView mTvTeam;
    private TextView mTvMember;
    PopupWindow mPopupWindow;
    TextView tv_number,tv_season;
    private int mPage = 1;
    StickyHeadContainer shcPictrues;
    RecyclerView rv_data;
    ScheduleAdapter mAdapter;
    LinearLayout ll_main;
    LinearLayout ll_season;
    BottomDialog bottomDialog;
    WheelView wheelView;
    TextView tv_picture_time;
    ScoreDatabaseFragment mFragment;
    /**
     * Rounds of the currently chosen season; the picker, the arrows and getListData all index into
     * its rounds list with selectNum.
     */
    ScheduleBean mRoundsSchedule;
    /**
     * Season list response, read once by initPop.
     */
    ScheduleBean mSessionSchedule;
    /**
     * Last match list response, flattened by setListData.
     */
    ScheduleList mListSchedule;
    TextView tv_last,tv_next;

    /**
     * Builds the round picker once per rounds response and returns early while a dialog exists, so
     * a season change must clear bottomDialog first (the season popup does) for the new rounds to
     * be used. It resets the selection to the first round and loads its matches, so it is also the
     * first list load of each season.
     */
    void initBottomDialog(){
        if(bottomDialog!=null){
            return;
        }
        selectNum=0;
        // Assumes at least one round; an empty rounds list throws here.
        tv_number.setText(mRoundsSchedule.getData().getRounds().get(0).getRounds_name());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.score_data_num_seleter, null);
        bottomDialog = new BottomDialog(getActivity(),view,true,true);
        wheelView = view.findViewById(R.id.options1);
        wheelView.setCyclic(false);

        ScheduleRoundAdapter<ScheduleBean.DataBean.RoundsBean> adapter = new ScheduleRoundAdapter(mRoundsSchedule.getData().getRounds());
        wheelView.setAdapter(adapter);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel position becomes the shared round index only when confirmed; scrolling
                // the wheel and closing with tv_close changes nothing.
                selectNum = wheelView.getCurrentItem();
                tv_number.setText(mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_name());
                bottomDialog.dismiss();
                getListData();
            }
        });
        // Keeps the wheel on index 0, in step with selectNum reset above.
        wheelView.setCurrentItem(0);
        getListData();
    }

    /**
     * Greys out an arrow at either end of the rounds list; with a single round both are grey,
     * since index 0 is also the last. Both are first reset to dark so an arrow that was grey
     * becomes active again once the index moves.
     */
    void refreshNumsBtn(){
        tv_last.setTextColor(Color.parseColor("#333333"));
        tv_next.setTextColor(Color.parseColor("#333333"));
        if(selectNum==0){
            tv_last.setTextColor(Color.parseColor("#999999"));
        }
        if(selectNum == mRoundsSchedule.getData().getRounds().size()-1){
            tv_next.setTextColor(Color.parseColor("#999999"));
        }
    }
    @Override
    public void onClick(View v) {
        ScoreDatabaseItemFragment fragment = (ScoreDatabaseItemFragment) getParentFragment();
        switch (v.getId()){
            // Integral and game switch the parent's content to 0 and 1; team and member clicks
            // reach here too but match no case, so they do nothing.
            case R.id.tv_integral:
                fragment.replaceFragment(0);
                break;
            case R.id.tv_game:
                fragment.replaceFragment(1);
                break;
        }
    }

    /**
     * Season sent to the server; 0 means no season list has arrived yet, and getListData then
     * leaves the season parameter out. Set to the first season in initPop and to each popup
     * choice.
     */
    int currentSeason;

    void getListData(){
        // The loading dialog is closed in both the success and the error callback, so a failed
        // request does not leave it showing.
        showLoadDialog();
        RxHttpFormParam httpFormParam = RxHttp.postForm(Url.getScheduleItems);
        httpFormParam.addHeader("token", UserUtil.getUserToken(getActivity()));
        httpFormParam.add("league",((ScoreDatabaseItemFragment)getParentFragment()).getType());
        if(currentSeason!=0){
            httpFormParam.add("season",currentSeason);
        }
        // Sends the selected round's id and order, e.g. selectNum 2 sends the third entry's rounds
        // and rounds_order.
        httpFormParam.add("rounds",mRoundsSchedule.getData().getRounds().get(selectNum).getRounds());
        httpFormParam.add("rounds_order",mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_order());
        httpFormParam.add("type",2);
        httpFormParam
                .asClass(ScheduleList.class)
                .to(RxLife.toMain(this))
                .subscribe(data->{
                    dimissDialog();
                    mListSchedule = data;
                    setListData();

        }, throwable -> {
            dimissDialog();
        });
    }


    /**
     * Asks the rank endpoint without a season to get the list of seasons and builds the popup from
     * it. Errors are ignored, so after a failure no popup exists and the season row does nothing.
     */
    void getSessionData(){
        RxHttpFormParam httpFormParam = RxHttp.postForm(Url.zuqiuScoreRank);
        httpFormParam.addHeader("token", UserUtil.getUserToken(getActivity()));
        httpFormParam.add("league",((ScoreDatabaseItemFragment)getParentFragment()).getType());
        httpFormParam.add("type",2);
        httpFormParam
                .asClass(ScheduleBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data->{
                    mSessionSchedule = data;
                    initPop(mSessionSchedule.getData().getSeason());
        }, throwable -> {});

    }

    /**
     * Same endpoint with the chosen season, returning its rounds; the response replaces
     * mRoundsSchedule, but the picker is rebuilt only if bottomDialog is null.
     */
    void getRoundsData(){
        RxHttpFormParam httpFormParam = RxHttp.postForm(Url.zuqiuScoreRank);
        httpFormParam.addHeader("token", UserUtil.getUserToken(getActivity()));
        httpFormParam.add("league",((ScoreDatabaseItemFragment)getParentFragment()).getType());
        httpFormParam.add("season",currentSeason);
        httpFormParam.add("type",2);
        httpFormParam
                .asClass(ScheduleBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data->{
                    mRoundsSchedule = data;
                    initBottomDialog();

                }, throwable -> {
                });

    }

    /**
     * Flattens the date groups into one list. Each group adds a title item of type 1, whose text
     * is the date and weekday joined by two spaces, then the group's matches. For two dates with 3
     * and 2 matches the list holds 7 entries, with titles at positions 0 and 4.
     */
    void setListData(){
        List<ScheduleList.DataBean.ValuesBean.ContentBean> data = new ArrayList<>();
        for (int i = 0; i < mListSchedule.getData().getValues().size(); i++) {
            ScheduleList.DataBean.ValuesBean.ContentBean contentBeanTitle = new ScheduleList.DataBean.ValuesBean.ContentBean();
            contentBeanTitle.setType(1);
            contentBeanTitle.setTimeTitle(mListSchedule.getData().getValues().get(i).getDateof()+"  "+mListSchedule.getData().getValues().get(i).getWeekof());
            data.add(contentBeanTitle);
            data.addAll(mListSchedule.getData().getValues().get(i).getContent());
        }
        if(data.size()>0){
            // Seeds the sticky header with the first title before any scrolling reports a
            // position.
            tv_picture_time.setText(data.get(0).getTimeTitle());
        }
        // 吸顶标题显示当前位置对应的日期
        shcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                // Reads mAdapter when the callback fires, so it sees the adapter assigned below
                // rather than the one from the previous load; the size check skips positions past
                // the end.
                List<ScheduleList.DataBean.ValuesBean.ContentBean> mList = mAdapter.getData();
                if(mList.size() > pos) {
                    tv_picture_time.setText(mList.get(pos).getTimeTitle());
                }
            }
        });
        // A new adapter replaces the old one on every load instead of updating its data.
        mAdapter = new ScheduleAdapter(data);
        rv_data.setAdapter(mAdapter);
        if (data.size() == 0) {
            CommonUtil.setAdapterEmpty(getActivity(), mAdapter);
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Refreshes the arrows after each load so they match the round just shown.
        refreshNumsBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
        getSessionData();
    }

    @Override
    protected void initView(View view) {
        mFragment=((ScoreDatabaseItemFragment)getParentFragment()).getMyParentFragment();
        shcPictrues=view.findViewById(R.id.shc_pictrues);
        rv_data=view.findViewById(R.id.rv_data);
        tv_number=view.findViewById(R.id.tv_number);
        ll_main=view.findViewById(R.id.ll_main);
        tv_picture_time=view.findViewById(R.id.tv_picture_time);
        // Type 1 marks the date title items as the rows that stick to the top.
        StickyItemDecoration decoration = new StickyItemDecoration(shcPictrues, 1);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int y) {
                shcPictrues.scrollChild(y);
                shcPictrues.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                // When no title should stick, the container is reset and hidden.
                shcPictrues.reset();
                shcPictrues.setVisibility(View.INVISIBLE);
            }
        });

        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));//创建布局管理
        rv_data.addItemDecoration(decoration);
        SpaceDecoration  itemDecoration=new SpaceDecoration(DensityUtils.dp2px(getActivity(),0));
        itemDecoration.setPaddingStart(false);//设置没有前间距
        rv_data.addItemDecoration(itemDecoration);
        mTvIntegral=view.findViewById(R.id.tv_integral);
        mTvGame=view.findViewById(R.id.tv_game);
        mTvTeam=view.findViewById(R.id.tv_team);
        mTvMember=view.findViewById(R.id.tv_member);
        tv_season=view.findViewById(R.id.tv_season);
        ll_season=view.findViewById(R.id.ll_season);
        mTvIntegral.setOnClickListener(this);
        mTvGame.setOnClickListener(this);
        mTvTeam.setOnClickListener(this);
        mTvMember.setOnClickListener(this);
        // View.setForeground exists only from API 23, so the dim overlay is used only there; it
        // starts fully transparent.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            ll_main.setForeground(getResources().getDrawable(R.drawable.dim));
            ll_main.getForeground().setAlpha(0);
        }
        ll_season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is null until the season list arrives, so earlier clicks do nothing.
                if(mPopupWindow!=null){
                    // Opens below the season row, shifted 100 pixels to the left.
                    mPopupWindow.showAsDropDown(ll_season, -100, 0);
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        // Alpha 127 of 255 dims the screen about halfway while the popup shows;
                        // onDismiss sets it back to 0.
                        ll_main.getForeground().setAlpha(127);
                    }

                }
            }
        });
        view.findViewById(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is null until rounds arrive, and also right after a season change
                // until the new rounds load.
                if(bottomDialog!=null){
                    bottomDialog.show();
                }
            }
        });

        tv_last=view.findViewById(R.id.tv_last);
        tv_next=view.findViewById(R.id.tv_next);
        view.findViewById(R.id.tv_last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try/catch absorbs clicks made before the rounds or the wheel exist, when
                // mRoundsSchedule or wheelView is still null.
                try {
                    if(selectNum==0){
                        return;
                    }
                    selectNum--;
                    tv_number.setText(mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_name());
                    // Moves the wheel one step back so it stays in step with selectNum and opening
                    // the picker later shows the same round.
                    wheelView.setCurrentItem(wheelView.getCurrentItem()-1);
                    getListData();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stops at the last index, e.g. with 38 rounds a click at index 37 returns
                    // here.
                    if(selectNum==mRoundsSchedule.getData().getRounds().size()-1){
                        return;
                    }
                    selectNum++;
                    tv_number.setText(mRoundsSchedule.getData().getRounds().get(selectNum).getRounds_name());
                    // Moves the wheel one step forward to keep it aligned with selectNum.
                    wheelView.setCurrentItem(wheelView.getCurrentItem()+1);
                    getListData();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Index into the current rounds list; reset to 0 each time a new picker is built.
     */
    int selectNum = 0;

    private AnimUtil animUtil;

    /**
     * Does nothing for an empty season list, which leaves currentSeason at 0 and no popup.
     * Otherwise the first season is preselected and shown as the value before it and the value
     * itself, e.g. 20 shows 19-20. The rounds for that season are requested at the end.
     */
    private void initPop(List<Integer> mSession){
        if(mSession.size()==0){
            return;
        }
        currentSeason=mSession.get(0);
        tv_season.setText((mSession.get(0)-1)+"-"+String.valueOf(mSession.get(0)));
        animUtil=new AnimUtil();
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_menu, null);
        mPopupWindow=new PopupWindow(getActivity());
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A background drawable together with focus and outside touch lets a tap outside the popup
        // close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        RecyclerView rv_menus = view.findViewById(R.id.rv_menus);
        rv_menus.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        rv_menus.setLayoutManager(new LinearLayoutManager(getActivity()));
        ListPopAdapter adapter = new ListPopAdapter();
        rv_menus.setAdapter(adapter);
        List<ListPopBean> listData = new ArrayList<>();
        for (Integer bean : mSession){
            ListPopBean listPopBean = new ListPopBean();
            // Java evaluates bean-1 as a number before concatenating, so 20 gives 19-20 rather
            // than string text.
            listPopBean.setTitle(bean-1+"-"+ bean);
            listData.add(listPopBean);
        }
        if(listData.size()>0){
            listData.get(0).setChecked(true);
        }
        adapter.setList(listData);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPopupWindow.dismiss();
                // Clearing bottomDialog lets initBottomDialog rebuild the picker for the new
                // season's rounds when getRoundsData returns.
                bottomDialog=null;
                currentSeason=mSession.get(position);
                tv_season.setText((mSession.get(position)-1)+"-"+String.valueOf(mSession.get(position)));
                getRoundsData();
                List<ListPopBean> data = adapter.getData();
                // Only the clicked season stays checked; all others are cleared first.
                for (ListPopBean datum : data) {
                    datum.setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                // Runs before the new rounds arrive, so it still uses the old rounds list; the
                // list load triggered by the rebuilt picker refreshes the arrows again.
                refreshNumsBtn();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    ll_main.getForeground().setAlpha(0);
                }
            }
        });
        // Requests the rounds for the preselected first season.
        getRoundsData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_database_schedule;
    }

    void addMoreData(){

    }
    /**
     * Two row types: 0 for a match and 1 for a date title, the type set on title items in
     * setListData.
     */
    class ScheduleAdapter extends BaseMultiItemQuickAdapter<ScheduleList.DataBean.ValuesBean.ContentBean, BaseViewHolder> implements LoadMoreModule {

        public ScheduleAdapter(List<ScheduleList.DataBean.ValuesBean.ContentBean> data) {
            super(data);
            addItemType(0, R.layout.item_home_score_schedule);
            addItemType(1, R.layout.item_home_score_title);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ScheduleList.DataBean.ValuesBean.ContentBean item) {
            switch (holder.getItemViewType()) {
                case 0:
                    ImageView iv1 = holder.getView(R.id.iv_team1);
                    ImageView iv2 = holder.getView(R.id.iv_team2);
                    // Team logos load as circles, with a default team image as the placeholder.
                    ImageUtil.loadImageCirclee(getActivity(),iv1,item.getHlogo(),R.mipmap.ic_team_default);
                    ImageUtil.loadImageCirclee(getActivity(),iv2,item.getAlogo(),R.mipmap.ic_team_default);
                    holder.setText(R.id.tv_time,item.getStime());
                    holder.setText(R.id.tv_team1,item.getHname());
                    holder.setText(R.id.tv_team2,item.getGname());
                    // Score shows home and away values joined by a colon.
                    holder.setText(R.id.tv_score,item.getHscore()+":"+item.getGscore());
                    View line=holder.getView(R.id.line);
                    // Only the very last row of the whole list shows the divider line.
                    if(holder.getAdapterPosition()==getData().size()-1){
                        line.setVisibility(View.VISIBLE);
                    }else {
                        line.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Title rows show the date and weekday text built in setListData.
                    holder.setText(R.id.tv_time,item.getTimeTitle());
                    break;
            }
        }


        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
        }
    }

}
