/*
 * Shows a paged list of expert plans from the free-orders endpoint and lets the user open a plan
 * or pay gold coins to unlock a paid one. initView sets up the RecyclerView with ManitoFlowAdapter
 * and automatic load-more. initData fetches the first page, and each later load-more fetches the
 * page held in mPage, which advances after every successful response. Tapping a locked paid plan
 * stores payId and payPosition, fetches the gold balance, and opens a bottom pay dialog. A
 * successful gold payment then marks that row as bought. The dialog views are kept in fields
 * shared by showPayDialog and orderPay, so orderPay's success handler updates the dialog shown
 * most recently.
 */
package com.valrerix.millionproject.ui.expert.free;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.ManitoFlow;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.ExpertDetailPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.real.basketball.ExpertBasketBallPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinPlaninfoActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ManitoflowFreeActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    /**
     * Page number for the next request, starting at 1. getManitoFlow treats 1 as the page that
     * replaces the whole list. It is incremented only in the success handler, so a failed request
     * is retried later with the same number.
     */
    int mPage = 1;
    private RecyclerView mRvList;
    ManitoFlowAdapter mManitoFlowAdapter;

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Puts a divider in the common background colour between plan rows, with 15 passed as its
        // size.
        mRvList.addItemDecoration(CommItemDecoration.createVertical(context, getResources().getColor(R.color.common_bg), 15));
        mManitoFlowAdapter = new ManitoFlowAdapter();
        mRvList.setAdapter(mManitoFlowAdapter);
        // Auto load-more calls the listener below when the list scrolls near its end, as long as
        // load-more is enabled.
        mManitoFlowAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mManitoFlowAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is turned off while the request is in flight so that further scrolling
                // cannot send a second request for the same mPage. It is turned back on only when
                // a non-empty later page arrives or when the request fails.
                mManitoFlowAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getManitoFlow();
            }
        });
        mTvTitle.setText("免费专区");
        bindBack(this);
    }

    @Override
    protected void initData() {

        getManitoFlow();
    }


    /**
     * Requests page mPage with the user token and merges the result into the adapter. Example:
     * page 1 returns 10 plans, which replace the list, and mPage becomes 2. Page 2 returns 5
     * plans, which are appended, and mPage becomes 3. Page 3 returns none, so loadMoreEnd stops
     * further loading and mPage becomes 4.
     */
    private void getManitoFlow() {
        RxHttp.postForm(Url.getFreeOrders).add("page", mPage).addHeader("token", UserUtil.getUserToken(context)).asClass(ManitoFlow.class)
                .to(RxLife.toMain(this))
                .subscribe(flow -> {
                    if (mPage == 1) {
                        mPage++;
                        mManitoFlowAdapter.setList(flow.getData());
                        // An empty first page installs the shared empty-list layout in place of
                        // rows.
                        if (flow.getData().size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.common_analysis_list_empty, null);
                            mManitoFlowAdapter.setEmptyView(view);
                        }
                    } else {
                        mPage++;
                        // An empty later page is read as the end of the data, and load-more is not
                        // re-enabled.
                        if (flow.getData().size() == 0) {
                            mManitoFlowAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mManitoFlowAdapter.addData(flow.getData());
                            mManitoFlowAdapter.getLoadMoreModule().loadMoreComplete();
                            mManitoFlowAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                    }

                }, throwable -> {
                    // On failure any progress dialog is closed and load-more is re-enabled.
                    // loadMoreFail lets the user retry, and mPage is left unchanged, so the same
                    // page is requested again.
                    dimissDialog();
                    mManitoFlowAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    mManitoFlowAdapter.getLoadMoreModule().loadMoreFail();
                });

    }

    /**
     * Set by the row click handler before payment starts. payId is the plan id sent to orderPay,
     * and payPosition is that plan's index in the adapter data, used after a successful payment.
     */
    int payPosition, payId;

    /**
     * Fetches the user's current gold balance and only then opens the pay dialog with the plan
     * price. A failed request is ignored, so no dialog appears.
     */
    void payManitoOrder(double money) {
        RxHttp.postForm(Url.payManitoOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(CoinBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // The balance is read from data.gold of the response; the other CoinBean
                    // fields are not checked here.
                    double balance_ = bean.getData().getGold();
                    showPayDialog(money,balance_);
                }, throwable -> {
                });
    }

    /**
     * Builds the bottom pay dialog for a price of money against the given balance. It keeps the
     * close icon, title, pay panel and success panel in fields so that orderPay can switch the
     * dialog to its success state.
     */
    void showPayDialog(double money,double balance) {
        View dialog_content = LayoutInflater.from(context).inflate(R.layout.dialog_game_pay, null);
        BottomDialog bottomDialog = new BottomDialog(context, dialog_content, false, true);
        bottomDialog.show();
        dialog_content.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        TextView tvPrice = (TextView) dialog_content.findViewById(R.id.tv_price);
        TextView tvCoins = (TextView) dialog_content.findViewById(R.id.tv_coins);
        TextView tvPayPrice = (TextView) dialog_content.findViewById(R.id.tv_pay_price);
        TextView tvPay = (TextView) dialog_content.findViewById(R.id.tv_pay);
        TextView tv_choice_wx = (TextView) dialog_content.findViewById(R.id.tv_choice_wx);
        ImageView iv_pay_icon = (ImageView) dialog_content.findViewById(R.id.iv_pay_icon);
        TextView tv_pay_title = (TextView) dialog_content.findViewById(R.id.tv_pay_title);
        iv_close = (ImageView) dialog_content.findViewById(R.id.iv_close);
        tv_dia_title = (TextView) dialog_content.findViewById(R.id.tv_dia_title);
        ll_success = (LinearLayout) dialog_content.findViewById(R.id.ll_success);
        ll_pay = (LinearLayout) dialog_content.findViewById(R.id.ll_pay);

        tvPrice.setText("您将支付" + money + "金币查看方案解读");
        tvCoins.setText("当前余额￥" + balance);
        tvPayPrice.setText("" + money);
        // A balance equal to the price counts as enough. Example: with money 20 and balance 15,
        // the pay button is hidden and the price text becomes the recharge prompt, leaving only
        // the recharge row. With balance 20 the coin payment option is shown.
        if (balance >= money) {
            iv_pay_icon.setImageResource(R.mipmap.ic_pay_coin);
            tv_pay_title.setText("金币支付");
        } else {
            tvPay.setVisibility(View.GONE);
            tvPrice.setText("金币不足,请充值");
        }


        dialog_content.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the payId field when tapped, so it pays for the plan that was stored when
                // the dialog was opened.
                orderPay(money, payId);
            }
        });
        dialog_content.findViewById(R.id.rl_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the recharge screen opens, so returning from it
                // shows the list without a dialog.
                bottomDialog.dismiss();
                IntentUtil.jumpToAcitivity(context, RechargeActivity.class);
            }
        });

        dialog_content.findViewById(R.id.tv_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After payment succeeds, the row at payPosition is marked as bought locally and
                // the whole list is redrawn, so convert shows the paid label. The list is not
                // reloaded from the server.
                mManitoFlowAdapter.getData().get(payPosition).setBuy_uid(true);
                mManitoFlowAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });
    }

    ImageView iv_close;
    TextView tv_dia_title;
    LinearLayout ll_pay, ll_success;
    int numPosition;

    /**
     * Posts the plan id and the gold amount with the user token. Only a response code of 2000 is
     * treated as success; any other code shows the server message, and the dialog stays in its pay
     * state.
     */
    void orderPay(double gold, int id) {
        RxHttp.postForm(Url.goldPayOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("id", id)
                .add("gold", gold)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 2000) {

                        // Swaps the pay panel for the success panel and hides the close icon. This
                        // leaves the confirm button, whose handler updates the row, as the way to
                        // leave the dialog.
                        ll_success.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                        tv_dia_title.setText("支付完成");
                        iv_close.setVisibility(View.GONE);
                    } else {
                        showToast(response.getMsg());
                    }

                }, throwable -> {
                    // On a network error the outcome is unknown, so only a toast is shown and the
                    // dialog remains open on the pay panel.
                    showToast("网络异常,请稍后确认支付结果");
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_info_free;
    }

    /**
     * Response shape for the balance request: a code, message, time and status around a data
     * object whose gold field holds the balance.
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

    /**
     * Binds one plan per row. It sets the price or free marker, the match block or single-game
     * block, the expert's stats, and the price label, and attaches the click handlers that either
     * start payment or open the matching detail screen.
     */
    class ManitoFlowAdapter extends BaseQuickAdapter<ManitoFlow.DataBean, BaseViewHolder> implements LoadMoreModule {
        public ManitoFlowAdapter() {
            super(R.layout.item_ex_manitoflow_free);
        }

        @Override
        protected void convert(BaseViewHolder helper, ManitoFlow.DataBean item) {
            TextView tvFree = helper.getView(R.id.tv_free);
            TextView tvMoney = helper.getView(R.id.tv_money);
            RecyclerView rvGame = helper.getView(R.id.rv_game);
            ImageView iv_head = helper.getView(R.id.iv_head);

            TextView tv_lh = helper.getView(R.id.tv_lh);
            TextView tv_mzl = helper.getView(R.id.tv_mzl);
            TextView tv_prizestr = helper.getView(R.id.tv_prizestr);
            LinearLayout ll_plan = helper.getView(R.id.ll_plan);
            // A money_status of 1 shows the price with a gold suffix; any other value shows the
            // free marker instead.
            if (item.getMoney_status() == 1) {
                tvFree.setVisibility(View.GONE);
                tvMoney.setText(item.getMoney() + "金币");
                tvMoney.setVisibility(View.VISIBLE);
            } else {
                tvFree.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.GONE);
            }
            // Game types 1 and 2 show the nested match list. Every other type shows a single game
            // name and issue taken from fourteen_info, so those items need fourteen_info to be
            // present.
            if (item.getGame_type() == 1 || item.getGame_type() == 2) {
                helper.getView(R.id.rl_game).setVisibility(View.GONE);
                rvGame.setVisibility(View.VISIBLE);
            } else {
                helper.setText(R.id.tv_game, item.getFourteen_info().getL_cn_abbr());
                helper.setText(R.id.tv_issue, item.getFourteen_info().getIssue());
                helper.getView(R.id.rl_game).setVisibility(View.VISIBLE);
                rvGame.setVisibility(View.GONE);
            }


            ImageUtil.loadImageCirclee(context, iv_head, item.getLogo(), R.mipmap.default_head);
            helper.setText(R.id.tv_name, item.getNickname());
            // A streak of 0 hides its badge instead of showing a zero count, and a hit rate of 0
            // is handled the same way.
            if (item.getRednum() == 0) {
                tv_lh.setVisibility(View.GONE);
            } else {
                tv_lh.setVisibility(View.VISIBLE);
                tv_lh.setText(item.getRednum() + "连红");
            }
            if (item.getHit() == 0) {
                tv_mzl.setVisibility(View.GONE);
            } else {
                tv_mzl.setVisibility(View.VISIBLE);
                tv_mzl.setText("命中率:" + item.getHit() + "%");
            }
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getTag() + "  " + item.getPush_time());

            // The price label is shown and updated only when status is not 1; a status-1 row hides
            // it so that a recycled holder does not keep the previous item's label.
            if (item.getStatus() != 1) {
                tv_prizestr.setVisibility(View.VISIBLE);
                if (item.getMoney_status() == 1) {
                    if (item.isBuy_uid()) {
                        tv_prizestr.setBackground(getResources().getDrawable(R.drawable.bg_hollow_red_btn));
                        tv_prizestr.setTextColor(Color.parseColor("#ff3a3a"));
                        helper.setText(R.id.tv_prizestr, "已付费");
                    } else {
                        tv_prizestr.setBackground(getResources().getDrawable(R.drawable.label_expert));
                        tv_prizestr.setTextColor(Color.parseColor("#ffffff"));
                        helper.setText(R.id.tv_prizestr, item.getMoney() + "金币");
                    }
                    // The label is hidden for the user's own plan; it is made visible again above
                    // for every later row.
                    if (item.isBuy_my()) {
                        tv_prizestr.setVisibility(View.GONE);
                    }
                } else {
                    tv_prizestr.setBackground(getResources().getDrawable(R.drawable.bg_hollow_red_btn));
                    tv_prizestr.setTextColor(Color.parseColor("#ff3a3a"));
                    helper.setText(R.id.tv_prizestr, "免费");
                }

            } else {
                tv_prizestr.setVisibility(View.GONE);
            }
            // A new layout manager and GameAdapter are created on every bind. The nested list is
            // filled from matches_info even for game types that hide it.
            rvGame.setLayoutManager(new LinearLayoutManager(context));
            GameAdapter gameAdapter = new GameAdapter();
            rvGame.setAdapter(gameAdapter);
            gameAdapter.setList(item.getMatches_info());
            // forward touches on the nested list to the plan row so taps still open the plan
            rvGame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return ll_plan.onTouchEvent(motionEvent);
                }
            });
            helper.getView(R.id.ll_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pay flow starts only for a plan that has a price, has not been bought by
                    // this user, is not the user's own, and has status 2. All other taps open the
                    // plan detail screen chosen by game type; game types outside 1 to 4 do
                    // nothing.
                    if (item.getMoney_status() == 1 && !item.isBuy_uid() && !item.isBuy_my() && item.getStatus() == 2) {
                        payId = item.getId();
                        payPosition = helper.getAdapterPosition();
                        // getAdapterPosition counts header views, while payPosition indexes
                        // getData(). For example, with one header, the row at adapter position 3
                        // maps to data index 2.
                        payPosition = payPosition - getHeaderLayoutCount();
                        // The price string is parsed as a double, so a non-numeric money value
                        // throws NumberFormatException here.
                        payManitoOrder(Double.parseDouble(item.getMoney()));
                    } else {
                        if (item.getGame_type() == 1) {
                            // For game type 1, an expert with rolename 2 opens the football plan
                            // screen with only the plan id. Other experts open the general plan
                            // screen, which also receives the expert uid.
                            if (item.getRolename() == 2) {
                                Intent intent = new Intent(context, ExpertFootballPlaninfoActivity.class);
                                intent.putExtra("id", item.getId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ExpertDetailPlaninfoActivity.class);
                                intent.putExtra("manito_uid", item.getUid());
                                intent.putExtra("id", item.getId());
                                startActivity(intent);
                            }

                        } else if (item.getGame_type() == 2) {
                            Intent intent = new Intent(context, ExpertBasketBallPlaninfoActivity.class);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                        } else if (item.getGame_type() == 3 || item.getGame_type() == 4) {
                            Intent intent = new Intent(context, ExpertWinPlaninfoActivity.class);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                        }
                    }
                }
            });
            helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The avatar and the user block below use the same routing: rolename 2 opens
                    // ExpertRealActivity, and any other value opens ExpertDetailActivity, both
                    // given the expert uid.
                    if (item.getRolename() == 2) {
                        Intent intent = new Intent(context, ExpertRealActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    }
                }
            });
            helper.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getRolename() == 2) {
                        Intent intent = new Intent(context, ExpertRealActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Binds one match per row inside a plan row, showing the league name with the date and the
     * home and away team names.
     */
    class GameAdapter extends BaseQuickAdapter<ManitoFlow.DataBean.MatchesInfoBean, BaseViewHolder> implements LoadMoreModule {
        public GameAdapter() {
            super(R.layout.item_ex_manitoflow_game);
        }

        @Override
        protected void convert(BaseViewHolder helper, ManitoFlow.DataBean.MatchesInfoBean item) {
            helper.setText(R.id.tv_time, item.getL_cn_abbr() + "  |  " + item.getDateof());
            helper.setText(R.id.tv_teams, item.getH_cn_abbr() + " VS " + item.getA_cn_abbr());
        }
    }


}
