/*
 * Loads one type of basketball schedule page by page from the lanqiuSchedule endpoint and shows it
 * as day headers each followed by that day's matches, with the current day's title pinned in a
 * sticky header. getData drives paging through mPage: the first page rebuilds the adapter through
 * setData, later pages append through addMoreData, and both flatten the response kept in
 * mScoreSchedule. Pull-to-refresh, loadData and the event with id 10 restart at page 1, while the
 * adapter's load-more module requests the next page as the list nears its end. mType is sent with
 * every request.
 */
package com.valrerix.millionproject.ui.score;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ScoreBasketballScheduleFragment extends LazyLoadBaseFragment implements View.OnClickListener {


    /**
     * The type is also passed through arguments, so it is kept if the system recreates the
     * fragment.
     */
    public static ScoreBasketballScheduleFragment getInstance(String type){
        ScoreBasketballScheduleFragment fragment = new ScoreBasketballScheduleFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView rv_data;
    ScheduleAdapter mAdapter;
    ScoreSchedule mScoreSchedule;
    StickyHeadContainer shcPictrues;
    TextView tv_picture_time;
    SmartRefreshLayout smartRefreshLayout;
    String mType;

    @Override
    protected void initView(View view) {
        // The value from the arguments replaces the field, so a fragment recreated by the system,
        // without going through getInstance, still gets its type.
        if (getArguments() != null)
            mType = getArguments().getString("type");
        shcPictrues = view.findViewById(R.id.shc_pictrues);
        rv_data = view.findViewById(R.id.rv_data);
        tv_picture_time = view.findViewById(R.id.tv_picture_time);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // The decoration drives the pinned header: onScrollable shifts the sticky container by the
        // given offset and shows it, and onInVisible resets and hides it.
        StickyItemDecoration itemDecoration = new StickyItemDecoration(shcPictrues, 1);
        itemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int translationY) {
                shcPictrues.scrollChild(translationY);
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

        // The refresh layout's own load-more is switched off, so paging comes only from the
        // adapter's load-more module set up in setData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getData();
            }
        });
    }

    /**
     * Next page to request; 1 means the response replaces the whole list. It advances only after a
     * successful response, so a failed request is retried with the same page.
     */
    private int mPage = 1;
    void getData() {
        // The loading dialog is shown only for a first-page load, not while paging.
        if(mPage==1)
            showLoadDialog();
        RxHttp.postForm(Url.lanqiuSchedule)
                .addHeader( "token", UserUtil.getUserToken(getActivity()))
                .add("type",mType)
                .add("page",mPage)
                .asClass(ScoreSchedule.class)
                .to(RxLife.toMain(this))
                .subscribe(scoreSchedule -> {
                    dimissDialog();
                    mScoreSchedule = scoreSchedule;
                    // Example: a refresh sets mPage to 1, the page 1 response rebuilds the list
                    // and leaves mPage at 2, and a load-more that succeeds with code 2000 requests
                    // page 2 and leaves it at 3.
                    if(mPage==1){
                        mPage++;

                        smartRefreshLayout.finishRefresh();

                        // On an empty first page, an empty adapter is built and given the
                        // empty view.
                        if(scoreSchedule.getData().getMatchlist().size()==0){
                            setData();
                            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_empty, null);
                            mAdapter.setEmptyView(emptyView);
                        }else{
                            setData();

                        }
                    }else {
                        // For later pages, code 2000 appends and re-enables load-more, code 3000
                        // ends paging, and any other code leaves the list and mPage unchanged.
                        if (scoreSchedule.getCode() == 2000) {
                            mPage++;
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            addMoreData();
                        } else if (scoreSchedule.getCode() == 3000) {
                            mAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }

                }, throwable -> {
                    dimissDialog();
                    smartRefreshLayout.finishRefresh();
                    // Only paging failures touch the load-more module; a failed first page just
                    // stops the refresh animation, and before the first successful load mAdapter
                    // has not been created by setData yet.
                    if (mPage > 1) {
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });


    }

    /**
     * Rebuilds the list from scratch: each day in matchlist becomes a type 1 header whose title
     * joins dateof and weekof with two spaces, followed by that day's content items. Example: two
     * days with 3 and 2 matches give 7 rows, with headers at positions 0 and 4. A new adapter is
     * created on every call, so its load-more and click listeners are set again here.
     */
    void setData(){
        if(mScoreSchedule==null)
            return;
        List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> mDatas = new ArrayList<>();

        for (int i = 0; i < mScoreSchedule.getData().getMatchlist().size(); i++) {
            ScoreSchedule.DataBean.MatchlistBean.ContentBean bean = new ScoreSchedule.DataBean.MatchlistBean.ContentBean();
            bean.setType(1);
            bean.setTimeTitle(mScoreSchedule.getData().getMatchlist().get(i).getDateof()+"  "+mScoreSchedule.getData().getMatchlist().get(i).getWeekof());
            mDatas.add(bean);
            mDatas.addAll(mScoreSchedule.getData().getMatchlist().get(i).getContent());
        }
        // The sticky container reports a row position and the title of that row is shown; the data
        // is read from mAdapter at call time, and the size check skips positions beyond it.
        shcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {

                List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> mDatas = mAdapter.getData();
                if (mDatas.size()>pos) {
                    tv_picture_time.setText(mDatas.get(pos).getTimeTitle());
                }
            }
        });
        mAdapter = new ScheduleAdapter(mDatas);
        rv_data.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more is disabled before the request so scrolling cannot trigger another one
                // while it is in flight; getData enables it again on code 2000 and on failure.
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
    }

    /**
     * Flattens the new page the same way as setData but appends to the existing adapter, so rows
     * already shown keep their positions.
     */
    void addMoreData(){
        if(mScoreSchedule==null)
            return;

        List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> mDatas = new ArrayList<>();

        for (int i = 0; i < mScoreSchedule.getData().getMatchlist().size(); i++) {
            ScoreSchedule.DataBean.MatchlistBean.ContentBean bean = new ScoreSchedule.DataBean.MatchlistBean.ContentBean();
            bean.setType(1);
            bean.setTimeTitle(mScoreSchedule.getData().getMatchlist().get(i).getDateof()+"  "+mScoreSchedule.getData().getMatchlist().get(i).getWeekof());
            mDatas.add(bean);
            mDatas.addAll(mScoreSchedule.getData().getMatchlist().get(i).getContent());
        }
        shcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {

                List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> mDatas = mAdapter.getData();
                if (mDatas.size()>pos) {
                    tv_picture_time.setText(mDatas.get(pos).getTimeTitle());
                }
            }
        });
        mAdapter.addData(mDatas);
    }


    /**
     * Rows whose bean type is 0 use the match layout and type 1 the day header layout.
     * Implementing LoadMoreModule is what makes the getLoadMoreModule calls above available.
     */
    class ScheduleAdapter extends BaseMultiItemQuickAdapter<ScoreSchedule.DataBean.MatchlistBean.ContentBean, BaseViewHolder> implements LoadMoreModule {
        public ScheduleAdapter(List<ScoreSchedule.DataBean.MatchlistBean.ContentBean> list) {
            super(list);
            addItemType(0,R.layout.item_home_score);
            addItemType(1,R.layout.item_home_score_title);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScoreSchedule.DataBean.MatchlistBean.ContentBean contentBean) {
            // Every visibility in this branch is set in both directions because holders are reused
            // for different rows.
            if(holder.getItemViewType()==0){
                TextView tv_single = holder.getView(R.id.tv_single);
                TextView tv_status = holder.getView(R.id.tv_status);
                TextView tv_vs = holder.getView(R.id.tv_vs);
                RelativeLayout rl_odds = holder.getView(R.id.rl_odds);
                TextView tv_score = holder.getView(R.id.tv_score);
                TextView tv_half_score = holder.getView(R.id.tv_half_score);
                if(contentBean.getSingle()==1){
                    tv_single.setVisibility(View.VISIBLE);
                }else{
                    tv_single.setVisibility(View.GONE);
                }

                // The status colour and the vs and score views start from the layout's own state
                // on every bind; only these two status strings change them.
                tv_status.setTextColor(Color.parseColor("#FF3A3A"));
                // The first status string shows the vs view, the second shows the score and greys
                // the status, and any other status falls back to the vs view.
                if("未开赛".equals(contentBean.getGame_status())){
                    tv_vs.setVisibility(View.VISIBLE);
                    tv_score.setVisibility(View.GONE);
                }else if("已完赛".equals(contentBean.getGame_status())){

                    tv_vs.setVisibility(View.GONE);
                    tv_score.setVisibility(View.VISIBLE);
                    tv_score.setText(contentBean.getScore());
                    tv_status.setTextColor(Color.parseColor("#999999"));
                }else{
                    tv_vs.setVisibility(View.VISIBLE);
                    tv_score.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_status,contentBean.getGame_status());
                // Example: start time 19:30, num 301 and league abbreviation L give "19:30  |  301
                // L  |  ".
                holder.setText(R.id.tv_time,contentBean.getStart_time()+ "  |  " +contentBean.getNum()+" "+contentBean.getL_cn_abbr()+"  |  ");
                holder.setText(R.id.tv_team1,contentBean.getH_cn_abbr());
                holder.setText(R.id.tv_team2,contentBean.getA_cn_abbr());

                // Ranks are wrapped in brackets and hidden when the order is "0" or empty.
                holder.setText(R.id.tv_rank1,"["+contentBean.getH_order()+"]");
                holder.setText(R.id.tv_rank2,"["+contentBean.getA_order()+"]");
                if("0".equals(contentBean.getH_order())|| "".equals(contentBean.getH_order())){
                    holder.getView(R.id.tv_rank1).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.tv_rank1).setVisibility(View.VISIBLE);
                }
                if("0".equals(contentBean.getA_order())|| "".equals(contentBean.getA_order())){
                    holder.getView(R.id.tv_rank2).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.tv_rank2).setVisibility(View.VISIBLE);
                }

                ImageView iv_team1 = holder.getView(R.id.iv_team1);
                ImageView iv_team2 = holder.getView(R.id.iv_team2);
                ImageUtil.loadImageCirclee(getActivity(),iv_team1,contentBean.getH_logo(), R.mipmap.ic_default_basketball);
                ImageUtil.loadImageCirclee(getActivity(),iv_team2,contentBean.getA_logo(), R.mipmap.ic_default_basketball);


                // The three odds values are shown with their labels, separated by three spaces.
                holder.setText(R.id.tv_result,"胜"+contentBean.getOdds().getWin()+"   平"+contentBean.getOdds().getDraw()+"   负"+contentBean.getOdds().getLose());

                holder.setText(R.id.tv_plan_num,contentBean.getPush_count()+"个方案");

            }else if(holder.getItemViewType()==1){
                holder.setText(R.id.tv_time,contentBean.getTimeTitle());
            }

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            FullSpanUtil.onAttachedToRecyclerView(recyclerView,this,1);
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            FullSpanUtil.onViewAttachedToWindow(holder,this,1);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_schedule;
    }

    @Override
    protected void loadData() {
        // Starts from the first page, so a repeated call replaces the list instead of appending to
        // it.
        mPage = 1;
        getData();
    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe
    public void onEvent(BusMsg msg){
        // Message id 10 reloads from page 1 and shows a toast naming the fragment.
        if(msg.getMsgId()==10) {
            mPage = 1;
            ToastUtils.s(getActivity(),"ScoreScheduleFragment");
            getData();
        }
    }

}
