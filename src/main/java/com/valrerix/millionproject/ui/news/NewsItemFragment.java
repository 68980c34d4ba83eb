/*
 * Shows one category of news as a paged vertical list with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. getInstance stores the category in the arguments,
 * onCreate reads it back, initView wires the list and both gestures, and initData requests page 1.
 * Every request goes through getNewsList, which replaces the list for page 1 or a pull refresh and
 * appends to it otherwise. mPage and isRefresh are the state shared between the gesture listeners
 * and that response handler.
 */
package com.valrerix.millionproject.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.NewsAdapter;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.NewsBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rxhttp.wrapper.param.RxHttp;

/**
 * 资讯item
 */
public class NewsItemFragment extends BaseFragment {
    /**
     * The category sent as "type" on every list request and passed on to the detail screen; read
     * from the arguments set by getInstance, so a fragment built any other way sends a null type.
     */
    private String mType;
    private SmartRefreshLayout mRefreshLayout;
    private NewsAdapter mAdapter;
    /**
     * The page last requested. It starts at 1, is reset to 1 on refresh, is increased by
     * load-more, and is rolled back when a load-more fails.
     */
    private int mPage = 1;
    /**
     * Set by pull-to-refresh so that its response replaces the list rather than appending; the
     * response handler clears it again.
     */
    private boolean isRefresh = false;

    public static NewsItemFragment getInstance(String type) {
        NewsItemFragment fragment = new NewsItemFragment();
        // Setting the field alone would not survive recreation, since a fragment the system
        // recreates comes back through the no-argument constructor; the Bundle is what onCreate
        // reads to restore the type.
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter's own list at the tapped position, so it
                // matches the row the user sees.
                NewsBeen.DataBean item = (NewsBeen.DataBean) mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("newsId", "" + item.getId());
                intent.putExtra("type", mType);
                startActivity(intent);
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag and the page are reset together so that the response takes the replace
                // branch and calls finishRefresh.
                isRefresh = true;
                mPage = 1;
                getNewsList(mPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is increased before the request is sent; if the request fails, the
                // error handler subtracts it back.
                mPage++;
                getNewsList(mPage);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_item;
    }

    @Override
    protected void initData() {
        getNewsList(mPage);
    }

    /**
     * The response lambdas capture page, the value this call requested, so a later change to mPage
     * does not change which branch handles this response. For example, the first load sends page
     * 1, replaces the list and calls finishRefresh. A load-more from there sends page 2, appends
     * the rows and calls finishLoadMore.
     */
    private void getNewsList(int page) {
        RxHttp.postForm(Url.NEWS_LIST)
                .add("type", mType)
                .add("page", page)
                .asClass(NewsBeen.class)
                .to(RxLife.toMain(this))
                .subscribe(newsBeen -> {
                    if (isRefresh || page == 1) {
                        isRefresh = false;
                        mRefreshLayout.finishRefresh();
                        mAdapter.setNewData(newsBeen.getData());
                    } else {
                        mAdapter.addData(newsBeen.getData());
                        mRefreshLayout.finishLoadMore();
                    }
                }, throwable -> {
                    // A failed refresh or first load keeps the current rows and only ends the
                    // refresh animation.
                    if (isRefresh || page == 1) {
                        isRefresh = false;
                        mRefreshLayout.finishRefresh();
                    } else {
                        // Rolls the counter back so the next load-more asks for the same page
                        // again. A failed request for page 3 leaves mPage at 2, and the next swipe
                        // requests page 3 again.
                        mPage = page - 1;
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
