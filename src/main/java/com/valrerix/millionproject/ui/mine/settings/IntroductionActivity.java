/*
 * Edits the user's introduction text, prefilled from the "msg" intent extra, and sends it to
 * Url.updateMyData as a form post with type 7 and the user token. initView binds views and
 * listeners, initData loads the starting text, and the commit button calls modifyInformation. A
 * counter shows the typed length over 60. On code 2000 it posts a BusMsg built with 1 and 200
 * carrying the trimmed text, then finishes; other codes show the server message.
 */
package com.valrerix.millionproject.ui.mine.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 说明：修改简介页面
 */
public class IntroductionActivity extends BaseActivity {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private EditText mEditIntroduction;
    private TextView mTvCount;
    private TextView mBtnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_introduction;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mEditIntroduction = (EditText) findViewById(R.id.editIntroduction);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mBtnCommit = (TextView) findViewById(R.id.btnCommit);
        mTvTitle.setText("修改简介");
        findViewById(R.id.imgBack).setOnClickListener(v -> IntroductionActivity.this.finish());
        // Registered before initData sets the text, so the initial value also updates the counter;
        // for example, a 25-character introduction shows "25/60".
        mEditIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the full field length, not the count argument, so pasting 3 characters into
                // 20 shows "23/60".
                String count1 = mEditIntroduction.getText().toString();
                mTvCount.setText(count1.length()+"/60");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyInformation();
            }
        });
    }

    @Override
    protected void initData() {
        // mEditIntroduction is bound in initView, so that method must run before this one.
        mEditIntroduction.setText(getIntent().getStringExtra("msg"));
        CommonUtil.toTxtEnd(mEditIntroduction);
    }

    /**
     * 说明：修改用户信息
     */
    public void modifyInformation() {

        // Closed again in both callbacks below, so the dialog never outlives the request.
        showLoadDialog();
        // The text is trimmed before sending, so "  hi " is submitted as "hi".
        RxHttp.postForm(Url.updateMyData)
                .add("type", 7)
                .add("setData", mEditIntroduction.getText().toString().trim())
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(IntroductionActivity.this))
                .subscribe(bean -> {
                    dimissDialog();
                    if (bean.getCode() == 2000) {
                        showToast(bean.getMsg());
                        // Subscribers to BusMsg on the default EventBus receive the new text
                        // through setMsgContent.
                        BusMsg busMsg = new BusMsg(1, 200);
                        busMsg.setMsgContent(mEditIntroduction.getText().toString().trim());
                        EventBus.getDefault().post(busMsg);
                        IntroductionActivity.this.finish();
                    } else {
                        showToast(bean.getMsg());
                    }

                }, throwable -> {
                    // Errors only dismiss the dialog; the user sees no toast and can retry.
                    dimissDialog();
                });
    }
}
