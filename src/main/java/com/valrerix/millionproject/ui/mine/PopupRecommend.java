/*
 * Shows a bottom sheet of recommendation shortcuts over an activity and dims that activity while
 * the sheet is open. showPopup builds a fresh PopupWindow each time, wires each entry to start a
 * target screen, and lowers the host window's alpha to 0.7. The alpha goes back to 1 through
 * dimissPopup, getPopupWindow or the window's own dismiss listener, so the host is un-dimmed
 * whichever way the sheet closes. getPopupWindow toggles between showing and closing, and
 * dimissPopup needs showPopup to have run first.
 */
package com.valrerix.millionproject.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.schedule.GameScheduleActivity;
import com.valrerix.millionproject.ui.schedule.GameWin14Activity;
import com.valrerix.millionproject.ui.schedule.GameWin9Activity;
import com.valrerix.millionproject.ui.schedule.analysis.GameAnalysisRoleActivity;
import com.valrerix.millionproject.ui.schedule.analysis.GameAnalysisScheduleActivity;
import com.valrerix.millionproject.ui.schedule.high.GameHighScheduleActivity;
import com.valrerix.millionproject.ui.schedule.wen.GameWenScheduleActivity;
import com.valrerix.millionproject.utils.IntentUtil;

public class PopupRecommend {

    /**
     * Stays null until showPopup first runs, and each later call replaces it with a new window, so
     * the close paths always act on the most recently shown one.
     */
    PopupWindow mPopupWindow = null;
    Activity mActivity;

    public PopupRecommend(Activity activity) {
        mActivity = activity;
    }

    public void showPopup() {
        // The view is inflated again on every call, so the listeners below are bound only to this
        // window's content.
        View popupView = View.inflate(mActivity, R.layout.popup_recommend, null);
        popupView.findViewById(R.id.tvCancle).setOnClickListener(v -> dimissPopup());

        // Each entry starts its screen from the host activity and then closes the sheet; this one
        // and the steady-pick entry also pass a "title" extra for the target screen.
        popupView.findViewById(R.id.lyMediumLowPower).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GameScheduleActivity.class);
            intent.putExtra("title", "中低倍推荐");
            mActivity.startActivity(intent);
            dimissPopup();
        });
        popupView.findViewById(R.id.lyMediumHighPower).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GameHighScheduleActivity.class);
            mActivity.startActivity(intent);
            dimissPopup();
        });
        popupView.findViewById(R.id.lyAnalysis).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GameAnalysisScheduleActivity.class);
            mActivity.startActivity(intent);
            dimissPopup();
        });

        // Unlike the other entries, this link opens its screen without closing the sheet, so the
        // sheet and the dimmed background are still there when the user comes back.
        popupView.findViewById(R.id.tv_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(mActivity,GameAnalysisRoleActivity.class);
            }
        });
        popupView.findViewById(R.id.ll_wd).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GameWenScheduleActivity.class);
            intent.putExtra("title", "稳胆推荐");
            mActivity.startActivity(intent);
            dimissPopup();
        });
        popupView.findViewById(R.id.ll_win9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(mActivity, GameWin9Activity.class);
                dimissPopup();
            }
        });
        popupView.findViewById(R.id.ll_win14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(mActivity, GameWin14Activity.class);
                dimissPopup();
            }
        });

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus outside touch lets a tap outside or the back key close the sheet; that path
        // skips dimissPopup and relies on the dismiss listener below to restore the alpha.
        mPopupWindow.setFocusable(true);

        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        // At 0.7 the whole host window turns 70 percent opaque while the sheet is open.
        layoutParams.alpha = 0.7f;
        mActivity.getWindow().setAttributes(layoutParams);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // Restores full opacity however the sheet was closed, including outside taps that never
        // reach dimissPopup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                mActivity.getWindow().setAttributes(layoutParams);
            }
        });


    }

    /**
     * Acts as a toggle: it closes and un-dims the sheet if it is showing, and otherwise builds and
     * shows a new one.
     */
    public void getPopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();

            //还原背景透明度
            WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
            layoutParams.alpha = 1f;
            mActivity.getWindow().setAttributes(layoutParams);
        } else {
            showPopup();
        }
    }


    public void dimissPopup() {

        // Needs mPopupWindow to be non-null, so showPopup must have run at least once before this
        // is called.
        mPopupWindow.dismiss();
        //还原背景透明度
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = 1f;
        mActivity.getWindow().setAttributes(layoutParams);
    }
}
