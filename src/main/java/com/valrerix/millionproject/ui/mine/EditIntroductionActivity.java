/*
 * Lets the user edit a profile introduction. The commit button sends the text through
 * modifyInformation as a type 7 update to Url.updateMyData, and the screen closes once the server
 * answers with code 2000.
 */
package com.valrerix.millionproject.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.ModifyInformationBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class EditIntroductionActivity extends BaseActivity implements View.OnClickListener {


    private EditText mEditIntroduction;

    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.modify_phone);

        mEditIntroduction = (EditText) findViewById(R.id.editIntroduction);
        ((Button) findViewById(R.id.btnCommit)).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the token as a header and the type and value as form fields. A non-2000 answer toasts
     * the server message and keeps the screen open, while a request error is ignored without any
     * message.
     */
    public void modifyInformation(int type, String data) {
        RxHttp.postForm(Url.updateMyData)
                .add("type", type)
                .add("setData", data)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(ModifyInformationBeen.class)
                .to(RxLife.toMain(this))
                .subscribe(modifyInformationBeen -> {
                    if (modifyInformationBeen.getCode() == 2000) {
                        finish();
                    } else {
                        showToast(modifyInformationBeen.getMsg());
                    }
                }, error -> {

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                // The emptiness check runs on the untrimmed text, so only a completely empty field
                // shows the prompt. The value that is sent is trimmed.
                if (!mEditIntroduction.getText().toString().isEmpty()) {
                    modifyInformation(7, mEditIntroduction.getText().toString().trim());
                } else {
                    showToast("请输入您的简介");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_introduction;
    }
}
