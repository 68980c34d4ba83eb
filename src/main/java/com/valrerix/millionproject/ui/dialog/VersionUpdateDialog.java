/*
 * Fixed-size dialog that cannot be cancelled and hosts a view built by the caller. Any buttons in
 * that view, and the dismissal of the dialog, are left to the view's own listeners.
 */
package com.valrerix.millionproject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.utils.CommonUtil;

/**
 * 版本更新的dialog
 */
public class VersionUpdateDialog extends Dialog {

    View view;
    View.OnClickListener leftClick;

    View.OnClickListener rightClick;

    Context context;


    public VersionUpdateDialog(Context context, View v) {
        super(context, R.style.MyDialog);
        this.view = v;
        this.context = context;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);


        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // The window is sized at 300 by 400 dp, converted through CommonUtil.dp2px. This size
        // holds regardless of how large the content measures.
        params.width = CommonUtil.dp2px(context,300);

        params.height = CommonUtil.dp2px(context,400);
        window.setAttributes(params);

    }

}
