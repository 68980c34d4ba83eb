/*
 * Generic confirm dialog that shows a title and two buttons, with all three texts taken from the
 * constructor. An optional description appears when setDes supplies one. The texts, listeners and
 * description are all read once in onCreate. Anything set after the first show() therefore has no
 * effect on the views.
 */
package com.valrerix.millionproject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrerix.millionproject.R;

/**
 * 两个按钮的dialog
 */
public class TwoButtonDialog extends Dialog {

    TextView tv_des;
    View.OnClickListener leftClick;

    View.OnClickListener rightClick;

    TextView tv_confirm;
    TextView tv_cancel;
    String des = "";
    String title;
    String textLeft;
    String textRight;

    public TwoButtonDialog(Context context, String title, String textLeft, String textRight) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.textLeft = textLeft;
        this.textRight = textRight;
    }

    public void setLeftClick(View.OnClickListener leftClick) {
        this.leftClick = leftClick;
    }

    public void setRightClick(View.OnClickListener rightClick) {
        this.rightClick = rightClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_des =  findViewById(R.id.tv_des);

        tv_title.setText(title);
        // The right text and rightClick go to tv_confirm, and the left text and leftClick go to
        // tv_cancel.
        tv_confirm.setText(textRight);
        tv_cancel.setText(textLeft);

        tv_confirm.setOnClickListener(rightClick);
        tv_cancel.setOnClickListener(leftClick);

        // Only the default empty string skips this branch. A null des still passes the check, so
        // the view becomes visible with no text.
        if(!"".equals(des)){
            tv_des.setText(des);
            tv_des.setVisibility(View.VISIBLE);
        }

        // The dialog is not cancellable, so the caller's listeners must call dismiss themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    public void setDes(String des){
        this.des = des;

    }
    /**
     * Returns null before the dialog has been shown once, because tv_des is found only in
     * onCreate.
     */
    public TextView getDesTextView(){
        return tv_des;
    }
}
