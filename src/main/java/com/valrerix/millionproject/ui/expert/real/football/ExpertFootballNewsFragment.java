/*
 * Shows one expert's football plans as a paged list and sells locked plans for gold coins.
 * getDatasByType resets paging and loads page 1; auto load-more then fetches the following pages.
 * Each plan row holds a nested list of matches, and each match holds a grid of options. Tapping a
 * locked plan stores payId and payPosition, fetches the gold balance and opens the pay dialog. A
 * successful orderPay switches the dialog to its success panel, and the confirm button then marks
 * that row bought. initData does nothing, so no rows load until getDatasByType is called.
 */
package com.valrerix.millionproject.ui.expert.real.football;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ExpertFootballNewsFragment extends BaseFragment {
    private RecyclerView mRvData;
    /**
     * Expert id sent as manito_uid with every list request. It is set directly by getInstance and
     * restored from the arguments Bundle in initView.
     */
    private int manito_uid;
    /**
     * Next page to request. It starts at 1, getDatasByType resets it to 1, and each successful
     * response increments it.
     */
    private int mPage = 1;
    /**
     * Set by getDatasByType so that the next response replaces the list instead of appending to
     * it. It is cleared when that response arrives.
     */
    boolean isRefresh;
    FootballOrders mFootballOrders;

    /**
     * Writes the uid into both the field and the Bundle. initView reads it back from the Bundle
     * and uses the field as the fallback when the key is absent.
     */
    public static ExpertFootballNewsFragment getInstance(int manito_uid) {
        ExpertFootballNewsFragment fragment = new ExpertFootballNewsFragment();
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

    @Override
    protected void initView() {
        if (getArguments() != null) {
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        Log.e("initView===============", "initView: ");
        // The host must be an ExpertRealActivity, or this cast throws. Its getIsMe value decides
        // both in this click handler and in FootBallAdapter.convert whether a row is locked.
        mActivity = (ExpertRealActivity) getActivity();
        mRvData = findViewById(R.id.rv_data);
        mLoadingView = findViewById(R.id.loadingView);
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        footBallAdapter = new FootBallAdapter();
        mRvData.setAdapter(footBallAdapter);
        footBallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FootballOrders.DataBean.NewItemsBean item = ((FootballOrders.DataBean.NewItemsBean) (adapter.getItem(position)));
                // This test must stay identical to the one in FootBallAdapter.convert. A row is
                // paid only when its status is not 1, it is a priced item, the viewer is not the
                // owner (getIsMe() != 1), the game flag is false, and the viewer has not bought
                // it. Every other row opens the detail screen directly.
                if (item.getStatus() != 1 && item.getMoney_status() == 1 && mActivity.getIsMe() != 1 && !item.isGame_status() && !item.isBuy_uid()) {
                    // payId and payPosition are stored before the balance request because the pay
                    // and confirm buttons in the dialog read these fields later, not the clicked
                    // item.
                    payId = item.getId();
                    payPosition = position;
                    payManitoOrder(item.getMoney());
                } else {
                    Intent intent = new Intent(getActivity(), ExpertFootballPlaninfoActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            }
        });
        // When the list scrolls near its end, the adapter calls onLoadMore, which runs getDatas
        // for the current mPage with the current type.
        footBallAdapter.getLoadMoreModule().setAutoLoadMore(true);
        footBallAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("loadmore======================", "loadmore======================");
                getDatas();
            }
        });
    }

    /**
     * Left empty, so creating the view makes no request; the first page waits for getDatasByType.
     */
    @Override
    protected void initData() {

    }

    ExpertRealActivity mActivity;


    int payId;
    int payPosition;


    /**
     * Sent as the "type" parameter. It stays 0 until getDatasByType sets it.
     */
    int currentType = 0;

    /**
     * Restarts the list for a filter. For example, calling it with type 2 sets page 1 and the
     * refresh flag, so the response replaces all rows and mPage becomes 2.
     */
    public void getDatasByType(int type) {
        currentType = type;
        isRefresh = true;
        mPage = 1;
        getDatas();
    }

    /**
     * Posts only the user token, reads the gold balance from the reply, then opens the dialog that
     * compares the balance with the price. On failure the error is ignored and no dialog appears.
     */
    void payManitoOrder(double money) {

        RxHttp.postForm(Url.payManitoOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .asClass(CoinBean.class)
                .to(RxLife.toMain(this))
                .subscribe(coinBean -> {
                    double gold = coinBean.getData().getGold();
                    showPayDialog(money, gold);
                }, throwable -> {

                });

    }

    /**
     * The form carries the token, expert id, filter type, page number and a fixed gametype of 1.
     */
    void getDatas() {
        RxHttp.postForm(Url.getFtOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype", 1)
                .add("type", currentType)
                .add("page", mPage)
                .asClass(FootballOrders.class)
                .to(RxLife.toMain(this))
                .subscribe(footballOrders -> {
                    // First-page branch. It runs for a refresh or for page 1, and the increment
                    // points the next load-more at page 2.
                    if (isRefresh || mPage == 1) {
                        isRefresh = false;
                        mPage++;
                        // setNewData is called even for an empty result so that rows from the
                        // previous filter are cleared before the empty view shows.
                        if (footballOrders.getData().getNewItems().size() == 0) {
                            footBallAdapter.setNewData(footballOrders.getData().getNewItems());
                            mLoadingView.showEmpty();
                        } else {
                            footBallAdapter.setNewData(footballOrders.getData().getNewItems());
                            mLoadingView.showContent();
                        }
                    } else {
                        // The page is advanced before the rows are appended. A failed request
                        // leaves mPage unchanged, so the same page is retried on the next scroll.
                        mPage++;
                        footBallAdapter.addData(footballOrders.getData().getNewItems());
                        // A batch of fewer than 10 rows counts as the last page. For example, 7
                        // rows call loadMoreEnd and loading stops, while 10 rows call
                        // loadMoreComplete and the next scroll asks for the next page.
                        if (footballOrders.getData().getNewItems().size() < 10) {
                            footBallAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            footBallAdapter.getLoadMoreModule().loadMoreComplete();
                            footBallAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    }

                }, throwable -> {
                    // Only a failed first page shows the empty view. loadMoreFail runs in both
                    // cases, so the adapter offers a retry.
                    if (isRefresh || mPage == 1) {
                        mLoadingView.showEmpty();
                    }
                    footBallAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    FootBallAdapter footBallAdapter;
    LoadingView mLoadingView;


    void setDatas() {
        if (mFootballOrders == null)
            return;
    }


    /**
     * These dialog views are kept as fields so that orderPay's callback can switch the most
     * recently shown dialog to its success state.
     */
    ImageView iv_close;
    TextView tv_dia_title;
    LinearLayout ll_success;
    LinearLayout ll_pay;

    /**
     * Builds the bottom pay dialog for one plan. The price is shown as text, and the balance
     * decides whether the coin pay button stays.
     */
    void showPayDialog(double amount, double coinNums) {
        View v1 = LayoutInflater.from(context).inflate(R.layout.dialog_game_pay, null, false);

        BottomDialog dialog = new BottomDialog(context, v1, false, true);

        dialog.show();

        v1.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_price = v1.findViewById(R.id.tv_price);
        TextView tv_coins = v1.findViewById(R.id.tv_coins);
        TextView tv_pay_price = v1.findViewById(R.id.tv_pay_price);
        TextView tv_pay = v1.findViewById(R.id.tv_pay);

        TextView tv_choice_wx = v1.findViewById(R.id.tv_choice_wx);
        ImageView iv_pay_icon = v1.findViewById(R.id.iv_pay_icon);
        TextView tv_pay_title = v1.findViewById(R.id.tv_pay_title);
        iv_close = v1.findViewById(R.id.iv_close);
        tv_dia_title = v1.findViewById(R.id.tv_dia_title);
        ll_success = v1.findViewById(R.id.ll_success);
        ll_pay = v1.findViewById(R.id.ll_pay);

        tv_price.setText("您将支付" + amount + "金币查看方案解读");
        tv_coins.setText("当前余额￥" + coinNums);
        tv_pay_price.setText(amount + "");
        // An equal balance is enough. For example, price 8 with balance 5 hides tv_pay and shows
        // the recharge prompt, while balance 8 keeps the coin pay option.
        if (coinNums >= amount) {
            iv_pay_icon.setImageResource(R.mipmap.ic_pay_coin);
            tv_pay_title.setText("金币支付");
        } else {
            tv_pay.setVisibility(View.GONE);
            tv_price.setText("金币不足,请充值");
        }
        v1.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays for payId, which is the plan most recently tapped through either click
                // path.
                orderPay(amount, payId);
            }
        });
        v1.findViewById(R.id.rl_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                IntentUtil.jumpToAcitivity(context, RechargeActivity.class);
            }
        });
        // Updates only local data: the row at payPosition is marked bought and rebound. convert
        // then shows the bought text, and the next tap opens the detail screen with no new
        // request.
        v1.findViewById(R.id.tv_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footBallAdapter.getData().get(payPosition).setBuy_uid(true);
                footBallAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

    }

    void resetPayDialog() {
    }

    /**
     * Posts the plan id and the gold amount. On code 2000 the pay panel is swapped for the success
     * panel and the close icon is hidden, which leaves the confirm button as the visible way out.
     * Any other code shows the server message, and a network error shows a toast while the dialog
     * stays open.
     */
    void orderPay(double amount, int id) {
        RxHttp.postForm(Url.goldPayOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("id", id)
                .add("gold", amount)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 2000) {
                        ll_success.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                        tv_dia_title.setText("支付完成");
                        iv_close.setVisibility(View.GONE);
                    } else {
                        showToast(httpResponse.getMsg());
                    }
                }, throwable -> {
                    showToast("网络异常,请稍后确认支付结果");
                });
    }


    /**
     * Adapter for the plan rows. It implements LoadMoreModule, which BaseQuickAdapter needs before
     * getLoadMoreModule can be used as the fragment does.
     */
    class FootBallAdapter extends BaseQuickAdapter<FootballOrders.DataBean.NewItemsBean, BaseViewHolder> implements LoadMoreModule {


        public FootBallAdapter() {
            super(R.layout.item_expert_football);
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, FootballOrders.DataBean.NewItemsBean item) {

            RecyclerView rv = holder.getView(R.id.rv_data);

            FootBallAdapter2 adapter2 = new FootBallAdapter2();

            rv.setLayoutManager(new LinearLayoutManager(getContext()));

            // The decoration is added only the first time a holder is bound.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(CommItemDecoration.createVertical(context, context.getResources().getColor(R.color.lines), 1));
            }

            rv.setAdapter(adapter2);

            adapter2.setList(item.getBet_info());

            // This layout position becomes payPosition when a match row is tapped. The confirm
            // handler uses it to index the adapter data.
            adapter2.setCurrentPosition(holder.getLayoutPosition());

            adapter2.setId(item.getId());

            adapter2.setMoney(item.getMoney());

            // A status of 1 always counts as viewable, whatever the price or buyer flags, so the
            // pay strip is hidden.
            if (item.getStatus() == 1) {
                adapter2.setPayStatus(2);
                holder.getView(R.id.ll_pay).setVisibility(View.GONE);
            } else {
                if (item.getMoney_status() == 1 && mActivity.getIsMe() != 1 && !item.isGame_status() && !item.isBuy_uid()) {
                    adapter2.setPayStatus(1);
                    holder.setText(R.id.tv_money, "付费" + item.getMoney() + "金币查看");
                    holder.getView(R.id.ll_pay).setVisibility(View.VISIBLE);
                } else if (item.isBuy_uid()) {
                    //已经购买过方案了
                    adapter2.setPayStatus(2);
                    holder.setText(R.id.tv_money, "已购买过方案,点击查看");
                    holder.getView(R.id.ll_pay).setVisibility(View.VISIBLE);
                } else {
                    adapter2.setPayStatus(2);
                    holder.getView(R.id.ll_pay).setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Adapter for the matches of one plan. Its fields are copies of the owning plan's values, set
     * in FootBallAdapter.convert before setList is bound.
     */
    class FootBallAdapter2 extends BaseQuickAdapter<FootballOrders.DataBean.NewItemsBean.BetInfoBean, BaseViewHolder> {

        int currentPosition;
        int id;
        double money;
        // 1：需付费查看，2：可直接查看
        int payStatus;

        public FootBallAdapter2() {
            super(R.layout.item_expert_football2);
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, FootballOrders.DataBean.NewItemsBean.BetInfoBean item) {

            // Teams on one line; league, issue and start time on the next.
            holder.setText(R.id.tv_team, item.getHome_team() + "   VS   " + item.getGuest_team());
            holder.setText(R.id.tv_time, item.getLeague() + "  " + item.getIssue() + "  " + item.getStart_time());

            RecyclerView rv = holder.getView(R.id.rv_data2);
            OptionsAdapter adapter = new OptionsAdapter();
            // The column count equals the number of options, so all options of one match sit on a
            // single row. An empty bet_data list still uses a span count of 1, since
            // GridLayoutManager rejects 0.
            rv.setLayoutManager(new GridLayoutManager(context, Math.max(1, item.getBet_data().size())));
            rv.setAdapter(adapter);

            // The whole match row repeats the plan's pay-or-open decision, using the payStatus
            // computed when the outer row was bound.
            holder.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (payStatus == 1) {

                        // Writes the same shared fields as the outer click handler, so the dialog
                        // and confirm button act on this plan.
                        payId = id;
                        payPosition = currentPosition;
                        payManitoOrder(money);
                    } else {
                        //免费 || 已解决
                        Intent intent = new Intent(getActivity(), ExpertFootballPlaninfoActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }
            });
            // The options are filled after the adapter is attached to the grid sized for them.
            adapter.setList(item.getBet_data());
        }
    }


    /**
     * Adapter for the option chips of one match. Only the chip text and color come from the data.
     */
    class OptionsAdapter extends BaseQuickAdapter<FootballOrders.DataBean.NewItemsBean.BetInfoBean.BetDataBean, BaseViewHolder> {


        public OptionsAdapter() {
            super(R.layout.item_planinfo_options);
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, FootballOrders.DataBean.NewItemsBean.BetInfoBean.BetDataBean item) {
            TextView tv = holder.getView(R.id.tv);

            tv.setText(item.getOpt());

            // 颜色编号：1 红色，3 灰色，其余黑色
            if (item.getTagColor() == 1) {
                tv.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.getTagColor() == 3) {
                tv.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                tv.setTextColor(Color.parseColor("#999999"));
            } else {
                tv.setBackgroundResource(R.drawable.btn_black_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Model for the balance reply parsed by RxHttp. Of its fields, only data.gold is read.
     */
    static class CoinBean {

        private int code;
        private String msg;
        private DataBean data;
        private String time;
        private boolean status;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public static class DataBean {

            /**
             * Gold balance, compared against the plan's money in showPayDialog.
             */
            private double gold;

            public double getGold() {
                return gold;
            }

            public void setGold(double gold) {
                this.gold = gold;
            }
        }
    }
}
