/*
 * Shows the user's coin totals and links to the recharge screen. Each resume posts the user's
 * token to the gold endpoint and stores the Wallet response. setData then writes three figures
 * from it into the header: the total, the part marked bring_gold and the part marked
 * no_bring_gold.
 */
package com.valrerix.millionproject.ui.mine.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.mine.Wallet;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class WalletActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvTimes;
    private RelativeLayout mToolbarLayout;
    private LinearLayout mContainer;
    private TextView mTvCoins;
    private TextView mTvCoinsAble;
    private TextView mTvCoinsUnable;
    private TextView mTvRecharge;
    private TextView mTvGet;
    /**
     * Last fetched response; it stays null until the first request succeeds.
     */
    Wallet mWallet;

    @Override
    protected int getLayoutId() {
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mContainer = (LinearLayout) findViewById(R.id.container);
        mTvCoins = (TextView) findViewById(R.id.tv_coins);
        mTvCoinsAble = (TextView) findViewById(R.id.tv_coins_able);
        mTvCoinsUnable = (TextView) findViewById(R.id.tv_coins_unable);
        mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
        mTvGet = (TextView) findViewById(R.id.tv_get);
        mTvTitle.setText("我的钱包");
        bindBack(this);
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recharge screen; when the user comes back, onResume fetches the totals
                // again so a new recharge shows up.
                IntentUtil.jumpToAcitivity(context,RechargeActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume rather than once in initData keeps the figures current after
        // returning from another screen.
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
                    mWallet = user;
                    setData();
                }, throwable -> {
                });
    }

    void setData() {
        // Joining with an empty string turns each value into text; if these getters return ints,
        // passing them straight to setText would be taken as a resource id.
        mTvCoins.setText(""+mWallet.getData().getAllgold());
        mTvCoinsAble.setText(""+mWallet.getData().getBring_gold());
        mTvCoinsUnable.setText(""+mWallet.getData().getNo_bring_gold());
    }

}
