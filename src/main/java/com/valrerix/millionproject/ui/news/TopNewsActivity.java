/*
 * Shows a paged list of headline entries that loads the next page automatically as the user
 * scrolls, and opens an expert screen for an entry's author when it is tapped. initData asks for
 * the first page; later pages are requested by the adapter's load-more module, which is switched
 * off while a request is in flight. mPage holds the next page to ask for and advances only after a
 * successful response, so a failed request is retried at the same page. The inner adapter binds
 * each entry and picks the target screen from its role value.
 */
package com.valrerix.millionproject.ui.news;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.news.TopNews;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * 头条页面
 */
public class TopNewsActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private RecyclerView mRvNews;
    private SlidingTabLayout mTablayout;
    private ViewPager mViewpage;
    NewsAdapter mNewsAdapter;
    /**
     * The next page to request; the value 1 means the response replaces the list instead of
     * extending it.
     */
    int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_news;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mRvNews = (RecyclerView) findViewById(R.id.rv_news);

        mTvTitle.setText("百万头条");
        bindBack(this);
        mRvNews.setLayoutManager(new LinearLayoutManager(this));
        mNewsAdapter = new NewsAdapter();
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mNewsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Switching load-more off before the request keeps the module from firing again
                // while this page is still loading. A later page that returns data turns it back
                // on, and so does a failure.
                mNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getNewsList();
            }
        });
    }

    @Override
    protected void initData() {
        getNewsList();
    }

    private void getNewsList() {
        RxHttp.postForm(Url.getManitoHeadlines)
                .add("page", mPage)
                .asClass(TopNews.class)
                .to(RxLife.toMain(this))
                .subscribe(news -> {
                    // The first page replaces any existing rows through setList. An empty result
                    // installs the empty layout instead of leaving a blank list.
                    if (mPage == 1) {
                        mPage += 1;
                        mNewsAdapter.setList(news.getData());
                        if (news.getData().size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.common_analysis_list_empty, null);
                            mNewsAdapter.setEmptyView(view);
                        }
                    } else {
                        mPage += 1;
                        // An empty later page marks the end, so no further load-more is triggered.
                        // A page with data is appended, and the module is reset for the next
                        // scroll.
                        if (news.getData().size() == 0) {
                            mNewsAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mNewsAdapter.addData(news.getData());
                            mNewsAdapter.getLoadMoreModule().loadMoreComplete();
                            mNewsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    }
                }, throwable -> {
                    // mPage is left unchanged here, so the retry offered after loadMoreFail asks
                    // for the same page.
                    dimissDialog();
                    mNewsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    mNewsAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    class NewsAdapter extends BaseQuickAdapter<TopNews.DataBean, BaseViewHolder>
            implements LoadMoreModule {
        public NewsAdapter() {
            super(R.layout.item_top_news);
        }

        @Override
        protected void convert(BaseViewHolder holder, TopNews.DataBean item) {
            ImageView ivLabel = holder.getView(R.id.iv_label);
            // Positions 0, 1 and 2 get the red label; position 3 onward gets the gray one.
            if (holder.getAdapterPosition() < 3) {
                ivLabel.setBackground(getResources().getDrawable(R.drawable.label_oval_red));
            } else {
                ivLabel.setBackground(getResources().getDrawable(R.drawable.label_oval_gray));
            }
            holder.setText(R.id.tv_title, item.getContent());
            holder.setText(R.id.tv_time, item.getUpdate_time());
            // The listener is set on every bind because row views are reused for different
            // entries. Each new listener replaces the old one and captures the current item.
            holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Role 2 opens ExpertRealActivity and any other value opens
                    // ExpertDetailActivity; both screens receive the uid under "manito_uid".
                    if (item.getRolename() == 2) {
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
