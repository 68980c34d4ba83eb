/*
 * Shows one message in full: its title, time and HTML body, fetched by the id passed in the
 * launching intent. initView binds the views and sets the toolbar title, and initData then
 * requests the detail once and fills the three text views.
 */
package com.valrerix.millionproject.ui.mine.msg;

import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.mine.MsgDetail;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class MsgDetailActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTimes;
    private RelativeLayout mToolbarLayout;
    private LinearLayout mContainer;
    /**
     * mTvTitle holds the message's own title, while tvTitle below is the toolbar title.
     */
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvDes;
    private LinearLayout mRecyclerView;
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_mine_msg_detail;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mContainer = (LinearLayout) findViewById(R.id.container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mRecyclerView = (LinearLayout) findViewById(R.id.recyclerView);
        bindBack(this);
        tvTitle.setText("消息详情");
    }

    @Override
    protected void initData() {
        // Loading runs once, from initData, so reopening this screen from the background does not
        // fetch it again.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The id extra falls back to 0 when the launcher did not set it.
     */
    private void getData() {
        RxHttp.postForm(Url.getMessageInfo)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("id",getIntent().getIntExtra("id",0))
                .asClass(MsgDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(msgDetail->{
                    mTvTitle.setText(msgDetail.getData().getTitle());
                    mTvTime.setText(msgDetail.getData().getCreate_time());
                    // Html.fromHtml turns the body's markup into styled text before it is
                    // displayed.
                    mTvDes.setText(Html.fromHtml(msgDetail.getData().getContent()));
                },throwable -> {

                });
    }
}
