/*
 * Privacy consent dialog shown over SplashActivity that cannot be cancelled. Confirming stores the
 * privacyShowed flag and opens BootPageActivity. Cancelling only finishes the splash screen. A
 * separate info link opens PrivacyWebviewActivity, and every route keeps a typed handle on the
 * host activity so it can finish it.
 */
package com.valrerix.millionproject.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.BootPageActivity;
import com.valrerix.millionproject.ui.PrivacyWebviewActivity;
import com.valrerix.millionproject.ui.SplashActivity;
import com.valrerix.millionproject.utils.IntentUtil;

/**
 * 两个按钮的dialog
 */
public class InfoDialog extends Dialog {

    TextView tv_des;

    TextView tv_confirm;
    TextView tv_cancel;

    SplashActivity mActivity;
    String title;
    String textLeft;
    String textRight;

    public InfoDialog(Activity context) {
        super(context, R.style.MyDialog);
        // The cast throws ClassCastException if the dialog is built from any Activity other than
        // SplashActivity.
        this.mActivity = (SplashActivity) context;
        this.title = title;
        this.textLeft = textLeft;
        this.textRight = textRight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);

        // The link opens the privacy page without dismissing the dialog or finishing the host, so
        // the dialog is still showing when the user returns.
        findViewById(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(mActivity, PrivacyWebviewActivity.class);

            }
        });

        // With both flags false, only the two buttons can close the dialog; the back key and
        // outside taps do nothing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is started before the splash activity finishes. privacyShowed is
                // written only on this path, so cancelling leaves the flag unset.
                IntentUtil.jumpToAcitivity(mActivity, BootPageActivity.class);
                mActivity.finish();
                SharedPreferencesHelper.put(mActivity, "privacyShowed", true);
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the splash activity without storing any consent flag.
                mActivity.finish();
                dismiss();

            }
        });

    }
}
