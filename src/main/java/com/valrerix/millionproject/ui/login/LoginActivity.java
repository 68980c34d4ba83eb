/*
 * Handles sign-in with a phone number and a one-time code, then routes to the screen that asked
 * for the login. getMsgCode requests a code and keeps the returned key in msmKey. login sends the
 * phone, the code and that key, stores the returned token and related values in SharedPreferences,
 * calls getUserInfo and posts a BusMsg. getUserInfo loads the profile into userData and calls
 * toActivity, which picks a destination from the code that initData read from the launching
 * intent. The activity then finishes.
 */
package com.valrerix.millionproject.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.been.Login;
import com.valrerix.millionproject.been.UserData;
import com.valrerix.millionproject.been.mine.MsmKey;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.follow.FollowActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.mine.RegisterActivity;
import com.valrerix.millionproject.ui.mine.UserAuthActivity;
import com.valrerix.millionproject.ui.mine.UserAuthResultActivity;
import com.valrerix.millionproject.ui.mine.msg.MsgActivity;
import com.valrerix.millionproject.ui.mine.settings.SettingsActivity;
import com.valrerix.millionproject.ui.mine.settings.UserInfoActivity;
import com.valrerix.millionproject.ui.mine.wallet.WalletActivity;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.CountDownTimerUtils;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private EditText mEditPhone;
    private EditText mEditCode;
    private Button mBtnGetmsmcode;
    private Button mBtnLogin;
    /**
     * Destination code read from the launching intent's "toActivity" extra in initData. It is -1
     * when the extra is absent, and -1 matches no case in toActivity(), so no screen is opened.
     */
    int toActivity;
    private Button mBtnReg;
    /**
     * Profile loaded by getUserInfo. It stays null unless that response has code 2000, and
     * toActivity() does nothing while it is null.
     */
    UserData.DataBean userData;
    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mEditPhone = (EditText) findViewById(R.id.editPhone);
        mEditCode = (EditText) findViewById(R.id.editCode);
        mBtnGetmsmcode = (Button) findViewById(R.id.btn_getmsmcode);
        mBtnLogin = (Button) findViewById(R.id.btnLogin);
        mBtnReg = (Button) findViewById(R.id.btnReg);
        mTvTitle.setText("登录");
        mBtnLogin.setOnClickListener(this);

        bindBack(this);
        findViewById(R.id.btnReg).setOnClickListener(v -> {
            /**
             * 跳转注册页面
             */
            IntentUtil.jumpToAcitivity(context, RegisterActivity.class);
        });
        //获取验证码
        mBtnGetmsmcode.setOnClickListener(v -> {
            getMsgCode();
        });
    }

    @Override
    protected void initData() {
        toActivity = getIntent().getIntExtra("toActivity", -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
        }
    }

    //获取验证码
    String msmKey; //验证码凭证

    /**
     * Posts the phone number with type 1 and any stored token. On code 2000 it keeps the returned
     * key for login() and starts a countdown bound to the code button. The server message is
     * toasted on success and failure alike, and a network error only closes the loading dialog.
     * Unlike login(), this method does not validate the phone.
     */
    public void getMsgCode() {
        showLoadDialog();
        RxHttp.postForm(Url.bwAppCode)
                .add("type", 1)
                .add("mobile", mEditPhone.getText().toString().trim())
                .addHeader("token", SharedPreferencesHelper.get(context, "token", "").toString())
                .asClass(MsmKey.class)
                .to(RxLife.toMain(this))
                .subscribe(msmKey -> {
                    dimissDialog();
                    if (msmKey.getCode() == 2000) {
                        this.msmKey = msmKey.getData().getKey();
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(mBtnGetmsmcode, 60000, 1000, 1);
                        countDownTimerUtils.start();

                    }
                    showToast(msmKey.getMsg());
                }, throwable -> {
                    dimissDialog();
                });

    }

    public void login() {
        // Both checks run before any request. The phone must pass CommonUtil.isMobileNO, and the
        // trimmed code needs at least 4 characters, so "123" is refused while "1234" and "12345"
        // go through.
        if (!CommonUtil.isMobileNO(mEditPhone.getText().toString().trim())) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (mEditCode.getText().toString().trim().length() < 4) {
            showToast("请输入4位验证码");
            return;
        }
        // codekey is the key saved by getMsgCode. It holds no value until a code request has
        // succeeded in this activity.
        RxHttp.postForm(Url.LOGIN)
                .add("mobile", mEditPhone.getText().toString().trim())
                .add("vcode", mEditCode.getText().toString().trim())
                .add("codekey", msmKey)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // The body is read as a string, parsed with Gson and branched on its code.
                    // Codes 3000 and 3001 share the phone-number message, and any unlisted code
                    // shows the generic error.
                    Login login = new Gson().fromJson(s, Login.class);
                    switch (login.getCode()) {
                        case 2000:
                            // The token and the other values are stored before getUserInfo() runs,
                            // and that method checks login state and sends a token through
                            // UserUtil.
                            SharedPreferencesHelper.put(this, "token", login.getData().getToken());
                            SharedPreferencesHelper.put(this, "pushOldToken", login.getData().getPush_old_token());
                            SharedPreferencesHelper.put(this, "signId", login.getData().getSignid());
                            SharedPreferencesHelper.put(this, "jump", login.getData().getJump());
                            SharedPreferencesHelper.put(this, "phone", mEditPhone.getText().toString().trim());
                            //判断是否可以直接跳转到相应的页面
                            getUserInfo();
                            // Posted right after the profile request is sent, not after it
                            // returns, so subscribers receive this message before the routing in
                            // toActivity() happens.
                            BusMsg busMsg = new BusMsg(10, 200);
                            EventBus.getDefault().post(busMsg);
                            break;
                        case 3000:
                        case 3001:
                            showToast("手机号有误");
                            break;
                        case 3002:
                            showToast("验证码错误");
                            break;
                        case 3003:
                            showToast("登录注册失败,请重试");
                            break;
                        default:
                            showToast("发生异常");
                            break;
                    }
                }, error -> {
                    // A network or parse failure shows the throwable's message, and the activity
                    // stays open.
                    showToast(error.getMessage());
                });
    }

    private void getUserInfo() {
        // When UserUtil does not report a login, this returns without routing or finishing, which
        // leaves the user on this screen.
        if (!UserUtil.isLogin(this)) {
            return;
        }
        RxHttp.postForm(Url.USER_DATA)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(UserData.class)
                .to(RxLife.toMain(this))
                .subscribe(userdata -> {
                    // On any other code, userData keeps its value, so toActivity() returns early
                    // while it is still null, and the activity still finishes. A request error
                    // routes nowhere and finishes nothing.
                    if (userdata.getCode() == 2000) {
                        userData = userdata.getData();

                    }
                    toActivity();
                    finish();

                }, error -> {

                });
    }

    /**
     * Opens the screen that matches toActivity, using the loaded profile. Codes 1 and 12, and any
     * code without a case (including -1), open nothing. getUserInfo() finishes the activity
     * afterwards in every case.
     */
    void toActivity() {
        if (userData == null) {
            return;
        }
        //根据登录前请求的页面进行跳转
        switch (toActivity) {
            case 1: {
                break;
            }
            case 2: {
                IntentUtil.jumpToAcitivity(context, FollowActivity.class);
                break;
            }
            case 5: {
                // Opens the user's own expert page, keyed by uid. Role type 2 gets
                // ExpertRealActivity, and every other role gets ExpertDetailActivity.
                if (userData.getRoletype() == 2) {
                    Intent intent = new Intent(context, ExpertRealActivity.class);
                    intent.putExtra("manito_uid", userData.getUid());
                    startActivity(intent);
                } else {
                    Intent realActivity = new Intent(context, ExpertDetailActivity.class);
                    realActivity.putExtra("manito_uid", userData.getUid());
                    startActivity(realActivity);
                }
                break;
            }
            case 6: {
                IntentUtil.jumpToAcitivity(context, UserInfoActivity.class);
                break;
            }
            case 8: {

                IntentUtil.jumpToAcitivity(context, SettingsActivity.class);
                break;
            }
            case 9: {
                // Here a jump value of 2 only closes the screen. Otherwise the certificate status
                // picks the screen: 1 closes, 2 and 3 open the result page carrying that status, 4
                // opens the verification form, and any other value opens nothing.
                if (userData.getJump() == 2) {
                    finish();
                    return;
                }
                switch (userData.getCert().getStatus()) {
                    case 1: {
                        finish();
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(context, UserAuthResultActivity.class);
                        intent.putExtra("status", 2);
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(context, UserAuthResultActivity.class);
                        intent.putExtra("status", 3);
                        startActivity(intent);
                        break;
                    }
                    case 4: {
                        IntentUtil.jumpToAcitivity(context, UserAuthActivity.class);
                        break;
                    }
                }
                break;
            }
            case 10: {

                IntentUtil.jumpToAcitivity(context, WalletActivity.class);
                break;
            }
            case 11: {

                IntentUtil.jumpToAcitivity(context, MsgActivity.class);
                break;
            }
            case 12: {

                finish();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
