/*
 * Bottom-anchored dialog that shows a view supplied by the caller across the full screen width.
 * Its two boolean constructor flags decide how the dialog can be dismissed. The view, the flags
 * and the window layout are all applied in onCreate, which runs when the dialog is first shown.
 */
package com.valrerix.millionproject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valrerix.millionproject.R;

/**
 * 底部 dialog
 */
public class BottomDialog extends Dialog {

    private Context context;
    private View view;
    private boolean iscancelable;
    private boolean isBackCanCelable;
    public BottomDialog(@NonNull Context context, View view, boolean iscancelable, boolean isBackcancelable) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
        this.isBackCanCelable = isBackcancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // The third argument controls the back key and the fourth controls taps outside the
        // window. Passing true to setCanceledOnTouchOutside also turns cancelable on, so a true
        // fourth flag lets the back key dismiss the dialog even when the third flag is false.
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCanCelable);

        Window window = getWindow();
        //设置弹窗的显示位置
        window.setGravity(Gravity.BOTTOM);

        // The width is set to MATCH_PARENT so the sheet spans the screen, and the height wraps the
        // supplied view.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
