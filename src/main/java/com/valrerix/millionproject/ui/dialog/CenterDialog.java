/*
 * Centered dialog that shows a view supplied by the caller at its own measured size. Its two
 * boolean constructor flags decide how the dialog can be dismissed, and both are applied in
 * onCreate when the dialog is first shown.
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
 * 中间 dialog
 */
public class CenterDialog extends Dialog {

    private Context context;
    private View view;
    private boolean iscancelable;
    private boolean isBackCancelable;
    public CenterDialog(@NonNull Context context, View view, boolean iscancelable, boolean isBackcancelable) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackcancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // setCanceledOnTouchOutside(true) also forces cancelable on. A true fourth flag therefore
        // makes the back key dismiss the dialog too, even when iscancelable is false.
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);

        Window window = getWindow();
        //设置弹窗的显示位置
        window.setGravity(Gravity.CENTER);

        // Both dimensions wrap the content, so the dialog is only as large as the supplied view.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
