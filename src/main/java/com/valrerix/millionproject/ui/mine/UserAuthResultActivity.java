/*
 * Shows the outcome of a shop certification review based on the "status" int extra. Status 3
 * switches the labels to the failure text and shows the "resion" extra as the reason; any other
 * value, including the default 2, keeps the layout's own texts. The button always closes this
 * screen, and on status 3 it first reopens the certification form.
 */
package com.valrerix.millionproject.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.utils.IntentUtil;

//店铺审核结果
public class UserAuthResultActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private TextView mTvStatusContent;
    private TextView mTvLogout;
    private TextView mBtnCommit;
    int status;//3 为认证失败

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);

        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvStatusContent = (TextView) findViewById(R.id.tv_status_content);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
        mBtnCommit = (TextView) findViewById(R.id.btnCommit);
        mTvTitle.setText("认证审核");
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());

        // A missing extra defaults to 2, which leaves the non-failure layout unchanged.
        status = getIntent().getIntExtra("status", 2);

        if (status == 3) {//失败的
            mTvStatus.setText("认证失败");
            mTvStatusContent.setText(getIntent().getStringExtra("resion"));
            mBtnCommit.setText("重新认证");

        }

    }

    @Override
    protected void initData() {
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On status 3 the form opens before this screen finishes, so a retry replaces the
                // result screen.
                if (status == 3) {
                    IntentUtil.jumpToAcitivity(context, UserAuthActivity.class);

                }
                finish();
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_user_auth_result;
    }
}
