package com.valrerix.millionproject.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valrerix.millionproject.ui.CommonWebviewActivity;
import com.valrerix.millionproject.ui.login.LoginActivity;

/**
 * Opens screens, and keeps the state the screens share.
 */
public class IntentUtil {
    /**
     * Which push screen sent the last order (1..5); OrderSendSuccessDialog reads it.
     */
    public static int pushOrderType;
    /**
     * Kind of the last WeChat payment (1 = wallet recharge).
     */
    public static int payType;
    /**
     * Static, so one value app-wide, and null until a screen sets it.
     */
    public static Activity mainActivity;
    public static Activity mPushSheetActivity;
    public static Activity mGameAnalysisPushSheetActivity;
    public static Activity mBasketballScheduleActivity;

    public static void jumpToAcitivity(Context context, Class<?> cls) {
        // The context should be an Activity. Starting from another context needs
        // FLAG_ACTIVITY_NEW_TASK, which is not added here.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Opens the login; after login, LoginActivity opens the page named by toActivity.
     */
    public static void jumpToLoginAcitivity(Context context, int toActivity) {
        // The target page goes in the "toActivity" extra.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("toActivity", toActivity));
    }

    public static void jumpToCommonWebView(Context context, String title, String url) {
        context.startActivity(new Intent(context, CommonWebviewActivity.class)
                .putExtra("title", title).putExtra("url", url));
    }
}
