/*
 * Shows one expert's basketball plans in a paged list, and lets the viewer either open a plan or
 * buy it with gold coins. The expert is identified by manito_uid and the list is filtered by a
 * type. getDatasByType resets paging and fetches the first page, and load-more fetches each
 * following page through the same getDatas. Each plan row holds a nested list of bets, and each
 * bet holds a grid of option chips. Buying runs from a click into payManitoOrder, which fetches
 * the balance, then showPayDialog, then orderPay; payId and payPosition must be set before this
 * chain starts.
 */
package com.valrerix.millionproject.ui.expert.real.basketball;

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

public class ExpertBasketballNewsFragment extends BaseFragment {
    FootballOrders mFootballOrders;
    private RecyclerView mRvData;
    LoadingView mLoadingView;
    FootBallAdapter footBallAdapter;

    /**
     * Sent as the "type" form field on every list request; only getDatasByType changes it, and it
     * starts at 0.
     */
    int currentType = 0;

    /**
     * Expert id sent with every list request; it is also stored in the arguments bundle, so
     * initView can read it back after the fragment is recreated.
     */
    private int manito_uid;

    ExpertRealActivity mActivity;


    /**
     * These hold views of the most recently shown pay dialog, so the orderPay callback can switch
     * that dialog to its success state; each showPayDialog call overwrites them.
     */
    LinearLayout ll_success, ll_pay;
    ImageView iv_close;
    TextView tv_dia_title;
    /**
     * Plan id and adapter position of the plan being bought; click handlers set both before
     * payManitoOrder, and the dialog's pay and confirm buttons read them later.
     */
    int payId;
    int payPosition;


    /**
     * Factory that puts manito_uid in both the field and the arguments bundle; use it instead of
     * the bare constructor so the id is kept.
     */
    public static ExpertBasketballNewsFragment getInstance(int manito_uid) {
        ExpertBasketballNewsFragment fragment = new ExpertBasketballNewsFragment();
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
            // The current field value is the default, so a bundle without the key leaves the id
            // set by getInstance unchanged.
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        Log.e("initView===============", "initView: ");
        // The cast needs the host to be ExpertRealActivity; getIsMe() is read from it by both the
        // click handler and the row binding.
        mActivity = (ExpertRealActivity) getActivity();
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        footBallAdapter = new FootBallAdapter();
        mRvData.setAdapter(footBallAdapter);
        footBallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FootballOrders.DataBean.NewItemsBean ItemsBean = (FootballOrders.DataBean.NewItemsBean) adapter.getItem(position);

                // Opens the detail screen if the plan has status 1, is not money_status 1, is
                // viewed by the expert (getIsMe() == 1), has game_status set, or is already
                // bought; otherwise the purchase flow starts. The same test in
                // FootBallAdapter.convert picks the row label, so the click and the label match.
                if (ItemsBean.getStatus() == 1 || ItemsBean.getMoney_status() != 1 || mActivity.getIsMe() == 1 || ItemsBean.isGame_status() || ItemsBean.isBuy_uid()) {
                    Intent intent = new Intent(getActivity(), ExpertBasketBallPlaninfoActivity.class);
                    intent.putExtra("id", ItemsBean.getId());
                    startActivity(intent);
                } else {
                    payId = ItemsBean.getId();
                    // The position is kept so the success-confirm button can mark this exact row
                    // as bought.
                    payPosition = position;
                    payManitoOrder(ItemsBean.getMoney());
                }
            }
        });
        // With auto load-more, scrolling near the end calls onLoadMore, which requests page mPage
        // with the current type.
        footBallAdapter.getLoadMoreModule().setAutoLoadMore(true);
        footBallAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("loadmore======================", "loadmore======================");
                getDatas();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts a fresh list for a type. For example, getDatasByType(3) sets mPage to 1 and isRefresh
     * to true, so the response replaces the adapter's data rather than adding to it.
     */
    public void getDatasByType(int type) {
        currentType = type;
        isRefresh = true;
        mPage = 1;
        getDatas();
    }

    /**
     * The price is not sent here; the request only fetches the user's gold balance, and the price
     * is handed on to showPayDialog together with that balance.
     */
    void payManitoOrder(double money) {
        RxHttp.postForm(Url.payManitoOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .asClass(CoinBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    showPayDialog(money, data.getData().getGold());
                }, throwable -> {

                });

    }

    /**
     * The next page to request. It goes up by one only after a successful response, so after the
     * first load it is 2.
     */
    private int mPage = 1;

    boolean isRefresh;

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
                    // This is the first page or a refresh, so the list is replaced and isRefresh
                    // is cleared. An empty first page shows the empty view instead of the list.
                    if (isRefresh || mPage == 1) {
                        isRefresh = false;
                        footBallAdapter.setNewData(data.getData().getNewItems());
                        mPage++;
                        if (data.getData().getNewItems().size() == 0) {
                            mLoadingView.showEmpty();
                        } else {
                            mLoadingView.showContent();
                        }
                    } else {
                        mPage++;
                        footBallAdapter.addData(data.getData().getNewItems());
                        // Any later page with fewer than 10 items ends load-more; a full page of
                        // 10 lets the next scroll request page mPage.
                        if (data.getData().getNewItems().size() < 10) {
                            footBallAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            footBallAdapter.getLoadMoreModule().loadMoreComplete();
                            footBallAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    }


                }, throwable -> {
                    // On failure mPage is not increased, so a retry asks for the same page. Only a
                    // failed first page or refresh shows the empty view.
                    if (isRefresh || mPage == 1) {
                        mLoadingView.showEmpty();
                    }
                    footBallAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    void setDatas() {
        if (mFootballOrders == null) {

        }
    }

    /**
     * Adapter with one row per plan. Each row builds a new FootBallAdapter2 for the plan's
     * bet_info and gives it what it needs to start a purchase or open the plan.
     */
    class FootBallAdapter extends BaseQuickAdapter<FootballOrders.DataBean.NewItemsBean, BaseViewHolder> implements LoadMoreModule {

        public FootBallAdapter() {
            super(R.layout.item_expert_football);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FootballOrders.DataBean.NewItemsBean item) {
            RecyclerView mRvData2;
            mRvData2 = (RecyclerView) helper.getView(R.id.rv_data);
            FootBallAdapter2 footBallAdapter2 = new FootBallAdapter2();
            mRvData2.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvData2.addItemDecoration(CommItemDecoration.createVertical(context, context.getResources().getColor(R.color.lines), 1));
            mRvData2.setAdapter(footBallAdapter2);
            footBallAdapter2.setList(item.getBet_info());
            // The layout position, id and price are copied into the inner adapter, because clicks
            // on its bet rows start the same purchase flow for this plan.
            footBallAdapter2.setCurrentPosition(helper.getLayoutPosition());
            footBallAdapter2.setId(item.getId());
            footBallAdapter2.setMoney(item.getMoney());
            // payStatus 1 makes the inner bet rows start payment; 2 makes them open the detail
            // screen. Status 1 always gives 2 and hides the pay bar.
            if (item.getStatus() == 1) {
                footBallAdapter2.setPayStatus(2);
                helper.getView(R.id.ll_pay).setVisibility(View.GONE);
            } else {
                // An unpaid, locked plan shows its price label; a bought plan shows the bar with
                // the already-bought label; any other plan hides the bar.
                if (item.getMoney_status() == 1 && mActivity.getIsMe() != 1 && !item.isGame_status() && !item.isBuy_uid()) {
                    footBallAdapter2.setPayStatus(1);
                    helper.setText(R.id.tv_money, "付费" + item.getMoney() + "金币查看");
                    helper.getView(R.id.ll_pay).setVisibility(View.VISIBLE);
                } else if (item.isBuy_uid()) {
                    footBallAdapter2.setPayStatus(2);
                    helper.setText(R.id.tv_money, "已购买过方案,点击查看");
                    helper.getView(R.id.ll_pay).setVisibility(View.VISIBLE);
                } else {
                    footBallAdapter2.setPayStatus(2);
                    helper.getView(R.id.ll_pay).setVisibility(View.GONE);
                }
            }


        }


    }

    /**
     * Adapter with one row per bet of a plan. The plan's id, price, position and payStatus are set
     * on it before binding, and every bet row shares them.
     */
    class FootBallAdapter2 extends BaseQuickAdapter<FootballOrders.DataBean.NewItemsBean.BetInfoBean, BaseViewHolder> {
        int currentPosition;
        double money;
        int id;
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
        protected void convert(@NonNull BaseViewHolder helper, FootballOrders.DataBean.NewItemsBean.BetInfoBean item) {
            helper.setText(R.id.tv_team, item.getHome_team() + "   VS   " + item.getGuest_team());
            helper.setText(R.id.tv_time, item.getLeague() + "  " + item.getIssue() + "  " + item.getStart_time());
            RecyclerView mRvData2 = (RecyclerView) helper.getView(R.id.rv_data2);
            OptionsAdapter adapter2 = new OptionsAdapter();
            // The grid has one column per option, so all options of a bet sit on one row. An empty
            // bet_data list still uses a span count of 1, since GridLayoutManager rejects 0.
            mRvData2.setLayoutManager(new GridLayoutManager(context, Math.max(1, item.getBet_data().size())));
            mRvData2.setAdapter(adapter2);
            // Tapping a bet row uses the plan-level payStatus. With 1, it records the plan in
            // payId and payPosition and fetches the balance; otherwise it opens the plan's detail
            // screen.
            helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (payStatus == 1) {
                        payId = id;
                        payPosition = currentPosition;
                        payManitoOrder(money);
                    } else {
                        Intent intent = new Intent(getActivity(), ExpertBasketBallPlaninfoActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }

                }
            });
            // The option list is set after the grid's span count, which was taken from the same
            // bet_data size.
            adapter2.setList(item.getBet_data());
        }

    }

    /**
     * Adapter with one text chip per betting option, styled by the option's tagColor.
     */
    class OptionsAdapter extends BaseQuickAdapter<FootballOrders.DataBean.NewItemsBean.BetInfoBean.BetDataBean, BaseViewHolder> {


        public OptionsAdapter() {
            super(R.layout.item_planinfo_options);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FootballOrders.DataBean.NewItemsBean.BetInfoBean.BetDataBean item) {
            TextView tv = helper.getView(R.id.tv);
            tv.setText(item.getOpt());
            // tagColor 1 gives a red gradient with white text, 3 gives a hollow gray chip with
            // gray text, and any other value gives a black gradient with white text.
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

    void resetPayDialog() {


    }

    /**
     * Builds and shows a bottom dialog for buying the plan in payId. For example, with price 20
     * and coins 15, the pay button is hidden and the price line becomes the top-up prompt; with
     * coins 20 or more it shows coin payment.
     */
    void showPayDialog(double price, double coins) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_pay, null);
        BottomDialog bottomDialog = new BottomDialog(context, view, false, true);
        bottomDialog.show();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);

        TextView tv_coins = (TextView) view.findViewById(R.id.tv_coins);
        TextView tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        TextView tv_choice_wx = (TextView) view.findViewById(R.id.tv_choice_wx);
        ImageView iv_pay_icon = (ImageView) view.findViewById(R.id.iv_pay_icon);
        TextView tv_pay_title = (TextView) view.findViewById(R.id.tv_pay_title);

        // These are stored in fields, not locals, because orderPay's callback changes them after
        // the network reply.
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_dia_title = (TextView) view.findViewById(R.id.tv_dia_title);
        ll_success = (LinearLayout) view.findViewById(R.id.ll_success);
        ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);

        tv_price.setText("您将支付" + price + "金币查看方案解读");
        tv_coins.setText("当前余额￥" + coins);
        tv_pay_price.setText("" + price);
        if (coins >= price) {
            iv_pay_icon.setImageResource(R.mipmap.ic_pay_coin);
            tv_pay_title.setText("金币支付");
        } else {
            tv_pay.setVisibility(View.GONE);
            tv_price.setText("金币不足,请充值");
        }
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payId is read when the button is tapped, so it refers to the plan chosen just
                // before this dialog opened.
                orderPay(price, payId);
            }
        });
        view.findViewById(R.id.rl_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                // The dialog is closed before moving to the recharge screen, so returning shows
                // the list rather than a balance that is out of date.
                IntentUtil.jumpToAcitivity(context, RechargeActivity.class);
            }
        });
        view.findViewById(R.id.tv_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the bought row locally, so the next bind shows the bought label and clicks
                // open the detail screen without reloading the list.
                footBallAdapter.getData().get(payPosition).setBuy_uid(true);
                footBallAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * Response body for the balance request; only data.gold is read, by payManitoOrder.
     */
    static class CoinBean {

        /**
         * code : 2000
         * msg : 请求成功!
         * data : {"gold":0}
         * time
         * status : true
         */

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
             * gold : 0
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

    /**
     * Sends the plan id and gold amount to pay. Code 2000 turns the open dialog into its success
     * view, and the user then confirms; any other code shows the server message, and a network
     * error shows a message to check the payment result later.
     */
    void orderPay(double money, int id) {
        RxHttp.postForm(Url.goldPayOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("id", id)
                .add("gold", money)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // The close icon is hidden on success, so the dialog can only be left through
                    // the confirm button, which also marks the row as bought.
                    if (data.getCode() == 2000) {
                        ll_success.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                        tv_dia_title.setText("支付完成");
                        iv_close.setVisibility(View.GONE);
                    } else {
                        showToast(data.getMsg());
                    }
                }, throwable -> {
                    showToast("网络异常,请稍后确认支付结果");
                });

    }
}
