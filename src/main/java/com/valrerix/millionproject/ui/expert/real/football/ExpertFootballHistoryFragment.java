/*
 * Lists one expert's past football orders of one type as a paged list. Each order holds its
 * matches, and each match holds its bet options. The parent calls getDatasByType, which resets to
 * page 1 and fetches; scrolling to the end makes getDatas request the next page. mRequestSeq,
 * isRefresh and mPage are shared between these calls and the asynchronous response handlers, which
 * use them to drop stale replies and to choose between replacing and appending. Three nested
 * adapters render orders, matches and options, and tapping a match opens the plan screen for its
 * order.
 */
package com.valrerix.millionproject.ui.expert.real.football;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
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

/*
*
* 专家真单  足球Tab  历史Tab
* */
public class ExpertFootballHistoryFragment extends BaseFragment {


    private RecyclerView mRvData;
    /**
     * Set by getInstance and also kept in the arguments, which initView reads back if the system
     * recreates this fragment.
     */
    private int manito_uid;
    /**
     * A generation counter: getDatasByType increments it, and each request remembers the value it
     * started with. A reply from an older generation is dropped, so a slow reply for an earlier
     * type cannot overwrite the list.
     */
    private int mRequestSeq;
    int currentType = 0;
    FootballOrders mFootballOrders;
    /**
     * The host activity must be an ExpertRealActivity, or the cast in initView throws.
     */
    ExpertRealActivity mActivity;
    FootBallAdapter footBallAdapter;
    /**
     * Next page to request. It is 1 after a reset and grows only when a reply is applied.
     */
    private int mPage = 1;
    /**
     * True from getDatasByType until its reply is applied; it selects replacing the list over
     * appending to it.
     */
    boolean isRefresh;
    LoadingView mLoadingView;

    public static ExpertFootballHistoryFragment getInstance(int manito_uid) {
        ExpertFootballHistoryFragment fragment = new ExpertFootballHistoryFragment();
        fragment.manito_uid = manito_uid;
        Bundle args = new Bundle();
        args.putInt("manito_uid", manito_uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_football_item;
    }

    /**
     * Restores manito_uid, then sets up the list with automatic load-more. The listener turns
     * load-more off before requesting, so the same page is not requested again while a request is
     * in flight. The response handlers turn it back on.
     */
    @Override
    protected void initView() {

        Log.e("initView===============", "initView: ");
        if (getArguments() != null) {
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        mRvData = findViewById(R.id.rv_data);
        mLoadingView = findViewById(R.id.loadingView);
        mActivity = (ExpertRealActivity) getActivity();
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        footBallAdapter = new FootBallAdapter();
        mRvData.setAdapter(footBallAdapter);
        footBallAdapter.getLoadMoreModule().setAutoLoadMore(true);
        footBallAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footBallAdapter.getLoadMoreModule().setEnableLoadMore(false);
                Log.e("loadmore======================", "loadmore======================");
                getDatas();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts a fresh load for the type: a new generation, refresh mode and page 1. For example,
     * choosing type 3 sends type 3 and page 1, and on success mPage becomes 2.
     */
    public void getDatasByType(int type) {
        currentType = type;
        mRequestSeq++;
        isRefresh = true;
        mPage = 1;
        getDatas();
    }

    /**
     * Posts the current type and mPage, and applies the reply only if no newer getDatasByType call
     * has happened since. When not refreshing and mPage is not 1, the old items are appended.
     * Otherwise they replace the list, and the content or the empty view is shown.
     */
    void getDatas() {
        final int requestSeq = mRequestSeq;
        RxHttp.postForm(Url.getFtOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype", 1)
                .add("type", currentType)
                .add("page", mPage)
                .asClass(FootballOrders.class)
                .to(RxLife.toMain(this))
                .subscribe(footballOrders -> {
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    if (!isRefresh && mPage != 1) {
                        mPage++;
                        footBallAdapter.addData(footballOrders.getData().getOldItems());
                        // Fewer than 10 items ends paging: a page of 4 calls loadMoreEnd. A page
                        // of 10 leaves load-more on, with mPage already pointing at the next page.
                        if (footballOrders.getData().getOldItems().size() < 10) {
                            footBallAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            footBallAdapter.getLoadMoreModule().loadMoreComplete();
                            footBallAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    } else {
                        isRefresh = false;
                        mPage++;
                        // A refresh replaces the list and turns load-more back on for the new
                        // list.
                        footBallAdapter.setNewData(footballOrders.getData().getOldItems());
                        footBallAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        footBallAdapter.getLoadMoreModule().loadMoreComplete();
                        if (footballOrders.getData().getOldItems().size() == 0) {
                            mLoadingView.showEmpty();
                        } else {
                            mLoadingView.showContent();
                        }
                    }
                }, throwable -> {
                    // Stale failures are dropped as well. A failed load-more turns load-more back
                    // on and shows the fail state with mPage unchanged, so the next attempt asks
                    // for the same page. A failed refresh shows the empty view.
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    if (!isRefresh && mPage != 1) {
                        footBallAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        footBallAdapter.getLoadMoreModule().loadMoreFail();
                    } else {
                        mLoadingView.showEmpty();
                    }
                });
    }

    void setDatas() {
        if (mFootballOrders == null) {
            return;
        }


    }


    /**
     * One row per order, each holding a nested list of its matches with enabled and pressed state
     * turned off. Implementing LoadMoreModule gives this adapter the load-more module used above.
     */
    class FootBallAdapter extends BaseQuickAdapter<FootballOrders.DataBean.OldItemsBean, BaseViewHolder> implements LoadMoreModule {

        public FootBallAdapter() {
            super(R.layout.item_expert_football);
        }

        @Override
        protected void convert(BaseViewHolder holder, FootballOrders.DataBean.OldItemsBean data) {

            RecyclerView rv_data = (RecyclerView) holder.getView(R.id.rv_data);
            rv_data.setEnabled(false);
            rv_data.setPressed(false);
            FootBallAdapter2 footBallAdapter2 = new FootBallAdapter2();
            rv_data.setLayoutManager(new LinearLayoutManager(getContext()));
            // convert runs again on rebinding, so a recycled row gets a new adapter; the divider
            // decoration is added only once.
            if (rv_data.getItemDecorationCount() == 0) {
                rv_data.addItemDecoration(CommItemDecoration.createVertical(context, context.getResources().getColor(R.color.lines), 1));
            }
            rv_data.setAdapter(footBallAdapter2);

            // The order id goes to the match adapter, so each match row opens that order's plan.
            footBallAdapter2.setId(data.getId());
            footBallAdapter2.setList(data.getBet_info());

        }
    }

    /**
     * Lists one order's matches; id is the order id, set before setList.
     */
    class FootBallAdapter2 extends BaseQuickAdapter<FootballOrders.DataBean.OldItemsBean.BetInfoBeanX, BaseViewHolder> {
        int id;

        public FootBallAdapter2() {
            super(R.layout.item_expert_football2);
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        protected void convert(BaseViewHolder holder, FootballOrders.DataBean.OldItemsBean.BetInfoBeanX data) {

            holder.setText(R.id.tv_team, data.getHome_team() + "   VS   " + data.getGuest_team());
            holder.setText(R.id.tv_time, data.getLeague() + "  " + data.getIssue() + "  " + data.getStart_time());


            RecyclerView rv_data2 = (RecyclerView) holder.getView(R.id.rv_data2);
            OptionsAdapter optionsAdapter = new OptionsAdapter();
            // One grid column per option, so all options for a match share one row; an empty
            // bet_data still uses one column.
            rv_data2.setLayoutManager(new GridLayoutManager(context, Math.max(1, data.getBet_data().size())));
            rv_data2.setAdapter(optionsAdapter);
            optionsAdapter.setList(data.getBet_data());

            // Any match row opens ExpertFootballPlaninfoActivity with the order id, not a
            // per-match id, under the extra "id".
            holder.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExpertFootballPlaninfoActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });

        }
    }


    /**
     * Shows one option per cell. tagColor 1 and 2 select the red and black gradient backgrounds
     * with white text, and any other value selects the hollow gray background with gray text.
     */
    class OptionsAdapter extends BaseQuickAdapter<FootballOrders.DataBean.OldItemsBean.BetInfoBeanX.BetDataBeanX, BaseViewHolder> {

        public OptionsAdapter() {
            super(R.layout.item_planinfo_options);
        }

        @Override
        protected void convert(BaseViewHolder holder, FootballOrders.DataBean.OldItemsBean.BetInfoBeanX.BetDataBeanX plansBean) {
            TextView tv_c = ((TextView) holder.getView(R.id.tv));
            tv_c.setText(plansBean.getOpt());
            if (plansBean.getTagColor() == 1) {
                tv_c.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                tv_c.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (plansBean.getTagColor() == 2) {
                tv_c.setBackgroundResource(R.drawable.btn_black_gradients_bottom);
                tv_c.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv_c.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                tv_c.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

}
