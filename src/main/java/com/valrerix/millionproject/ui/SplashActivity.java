package com.valrerix.millionproject.ui;

import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.dialog.InfoDialog;
import com.valrerix.millionproject.utils.IntentUtil;

/**
 * 启动页: the privacy dialog until it has been accepted, then the guide pages on the first run,
 * then the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // With the default false, a fresh install shows the dialog. While it is not accepted this
        // screen stays open and does not finish.
        if (!(boolean) SharedPreferencesHelper.get(this, "privacyShowed", false)) {
            new InfoDialog(this).show();
        } else if ((boolean) SharedPreferencesHelper.get(this, "first", true)) {
            IntentUtil.jumpToAcitivity(this, BootPageActivity.class);
            // Finishing means back from the next screen leaves the app instead of returning here.
            finish();
        } else {
            IntentUtil.jumpToAcitivity(this, MainActivity2.class);
            finish();
        }
    }
}
