/*
 * Final publishing step, where the user picks who may view the order (free, paid with a coin
 * amount, or free for fans) and sends it. The three check boxes act like radio buttons. Each
 * checked listener records payType and unchecks the others, and the charge box also enables or
 * greys out the money field. sendData reads the title, content and ordersn passed in the Intent
 * and posts them with payType and money. On code 2000 it opens a success dialog that offers to go
 * home or close.
 */
package com.valrerix.millionproject.ui.schedule;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.GamePushResult;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.OrderSendSuccessDialog;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * viewconditions
 */

public class ViewConditionsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This value is sent as is_money, and it decides whether an empty money field blocks sending.
     */
    int payType = 0;  //Charge(0 free 1 pay 2 fans free)
    EditText editMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_conditions;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener((v) -> finish());
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.view_conditions);
        editMoney = findViewById(R.id.editMoney);
        CheckBox ckFree = findViewById(R.id.ckFree);
        CheckBox ckCharge = findViewById(R.id.ckCharge);
        CheckBox ckFreeForFans = findViewById(R.id.ckFreeForFans);

        TextView tvToSee = findViewById(R.id.tvToSee);
        EditText editMoney = (EditText)findViewById(R.id.editMoney);
        // The money input starts inactive with no cursor, since only the charge option uses it.
        editMoney.setCursorVisible(false);
        // payType starts at 0 (free). Making ckFree unclickable stops a tap from unchecking it, so
        // free can only be left by checking another box.
        ckFree.setClickable(false);
        ckFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = 0;
                    // Unchecking ckCharge here runs its else branch, which greys the money field
                    // and removes its ability to take focus, e.g. when switching from charge back
                    // to free.
                    ckCharge.setChecked(false);
                    ckFreeForFans.setChecked(false);
                    ckFree.setClickable(false);
                    ckCharge.setClickable(true);
                }
            }
        });
        ckCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // While charge is selected it cannot be tapped off, and free becomes tappable
                    // again as the way back.
                    ckCharge.setClickable(false);
                    ckFree.setClickable(true);
                    payType = 1;
                    tvToSee.setTextColor(getResources().getColor(R.color.color_333333));
                    editMoney.setTextColor(getResources().getColor(R.color.color_333333));
                    editMoney.setFocusableInTouchMode(true);
                    editMoney.setFocusable(true);
                    editMoney.requestFocus();
                    CommonUtil.toTxtEnd(editMoney);
                    editMoney.setCursorVisible(true);
                    // Unchecking ckFree fires its listener with false, which does nothing, so
                    // payType stays 1.
                    ckFree.setChecked(false);
                    ckFreeForFans.setChecked(false);
                } else {
                    // This branch runs when another box unchecks charge. The amount text stays but
                    // is shown grey and can no longer be focused.
                    tvToSee.setTextColor(getResources().getColor(R.color.color_999999));
                    editMoney.setTextColor(getResources().getColor(R.color.color_999999));
                    editMoney.setFocusable(false);
                    editMoney.setFocusableInTouchMode(false);
                }
            }
        });

        ckFreeForFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Fans mode does not change clickability, so ckFree stays as the earlier
                    // listeners left it.
                    payType = 2;
                    ckFree.setChecked(false);
                    ckCharge.setChecked(false);
                }
            }
        });

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
    }

    void sendData() {
        String money = editMoney.getText().toString().trim();
        // An amount is required only for the paid option. For the free and fans modes, whatever is
        // in the field is sent, even if it is empty.
        if ("".equals(money) && payType == 1) {
            showToast("请输入金币");
            return;
        }
        String content = getIntent().getStringExtra("content");
        // Html.toHtml converts the content to HTML markup, and the result goes through
        // CommonUtil.parseUnicodeToStr before upload.
        String encodeContent = CommonUtil.parseUnicodeToStr(Html.toHtml(new SpannableString(content)));
        initDialog("发布中...");
        showLoadDialog();
        RxHttp.postForm(Url.manitoUserPushOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("ordersn", getIntent().getStringExtra("ordersn"))
                .add("is_money", payType)
                .add("money", money)
                .add("title", getIntent().getStringExtra("title"))
                .add("content", encodeContent)
                .asClass(GamePushResult.class)
                .to(RxLife.toMain(this))
                .subscribe(info -> {
                    // Code 2000 counts as success. Any other code shows the server's message and
                    // leaves the screen open for another try.
                    if (info.getCode() == 2000) {
                        OrderSendSuccessDialog dialog = new OrderSendSuccessDialog(ViewConditionsActivity.this,info.getData().getRestcount());
                        dialog.setLeftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ViewConditionsActivity.this, MainActivity2.class);
                                // If MainActivity2 is already in the task, CLEAR_TOP removes the
                                // screens above it, including this one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               finish();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        showToast(info.getMsg());
                    }
                    dimissDialog();
                }, throwable -> {
                    // A network or parse failure only closes the dialog, with no message and no
                    // automatic retry.
                    dimissDialog();
                });
    }

    @Override
    public void onClick(View v) {

    }
}
