/*
 * Shows a screen with three text rows, each opening a common web view with its own fixed title and
 * Url constant. getLayoutId names the layout for the base class. initView binds the toolbar, sets
 * the title and back handling through bindBack, and attaches the row click handlers.
 */
package com.valrerix.millionproject.ui.expert.prize;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.IntentUtil;

public class PrizeOpenActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private TextView mTvGod3;
    private TextView mTvGod5;
    private TextView mTvGod11;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_open;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTvGod3 = (TextView) findViewById(R.id.tv_god3);
        mTvGod5 = (TextView) findViewById(R.id.tv_god5);
        mTvGod11 = (TextView) findViewById(R.id.tv_god11);

        mTvTitle.setText("开奖信息");
        bindBack(this);

        // Each row passes a fixed page title and a Url constant to IntentUtil.jumpToCommonWebView.
        // The activity keeps no state about which row was tapped.
        mTvGod3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToCommonWebView(context,"排列三", Url.P3);
            }
        });
        mTvGod5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToCommonWebView(context,"排列五", Url.P5);
            }
        });
        mTvGod11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToCommonWebView(context,"福建11选5", Url.P11);
            }
        });
    }

    /**
     * Nothing is loaded here, because all content comes from the web pages opened on tap.
     */
    @Override
    protected void initData() {
    }

}
