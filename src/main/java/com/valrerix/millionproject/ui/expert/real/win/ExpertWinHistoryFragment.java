/*
 * Paged list of an expert's older winning orders, shown as a child of ExpertWinFragment. The
 * parent calls getDatasByType to start over with a type; that resets the page and fetches page 1,
 * which replaces the list and toggles the parent's empty text. Scrolling to the end fires
 * load-more, which fetches mPage and appends the rows, and a page under 10 rows ends paging.
 * Tapping a row opens ExpertWinPlaninfoActivity with that row's id.
 */
package com.valrerix.millionproject.ui.expert.real.win;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.FootballOrders;
import com.valrerix.millionproject.been.expert.real.ExpertWin;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ExpertWinHistoryFragment extends BaseFragment {

    private RecyclerView mRvData;

    /**
     * The next page to request, starting at 1. It advances only on success, so a failed page is
     * requested again.
     */
    private int mPage = 1;

    public static ExpertWinHistoryFragment getInstance(int manito_uid) {
        ExpertWinHistoryFragment fragment = new ExpertWinHistoryFragment();
        fragment.manito_uid=manito_uid;
        Bundle args = new Bundle();
        args.putInt("manito_uid", manito_uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changed only by getDatasByType.
     */
    int currentType = 0;
    LoadingView mLoadingView;
    WinAdapter mWinAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_football_item;
    }
    private int manito_uid;
    @Override
    protected void initView() {
        if (getArguments() != null) {
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        Log.e("initView===============", "initView: ");
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mLoadingView = findViewById(R.id.loadingView);

        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWinAdapter=new WinAdapter();
        mRvData.setAdapter(mWinAdapter);

        // The host activity must be an ExpertRealActivity, or this cast throws.
        mActivity=(ExpertRealActivity)getActivity();
        mWinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent=new Intent(getActivity(),ExpertWinPlaninfoActivity.class);
                // Rows are OldItemsBean, and their id is passed under the extra key "id".
                intent.putExtra("id",((ExpertWin.DataBean.OldItemsBean)adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        mWinAdapter.getLoadMoreModule().setAutoLoadMore(true);//设置自动加载更多
        mWinAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is disabled while a request is in flight so that scrolling cannot
                // start a second one. It is re-enabled when a full page arrives, and after a
                // network error so that the failed page can be retried.
                mWinAdapter.getLoadMoreModule().setEnableLoadMore(false);
                Log.e("loadmore======================","loadmore======================");
                getDatas();
            }
        });
    }

    ExpertRealActivity mActivity;
    /**
     * Bumping mRequestSeq before fetching makes any request still in flight stale. For example, if
     * page 2 of type 0 is loading when type 3 is picked, the counter goes from 4 to 5, and the
     * late reply, which carries 4, is dropped.
     */
    public void getDatasByType(int type) {
        currentType=type;
        isRefresh=true;
        mPage=1;
        mRequestSeq++;
        getDatas();
    }

    /**
     * True from getDatasByType until that first page's response is applied. It forces the replace
     * path even though mPage is 1 anyway.
     */
    boolean isRefresh;
    private int mRequestSeq;
    void getDatas() {
        // Captures the counter at send time, so each response can tell whether a newer
        // getDatasByType has happened since.
        final int requestSeq = mRequestSeq;
        RxHttp.postForm(Url.getSfOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype",2 )
                .add("type", currentType)
                .add("page",mPage)
                .asClass(ExpertWin.class)
                .to(RxLife.toMain(this))
                .subscribe(expertWin -> {
                    // Responses to requests made before the last type change are ignored.
                    if (requestSeq != mRequestSeq) return;
                    // On the first page, mPage is advanced to 2 and the list is replaced. The
                    // parent's empty text follows whether this page is empty. Load-more is
                    // enabled again on this path.
                    if(isRefresh||mPage==1){
                        isRefresh=false;
                        mPage++;
                        mWinAdapter.replaceData(expertWin.getData().getOldItems());
                        mWinAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        ExpertWinFragment parentFragment = (ExpertWinFragment) getParentFragment();
                        if (expertWin.getData().getOldItems().size() == 0) {
                            parentFragment.showEmptyView();
                        }else{
                            parentFragment.hideEmptyView();
                        }
                        return;
                    }
                    // Later pages are appended. The first page is not size-checked, so a short
                    // first page still leads to one load-more request, which then ends paging.
                    mPage++;
                    mWinAdapter.addData(expertWin.getData().getOldItems());
                    // 10 is taken as the page size. A 7-row page is the last one, so loadMoreEnd
                    // shows the end footer and stops loading. A page of exactly 10 keeps paging,
                    // so a final full page costs one more request, which returns 0 rows and then
                    // ends.
                    if (expertWin.getData().getOldItems().size() < 10) {
                        mWinAdapter.getLoadMoreModule().loadMoreEnd();
                    }else{
                        mWinAdapter.getLoadMoreModule().loadMoreComplete();//注意调用loadMoreComplete后，还需要设置setEnableLoadMore(true)
                        mWinAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                }, throwable -> {
                    // Stale errors are dropped too, so they cannot re-enable load-more on the new
                    // type's list.
                    if (requestSeq != mRequestSeq) return;
                    mWinAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    mWinAdapter.getLoadMoreModule().loadMoreFail();
                });
    }
    @Override
    protected void initData() {
    }

    FootballOrders mFootballOrders;

    void setDatas() {
        if (mFootballOrders == null) return;

    }

    /**
     * Implementing LoadMoreModule is what makes BaseQuickAdapter create the load-more module that
     * getLoadMoreModule returns.
     */
    class WinAdapter  extends BaseQuickAdapter<ExpertWin.DataBean.OldItemsBean, BaseViewHolder> implements LoadMoreModule {

        public WinAdapter() {
            super(R.layout.item_expert_win);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ExpertWin.DataBean.OldItemsBean item) {
            holder.setText(R.id.tv_num, item.getCtitle().getIssue());
            holder.setText(R.id.tv_time,item.getCtitle().getEtime());
            holder.setText(R.id.tv_re_money,item.getPoints());
            holder.setText(R.id.tv_money,""+item.getFalsebonus());//预估奖金
            holder.setText(R.id.tv_btn,item.getLottery_str());//中奖描述
            LinearLayout llMoney=(LinearLayout)holder.getView(R.id.ll_money);
            TextView tv_btn=(TextView)holder.getView(R.id.tv_btn);
            if(item.getLottery_status()==1){//已中奖
                tv_btn.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                tv_btn.setTextColor(Color.parseColor("#FFFFFF"));
                holder.setText(R.id.tv_money,""+item.getFalsebonus());
                llMoney.setVisibility(View.VISIBLE);
            }else if(item.getLottery_status()==2){//待开奖
                tv_btn.setBackgroundResource(R.drawable.btn_gray_gradients_bottom);
                tv_btn.setTextColor(Color.parseColor("#FFFFFF"));
                llMoney.setVisibility(View.GONE);
            }else{//不中奖
                tv_btn.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                tv_btn.setTextColor(Color.parseColor("#999999"));
                llMoney.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_money,"XXX");
            }
            TextView tv_num=(TextView)holder.getView(R.id.tv_num);
            TextView tv_re_money=(TextView)holder.getView(R.id.tv_re_money);
            TextView tv_re_money_title=(TextView)holder.getView(R.id.tv_re_money_title);
            LinearLayout ll_needmoney=(LinearLayout)holder.getView(R.id.ll_needmoney);

        }
    }

}
