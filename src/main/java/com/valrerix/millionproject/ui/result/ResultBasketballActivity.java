/*
 * Shows a paged list of basketball match results grouped by day, and keeps the current day's title
 * pinned at the top while scrolling. initView wires up the toolbar, the list and a sticky-header
 * decoration. initData then requests page 1, whose response builds ResultAdapter through setData.
 * Each later page is fetched by the adapter's load-more callback and appended through addMoreData.
 * mPage, mResultBasketball and mAdapter are shared across these steps: each response is stored
 * before it is flattened into rows, and mPage only moves forward once a page is accepted.
 */
package com.valrerix.millionproject.ui.result;

import android.content.Intent;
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
import com.valrerix.millionproject.been.result.ResultBasketball;
import com.valrerix.millionproject.been.score.ScoreSchedule;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.score.ScoreDetailActivity;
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
 * 篮球开奖
 */
public class ResultBasketballActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private RecyclerView mRvData;
    private TextView mTvPictureTime;
    private StickyHeadContainer mShcPictrues;

    @Override
    protected int getLayoutId() {
        // Shares the football screen's layout, so both screens depend on the ids that initView
        // looks up: imgBack, tvTitle, toolbar_layout, rv_data, tv_picture_time and shc_pictrues.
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

        mTvTitle.setText("竞彩篮球开奖信息");

        // The 1 passed here is the same value that date-title rows carry (setType(1) in setData
        // and addItemType(1, ...) in ResultAdapter); mShcPictrues is the overlay that shows the
        // pinned title.
        StickyItemDecoration stickyItemDecoration = new StickyItemDecoration(mShcPictrues, 1);
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int newPosition) {
                //刷新StickyHeadContainer的内容
                mShcPictrues.scrollChild(newPosition);
                // Once the decoration reports a position to pin, the overlay is moved to
                // newPosition and made visible.
                mShcPictrues.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                // When nothing is to be pinned, the overlay is reset and set INVISIBLE, which
                // hides it but keeps its space in the layout.
                mShcPictrues.reset();
                mShcPictrues.setVisibility(View.INVISIBLE);
            }
        });

        mRvData.setLayoutManager(new LinearLayoutManager(context));
        // Only the layout manager and decoration are set here; the adapter arrives later, in
        // setData, after the first response.
        mRvData.addItemDecoration(stickyItemDecoration);
    }

    @Override
    protected void initData() {
        // Needs initView to have run first, because the success path of getData reads mRvData and
        // mShcPictrues.
        getData();
    }

    /**
     * Latest response, overwritten by every successful getData before setData or addMoreData
     * flattens it into rows.
     */
    ResultBasketball mResultBasketball;
    /**
     * Page number sent with the next request. Example: the first call sends page=1 and leaves it
     * at 2, so the first load-more sends page=2; a 3000 response leaves it unchanged.
     */
    int mPage = 1;

    /**
     * Fetches one page of basketball results (type 2). The first response always builds the
     * adapter, whatever its code. Later responses append on code 2000 and end paging on 3000. Any
     * other code leaves load-more disabled, because onLoadMore turns it off before calling here.
     * An error on a later page re-enables load-more in its failed state, so the same page can be
     * retried.
     */
    private void getData() {
        // RxLife.toMain delivers the result on the main thread, where the adapter and views are
        // touched, and ties the request to this activity's lifecycle.
        RxHttp.postForm(Url.getMatchResults)
                .add("page", mPage)
                .add("type", 2)
                .asClass(ResultBasketball.class)
                .to(RxLife.toMain(this))
                .subscribe(resultBasketball -> {
                    mResultBasketball = resultBasketball;
                    if (mPage == 1) {
                        mPage++;
                        setData();
                    } else {
                        if (resultBasketball.getCode() == 2000) {
                            mPage++;
                            // loadMoreComplete clears the footer's loading state, and re-enabling
                            // lets reaching the end call onLoadMore again; the new rows are then
                            // appended by addMoreData.
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            addMoreData();
                        } else if (resultBasketball.getCode() == 3000) {
                            mAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }
                }, throwable -> {
                    // mAdapter is still null only when the first page failed; in that case nothing
                    // is shown and there is no load-more footer to retry from.
                    if (mAdapter != null) {
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Created once by setData from page 1 and appended to by addMoreData; null until the first
     * successful response.
     */
    ResultAdapter mAdapter;

    void setData() {
        if (mResultBasketball == null) return;
        // Flattens the day groups into one list: each day gets a title row (type 1, text dateof,
        // two spaces, weekof) followed by that day's matches. Example: days with 3 and 2 matches
        // give 7 rows, with titles at positions 0 and 4.
        List<ResultBasketball.DataBean.MatchlistBean.ContentBean> list = new ArrayList<>();
        for (int i = 0; i < mResultBasketball.getData().getMatchlist().size(); i++) {
            ResultBasketball.DataBean.MatchlistBean.ContentBean titleData = new ResultBasketball.DataBean.MatchlistBean.ContentBean();
            titleData.setType(1);
            titleData.setTimeTitle(mResultBasketball.getData().getMatchlist().get(i).getDateof() + "  " + mResultBasketball.getData().getMatchlist().get(i).getWeekof());
            list.add(titleData);

            list.addAll(mResultBasketball.getData().getMatchlist().get(i).getContent());
        }

        // The callback reads mAdapter.getData() when it runs rather than the local list, so
        // positions still line up after addMoreData appends rows; a position past the end leaves
        // the previous title text.
        mShcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {      //刷新StickyHeadContainer的内容
                List<ResultBasketball.DataBean.MatchlistBean.ContentBean> matchContentBeans = mAdapter.getData();
                if (matchContentBeans.size() > position) {
                    mTvPictureTime.setText(matchContentBeans.get(position).getTimeTitle());
                }
            }
        });

        mAdapter = new ResultAdapter(list);
        mRvData.setAdapter(mAdapter);

        // With auto load-more on, reaching the end of the list calls the listener below, which
        // fetches the next page.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is disabled while a request is in flight so a second page request
                // can't start before this one returns. getData re-enables it on code 2000 or an
                // error.
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ScoreSchedule.DataBean.MatchlistBean.ContentBean matchContent = (ScoreSchedule.DataBean.MatchlistBean.ContentBean) adapter.getData().get(position);
                // Only match rows (item type 0) open ScoreDetailActivity, passing the row's id as
                // the "mid" extra; tapping a title row does nothing.
                if (matchContent.getItemType() == 0) {
                    Intent intent = new Intent(context, ScoreDetailActivity.class);
                    intent.putExtra("mid", matchContent.getId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds rows for the page just received the same way setData does, but appends them with
     * addData instead of creating a new adapter; the sticky callback is set again with the same
     * body.
     */
    void addMoreData() {
        if (mResultBasketball == null) return;
        List<ResultBasketball.DataBean.MatchlistBean.ContentBean> list = new ArrayList<>();
        for (int i = 0; i < mResultBasketball.getData().getMatchlist().size(); i++) {
            ResultBasketball.DataBean.MatchlistBean.ContentBean titleData = new ResultBasketball.DataBean.MatchlistBean.ContentBean();
            titleData.setType(1);
            titleData.setTimeTitle(mResultBasketball.getData().getMatchlist().get(i).getDateof() + "  " + mResultBasketball.getData().getMatchlist().get(i).getWeekof());
            list.add(titleData);

            list.addAll(mResultBasketball.getData().getMatchlist().get(i).getContent());
        }

        mShcPictrues.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {      //刷新StickyHeadContainer的内容
                List<ResultBasketball.DataBean.MatchlistBean.ContentBean> matchContentBeans = mAdapter.getData();
                if (matchContentBeans.size() > position) {
                    mTvPictureTime.setText(matchContentBeans.get(position).getTimeTitle());
                }
            }
        });

        mAdapter.addData(list);
    }

    /**
     * Two row kinds are registered: type 0 is a match card and type 1 is a date title.
     * Implementing LoadMoreModule is what gives getLoadMoreModule() a module to use.
     */
    class ResultAdapter extends BaseMultiItemQuickAdapter<ResultBasketball.DataBean.MatchlistBean.ContentBean, BaseViewHolder> implements LoadMoreModule {

        public ResultAdapter(@Nullable List<ResultBasketball.DataBean.MatchlistBean.ContentBean> data) {
            super(data);
            addItemType(0, R.layout.item_result_basketball);
            addItemType(1, R.layout.item_home_score_title);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ResultBasketball.DataBean.MatchlistBean.ContentBean matchContente) {
            // Each bind of a match row creates a new LinearLayoutManager and TableAdapter for the
            // nested rv_table, so a recycled holder never shows another match's table.
            if (holder.getItemViewType() == 0) {
                //详情
                RecyclerView scoreRv = holder.getView(R.id.rv_table);
                scoreRv.setLayoutManager(new LinearLayoutManager(context));
                TableAdapter scoreAdapter = new TableAdapter();
                scoreRv.setAdapter(scoreAdapter);

                List<TableEntity.ResultBean.ListBean> scoreList = new ArrayList<>();
                // The table has two rows: the first holds the four getName() values and the second
                // the matching getOdds() values, in the column order sfpoints, ltpoints,
                // gappoints, dxpoints.
                TableEntity.ResultBean.ListBean scoreTitleBean = new TableEntity.ResultBean.ListBean(matchContente.getSfpoints().getName(),
                        matchContente.getLtpoints().getName(), matchContente.getGappoints().getName(), matchContente.getDxpoints().getName());
                TableEntity.ResultBean.ListBean scoreBean = new TableEntity.ResultBean.ListBean(matchContente.getSfpoints().getOdds(),
                        matchContente.getLtpoints().getOdds(), matchContente.getGappoints().getOdds(), matchContente.getDxpoints().getOdds());


                scoreList.add(scoreTitleBean);
                scoreList.add(scoreBean);
                scoreAdapter.addData(scoreList);

                // Here the a_ team fills the left slots (team1) and the h_ team the right;
                // ic_team_default is passed to the image loader as the default picture.
                ImageView ivLeftImg = holder.getView(R.id.iv_team1);
                ImageView ivRightImg = holder.getView(R.id.iv_team2);
                ImageUtil.loadImageCirclee(context, ivLeftImg, matchContente.getA_logo(), R.mipmap.ic_team_default);
                ImageUtil.loadImageCirclee(context, ivRightImg, matchContente.getH_logo(), R.mipmap.ic_team_default);
                // tv_time joins getL_cn_abbr() and getNum() with a spaced vertical bar.
                holder.setText(R.id.tv_team1, matchContente.getA_cn_abbr())
                        .setText(R.id.tv_team2, matchContente.getH_cn_abbr())
                        .setText(R.id.tv_time, matchContente.getL_cn_abbr() + "  |  " + matchContente.getNum());
            } else if (holder.getItemViewType() == 1) {
                // Title rows only show the text that setData or addMoreData built from dateof and
                // weekof.
                holder.setText(R.id.tv_time, matchContente.getTimeTitle());
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Passes FullSpanUtil this adapter together with 1, the date-title row type.
            FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            FullSpanUtil.onViewAttachedToWindow(holder, this, 1);

        }
    }

    /**
     * Backs the small table inside each match card; every row fills the four columns table_1 to
     * table_4 from getTable1() to getTable4().
     */
    class TableAdapter extends BaseQuickAdapter<TableEntity.ResultBean.ListBean, BaseViewHolder> {
        public TableAdapter() {
            super(R.layout.item_result_basketball_table);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TableEntity.ResultBean.ListBean list) {
            holder.setText(R.id.table_1, list.getTable1())
                    .setText(R.id.table_2, list.getTable2())
                    .setText(R.id.table_3, list.getTable3())
                    .setText(R.id.table_4, list.getTable4());
        }
    }
}
