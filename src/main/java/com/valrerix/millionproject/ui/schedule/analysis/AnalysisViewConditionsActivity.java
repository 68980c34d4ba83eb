/*
 * Lets the user pick one of three visibility modes for a pushed analysis (free, charged, or free
 * only for fans) and then submits it. Three checkbox listeners act as a radio group: checking one
 * writes its code into payType and unchecks the other two. The charged box also enables or
 * disables the coin input. sendData then posts the order serial, title and content carried in the
 * launching Intent, together with payType and the coin amount, and closes the screen on a 2000
 * reply.
 */
package com.valrerix.millionproject.ui.schedule.analysis;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.GamePushResult;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

//可见条件
public class AnalysisViewConditionsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read by sendData for the coin amount; initView fills it from the same view id as the local
     * editMoney that the listeners use.
     */
    EditText editMoney;

    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.view_conditions);

        editMoney = (EditText) findViewById(R.id.editMoney);

        CheckBox ckFree = (CheckBox) findViewById(R.id.ckFree);
        CheckBox ckCharge = (CheckBox) findViewById(R.id.ckCharge);
        CheckBox ckFreeForFans = (CheckBox) findViewById(R.id.ckFreeForFans);
        TextView tvToSee = (TextView) findViewById(R.id.tvToSee);
        EditText editMoney = (EditText) findViewById(R.id.editMoney);
        // The coin field starts without a cursor and stays inert until the charged box is checked.
        editMoney.setCursorVisible(false);
        // Only the checked state acts here; an uncheck, including one caused by another box's
        // listener, leaves payType and the other boxes untouched.
        ckFree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // payType is set before the other boxes are unchecked, and their listeners
                    // ignore false apart from the charged box's recolouring, so it stays 0.
                    payType = 0;
                    ckCharge.setChecked(false);
                    ckFreeForFans.setChecked(false);
                }
            }
        });
        // Checking this box is the only way to make the coin field editable: it restores dark
        // colours, allows touch focus, requests focus and moves the cursor to the end via
        // CommonUtil.toTxtEnd.
        ckCharge.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payType = 1;
                    tvToSee.setTextColor(getResources().getColor(R.color.color_333333));
                    editMoney.setTextColor(getResources().getColor(R.color.color_333333));
                    editMoney.setFocusableInTouchMode(true);
                    editMoney.setFocusable(true);
                    editMoney.requestFocus();
                    editMoney.setCursorVisible(true); // 重新显示光标
                    CommonUtil.toTxtEnd(editMoney);
                    // Unchecking these fires their listeners with false, which do nothing, so
                    // payType stays 1.
                    ckFree.setChecked(false);
                    ckFreeForFans.setChecked(false);
                } else {
                    // Runs when another box is picked, because that box's listener unchecks this
                    // one: label and field grey out and the field stops taking focus. It also runs
                    // when the user unchecks this box directly, and then payType remains 1.
                    tvToSee.setTextColor(getResources().getColor(R.color.color_999999));
                    editMoney.setTextColor(getResources().getColor(R.color.color_999999));
                    editMoney.setFocusable(false);
                    editMoney.setFocusableInTouchMode(false);
                }
            }
        });
        ckFreeForFans.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payType = 2;
                    ckFree.setChecked(false);
                    ckCharge.setChecked(false);
                }
            }
        });
        // The send button has its own listener; the activity's onClick is not used for it.
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });

    }

    //支付类型 免费  付费  只对粉丝免费
    int payType = 0;

    void sendData() {
        String money = editMoney.getText().toString().trim();
        // Only a charged post with an empty amount is blocked; for payType 0 or 2 the trimmed text
        // is sent as is, even when empty. Example: payType 1 with "  " trims to "" and shows the
        // toast without a request.
        if ("".equals(money) && payType == 1) {
            showToast("请输入金币");
            return;
        }
        initDialog("发布中...");
        showLoadDialog();
        // ordersn, title and content come from the launching Intent's extras, not from this
        // screen; much is fixed at 4.
        RxHttp.postForm(Url.manitoUserPushOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("ordersn", getIntent().getStringExtra("ordersn"))
                .add("is_money", payType)//	显示：0免费 1收费 2粉丝免费
                .add("money", money)
                .add("much", 4)//           4分析
                .add("title", getIntent().getStringExtra("title"))
                .add("content", getIntent().getStringExtra("content"))
                .asClass(GamePushResult.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    // Only code 2000 counts as success and closes the screen; any other code shows
                    // the server message and stays.
                    if (result.getCode() == 2000) {
                        showToast("发布成功");
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }
                    dimissDialog();
                }, throwable -> {
                    // A network or parse failure only hides the dialog, with no message.
                    dimissDialog();
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_conditions;
    }

    @Override
    protected void initData() {


    }

    /**
     * Left empty; nothing on this screen is routed here.
     */
    @Override
    public void onClick(View v) {
    }
}
