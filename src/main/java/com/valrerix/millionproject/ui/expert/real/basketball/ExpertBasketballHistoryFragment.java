/*
 * Shows a paged list of old basketball orders for manito_uid. The parent calls getDatasByType,
 * which resets paging to page 1 and marks a refresh. getDatas then posts the type and page, and
 * the reply either replaces the list or appends to it. Scrolling to the end asks for the next page
 * through the adapter's load-more module. Each order row holds a nested list of bet entries, and
 * each entry holds a grid of option tags. Tapping an entry opens ExpertBasketBallPlaninfoActivity
 * with that order's id.
 */
package com.valrerix.millionproject.ui.expert.real.basketball;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.FootballOrders;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ExpertBasketballHistoryFragment extends BaseFragment {

    /**
     * Read back from the arguments in initView, so it survives recreation by the system.
     */
    private int manito_uid;
    private RecyclerView mRvData;

    LoadingView mLoadingView;
    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    ExpertRealActivity mActivity;

    FootballOrders mFootballOrders;

    /**
     * Set by getDatasByType and cleared on the first successful reply, so that reply replaces the
     * list instead of appending.
     */
    boolean isRefresh;

    int currentType = 0;
    /**
     * The next page to request. It starts at 1, is reset to 1 by getDatasByType, and goes up by
     * one after each successful reply.
     */
    private int mPage = 1;

    public static ExpertBasketballHistoryFragment getInstance(int manito_uid) {
        ExpertBasketballHistoryFragment fragment = new ExpertBasketballHistoryFragment();
        fragment.manito_uid = manito_uid;
        Bundle args = new Bundle();
        args.putInt("manito_uid", manito_uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        Log.e("initView===============", "initView: ");


        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mActivity = (ExpertRealActivity) getActivity();
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBallAdapter = new BasketBallAdapter();
        mRvData.setAdapter(mBallAdapter);

        // Before fetching the next page, load-more is switched off so that scrolling cannot start
        // a second request while one is pending. It is switched back on when a full page
        // arrives or when the request fails.
        mBallAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mBallAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mBallAdapter.getLoadMoreModule().setEnableLoadMore(false);
            Log.e("loadmore======================", "loadmore======================");
            getDatas();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_football_item;
    }

    @Override
    protected void initData() {


    }

    /**
     * A new type always restarts at page 1 in refresh mode, whatever page the list had reached.
     */
    public void getDatasByType(int type) {
        this.currentType = type;
        isRefresh = true;
        mPage = 1;
        getDatas();
    }

    /**
     * Uses the same endpoint and fields as the parent fetch plus "page", and shows only the
     * reply's old items.
     */
    void getDatas() {
        RxHttp.postForm(Url.getBkOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype", 2)
                .add("type", currentType)
                .add("page", mPage)
                .asClass(FootballOrders.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // For example, a refresh on page 1 replaces the list and moves mPage to 2. The
                    // next load-more finds isRefresh false and mPage 2, so it appends. A reply of
                    // 10 or more items re-enables load-more, while a reply of 7 calls loadMoreEnd
                    // and stops paging.
                    if ((!isRefresh && mPage != 1)) {
                        mPage++;
                        mBallAdapter.addData(data.getData().getOldItems());
                        if (data.getData().getOldItems().size() < 10) {
                            mBallAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mBallAdapter.getLoadMoreModule().loadMoreComplete();
                            mBallAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                    } else {
                        // A refresh reply is shown in the LoadingView as empty or as content.
                        // Load-more is not re-enabled on this path.
                        isRefresh = false;
                        mPage++;
                        mBallAdapter.setNewData(data.getData().getOldItems());
                        if (data.getData().getOldItems().size() == 0) {
                            mLoadingView.showEmpty();
                        } else {
                            mLoadingView.showContent();
                        }
                    }

                }, throwable -> {
                    // A failed first page shows the empty view. A failed later page restores
                    // load-more and marks the failure in the module, and mPage is unchanged, so
                    // the same page is requested again.
                    if (isRefresh || mPage == 1) {
                        mLoadingView.showEmpty();
                    } else {
                        mBallAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mBallAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });

    }

    void setDatas() {
        if (mFootballOrders == null) return;

    }

    BasketBallAdapter mBallAdapter;

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule used in
     * initView and getDatas.
     */
    class BasketBallAdapter extends BaseQuickAdapter<FootballOrders.DataBean.OldItemsBean, BaseViewHolder>
            implements LoadMoreModule {

        public BasketBallAdapter() {
            super(R.layout.item_expert_football);

        }

        @Override
        protected void convert(BaseViewHolder helper, FootballOrders.DataBean.OldItemsBean item) {
            // Each order row gets a new inner adapter and its bet list on every bind. The row's id
            // is set before the list, so the click handlers for its bet entries get it.
            RecyclerView rv_data = (RecyclerView) helper.getView(R.id.rv_data);
            rv_data.setEnabled(false);
            rv_data.setPressed(false);
            FootBallAdapter2 adapter = new FootBallAdapter2();
            rv_data.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_data.addItemDecoration(CommItemDecoration.createVertical(ExpertBasketballHistoryFragment.this.context,
                    ExpertBasketballHistoryFragment.this.context.getResources().getColor(R.color.lines), 1));
            rv_data.setAdapter(adapter);
            adapter.setId(item.getId());
            adapter.setList(item.getBet_info());
        }
    }


    /**
     * id is one value for the whole adapter, so every bet entry in an order row opens the same
     * plan id.
     */
    class FootBallAdapter2 extends BaseQuickAdapter<FootballOrders.DataBean.OldItemsBean.BetInfoBeanX, BaseViewHolder> {

        int id;

        public void setId(int id) {
            this.id = id;
        }

        public FootBallAdapter2() {
            super(R.layout.item_expert_football2);
        }

        @Override
        protected void convert(BaseViewHolder helper, FootballOrders.DataBean.OldItemsBean.BetInfoBeanX item) {

            helper.setText(R.id.tv_team, item.getHome_team() + "   VS   " + item.getGuest_team());
            helper.setText(R.id.tv_time, item.getLeague() + "  " + item.getIssue() + "  " + item.getStart_time());

            RecyclerView rv_data2 = (RecyclerView) helper.getView(R.id.rv_data2);
            OptionsAdapter optionsAdapter = new OptionsAdapter();
            // The span count equals the number of options, so all options share one row; an empty
            // bet_data falls back to a span of 1.
            rv_data2.setLayoutManager(new GridLayoutManager(ExpertBasketballHistoryFragment.this.context,
                    Math.max(1, item.getBet_data().size())));
            rv_data2.setAdapter(optionsAdapter);

            optionsAdapter.setList(item.getBet_data());

            // The intent carries the owning order's id under "id", not anything about the tapped
            // bet entry.
            helper.getView(R.id.rl_main).setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ExpertBasketBallPlaninfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);

            });

        }
    }


    /**
     * Each option is drawn as a tag whose background and text color depend on tagColor.
     */
    class OptionsAdapter extends BaseQuickAdapter<FootballOrders.DataBean.OldItemsBean.BetInfoBeanX.BetDataBeanX, BaseViewHolder> {

        public OptionsAdapter() {
            super(R.layout.item_planinfo_options);

        }

        @Override
        protected void convert(BaseViewHolder helper, FootballOrders.DataBean.OldItemsBean.BetInfoBeanX.BetDataBeanX item) {
            TextView tv = (TextView) helper.getView(R.id.tv);
            tv.setText(item.getOpt());

            // tagColor 1 and 2 get the two gradient backgrounds with white text. Any other value
            // gets a hollow grey background.
            if (item.getTagColor() == 1) {
                tv.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.getTagColor() == 2) {
                tv.setBackgroundResource(R.drawable.btn_black_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                tv.setTextColor(Color.parseColor("#999999"));
            }


        }
    }


}
