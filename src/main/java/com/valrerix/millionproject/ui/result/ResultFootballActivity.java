/*
 * Shows a paged list of football match results grouped by day, and pins the title of the day being
 * scrolled through above the list. initView sets up the views and the sticky decoration, and
 * initData requests page 1. The first response builds ResultAdapter through setData, and each
 * later page comes from the load-more callback and is appended by addMoreData. The activity keeps
 * the page counter, the last response and the adapter as shared fields, and the adapter renders
 * each match as a card holding a two-row odds table.
 */
package com.valrerix.millionproject.ui.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.result.ResultFootball;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.FullSpanUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.OnStickyChangeListener;
import com.valrerix.millionproject.utils.StickyHeadContainer;
import com.valrerix.millionproject.utils.StickyItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 足球开奖
 */
public class ResultFootballActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private RecyclerView mRvData;
    private TextView mTvPictureTime;
    private StickyHeadContainer mShcPictrues;

    @Override
    protected int getLayoutId() {
        // Layout lookups in initView rely on the ids imgBack, tvTitle, toolbar_layout, rv_data,
        // tv_picture_time and shc_pictrues being present here.
        return R.layout.activity_result_football;
    }

    @Override

    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mTvPictureTime = (TextView) findViewById(R.id.tv_picture_time);
        mShcPictrues = (StickyHeadContainer) findViewById(R.id.shc_pictrues);

        findViewById(R.id.imgBack).setOnClickListener(v -> finish());

        mTvTitle.setText("竞彩足球开奖信息");

        // The 1 matches the type that setData gives to date-title rows and that ResultAdapter maps
        // to item_home_score_title.
        StickyItemDecoration stickyItemDecoration = new StickyItemDecoration(mShcPictrues, 1);
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int newPosition) {
                //刷新StickyHeadContainer的内容
                mShcPictrues.scrollChild(newPosition);
                mShcPictrues.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                // Resetting before hiding clears the overlay once no title row is pinned;
                // INVISIBLE keeps its layout space.
                mShcPictrues.reset();
                mShcPictrues.setVisibility(View.INVISIBLE);
            }
        });

        mRvData.setLayoutManager(new LinearLayoutManager(context));
        mRvData.addItemDecoration(stickyItemDecoration);
    }

    @Override
    protected void initData() {
        // getData's success path uses mRvData and mShcPictrues, so initView must run first.
        getData();
    }

    /**
     * Holds the latest response; each success replaces it before it is turned into rows.
     */
    ResultFootball mResultFootball;
    /**
     * Next page to request: 1 for the first call, then raised by one for each accepted page (for
     * example 1, then 2, then 3); it does not change on a 3000 response.
     */
    int mPage = 1;

    /**
     * Fetches one page of football results (type 1). The first response always builds the adapter,
     * regardless of its code. Later pages append on 2000 and end paging on 3000. Any other code
     * leaves load-more disabled, because onLoadMore turned it off. An error on a later page
     * re-enables load-more in its failed state, so the same page can be retried.
     */
    private void getData() {
        RxHttp.postForm(Url.getMatchResults)
                .add("page", mPage)
                .add("type", 1)
                .asClass(ResultFootball.class)
                .to(RxLife.toMain(this))
                .subscribe(resultFootball -> {
                    mResultFootball = resultFootball;
                    // Example: the initial request sends page=1, builds the adapter and leaves
                    // mPage at 2.
                    if (mPage == 1) {
                        mPage++;
                        setData();
                    } else {
                        if (resultFootball.getCode() == 2000) {
                            mPage++;
                            // Re-enabling after loadMoreComplete lets the next scroll to the end
                            // trigger onLoadMore again; addMoreData then appends this page's rows.
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            addMoreData();
                        } else if (resultFootball.getCode() == 3000) {
                            // Passing true to loadMoreEnd hides the footer once paging has ended.
                            mAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }
                }, throwable -> {
                    // A null mAdapter means page 1 itself failed, so there is no list or load-more
                    // footer yet.
                    if (mAdapter != null) {
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Assigned once in setData and appended to by addMoreData; null before the first successful
     * response.
     */
    ResultAdapter mAdapter;

    void setData() {
        if (mResultFootball == null) return;
        List<ResultFootball.DataBean.MatchlistBean.ContentBean> list = new ArrayList<>();
        // Each day becomes a title row followed by its matches. Example: days of 4 and 1 matches
        // give 7 rows, with titles at positions 0 and 5; the title text is dateof, two spaces,
        // then weekof.
        for (int i = 0; i < mResultFootball.getData().getMatchlist().size(); i++) {
            ResultFootball.DataBean.MatchlistBean.ContentBean titleData = new ResultFootball.DataBean.MatchlistBean.ContentBean();
            titleData.setType(1);
            titleData.setTimeTitle(mResultFootball.getData().getMatchlist().get(i).getDateof() + "  " + mResultFootball.getData().getMatchlist().get(i).getWeekof());
            list.add(titleData);

            list.addAll(mResultFootball.getData().getMatchlist().get(i).getContent());
        }

        // Looking the row up in mAdapter.getData() at call time keeps it correct after pages are
        // appended; an out-of-range position leaves mTvPictureTime as it was.
        mShcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {      //刷新StickyHeadContainer的内容
                List<ResultFootball.DataBean.MatchlistBean.ContentBean> matchContentBeans = mAdapter.getData();
                if (matchContentBeans.size() > position) {
                    mTvPictureTime.setText(matchContentBeans.get(position).getTimeTitle());
                }
            }
        });

        mAdapter = new ResultAdapter(list);
        mRvData.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Turning load-more off until getData answers stops a second request for the same
                // page from starting.
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getData();
            }
        });

        // Registered with an empty body, so tapping a row has no effect.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });

    }

    /**
     * Appends the newly received page's day titles and matches to the existing adapter instead of
     * rebuilding it; the sticky callback is set again with the same body.
     */
    void addMoreData() {
        if (mResultFootball == null) return;
        List<ResultFootball.DataBean.MatchlistBean.ContentBean> list = new ArrayList<>();
        for (int i = 0; i < mResultFootball.getData().getMatchlist().size(); i++) {
            ResultFootball.DataBean.MatchlistBean.ContentBean titleData = new ResultFootball.DataBean.MatchlistBean.ContentBean();
            titleData.setType(1);
            titleData.setTimeTitle(mResultFootball.getData().getMatchlist().get(i).getDateof() + "  " + mResultFootball.getData().getMatchlist().get(i).getWeekof());
            list.add(titleData);

            list.addAll(mResultFootball.getData().getMatchlist().get(i).getContent());
        }

        mShcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {      //刷新StickyHeadContainer的内容
                List<ResultFootball.DataBean.MatchlistBean.ContentBean> matchContentBeans = mAdapter.getData();
                if (matchContentBeans.size() > position) {
                    mTvPictureTime.setText(matchContentBeans.get(position).getTimeTitle());
                }
            }
        });

        mAdapter.addData(list);
    }

    /**
     * Type 0 rows use item_result_football and type 1 rows use the shared title layout;
     * LoadMoreModule enables getLoadMoreModule().
     */
    class ResultAdapter extends BaseMultiItemQuickAdapter<ResultFootball.DataBean.MatchlistBean.ContentBean, BaseViewHolder> implements LoadMoreModule {

        public ResultAdapter(@Nullable List<ResultFootball.DataBean.MatchlistBean.ContentBean> data) {
            super(data);
            addItemType(0, R.layout.item_result_football);
            addItemType(1, R.layout.item_home_score_title);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ResultFootball.DataBean.MatchlistBean.ContentBean matchContente) {
            // A new LinearLayoutManager and TableAdapter are made on every bind of a match row, so
            // the nested table always holds just this match's two rows.
            if (holder.getItemViewType() == 0) {
                //详情
                RecyclerView scoreRv = holder.getView(R.id.rv_table);
                scoreRv.setLayoutManager(new LinearLayoutManager(context));
                TableAdapter scoreAdapter = new TableAdapter();
                scoreRv.setAdapter(scoreAdapter);

                List<TableEntity.ResultBean.ListBean> scoreList = new ArrayList<>();
                // The first table row holds five values (r_flat, l_flat, b_score, goal with the 球
                // suffix, half) and the second row the matching r, l, s, g and h odds in the same
                // column order.
                TableEntity.ResultBean.ListBean scoreTitleBean = new TableEntity.ResultBean.ListBean(matchContente.getR_flat(), matchContente.getL_flat(), matchContente.getB_score(),
                        matchContente.getGoal() + "球", matchContente.getHalf());

                TableEntity.ResultBean.ListBean scoreBean = new TableEntity.ResultBean.ListBean(matchContente.getR_odds(), matchContente.getL_odds(), matchContente.getS_odds(), matchContente.getG_odds(), matchContente.getH_odds());
                scoreList.add(scoreTitleBean);
                scoreList.add(scoreBean);
                scoreAdapter.addData(scoreList);

                ImageView ivLeftImg = holder.getView(R.id.iv_team1);
                ImageView ivRightImg = holder.getView(R.id.iv_team2);
                // Unlike the basketball screen, the h_ team goes on the left (team1) and the a_
                // team on the right; ic_team_default is passed as the default logo.
                ImageUtil.loadImageCirclee(context, ivLeftImg, matchContente.getH_logo(), R.mipmap.ic_team_default);
                ImageUtil.loadImageCirclee(context, ivRightImg, matchContente.getA_logo(), R.mipmap.ic_team_default);
                // tv_result shows getBc_score() after the literal label 半场.
                holder.setText(R.id.tv_team1, matchContente.getH_cn_abbr())
                        .setText(R.id.tv_team2, matchContente.getA_cn_abbr())
                        .setText(R.id.tv_time, matchContente.getL_cn_abbr() + "  |  " + matchContente.getNum())
                        .setText(R.id.tv_result, "半场 " + matchContente.getBc_score());
            } else if (holder.getItemViewType() == 1) {
                // Title rows only show the text that setData or addMoreData built.
                holder.setText(R.id.tv_time, matchContente.getTimeTitle());
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // FullSpanUtil receives this adapter and 1, the date-title row type.
            FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            FullSpanUtil.onViewAttachedToWindow(holder, this, 1);

        }
    }
}
