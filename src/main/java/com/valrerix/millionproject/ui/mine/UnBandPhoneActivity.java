/*
 * Lets the user change the bound phone number. The current number arrives as the "phone" intent
 * extra. Tapping the timer button requests a verification code for that number and starts the
 * countdown. Every edit of the new-number field posts that number to a check endpoint. Commit
 * sends the new number and the entered code to the profile-update endpoint. All requests go
 * through RxHttp and are bound to this activity with RxLife.toMain, so their callbacks run on the
 * main thread for the activity's lifetime.
 */
package com.valrerix.millionproject.ui.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.ModifyInformationBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.TimeButton;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;
import rxhttp.wrapper.param.RxHttp;

/**
 * Implements OnClickListener so that one onClick handler dispatches both the timer button and the
 * commit button by view id.
 */
public class UnBandPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvOldPhone;
    private EditText mEditNewPhone;
    private TimeButton mTimeButton;
    private EditText mEditVerificationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_band_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.modify_phone);
        mTvOldPhone = findViewById(R.id.tvOldPhone);
        mEditNewPhone = findViewById(R.id.editNewPhone);
        mEditVerificationCode = findViewById(R.id.editVerificationCode);
        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null and the view shows empty text, so a
        // later timer tap hits the empty-number toast instead of sending a request.
        mTvOldPhone.setText(intent.getStringExtra("phone"));

        mTimeButton = findViewById(R.id.timeButton);
        mTimeButton.setOnClickListener(this);

        findViewById(R.id.btnCommit).setOnClickListener(this);

        mEditNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including deletions and partial input, so each keystroke
                // sends one check request.
                checkIsRegister();
            }
        });
    }

    private void checkIsRegister() {

        // Posts the trimmed new number as "mobile" with the user token header and parses the reply
        // into ModifyInformationBeen.
        RxHttp.postForm(Url.CHECK_IS_REGISTER)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("mobile", mEditNewPhone.getText().toString().trim())
                .asClass(ModifyInformationBeen.class)
                .to(RxLife.toMain(UnBandPhoneActivity.this))
                .subscribe(new Consumer<ModifyInformationBeen>() {
                    @Override
                    public void accept(ModifyInformationBeen modifyInformationBeen) throws Throwable {


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });


    }

    /**
     * The type selects which profile field setData updates; the verification code is read from its
     * field at call time, not passed in.
     */
    public void modifyInformation(int type, String setData) {
        RxHttp.postForm(Url.updateMyData)
                .add("type", type)
                .add("setData", setData)
                .add("vcode", mEditVerificationCode.getText().toString().trim())
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(ModifyInformationBeen.class)
                .to(RxLife.toMain(UnBandPhoneActivity.this))
                .subscribe(new Consumer<ModifyInformationBeen>() {
                    @Override
                    public void accept(ModifyInformationBeen modifyInformationBeen) throws Throwable {


                        // Only a response code of 2000 counts as success; any other code shows the
                        // server's message instead.
                        if (modifyInformationBeen.getCode() == 2000) {
                            showToast("修改成功");


                        } else {
                            showToast(modifyInformationBeen.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.timeButton) {
            // The check uses untrimmed text, so a number of only spaces passes it and is sent
            // trimmed to an empty string.
            if (!mTvOldPhone.getText().toString().isEmpty()) {
                getVerificationCode();
                // The countdown starts as soon as the request is issued and does not wait for its
                // result.
                mTimeButton.startRun();

            } else {
                showToast("请输入手机号");
            }

        } else if (id == R.id.btnCommit) {//换绑手机号
            // Both fields are checked untrimmed, while the number sent is trimmed, so
            // whitespace-only input passes and goes out as an empty setData.
            if (!mEditNewPhone.getText().toString().isEmpty() && !mEditVerificationCode.getText().toString().isEmpty()) {
                // Type 2 is the value this screen uses for the phone-number change in the update
                // request.
                modifyInformation(2, mEditNewPhone.getText().toString().trim());
            } else {
                showToast("信息请填写完整");
            }
        }
    }


    private void getVerificationCode() {
        // Requests a code of type 1 for the old number shown on screen; the reply is read as a raw
        // string.
        RxHttp.postForm(Url.GET_VERIFICATION_CODE)
                .add("type", 1)
                .add("mobile", mTvOldPhone.getText().toString().trim())
                .asString()
                .to(RxLife.toMain(UnBandPhoneActivity.this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });

    }
}
