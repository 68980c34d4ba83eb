/*
 * Edits the nickname, prefilled from the "msg" intent extra, and submits the trimmed text to
 * Url.updateMyData as a form post with type 3 and the user token. initView binds views and
 * listeners, initData loads the current name, and the commit button calls modifyInformation. A
 * counter shows the typed length over 16. On code 2000 the screen shows the server message and
 * finishes; other codes only show the message.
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
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * 说明：修改昵称
 */
public class NicknameActivity extends BaseActivity {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private EditText mEtName;
    private TextView mBtnCommit;
    TextView mTvCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_nickname;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mEtName = (EditText) findViewById(R.id.et_name);
        mBtnCommit = (TextView) findViewById(R.id.btnCommit);
        mTvTitle.setText("修改昵称");
        mTvCount=(TextView)findViewById(R.id.tv_count);
        findViewById(R.id.imgBack).setOnClickListener(v -> NicknameActivity.this.finish());
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyInformation();
            }
        });

        // Attached before initData sets the text, so the starting name is counted too; for
        // example, a 6-character name shows "6/16".
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field on each change, so deleting everything shows "0/16".
                String count1 = mEtName.getText().toString();
                mTvCount.setText(count1.length()+"/16");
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
        // Depends on mEtName having been bound in initView first.
        mEtName.setText(getIntent().getStringExtra("msg"));
        CommonUtil.toTxtEnd(mEtName);
    }

    /**
     * 说明：修改用户信息
     */
    public void modifyInformation() {

        // Both callbacks below dismiss this dialog, so it always closes once the request ends.
        showLoadDialog();
        // The nickname is trimmed before sending, so surrounding spaces are dropped.
        RxHttp.postForm(Url.updateMyData)
                .add("type", 3)
                .add("setData", mEtName.getText().toString().trim())
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(NicknameActivity.this))
                .subscribe(bean -> {
                    dimissDialog();
                    // Success only closes this screen; no event is posted.
                    if (bean.getCode() == 2000) {
                        showToast(bean.getMsg());
                        NicknameActivity.this.finish();
                    } else {
                        showToast(bean.getMsg());
                    }

                }, throwable -> {
                    // Errors close the dialog silently and keep the typed name for another try.
                    dimissDialog();
                });
    }
}
