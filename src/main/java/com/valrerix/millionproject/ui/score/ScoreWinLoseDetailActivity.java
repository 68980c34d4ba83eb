/*
 * Shows a paged list of recommendation plans for one numbered issue, with a drop-down popup for
 * switching issues and a coin-payment flow for paid plans. On start, getNums loads the issue list,
 * setNums picks the issue at the intent's "position", initPop builds the selector popup, and
 * getData loads page one. Scrolling to the bottom calls getData again for the next page, and
 * picking an issue resets paging and reloads. Tapping an unpaid plan runs payManitoOrder, which
 * feeds showPayDialog and then orderPay. The pay* fields and the dialog view fields pass state
 * between those three steps.
 */
package com.valrerix.millionproject.ui.score;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.been.mine.game.MatchWin;
import com.valrerix.millionproject.been.score.NumsBean;
import com.valrerix.millionproject.been.score.ScoreWinLoseDetail;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinPlaninfoActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ScoreWinLoseDetailActivity extends BaseActivity {

    /**
     * Duration handed to AnimUtil for the brightness animation in toggleBright.
     */
    private static final long DURATION = 100;
    private AnimUtil animUtil;
    /**
     * The animation runs from START_ALPHA (0.7) to END_ALPHA (1.0), and toggleBright maps each
     * value onto bgAlpha.
     */
    private static final float END_ALPHA = 1f;
    private static final float START_ALPHA = 0.7f;

    PopupWindow mPopupWindow;
    private LinearLayout mLlMain;
    private LinearLayout mLlTitle;
    private ImageView mImgBack;
    private TextView mTvTitle;

    GameAdapter mGameAdapter;
    private RecyclerView mRvData;
    List<PopItem> popStrs = new ArrayList<>();
    /**
     * Page number sent with the next getData request, starting at 1 and incremented after each
     * successful response.
     */
    private int mPage=1;
    /**
     * Set when a new issue is chosen, so the next response replaces the list instead of appending
     * to it.
     */
    boolean isRefresh;
    private float bgAlpha = 1f;
    /**
     * Direction of the next brightness animation, flipped when each animation ends.
     */
    private boolean bright = false;
    int currentPopPosition = 0;
    private RelativeLayout mToolbarLayout;
    ScoreDetailAdapter mScoreDetailAdapter;
    NumsBean mNumsBean;
    /**
     * Serial number of the selected issue, sent as the "issue" form field by getData.
     */
    int currentNum;
    ScoreWinLoseDetail mScoreWinLoseDetail;
    private TextView mTvPlanNum;
    int numPosition;
    double totalMoney = 0.0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_winlose_detail;
    }

    @Override
    protected void initView() {
        // Index into the issue list returned by getNums. It must fall inside that list, or setNums
        // and initPop fail on get().
        numPosition=getIntent().getIntExtra("position",0);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTvPlanNum = (TextView) findViewById(R.id.tv_plan_num);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);

        bindBack(this);
        // From API 23 (M) the root layout gets a dim drawable as its foreground. It starts fully
        // transparent and is only raised while the issue popup is showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mLlMain.setForeground(getResources().getDrawable(R.drawable.dim));
            mLlMain.getForeground().setAlpha(0);
        }
        mLlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mPopupWindow != null) {
                    // The popup only exists after initPop has run, so taps before the issue list
                    // arrives do nothing. The drop-down is shifted 100 px left of the title row.
                    mPopupWindow.showAsDropDown(mLlTitle, -100, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 255 * 0.5 casts to 127, half-dimming the content under the popup. The
                        // dismiss listener sets it back to 0.
                        mLlMain.getForeground().setAlpha((int) (255 * (0.5)));
                    }
                }


            }
        });

        mScoreDetailAdapter = new ScoreDetailAdapter();
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mRvData.addItemDecoration(CommItemDecoration.createVertical(context, getResources().getColor(R.color.common_bg), 10));
        mRvData.setAdapter(mScoreDetailAdapter);
        // With auto load-more on, the adapter calls the listener below when the list is scrolled
        // to its end. getData then requests the page held in mPage.
        mScoreDetailAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mScoreDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("loadmore======================", "loadmore======================");
                getData();
            }
        });
    }


    public void initPop() {
        // The issue list comes from getNums, so there is nothing to show before that response
        // arrives.
        if (mNumsBean == null) return;
        popStrs.clear();
        List<NumsBean.DataBean> list=mNumsBean.getData();
        // One popup entry per issue, in the same order as mNumsBean's data. That shared order lets
        // the click handler use one position for both lists.
        for (int i=0;i<list.size();i++){
            PopItem item = new PopItem();
        item.setTitle(list.get(i).getSerialnum());
        item.setChecked(false);
        popStrs.add(item);
        }
        animUtil = new AnimUtil();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_game_win, null);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup.
        // The transparent background drawable set above is what lets those outside touches reach
        // the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                toggleBright();
            }
        });

        mTvTitle.setText(mNumsBean.getData().get(numPosition).getSerialnum()+"期推荐");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rvMenus = contentView.findViewById(R.id.rv_menus);
        rvMenus.setLayoutManager(layoutManager);
        // Marks the issue from the intent as selected so PopAdapter draws it red when the popup
        // first opens.
        popStrs.get(numPosition).setChecked(true);
        PopAdapter adapter = new PopAdapter();
        rvMenus.setAdapter(adapter);
        adapter.setList(popStrs);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Dismissing here fires the dismiss listener, which restores the brightness and
                // clears the dim foreground before the reload starts.
                mPopupWindow.dismiss();
                PopItem popItem = (PopItem) adapter.getData().get(position);
                currentNum=popItem.getTitle();
                // Clears every entry and then checks only the tapped one, so exactly one issue is
                // highlighted.
                for (PopItem pop : (List<PopItem>) adapter.getData()) {
                    pop.setChecked(false);
                }
                popItem.setChecked(true);
                adapter.notifyDataSetChanged();

                mTvTitle.setText(mNumsBean.getData().get(position).getSerialnum()+"期推荐");
                // Resets paging so getData's first-page branch replaces the old issue's plans
                // rather than appending to them.
                mPage=1;
                isRefresh=true;
                getData();
            }
        });
        // Restores the brightness and, from API 23, clears the dim foreground applied when the
        // popup opened.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //窗口恢复原来的透明度
                toggleBright();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mLlMain.getForeground().setAlpha(0);
                }
            }
        });
    }


    /**
     * Starts a short animation and derives bgAlpha from its progress, with the direction chosen by
     * the bright flag. For example, at progress 0.8 with bright false, bgAlpha = 0.7 + 1.0 - 0.8 =
     * 0.9, so it falls from 1.0 to 0.7. With bright true it simply follows progress from 0.7 up to
     * 1.0. animUtil is created in initPop, so this is only reached after the popup exists.
     */
    private void toggleBright() {
        //三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //根据回调的值计算背景透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }
    @Override
    protected void initData() {
        getNums();
    }

    void setData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the available issues with the user's token. The result is delivered on the main thread
     * and tied to this activity's lifecycle through RxLife. Errors are ignored, which leaves the
     * popup unbuilt and the list empty.
     */
    void getNums(){
        RxHttp.postForm(Url.getFourteenCzcal)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(NumsBean.class)
                .to(RxLife.toMain(this))
                .subscribe(mNumsBean -> {
                    this.mNumsBean=mNumsBean;
                    setNums();
                }, throwable -> {
                });
    }

    /**
     * Takes the issue at numPosition as the current one, then builds the popup and requests its
     * first page.
     */
    void setNums(){
        mNumsBean.getData().get(numPosition).setChecked(true);
        currentNum=mNumsBean.getData().get(numPosition).getSerialnum();
        initPop();
        getData();
    }

    /**
     * Posts the issue and page number and handles the response in one of two ways, depending on
     * paging state. A first page or a fresh issue replaces the list. Any later page is appended to
     * it.
     */
    void getData() {
        RxHttp.postForm(Url.getFourteenPush)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("issue", currentNum)
                .add("page", mPage)
                .asClass(ScoreWinLoseDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(detail -> {
                    // First-page branch: mPage moves from 1 to 2, the plan-count banner and list
                    // are replaced, and the method returns before the load-more status checks
                    // below.
                    if(isRefresh||mPage==1){
                    isRefresh=false;
                    mPage++;
                    // A null or empty prize string hides the banner; any other value is shown as
                    // its text.
                    if (detail.getData().getPrizestring() == null || "".equals(detail.getData().getPrizestring())) {
                        mTvPlanNum.setVisibility(View.GONE);
                    } else {
                        mTvPlanNum.setVisibility(View.VISIBLE);
                        mTvPlanNum.setText(detail.getData().getPrizestring());
                    }

                    mScoreDetailAdapter.setNewData(detail.getData().getMatches());
                    // An empty first page shows the shared empty-list layout.
                    if (detail.getData().getMatches().size() == 0) {
                                View empty = LayoutInflater.from(context).inflate(R.layout.common_list_empty, null);
                                mScoreDetailAdapter.setEmptyView(empty);
                            }
                    return;
                }else{
                        mPage++;
                        mScoreDetailAdapter.addData(detail.getData().getMatches());
                    }
                // Only appended pages get here. A page with fewer than 10 plans is taken as the
                // last one and stops further loading. For example, a page of 7 plans ends loading,
                // while a page of 10 re-enables it for the next page.
                if (detail.getData().getMatches().size() < 10) {
                            mScoreDetailAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mScoreDetailAdapter.getLoadMoreModule().loadMoreComplete();
                            mScoreDetailAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                }, throwable -> {
                    // On any request failure, load-more is marked finished, so scrolling stops
                    // triggering further requests.
                    mScoreDetailAdapter.getLoadMoreModule().loadMoreEnd();
                });
    }

    /**
     * Plan id and list position captured when an unpaid plan is tapped. orderPay and the success
     * button read them later.
     */
    int payId;
    int payPosition;

    /**
     * Binds one plan row: author avatar and label, streak, hit rate, price or result text, and
     * click targets for the plan and the author.
     */
    class ScoreDetailAdapter extends BaseQuickAdapter<ScoreWinLoseDetail.DataBean.MatchesBean, BaseViewHolder>
            implements LoadMoreModule {

        public ScoreDetailAdapter() {
            super(R.layout.item_score_winlose_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreWinLoseDetail.DataBean.MatchesBean item) {
            TextView tvFree = (TextView) helper.getView(R.id.tv_free);
            TextView tvMoney = (TextView) helper.getView(R.id.tv_money);
                        ImageView ivHead=(ImageView) helper.getView(R.id.iv_head);
                        TextView tvSLabel=(TextView) helper.getView(R.id.tv_s_label);
            TextView tvLh = (TextView) helper.getView(R.id.tv_lh);
            TextView tvMzl = (TextView) helper.getView(R.id.tv_mzl);
            TextView tvPrizestr = (TextView) helper.getView(R.id.tv_prizestr);


            // money_status 1 marks a paid plan. The row then shows its price in coins instead of
            // the free marker.
            if (item.getMoney_status() == 1) {
                tvFree.setVisibility(View.GONE);
                tvMoney.setText(item.getMoney() + "金币");
                tvMoney.setVisibility(View.VISIBLE);
            } else {
                tvFree.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.GONE);
            }

                        ImageUtil.loadImageCirclee(context, ivHead, item.getLogo(), R.mipmap.default_head);
                        helper.setText(R.id.tv_name, item.getNickname());
                        int rolename=item.getRolename();
                        // Only roles 2 and 6 show the label. Other roles hide it.
                        if(rolename==2){
                            tvSLabel.setVisibility(View.VISIBLE);
                            tvSLabel.setBackgroundResource(R.drawable.bg_dashen);
                            tvSLabel.setText("认证大神");
                        }else if(rolename==6){
                            tvSLabel.setVisibility(View.VISIBLE);
                            tvSLabel.setBackgroundResource(R.drawable.label_expert);
                            tvSLabel.setText("名人专家");
                        }else{
                            tvSLabel.setVisibility(View.GONE);
                        }
            // A rednum of 0 hides the streak text; otherwise it reads, for example, "3连红".
            if (item.getRednum() == 0) {
                tvLh.setVisibility(View.GONE);
            } else {
                tvLh.setVisibility(View.VISIBLE);
                tvLh.setText(item.getRednum() + "连红");
            }

            if ("".equals(item.getHitmn())) {
                helper.getView(R.id.tv_mz).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_mz).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_mz, item.getHitmn());
            }


            if ("未中".equals(item.getPrizestr())) {
            } else {
            }
            // A hit rate of 0 is hidden instead of being shown as "0%".
            if (item.getHit() == 0) {
                tvMzl.setVisibility(View.GONE);
            } else {
                tvMzl.setVisibility(View.VISIBLE);
                tvMzl.setText("命中率:" + item.getHit() + "%");
            }
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getPush_time());
            // The result text is made visible on every bind because rows are recycled. Without
            // this, a row once hidden by isBuy_my would stay hidden.
            tvPrizestr.setVisibility(View.VISIBLE);
            // status 1 shows the plan's prize string. Otherwise a paid plan shows either its price
            // or a paid marker, and is hidden when isBuy_my is true. A plan that is not paid shows
            // the free text.
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_prizestr, item.getPrizestr());
            } else if (item.getMoney_status() == 1) {
                if (item.isBuy_uid()) {
                    helper.setText(R.id.tv_prizestr, "已付费");
                } else {
                    helper.setText(R.id.tv_prizestr, item.getMoney() + "金币");
                }
                if (item.isBuy_my()) {
                    tvPrizestr.setVisibility(View.GONE);
                }
            } else {
                helper.setText(R.id.tv_prizestr, "免费");
            }
            helper.setText(R.id.tv_label, item.getLabel());
            helper.setText(R.id.tv_nums, item.getIssue());
            helper.getView(R.id.ll_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Payment starts only for a paid plan with status 2 that has not been bought
                    // (isBuy_uid false) and is not isBuy_my. Every other tap opens the plan detail
                    // by id.
                    if (item.getMoney_status() == 1 && !(item.isBuy_uid()) && !(item.isBuy_my()) && item.getStatus() == 2) {
                        payId=item.getId();
                        payPosition=helper.getAdapterPosition();
                        // The price arrives as a string and is parsed here, so it must be numeric.
                        payManitoOrder(Double.parseDouble(item.getMoney()));
                    } else {
                        Intent intent = new Intent(context, ExpertWinPlaninfoActivity.class);
                        intent.putExtra("id",item.getId());
                        startActivity(intent);
                    }

                }
            });
                        // The avatar and the user row both open the author's page, passing the uid
                        // as "manito_uid".
                        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ExpertRealActivity.class);
                                intent.putExtra("manito_uid", item.getUid());
                                startActivity(intent);
                            }
                        });
                        helper.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ExpertRealActivity.class);
                                intent.putExtra("manito_uid", item.getUid());
                                startActivity(intent);
                            }
                        });
        }
    }

    /**
     * Requests the user's current coin balance and passes it, with the plan's price, to
     * showPayDialog. Request errors are ignored, so no dialog appears.
     */
    void payManitoOrder(double orderCoins) {
        RxHttp.postForm(Url.payManitoOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(CoinBean.class)
                .to(RxLife.toMain(this))
                .subscribe(coinBean -> {
                    showPayDialog(orderCoins, coinBean.getData().getGold());
                }, throwable -> {
                });
    }

    /**
     * Response shape for the balance request. Only data.gold is read here.
     */
    static class CoinBean {

        private int code;
        private DataBean data;
        private String msg;
        private boolean status;
        private String time;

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
     * Dialog views kept as fields so that orderPay, which runs after the dialog is built, can
     * switch it to its success state.
     */
    ImageView iv_close;
    TextView tv_dia_title;
    TextView tv_hasselect;
    LinearLayout ll_success, ll_pay;

    /**
     * Builds the bottom payment dialog for one plan. For example, with a balance of 50 and a price
     * of 30, the coin-pay button stays visible. With a balance of 20, the button is hidden and the
     * text asks the user to recharge.
     */
    void showPayDialog(double orderCoins, double gold) {
        View chooseView = LayoutInflater.from(context).inflate(R.layout.dialog_game_pay, null);
        BottomDialog dialog = new BottomDialog(context, chooseView, false, true);
        dialog.show();
        chooseView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvPrice = (TextView) chooseView.findViewById(R.id.tv_price);
        TextView tvCoins = (TextView) chooseView.findViewById(R.id.tv_coins);
        TextView tvPayPrice = (TextView) chooseView.findViewById(R.id.tv_pay_price);
        TextView tvPay = (TextView) chooseView.findViewById(R.id.tv_pay);
        TextView tvChoiceWx = (TextView) chooseView.findViewById(R.id.tv_choice_wx);
        ImageView ivPayIcon = (ImageView) chooseView.findViewById(R.id.iv_pay_icon);
        TextView tvPayTitle = (TextView) chooseView.findViewById(R.id.tv_pay_title);
        iv_close = (ImageView) chooseView.findViewById(R.id.iv_close);
        tv_dia_title = (TextView) chooseView.findViewById(R.id.tv_dia_title);
        ll_success = (LinearLayout) chooseView.findViewById(R.id.ll_success);
        ll_pay = (LinearLayout) chooseView.findViewById(R.id.ll_pay);
        tvPrice.setText("您将支付" + orderCoins + "金币查看方案解读");
        tvCoins.setText("当前余额￥" + gold);
        tvPayPrice.setText(orderCoins + "");
        if (gold >= orderCoins) {
            ivPayIcon.setImageResource(R.mipmap.ic_pay_coin);
            tvPayTitle.setText("金币支付");

        } else {
            tvPay.setVisibility(View.GONE);
            tvPrice.setText("金币不足,请充值");
        }
        chooseView.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses payId captured by the row click, since the dialog itself has no link to the
                // plan.
                orderPay(orderCoins,payId);
            }
        });
        chooseView.findViewById(R.id.rl_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                IntentUtil.jumpToAcitivity(context, RechargeActivity.class);
            }
        });
        chooseView.findViewById(R.id.tv_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a confirmed payment, marks the row at payPosition as bought. Its text then
                // shows the paid marker, and its next tap opens the detail instead of paying.
                mScoreDetailAdapter.getData().get(payPosition).setBuy_uid(true);
                mScoreDetailAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Pays for plan id with the given coins. A response code of 2000 swaps the dialog to its
     * success panel and hides the close icon, leaving the success button as the way out. Any other
     * code shows the server's message, and a network error shows a toast asking the user to check
     * the result later.
     */
    void orderPay(double orderCoins,int id) {
        RxHttp.postForm(Url.goldPayOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("id", id)
                .add("gold", orderCoins)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 2000) {
                        ll_success.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                        tv_dia_title.setText("支付完成");
                        iv_close.setVisibility(View.GONE);
                    } else {
                        showToast(response.getMsg());
                    }
                }, throwable -> {
                    showToast("网络异常,请稍后确认支付结果");
                });
    }

    /**
     * Draws each issue in the popup as its number followed by "期", in red when checked and gray
     * otherwise.
     */
    class PopAdapter extends BaseQuickAdapter<PopItem, BaseViewHolder> {

        public PopAdapter() {
            super(R.layout.item_gamewin_pop);
        }


        @Override
        protected void convert(BaseViewHolder holder, PopItem t) {
            TextView tvLabel = holder.getView(R.id.tv_label);
            if (t.isChecked()) {
                tvLabel.setTextColor(Color.parseColor("#FF3A3A"));
                tvLabel.setBackgroundResource(R.drawable.bg_hollow_red_btn);
            } else {
                tvLabel.setTextColor(Color.parseColor("#333333"));
                tvLabel.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
            }
            tvLabel.setText(t.getTitle() + "期");

        }
    }

    /**
     * Binds a match row: order number, league, start time, and both teams' names, with their ranks
     * in brackets. For example, a home rank of 3 shows as "[3]".
     */
    class GameAdapter extends BaseQuickAdapter<MatchWin.DataBean.ContentBean, BaseViewHolder> {

        public GameAdapter() {
            super(R.layout.item_game_win);
        }


        @Override
        protected void convert(BaseViewHolder holder, MatchWin.DataBean.ContentBean t) {
            holder.setText(R.id.tv_num, t.getListorder() + "");
            holder.setText(R.id.tv_gametype, t.getLeague());
            holder.setText(R.id.tv_time, t.getBegintime());
            holder.setText(R.id.tv_rank1, "[" + t.getH_rank() + "]");
            holder.setText(R.id.tv_rank3, "[" + t.getA_rank() + "]");
            holder.setText(R.id.tv_title1, t.getH_cn());
            holder.setText(R.id.tv_title3, t.getA_cn());

            RecyclerView rvWin = holder.getView(R.id.rv_win);


        }
    }


    /**
     * One selectable issue in the popup: title holds the issue serial number, and isChecked marks
     * the current selection.
     */
    class PopItem {


        int title;

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        boolean isChecked;

    }

}
