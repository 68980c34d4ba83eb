/*
 * Shows a paged list of an expert's football picks and lets the user spend gold to unlock paid
 * ones. A refresh starts at getDatasByType, which resets paging and posts to Url.getSfOrders with
 * the expert id, gametype 2, the chosen type and the page; load-more requests then append later
 * pages. WinAdapter draws each item from its lottery and payment status. Tapping a locked item
 * stores its id and position, fetches the gold balance through payManitoOrder and opens the pay
 * dialog; orderPay then charges the gold, and the dialog's confirm button marks the item as
 * bought. The pay dialog's views and the payId and payPosition fields are shared between these
 * steps, so they always refer to the most recent tap and dialog.
 */
package com.valrerix.millionproject.ui.expert.real.win;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.FootballOrders;
import com.valrerix.millionproject.been.expert.real.ExpertWin;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ExpertWinNewsFragment extends BaseFragment {
    LoadingView mLoadingView;
    private RecyclerView mRvData;
    WinAdapter mWinAdapter;
    FootballOrders mFootballOrders;
    /**
     * Set by getDatasByType and cleared by the first successful response, so that response
     * replaces the list instead of appending to it.
     */
    boolean isRefresh ;

    /**
     * Written when a locked item is tapped and read later by the pay button and the success
     * confirm, so each tap overwrites the item an earlier dialog would pay for.
     */
    int payId;
    int payPosition;

    /**
     * Assigned each time showPayDialog builds a dialog and used by orderPay's success branch to
     * switch that dialog to its success panel.
     */
    TextView tv_dia_title;
    ImageView iv_close;
    LinearLayout ll_success;
    LinearLayout ll_pay;

    /**
     * Sent as the "type" form field; it changes only through getDatasByType.
     */
    int currentType = 0;
    ExpertRealActivity mActivity;
    private int manito_uid;
    /**
     * The next page to request: each successful response increments it, a failed request leaves it
     * alone so a retry asks for the same page, and getDatasByType resets it to 1.
     */
    private int mPage = 1;

    /**
     * manito_uid is set on the field and kept in arguments, so a recreated fragment gets it back in
     * initView; it is sent with every list request.
     */
    public static ExpertWinNewsFragment getInstance(int manito_uid) {
        ExpertWinNewsFragment fragment = new ExpertWinNewsFragment();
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
    protected void initData() {
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // The field value is the default, so the value from getInstance survives even if the
            // key is missing.
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        Log.e("initView===============", "initView: " );
        // The host must be an ExpertRealActivity, or this cast throws; the adapter reads getIsMe
        // from it to decide whether paid items are shown unlocked.
        mActivity= (ExpertRealActivity) getActivity();

        mRvData = findViewById(R.id.rv_data);
        mLoadingView = findViewById(R.id.loadingView);
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWinAdapter = new WinAdapter();
        mRvData.setAdapter(mWinAdapter);

            // initView sets up paging but requests nothing; the list stays empty until
            // getDatasByType is called.
            mWinAdapter.getLoadMoreModule().setAutoLoadMore(true);
            mWinAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more is switched off before the request so auto-load cannot fire again
                    // while this page is in flight. It is switched back on when a full page
                    // arrives, or when the request fails so the page can be retried.
                    mWinAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    Log.e("loadmore======================", "loadmore======================" );
                    getDatas(false);
                }
            });
    }

    /**
     * Entry point for a fresh load, for example when the type changes: it stores the type, marks a
     * refresh and requests page 1 with the loading dialog shown.
     */
    public void getDatasByType(int currentType) {
        this.currentType = currentType;
        isRefresh = true;
        mPage = 1;
        getDatas(true);
    }

    /**
     * showLoading is true only for a refresh, and the error handler also relies on it to tell a
     * failed refresh from a failed load-more.
     */
    void getDatas(boolean showLoading) {

        if (showLoading) {
            showLoadDialog("请求中");
        }

        RxHttp.postForm(Url.getSfOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype", 2)
                .add("type", currentType)
                .add("page", mPage)
                .asClass(ExpertWin.class)
                .to(RxLife.toMain(this))
                .subscribe(win -> {
                    dimissDialog();
                    // Example: after getDatasByType, mPage is 1, so the response replaces the list
                    // and mPage becomes 2; the next load-more asks for page 2 and takes the append
                    // branch.
                    if (isRefresh || mPage == 1) {
                        isRefresh = false;
                        mPage++;
                        mWinAdapter.setNewData(win.getData().getNewItems());
                        // The parent fragment must be an ExpertWinFragment; it shows or hides its
                        // empty view depending on whether the first page has any items.
                        ExpertWinFragment parentFragment = (ExpertWinFragment) getParentFragment();
                        if (win.getData().getNewItems().size() == 0) {
                            parentFragment.showEmptyView();
                        } else {
                            parentFragment.hideEmptyView();
                        }
                    } else {
                        mPage++;
                        mWinAdapter.addData(win.getData().getNewItems());
                        // Pages are treated as holding 10 items: a page with 7 items calls
                        // loadMoreEnd and returns, so load-more, switched off in onLoadMore, stays
                        // off; a full page of 10 switches it back on.
                        if (win.getData().getNewItems().size() < 10) {
                            mWinAdapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        }
                        mWinAdapter.getLoadMoreModule().loadMoreComplete();
                        mWinAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                }, throwable -> {
                    dimissDialog();
                    // Only a failed load-more restores the load-more state; a failed refresh just
                    // closes the loading dialog and leaves the old list.
                    if (!showLoading) {
                        mWinAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mWinAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    void setDatas() {
        if (mFootballOrders == null) {

        }
    }

    /**
     * Binds each item into item_expert_win; implementing LoadMoreModule is what gives it the
     * getLoadMoreModule used for paging.
     */
    class WinAdapter extends BaseQuickAdapter<ExpertWin.DataBean.NewItemsBean, BaseViewHolder> implements LoadMoreModule {

        public WinAdapter() {
            super(R.layout.item_expert_win);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpertWin.DataBean.NewItemsBean item) {

            helper.setText(R.id.tv_num, item.getCtitle().getIssue());
            helper.setText(R.id.tv_time, item.getCtitle().getEtime());
            helper.setText(R.id.tv_re_money, item.getPoints());
            helper.setText(R.id.tv_btn, item.getLottery_str());
            LinearLayout llMoney= helper.getView(R.id.ll_money);
            TextView tvBtn= helper.getView(R.id.tv_btn);
            // Status 1 gets a red button and shows the bonus, status 2 a gray button and hides the
            // money row, and any other value a hollow gray button with "XXX" in place of the
            // amount.
            if(item.getLottery_status()==1){
                tvBtn.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                helper.setText(R.id.tv_money, ""+item.getFalsebonus());
                llMoney.setVisibility(View.VISIBLE);
            }else  if(item.getLottery_status()==2){
                tvBtn.setBackgroundResource(R.drawable.btn_gray_gradients_bottom);
                tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                llMoney.setVisibility(View.GONE);
            }else {
                tvBtn.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                tvBtn.setTextColor(Color.parseColor("#999999"));
                llMoney.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_money, "XXX");

            }

            TextView tvNum=helper.getView(R.id.tv_num);
            TextView tvReMoney=helper.getView(R.id.tv_re_money);
            TextView tvReMoneyTitle=helper.getView(R.id.tv_re_money_title);
            LinearLayout llNeedmoney=helper.getView(R.id.ll_needmoney);
            // A paid item stays locked unless the viewer's getIsMe is 1 or the item is bought; a
            // locked item hides its time, button and money, shows its price and grays its text.
            // Every branch sets every view, which recycled rows need so they don't keep another
            // item's state.
            if(item.getMoney_status()==1){///1为付费
                if(mActivity.getIsMe()==1||item.isBuy_uid()){
                    llNeedmoney.setVisibility(View.GONE);
                    helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_money).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_title_money).setVisibility(View.VISIBLE);
                    tvNum.setTextColor(Color.parseColor("#333333"));
                    tvReMoney.setTextColor(Color.parseColor("#333333"));
                    tvReMoneyTitle.setTextColor(Color.parseColor("#333333"));
                }else {
                    llNeedmoney.setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_time).setVisibility(View.GONE);
                    helper.setText(R.id.tv_need_money, item.getMoney()+"");
                    helper.getView(R.id.tv_btn).setVisibility(View.GONE);
                    helper.getView(R.id.tv_money).setVisibility(View.GONE);
                    helper.getView(R.id.tv_title_money).setVisibility(View.GONE);
                    tvNum.setTextColor(Color.parseColor("#D6D6D6"));
                    tvReMoney.setTextColor(Color.parseColor("#D6D6D6"));
                    tvReMoneyTitle.setTextColor(Color.parseColor("#D6D6D6"));

                }
            }else {//否
                llNeedmoney.setVisibility(View.GONE);
                helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_money).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_title_money).setVisibility(View.VISIBLE);
                tvNum.setTextColor(Color.parseColor("#333333"));
                tvReMoney.setTextColor(Color.parseColor("#333333"));
                tvReMoneyTitle.setTextColor(Color.parseColor("#333333"));
            }


            // The click uses the same lock test as the rendering above: a locked item starts the
            // payment flow, any other item opens ExpertWinPlaninfoActivity with its id.
            helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getMoney_status()==1&&mActivity.getIsMe()!=1&&!item.isBuy_uid()){
                        payId=item.getId();
                        // The position is read when the row is tapped, not when it is bound, so it
                        // matches the row's place in the list at that moment.
                        payPosition=helper.getAdapterPosition();
                        payManitoOrder(item.getMoney());
                    }else {
                        Intent intent = new Intent(getActivity(), ExpertWinPlaninfoActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }

                }
            });


        }
    }





    /**
     * Posts only the token and reads data.gold from the reply as the user's balance, then shows
     * the pay dialog with the item price; if the request fails, no dialog appears.
     */
    void payManitoOrder(double money) {
        RxHttp.postForm(Url.payManitoOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .asClass(CoinBean.class)
                .to(RxLife.toMain(this))
                .subscribe(coinBean -> {
                    showPayDialog(money,coinBean.getData().getGold());
                }, throwable -> {
                });
    }

    /**
     * Builds a new bottom dialog for each tap and stores its close button, title and both panels
     * in fields for orderPay to switch after a successful payment.
     */
    void showPayDialog(double needCoin,double coin){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_pay, null);
        BottomDialog bottomDialog = new BottomDialog(context, view, false, false);
        bottomDialog.show();

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView tvPrice=view.findViewById(R.id.tv_price);
        TextView tvCoins=view.findViewById(R.id.tv_coins);
        TextView tvPayPrice=view.findViewById(R.id.tv_pay_price);
        TextView tvChoiceWx=view.findViewById(R.id.tv_choice_wx);
        ImageView ivPayIcon=view.findViewById(R.id.iv_pay_icon);
        TextView tvPay=view.findViewById(R.id.tv_pay);
        TextView tvPayTitle=view.findViewById(R.id.tv_pay_title);
        iv_close=view.findViewById(R.id.iv_close);
        tv_dia_title=view.findViewById(R.id.tv_dia_title);
        ll_success=view.findViewById(R.id.ll_success);
        ll_pay=view.findViewById(R.id.ll_pay);

        tvPrice.setText("您将支付"+needCoin+"金币查看方案解读");
        tvCoins.setText("当前余额￥"+coin);
        tvPayPrice.setText(""+needCoin);

        // Example: with a price of 18 and a balance of 10, the pay button is hidden and the text
        // asks the user to recharge; the recharge row still works, and it closes the dialog first.
        if(coin>=needCoin){
            ivPayIcon.setImageResource(R.mipmap.ic_pay_coin);
            tvPayTitle.setText("金币支付");
        }else {
            tvPay.setVisibility(View.GONE);
            tvPrice.setText("金币不足,请充值");
        }

        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the payId field when this button is clicked, which is the item
                // tapped last.
                orderPay(needCoin,payId);
            }
        });
        view.findViewById(R.id.rl_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                IntentUtil.jumpToAcitivity(context, RechargeActivity.class);
            }
        });

        // Marks the paid item as bought and rebinds the whole list, so convert draws that row
        // unlocked and a later tap opens its details instead of paying again.
        view.findViewById(R.id.tv_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mWinAdapter.getData().get(payPosition).setBuy_uid(true);
                mWinAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });
    }
    /**
     * This sends the item id and the gold price shown in the dialog. A network error shows a
     * toast asking the user to check the payment later.
     */
    void orderPay(double gold,int id) {
        RxHttp.postForm(Url.goldPayOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("id", id)
                .add("gold", gold)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(userResponse -> {

                    // Code 2000 counts as success: the pay panel is swapped for the success panel
                    // and the close button is hidden, so only the confirm button can close the
                    // dialog and mark the item bought.
                    if (userResponse.getCode() == 2000) {
                        ll_success.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                        tv_dia_title.setText("支付完成");
                        iv_close.setVisibility(View.GONE);
                    } else {
                        // Any other code leaves the dialog on its pay panel and shows the server's
                        // message, so the user can try again.
                        showToast(userResponse.getMsg());
                    }
                }, throwable -> {
                    showToast("网络异常,请稍后确认支付结果");
                });
    }
    /**
     * Shape of the balance reply parsed in payManitoOrder; only data.gold is read.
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
