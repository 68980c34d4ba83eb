/*
 * Static helpers used across the app: reading the installed version, setting status-bar flags,
 * reading a device identifier, tag-based checkbox selection, clipboard copy, pixel and screen
 * sizes, rounded drawables, an adapter empty view, numeric entity decoding and caret placement.
 * The checkbox helpers share one convention: a box's tag string is its value. checkMany accepts a
 * comma-separated list, and getMany produces one joined with ", ". checkMany can read getMany's
 * output back because it trims each part. isHidden combines the login state with the stored phone
 * value to decide whether content is hidden.
 */
package com.valrerix.millionproject.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 杂项集合
 */
public class CommonUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final int BannerTime = 5000;
    /**
     * 测试用户
     */
    public static String TestUser="19900000000";
    /**
     * 获取App版本码
     */
    public static int getVersionCode(Context cxt) {
        // Falls back to 0 when the package manager cannot find this app's own package, so callers
        // cannot tell that case from a real version code of 0.
        PackageManager pm = cxt.getPackageManager();
        PackageInfo pinfo;
        try {
            pinfo = pm.getPackageInfo(cxt.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }
    /**
     * 获取当前app版本名字
     */
    public static String getVersionName(Context cxt) {
        // Same lookup as getVersionCode, but the fallback here is null, so callers must handle a
        // null name.
        PackageManager pm = cxt.getPackageManager();
        PackageInfo pinfo;
        try {
            pinfo = pm.getPackageInfo(cxt.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With dark true, the light-status-bar flag is set, which draws the status bar icons dark for
     * a light background; otherwise the layout-stable flag is used instead. Each call replaces all
     * other system UI flags on the decor view, and both variants let content lay out under the
     * status bar.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 得到本机的IMEI(International Mobile Equipment Identity)
     * 国际移动设备识别码
     *
     * @param mContext 上下文
     * @return 获取到的IMEI
     */
    public static String getIMEI(Context mContext) {
        //TelephonyManager{@link TelephonyManager}实例
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        try {
            // Looks up getImei(int) by reflection and reads slots 0 and 1; any exception,
            // including one thrown inside the invoked method, drops to the catch and getDeviceId.
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            imei = (String) method.invoke(telephonyManager, 0);
            String imei1 = (String) method.invoke(telephonyManager, 1);
            if (TextUtils.isEmpty(imei1)) {
                return imei;
            } else if (!TextUtils.isEmpty(imei)) {
                // With both slots filled, the lexicographically smaller string wins, so the result
                // does not depend on slot order; e.g. "123" and "120" yield "120".
                return imei.compareTo(imei1) <= 0 ? imei : imei1;
            } else {
                // Reached when slot 1 has a value but slot 0 is empty; the result is an empty
                // string, not slot 1's value.
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The value from this path is returned as is, and it may be null.
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * 取消选中
     */
    public static void unCheck(List<CheckBox> chks) {
        for (CheckBox c : chks) {
            c.setChecked(false);
        }
    }

    /**
     * 选中一个
     */
    public static void checkOne(List<CheckBox> chks, String tag) {
        // Clears every box first and then checks each box whose tag string equals tag. Several
        // boxes sharing the tag all end up checked, and an unmatched tag leaves none checked.
        unCheck(chks);
        for (CheckBox c : chks) {
            if (c.getTag() != null && c.getTag().toString().equals(tag)) {
                c.setChecked(true);
            }
        }
    }

    /**
     * 选中多个
     */
    public static void checkMany(List<CheckBox> chks, String tags) {
        // A null or empty list returns before unCheck, so existing selections stay as they were.
        if (tags == null || tags.length() == 0) return;
        unCheck(chks);
        // e.g. "a, b" splits into "a" and " b"; isContains trims each part, so boxes tagged "a"
        // and "b" both match.
        String[] ts = tags.split(",");

        for (CheckBox c : chks) {
            if (c.getTag() != null) {
                if (isContains(ts, c.getTag().toString())) {
                    c.setChecked(true);
                }
            }
        }
    }

    private static boolean isContains(String[] ts, String tag) {
        // Only the parts are trimmed, not tag, so a box tag with surrounding spaces never matches.
        if (ts == null || ts.length == 0 || tag == null || tag.length() == 0) return false;
        for (String t : ts) {
            if (t != null && t.trim().equals(tag)) return true;
        }
        return false;
    }

    /**
     * 判断选中一个
     */
    public static String getOne(List<CheckBox> chks) {
        // Returns the tag of the first checked box in list order that has a tag, or "" when there
        // is none; checked boxes without a tag are skipped.
        for (CheckBox c : chks) {
            if (c.getTag() != null) {
                if (c.isChecked()) {
                    return c.getTag().toString();
                }
            }
        }
        return "";
    }

    /**
     * 判断选中多个
     */
    public static String getMany(List<CheckBox> chks) {
        // Joins the tags of checked, tagged boxes in list order with ", ", e.g. "a, c"; the result
        // is an empty string when none are checked.
        StringBuffer sb = new StringBuffer();
        for (CheckBox c : chks) {
            if (c.getTag() != null) {
                if (c.isChecked()) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(c.getTag().toString());
                }
            }
        }
        return sb.toString();
    }

    public static boolean copy(Context con, String txt) {
        try {
            // Any exception, such as a null service, is swallowed and reported as false.
            ClipboardManager cmb = (ClipboardManager) con.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", txt));
            return true;
        } catch (Exception ex) {

        }
        return false;
    }



    public static int dp2px(Context con, float dpVal) {
        if (con == null) return 0;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 10dp
        // at density 2.75 is 27.5 + 0.5 = 28.0, which gives 28.
        return (int) (dpVal * con.getResources().getDisplayMetrics().density + 0.5f);
    }


    public static int getScreenWith(Activity con) {
        // Needs an Activity for its window manager, and reports the default display's width in
        // pixels.
        return con.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context con) {
        if (con == null) return 0;
        return con.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isMobileNO(String mobiles) {
        // Only the length is tested, so any 11-character string returns true; mobiles must be
        // non-null.
        if (mobiles.length() == 11) {
            return true;
        }else{
            return false;
        }
    }

    public static GradientDrawable getRoundRectDrawable(int radius, int color, boolean isFill, int strokeWidth) {
        // GradientDrawable takes eight values, an x and a y radius for each corner, going
        // clockwise from the top-left, so all four corners get the same radius.
        float[] radiusArr = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radiusArr);
        // Filled mode draws no border and ignores strokeWidth; outline mode leaves the inside
        // transparent and draws the border in color.
        if (isFill) {
            drawable.setColor(color);
            drawable.setStroke(0, color);
        } else {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }

    public static void setAdapterEmpty(Context con, BaseQuickAdapter adapter) {
        // Inflating with a null root means the layout root's own XML layout parameters are not
        // applied at this point.
        View emptyOrderView = LayoutInflater.from(con).inflate(R.layout.common_analysis_list_empty, null);
        adapter.setEmptyView(emptyOrderView);
    }

    /**
     * 把Unicode字符串转换成中文
     */
    public static String parseUnicodeToStr(String unicodeStr) {
        // Matches decimal numeric entities such as "&#65;" and replaces each one whose number fits
        // an int with the char of that code; others are kept as they are.
        Pattern pattern = Pattern.compile("&#\\d*;");
        Matcher matcher = pattern.matcher(unicodeStr);
        char ch;
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String charStr = matcher.group(0);
            try {
                // Strips "&#" and ";" and then parses, e.g. "&#20013;" gives 20013 and the char
                // U+4E2D. "&#;" leaves an empty string, whose parse fails. The cast keeps only the
                // low 16 bits.
                ch = (char) Integer.parseInt(charStr.replaceAll("(&#)|;", ""));
            } catch (NumberFormatException e) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(charStr));
                continue;
            }
            // quoteReplacement is needed because a decoded char can be '$' (from "&#36;") or '\'
            // (from "&#92;"), which appendReplacement would otherwise treat as special.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(Character.toString(ch)));
        }
        // Copies the text after the last match, so input with no entities comes back unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }
    public static boolean isHidden(Context context) {
        // Returns true for a logged-out user and for a logged-in user whose stored "phone" equals
        // TestUser; it returns false only for other logged-in users.
        if(UserUtil.isLogin(context)){
          String phone  =(String) SharedPreferencesHelper.get(context,"phone","");
          if(phone.equals(TestUser)){
              return true;
          }
        }else{
            return true;
        }
        return false;
    }
    /**
     * EditText光标到结尾
     */
    public static void toTxtEnd(EditText editText){
        editText.setSelection(editText.getText().length());//将光标移至文字末尾
    }

}
