package com.valrerix.millionproject.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valrerix.millionproject.helper.SharedPreferencesHelper;

/**
 * Login state from the stored preferences: the login stores "token", logout empties it.
 */
public class UserUtil {
    public static String getUserToken(Context context) {
        return String.valueOf(SharedPreferencesHelper.get(context, "token", ""));
    }

    public static boolean isLogin(Context context) {
        // Any non-empty stored token counts as logged in. Its content is not checked here.
        return !TextUtils.isEmpty(getUserToken(context));
    }
}
