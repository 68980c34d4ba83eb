/*
 * Dialog shown after a recommendation is sent, which cannot be cancelled and spans the full width.
 * Its remaining-count line depends on the static IntentUtil.pushOrderType and on the times string
 * passed to the constructor. onCreate attaches whatever the left and right listeners hold at that
 * moment. Callers must therefore call setLeftClick and setRightClick before show(), because calls
 * made afterwards never reach the buttons.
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
import com.valrerix.millionproject.utils.IntentUtil;

/**
 * 两个按钮的dialog
 */
public class OrderSendSuccessDialog extends Dialog {

    TextView tv_des;
    View.OnClickListener leftClick;

    View.OnClickListener rightClick;

    TextView tv_confirm;
    TextView tv_cancel;
    String des = "";
    String title;
    String textLeft;
    String textRight;

    String times;

    public OrderSendSuccessDialog(Context context, String times) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.times = times;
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
        setContentView(R.layout.dialog_order_send_scuccess);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_times = findViewById(R.id.tv_times);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_des =  findViewById(R.id.tv_des);

        // A listener that was never set is passed as null, which leaves that button with no
        // action.
        tv_confirm.setOnClickListener(rightClick);
        tv_cancel.setOnClickListener(leftClick);

        // Types 1, 4 and 5 write the remaining count into the message for their category, and
        // types 2 and 3 hide the line. Any other value keeps the text from the layout. For
        // example, type 4 with times "2" shows the high-odds message ending in 2次.
        if(IntentUtil.pushOrderType == 1){
            tv_times.setText("推荐成功 今日中低赔还可推荐"+times+"次");

        }else if(IntentUtil.pushOrderType == 2){
            tv_times.setVisibility(View.GONE);

        }else if(IntentUtil.pushOrderType == 3){
            tv_times.setVisibility(View.GONE);

        }else if(IntentUtil.pushOrderType == 4){
            tv_times.setText("推荐成功 今日高赔还可推荐"+ times +"次");


        }else if(IntentUtil.pushOrderType == 5){
            tv_times.setText("推荐成功 今日稳胆还可推荐"+times+"次");
        }

        // The back key and outside taps are both disabled, so only the buttons' listeners can
        // close the dialog.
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
     * Returns null until onCreate has run, because tv_des is looked up only there.
     */
    public TextView getDesTextView(){
        return tv_des;
    }
}
