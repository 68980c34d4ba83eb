/*
 * Logs a user in with a phone number and verification code, then sends them on to the screen that
 * asked for the login. login posts the form, reads the server's result code, saves the returned
 * tokens and login flag to SharedPreferences on success, then calls getUserInfo. getUserInfo
 * fetches the profile into userData, calls toActivity and closes this screen. toActivity chooses a
 * destination from the integer the caller put in the "toActivity" extra, and it navigates only
 * when the profile load succeeded.
 */
package com.valrerix.millionproject.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.Login;
import com.valrerix.millionproject.been.UserData;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.follow.FollowActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.mine.settings.SettingsActivity;
import com.valrerix.millionproject.ui.mine.settings.UserInfoActivity;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditPhone;
    private EditText mEditPassword;

    /**
     * Destination code read in initData; -1 when the caller gave none, which matches no case in
     * toActivity, so a successful login just closes this screen.
     */
    int toActivity;
    /**
     * Filled only when the profile request returns code 2000; while it is null, toActivity does
     * nothing.
     */
    UserData.DataBean userData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mEditPhone = findViewById(R.id.editPhone);
        mEditPassword = findViewById(R.id.editPassword);

        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnReg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        toActivity = intent.getIntExtra("toActivity", -1);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btnLogin) {
            login();
        }

    }


    public void login() {
        // The trimmed password field is sent as "vcode", so it holds the verification code.
        // RxLife.toMain delivers the result on the main thread, tied to this activity's lifecycle.
        RxHttp.postForm(Url.LOGIN)
                .add("mobile", mEditPhone.getText().toString().trim())
                .add("vcode", mEditPassword.getText().toString().trim())
                .asString()
                .to(RxLife.toMain(this))
                .subscribe((String s) -> {
                            Login login = new Gson().fromJson(s, Login.class);
                            // The server result code picks the outcome: 3000 and 3001 report a bad
                            // phone number, 3002 a wrong code, 3003 a failed attempt, and 2000
                            // success; any other code gets a generic message.
                            switch (login.getCode()) {
                                case 3001:
                                case 3000:
                                    showToast("手机号有误");
                                    break;
                                case 3002:
                                    showToast("验证码错误");
                                    break;
                                case 3003:
                                    showToast("登录注册失败,请重试");
                                    break;
                                case 2000:
                                    // The tokens and the isLogin flag are saved before getUserInfo
                                    // runs, because it checks that flag first.
                                    SharedPreferencesHelper.put(this, "isLogin", true);
                                    SharedPreferencesHelper.put(this, "token", login.getData().getToken());
                                    SharedPreferencesHelper.put(this, "pushOldToken", login.getData().getPush_old_token());
                                    SharedPreferencesHelper.put(this, "signId", login.getData().getSignid());
                                    SharedPreferencesHelper.put(this, "jump", login.getData().getJump());
                                    getUserInfo();
                                    break;
                                default:
                                    showToast("发生异常");
                                    break;
                            }
                        }
                        , e -> {
                            // Network or parse failures only show the exception text, and nothing
                            // is written to preferences.
                            showToast(e.getMessage());
                        });
    }

    private void getUserInfo() {
        // The default is true when the key is missing; after a 2000 login the flag was just set,
        // so the request goes ahead.
        if (!(boolean) SharedPreferencesHelper.get(this, "isLogin", true)) {
            return;
        }
        RxHttp.postForm(Url.USER_DATA)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(UserData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (data.getCode() == 2000) {
                        data.getData();
                        userData = data.getData();
                    }
                    // Runs for any response code, so a profile reply other than 2000 closes the
                    // screen without navigating. The error callback is empty, so on a request
                    // failure the screen stays open.
                    toActivity();
                    RegisterActivity.this.finish();

                }, e -> {
                });
    }

    void toActivity() {

        // With no profile there is nothing to route on, for example the uid needed by case 5.
        if (userData == null) {
            return;
        }

        // 6 opens user info, 5 opens the user's own expert page, 8 opens settings and 2 opens the
        // follow list; any other value does nothing.
        switch (toActivity) {
            case 6:
                IntentUtil.jumpToAcitivity(context, UserInfoActivity.class);
                break;
            case 5:
                // A roletype of 2 opens the real-expert page and any other value opens the
                // standard detail page, and both receive the user's uid as "manito_uid".
                if (userData.getRoletype() == 2) {
                    Intent intent = new Intent(context, ExpertRealActivity.class);
                    intent.putExtra("manito_uid", userData.getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    intent.putExtra("manito_uid", userData.getUid());
                    startActivity(intent);
                }
                break;
            case 8:
                IntentUtil.jumpToAcitivity(context, SettingsActivity.class);
                break;
            case 2:
                IntentUtil.jumpToAcitivity(context, FollowActivity.class);
                break;

        }
    }
}
