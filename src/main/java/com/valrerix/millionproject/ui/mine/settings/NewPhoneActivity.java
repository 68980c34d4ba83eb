/*
 * Changes the account phone number in two steps: getMsgCode asks Url.bwAppCode (type 3) to send a
 * code to the new number and keeps the returned key in msmKey, then modifyInformation posts the
 * old number, the new number, that key and the typed code to Url.updateMyData with type 2. Both
 * requests read the token from SharedPreferencesHelper, defaulting to an empty string. The two
 * buttons are the only entry points. The screen closes only when the update returns code 2000.
 */
package com.valrerix.millionproject.ui.mine.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.been.mine.MsmKey;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.CountDownTimerUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * 说明：手机修改
 */
public class NewPhoneActivity extends BaseActivity {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private EditText mEtOldPhone;
    private EditText mEtNewPhone;
    private EditText mEtCode;
    private Button mBtnGetmsmcode;
    private TextView mBtnCommit;
    /**
     * Set only by a successful getMsgCode. It stays null until then, and a later successful
     * request overwrites it with the newer key.
     */
    String msmKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_new_phone;
    }

    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener(v -> NewPhoneActivity.this.finish());
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mEtOldPhone = (EditText) findViewById(R.id.et_old_phone);
        mEtNewPhone = (EditText) findViewById(R.id.et_new_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnGetmsmcode = (Button) findViewById(R.id.btn_getmsmcode);
        mBtnCommit = (TextView) findViewById(R.id.btnCommit);
        mBtnGetmsmcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMsgCode();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyInformation();
            }
        });

        mTvTitle.setText("修改手机号");
    }

    @Override
    protected void initData() {

    }

    /**
     * 说明：修改信息
     */
    public void modifyInformation() {
        // Checks run in order and stop at the first failure, so a bad old number is reported even
        // when the new number is also wrong.
        if (!CommonUtil.isMobileNO(mEtOldPhone.getText().toString().trim())) {
            showToast("请输入正确的旧手机号码");
            return;
        }
        if (!CommonUtil.isMobileNO(mEtNewPhone.getText().toString().trim())) {
            showToast("请输入正确的新手机号码");
            return;
        }
        // Only the length is checked: "123" is rejected, while "1234" and "12345" both pass.
        if (mEtCode.getText().toString().trim().length() < 4) {
            showToast("请输入4位验证码");
            return;
        }
        showLoadDialog();
        RxHttp.postForm(Url.updateMyData)
                .add("type", 2)
                .add("setData", mEtNewPhone.getText().toString().trim())
                .add("oldMobile", mEtOldPhone.getText().toString().trim())
                .add("codekey", msmKey)
                .add("vcode", mEtCode.getText().toString().trim())
                .addHeader("token", SharedPreferencesHelper.get(context, "token", "").toString())
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(NewPhoneActivity.this))
                .subscribe(bean -> {
                    dimissDialog();
                    if (bean.getCode() == 2000) {
                        showToast(bean.getMsg());
                        NewPhoneActivity.this.finish();
                    } else {
                        showToast(bean.getMsg());
                    }

                }, throwable -> {
                    // Failure only closes the dialog and leaves the entered values in place.
                    dimissDialog();
                });
    }

    /**
     * 说明：发送验证码
     */
    public void getMsgCode() {

        showLoadDialog();
        // The new number is sent without the isMobileNO check used by modifyInformation.
        RxHttp.postForm(Url.bwAppCode)
                .add("type", 3)
                .add("mobile", mEtNewPhone.getText().toString().trim())
                .addHeader("token", SharedPreferencesHelper.get(context, "token", "").toString())
                .asClass(MsmKey.class)
                .to(RxLife.toMain(NewPhoneActivity.this))
                .subscribe(bean -> {
                    dimissDialog();
                    if (bean.getCode() == 2000) {
                        // Stores the key needed by modifyInformation; a non-2000 response leaves
                        // any earlier key unchanged.
                        msmKey = bean.getData().getKey();
                        // The countdown on the button starts only after a successful request, so a
                        // failed send leaves the button as it was.
                        new CountDownTimerUtils(mBtnGetmsmcode, 60000, 1000, 1).start();
                    }
                    // Runs for both outcomes, so the server message is shown on success and on
                    // failure.
                    showToast(bean.getMsg());
                }, throwable -> {
                    // On a network or parse error no key is stored and no countdown starts.
                    dimissDialog();
                });

    }
}
