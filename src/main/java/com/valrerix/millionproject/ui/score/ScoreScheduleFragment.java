/*
 * Shows a paged football schedule list for one type. loadData, pull-to-refresh and an event with
 * id 10 reset the page to 1 and call getData, which posts the type, the page and the user token.
 * getData hands the parsed ScoreSchedule to setData (first page, new adapter) or addMoreData
 * (later pages, appended). Both flatten each date group into a header row (type 1) followed by its
 * match rows, and the sticky header container shows the title of the row at the position it
 * reports. mPage, mScoreSchedule and mAdapter are shared across these calls, and mAdapter must
 * exist before addMoreData or the load-more branch runs, which setData ensures on page 1.
 */
package com.valrerix.millionproject.ui.score;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.ToastUtils;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.been.score.ScoreSchedule;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.FullSpanUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.OnStickyChangeListener;
import com.valrerix.millionproject.utils.StickyHeadContainer;
import com.valrerix.millionproject.utils.StickyItemDecoration;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rxhttp.wrapper.param.RxHttp;

/**
 * 赛程
 */
public class ScoreScheduleFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    RecyclerView rv_data;
    TextView tv_picture_time;
    StickyHeadContainer shcPictrues;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request; 1 means a full reload, and after page 1 succeeds it becomes 2.
     */
    private int mPage=1;
    /**
     * Sent as the "type" form field on every request; set again from the arguments in initView.
     */
    String mType;
    /**
     * Latest parsed response; setData and addMoreData read from it, so it must be assigned before
     * they run.
     */
    ScoreSchedule mScoreSchedule;
    ScheduleAdapter mAdapter;

    /**
     * Stores the type both on the instance and in the arguments bundle; the bundle copy is what
     * survives when Android recreates the fragment through its no-argument constructor, which is
     * why initView reads it back.
     */
    public static ScoreScheduleFragment getInstance(String mType) {
        ScoreScheduleFragment fragment = new ScoreScheduleFragment();
        fragment.mType=mType;
        Bundle args = new Bundle();
        args.putString("type", mType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_schedule;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
        shcPictrues = (StickyHeadContainer) view.findViewById(R.id.shc_pictrues);
        rv_data = (RecyclerView) view.findViewById(R.id.rv_data);
        tv_picture_time = (TextView) view.findViewById(R.id.tv_picture_time);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);

        // 1 is the same view type the date header rows use in ScheduleAdapter.
        StickyItemDecoration decoration = new StickyItemDecoration(shcPictrues, 1);
        // onScrollable shifts the floating header by the given offset and shows it; onInVisible
        // resets it and hides it while keeping its space (INVISIBLE, not GONE).
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int adjust) {
                shcPictrues.scrollChild(adjust);
                shcPictrues.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                shcPictrues.reset();
                shcPictrues.setVisibility(View.INVISIBLE);
            }
        });

        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_data.addItemDecoration(decoration);

        // Paging is driven by the adapter's load-more module instead, so the refresh layout only
        // handles pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset before getData so the request asks for page 1 and the response rebuilds
                // the adapter.
                mPage = 1;
                getData();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the lazy-loading base; always starts from page 1.
     */
    @Override
    protected void loadData() {
        mPage=1;
        getData();
    }


    void getData(){
        // Only full reloads show the blocking dialog; later pages rely on the adapter's load-more
        // footer.
        if(mPage==1){
            showLoadDialog();
        }
        // RxLife.toMain delivers results on the main thread, tied to this fragment's lifecycle, so
        // the callbacks below may touch views.
        RxHttp.postForm(Url.zuqiuSchedule)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("type", mType)
                .add("page",mPage)
                .asClass(ScoreSchedule.class)
                .to(RxLife.toMain(this))
                .subscribe(scoreSchedule -> {
                    dimissDialog();
                    mScoreSchedule=scoreSchedule;
                    // Page 1 path: the response code is not checked here; mPage moves to 2 so the
                    // next load-more asks for page 2.
                    if(mPage==1){
                        mPage++;
                        smartRefreshLayout.finishRefresh();
                        if(scoreSchedule.getData().getMatchlist().size()==0){
                            // builds an empty adapter so the empty view has somewhere to show
                            setData();
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_empty, null);
                            mAdapter.setEmptyView(view);
                        }else {
                            setData();
                        }
                    }else {
                        // Later pages: 2000 appends the data and re-enables load-more (e.g. page 2
                        // succeeds and mPage becomes 3); 3000 marks the end with
                        // loadMoreEnd(true); any other code leaves load-more disabled, as
                        // onLoadMore switched it off.
                        if(scoreSchedule.getCode()==2000){
                            mPage++;
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            addMoreData();
                        }else if(scoreSchedule.getCode()==3000){
                            mAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }
                }, throwable -> {
                    // On failure the dialog and refresh spinner are closed; the footer is marked
                    // failed only when a later page was loading and an adapter exists, so a failed
                    // first load leaves the list as it was.
                    dimissDialog();
                    smartRefreshLayout.finishRefresh();
                    if(mPage>1 && mAdapter!=null){
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                });
    }

    /**
     * Rebuilds the whole list: flattens mScoreSchedule into rows and installs a fresh
     * ScheduleAdapter, dropping any earlier pages. Returns without change when no response has
     * arrived yet.
     */
    void setData(){
        if(mScoreSchedule==null){
            return;
        }
        List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> mMultiItem=new ArrayList<>();
        // Example: group A with 2 matches and group B with 1 match give the rows [header A, A1,
        // A2, header B, B1].
        for (int i = 0; i < mScoreSchedule.getData().getMatchlist().size(); i++) {
            ScoreSchedule.DataBean.MatchlistBean.ContentBean headInfo =new ScoreSchedule.DataBean.MatchlistBean.ContentBean();
            headInfo.setType(1);
            // The header title is dateof and weekof joined by two spaces.
            headInfo.setTimeTitle(mScoreSchedule.getData().getMatchlist().get(i).getDateof()+"  "+mScoreSchedule.getData().getMatchlist().get(i).getWeekof());
            mMultiItem.add(headInfo);
            mMultiItem.addAll(mScoreSchedule.getData().getMatchlist().get(i).getContent());
        }
        // The callback reads mAdapter at call time, so it follows whichever adapter is current;
        // the size check skips positions past the end of the list.
        shcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
               List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> datas=mAdapter.getData();
               if(datas.size()>pos){
                   tv_picture_time.setText(datas.get(pos).getTimeTitle());
               }
            }
        });
        mAdapter=new ScheduleAdapter(mMultiItem);
        rv_data.setAdapter(mAdapter);
        // With auto load-more on, onLoadMore fires when the list is scrolled near its end.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more stays off until getData's callbacks turn it back on, so scrolling
                // cannot fire overlapping page requests.
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                ScoreSchedule.DataBean.MatchlistBean.ContentBean item = (ScoreSchedule.DataBean.MatchlistBean.ContentBean) baseQuickAdapter.getData().get(position);
                // Header rows (type 1) are ignored; only match rows open the detail screen,
                // passing the match id as "mid".
                if (item.getItemType() == 0) {
                    Intent intent=new Intent(getActivity(),ScoreDetailActivity.class);
                    intent.putExtra("mid",item.getId());
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Appends the latest page's rows to the existing adapter and relies on mAdapter having been
     * set by setData. Each page brings its own header per date group, so a date that spans two
     * pages gets a header in both.
     */
    void addMoreData(){
        if(mScoreSchedule==null){
            return;
        }
        List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> mMultiItem=new ArrayList<>();
        for (int i = 0; i < mScoreSchedule.getData().getMatchlist().size(); i++) {
            ScoreSchedule.DataBean.MatchlistBean.ContentBean headInfo =new ScoreSchedule.DataBean.MatchlistBean.ContentBean();
            headInfo.setType(1);
            headInfo.setTimeTitle(mScoreSchedule.getData().getMatchlist().get(i).getDateof()+"  "+mScoreSchedule.getData().getMatchlist().get(i).getWeekof());
            mMultiItem.add(headInfo);
            mMultiItem.addAll(mScoreSchedule.getData().getMatchlist().get(i).getContent());
        }
        // Registers the same callback as setData again; it still reads the current adapter's data.
        shcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> datas=mAdapter.getData();
                if(datas.size()>pos){
                    tv_picture_time.setText(datas.get(pos).getTimeTitle());
                }
            }
        });
        mAdapter.addData(mMultiItem);
    }

    //Event事件
    @Subscribe
    public void onEvent(BusMsg busMsg) {
        // Message id 10 triggers a full reload from page 1, which replaces the adapter.
        if(busMsg.getMsgId()== 10){
            mPage=1;
            ToastUtils.s(getActivity(),"ScoreScheduleFragment");
            getData();
        }
    }

    /**
     * Holds two row kinds in one ContentBean list: type 0 is a match row with its own layout, type
     * 1 a date header.
     */
    class ScheduleAdapter extends BaseMultiItemQuickAdapter<ScoreSchedule.DataBean.MatchlistBean.ContentBean, BaseViewHolder> implements LoadMoreModule {
        public ScheduleAdapter(List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> data) {
            super(data);
            addItemType(0, R.layout.item_home_score);
            addItemType(1, R.layout.item_home_score_title);

        }
        @Override
        protected void convert(@NonNull BaseViewHolder helper, ScoreSchedule.DataBean.MatchlistBean.ContentBean item) {
            // Rows are recycled, so the visibility of each view is set explicitly in every branch
            // below rather than taken from the layout.
            if (helper.getItemViewType() == 0){
                TextView tv_single=helper.getView(R.id.tv_single);
                TextView tv_status=helper.getView(R.id.tv_status);
                TextView tv_vs=helper.getView(R.id.tv_vs);
                RelativeLayout rl_odds=helper.getView(R.id.rl_odds);
                TextView tv_score=helper.getView(R.id.tv_score);
                TextView tv_half_score=helper.getView(R.id.tv_half_score);

                // This first choice is overwritten further down, where CommonUtil.isHidden decides
                // it together with the odds block.
                if(item.getSingle()==1){
                    tv_single.setVisibility(View.VISIBLE);
                }else {
                    tv_single.setVisibility(View.GONE);
                }
                // The status colour and the score views start from the layout's own state on every
                // bind; only these two status strings change them.
                tv_status.setTextColor(Color.parseColor("#FF3A3A"));
                // Not-started and unrecognised statuses show the "vs" marker; only "已完赛" shows the
                // full-time score, the half-time score in parentheses and the grey status colour.
                if("未开赛".equals(item.getGame_status())){
                    tv_vs.setVisibility(View.VISIBLE);
                    tv_score.setVisibility(View.GONE);
                    tv_half_score.setVisibility(View.GONE);
                }else if("已完赛".equals(item.getGame_status())){
                    tv_vs.setVisibility(View.GONE);
                    tv_score.setVisibility(View.VISIBLE);
                    tv_half_score.setVisibility(View.VISIBLE);
                    tv_score.setText(item.getB_score());
                    tv_half_score.setText("半场("+item.getBc_score()+")");
                    tv_status.setTextColor(Color.parseColor("#999999"));
                }else {
                    tv_vs.setVisibility(View.VISIBLE);
                    tv_score.setVisibility(View.GONE);
                    tv_half_score.setVisibility(View.GONE);
                }

                helper.setText(R.id.tv_status,item.getGame_status());
                // Example: start_time "19:30", num "001" and league abbreviation "L" give "19:30
                // |  001 L  |  ".
                helper.setText(R.id.tv_time,item.getStart_time()+"  |  "+item.getNum()+" "+item.getL_cn_abbr()+"  |  ");
                helper.setText(R.id.tv_team1,item.getH_cn_abbr());
                helper.setText(R.id.tv_team2,item.getA_cn_abbr());
                helper.setText(R.id.tv_rank1,"["+item.getH_order()+"]");
                helper.setText(R.id.tv_rank2,"["+item.getA_order()+"]");
                // A rank of "0" or an empty string hides the bracketed rank view; any other value
                // shows it.
                if ("0".equals(item.getH_order()) || "".equals(item.getH_order())){
                    helper.getView(R.id.tv_rank1).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.tv_rank1).setVisibility(View.VISIBLE);
                }
                if ("0".equals(item.getA_order()) || "".equals(item.getA_order())){
                    helper.getView(R.id.tv_rank2).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.tv_rank2).setVisibility(View.VISIBLE);
                }
                ImageView iv_team1=helper.getView(R.id.iv_team1);
                ImageView iv_team2=helper.getView(R.id.iv_team2);
                ImageUtil.loadImageCirclee(getActivity(),iv_team1,item.getH_logo(),R.mipmap.ic_team_default);
                ImageUtil.loadImageCirclee(getActivity(),iv_team2,item.getA_logo(),R.mipmap.ic_team_default);

                // Win, draw and lose odds each follow their label and are separated by three
                // spaces.
                helper.setText(R.id.tv_result,"胜"+item.getOdds().getWin()+"   平"+item.getOdds().getDraw()+"   负"+item.getOdds().getLose());
                helper.setText(R.id.tv_plan_num,item.getPush_count()+"个方案");
                // When isHidden returns true, both the single tag and the odds block are hidden
                // whatever the item holds.
                if(CommonUtil.isHidden(getActivity())){
                    tv_single.setVisibility(View.GONE);
                    rl_odds.setVisibility(View.GONE);
                }else {
                    if(item.getSingle()==1){
                        tv_single.setVisibility(View.VISIBLE);
                    }else {
                        tv_single.setVisibility(View.GONE);
                    }
                    rl_odds.setVisibility(View.VISIBLE);
                }
            }else if(helper.getItemViewType() == 1){
                helper.setText(R.id.tv_time,item.getTimeTitle());
            }

        }

        /**
         * Passes view type 1, the header type, to FullSpanUtil once the adapter is attached.
         */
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
