/*
 * Shows a grid of coin recharge tiers, fetches the user's coin balance and starts a WeChat app
 * payment for the chosen tier. The adapter keeps exactly one tier checked, and each tap copies
 * that tier's price into payMoney. The pay button sends payMoney to the server, which returns
 * prepay fields. wxPay packs those fields into a PayReq and hands it to the WeChat SDK. The
 * balance is fetched again each time the screen resumes, and setData writes it into the header.
 */
package com.valrerix.millionproject.ui.mine.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.mine.Wallet;
import com.valrerix.millionproject.been.mine.WxPay;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class RechargeActivity extends BaseActivity {
    /**
     * Used both to create the IWXAPI instance and as the request's appId in wxPay, so the two
     * values always agree.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvTimes;
    private RelativeLayout mToolbarLayout;
    private LinearLayout mContainer;
    private TextView mTvCoins;
    private RecyclerView mRvData;
    private ImageView mIvPayIcon;
    private TextView mTvMoney;
    private Button mBtnPay;
    private RelativeLayout mRlAdvance;
    /**
     * Holds the last balance response; it stays null until the first getData request succeeds, and
     * only setData reads it.
     */
    Wallet mWallet;

    @Override
    protected int getLayoutId() {
        // Adjusts the status bar as a side effect, then returns the layout; the base class decides
        // when this runs.
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_exchange;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mContainer = (LinearLayout) findViewById(R.id.container);
        mTvCoins = (TextView) findViewById(R.id.tv_coins);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mIvPayIcon = (ImageView) findViewById(R.id.iv_pay_icon);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mRlAdvance = (RelativeLayout) findViewById(R.id.rl_advance);
        mTvTitle.setText("金币充值");
        bindBack(this);
        // Three columns, so the eight tiers below lay out as rows of 3, 3 and 2.
        mRvData.setLayoutManager(new GridLayoutManager(context, 3));
        List<Exchange> exchanges = new ArrayList<>();
        Exchange exchange = new Exchange();
        exchange.setM(5.0);
        exchange.setT(5);
        // Only this first tier starts checked, which matches the initial payMoney of 5.
        exchange.setChecked(true);
        Exchange exchange00 = new Exchange();
        exchange00.setM(10.0);
        exchange00.setT(10);
        Exchange exchange01 = new Exchange();
        exchange01.setM(50.0);
        exchange01.setT(50);
        Exchange exchange1 = new Exchange();
        exchange1.setM(100.0);
        exchange1.setT(100);
        Exchange exchange2 = new Exchange();
        exchange2.setM(200.0);
        exchange2.setT(200);
        Exchange exchange3 = new Exchange();
        exchange3.setM(600.0);
        exchange3.setT(600);
        Exchange exchange4 = new Exchange();
        exchange4.setM(1500.0);
        exchange4.setT(1500);
        Exchange exchange5 = new Exchange();
        exchange5.setM(2000.0);
        exchange5.setT(2000);
        exchanges.add(exchange);
        exchanges.add(exchange00);
        exchanges.add(exchange01);
        exchanges.add(exchange1);
        exchanges.add(exchange2);
        exchanges.add(exchange3);
        exchanges.add(exchange4);
        exchanges.add(exchange5);
        RechargeAdapter adapter = new RechargeAdapter();
        mRvData.setAdapter(adapter);
        // The list is handed over after the adapter is attached; tile clicks later change the
        // checked flags on these same objects.
        adapter.setList(exchanges);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever payMoney holds at the moment of the click, which is 5 until
                // another tier is tapped.
                getWxPayData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again whenever the screen returns to the
        // front.
        getData();
    }

    @Override
    protected void initData() {
    }

    private void getData() {
        RxHttp.postForm(Url.getUserGold)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(Wallet.class)
                .to(RxLife.toMain(this))
                .subscribe(user -> {
                    // RxLife.toMain delivers this on the main thread and ties the subscription to
                    // this activity's lifecycle, so the views can be touched directly.
                    mWallet = user;
                    setData();
                }, throwable -> {
                });
    }

    /**
     * Must match the checked tier; only the tile click handler changes it, for example tapping the
     * 100 tier sets it to 100.0.
     */
    double payMoney = 5;
    private void getWxPayData() {
        RxHttp.postForm(Url.wePayAppCall)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("title", "充值")
                .add("money", payMoney)
                .asClass(WxPay.class)
                .to(RxLife.toMain(this))
                .subscribe(user -> {
                    // The server's prepay fields go straight into the WeChat pay request.
                    wxPay(user);
                }, throwable -> {
                });
    }

    class RechargeAdapter extends BaseQuickAdapter<Exchange, BaseViewHolder> {
        public RechargeAdapter() {
            super(R.layout.item_recharge);
        }

        @Override
        protected void convert(BaseViewHolder helper, Exchange item) {
            // t is shown as the coin count and m as the price, so a tier with t 50 and m 50.0
            // reads 50金币 and 售价50.0元.
            helper.setText(R.id.tv_coins, item.getT() + "金币");
            helper.setText(R.id.tv_money, "售价" + item.getM() + "元");
            TextView coin = helper.getView(R.id.tv_coins);
            TextView money = helper.getView(R.id.tv_money);
            // The checked tier gets red text and a red outline; all others get gray, and both
            // branches set every color so a recycled view shows no stale state.
            if (item.isChecked()) {
                money.setTextColor(Color.parseColor("#FF3A3A"));
                coin.setTextColor(Color.parseColor("#FF3A3A"));
                helper.getView(R.id.second_floor_content).setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
            } else {
                money.setTextColor(Color.parseColor("#999999"));
                coin.setTextColor(Color.parseColor("#333333"));
                helper.getView(R.id.second_floor_content).setBackgroundResource(R.drawable.bg_hollow_gray_ellipse);
            }
            // The listener is set again on each bind so it closes over the item currently shown in
            // this recycled view.
            helper.getView(R.id.second_floor_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvMoney.setText("应付金额：￥" + item.getM());
                    payMoney = item.getM();
                    // Inside the adapter this getData() is the adapter's own item list, not the
                    // activity's network method, so every tier is unchecked before the tapped one
                    // is checked.
                    for (Exchange exchangeCourse : getData()) {
                        exchangeCourse.setChecked(false);
                    }
                    item.setChecked(true);
                    // Rebinds every visible tile so the old highlight disappears and the new one
                    // appears in one pass.
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * One recharge tier: m is the price shown and posted as money, t is the coin count shown, and
     * checked marks the selected tile.
     */
    class Exchange {
        public double m;
        public int t;
        public boolean checked;

        public double getM() {
            return m;
        }

        public void setM(double m) {
            this.m = m;
        }

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    void setData() {
        // Prefixes the total coins from the last response with a balance label; getData calls this
        // only after a successful fetch.
        mTvCoins.setText("金币余额："+mWallet.getData().getAllgold());
    }

    void wxPay(WxPay userBeen) {
        // Any exception while building or sending the request, for example missing data in the
        // response, is printed and no request is sent.
        try {
            // Sets the shared static payType to 1 before the request goes out, so code that reads
            // it once the payment returns sees this as the payment kind.
            IntentUtil.payType = 1;
            //註冊到微信
            final IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
            PayReq request = new PayReq();   //调用微信sdk封装好的类，传递相关参数
            request.appId = APP_ID; //appid
            request.partnerId = PARTNER_ID; //商户id
            request.prepayId = userBeen.getData().getPrepayid(); //预支付订单
            // Fixed package value that WeChat app payment expects in place of a server-supplied
            // one.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = userBeen.getData().getNoncestr(); //随机字符串
            request.timeStamp = userBeen.getData().getTimestamp(); //时间戳
            request.sign = userBeen.getData().getSign();  //签名
            api.sendReq(request);//发送 参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
