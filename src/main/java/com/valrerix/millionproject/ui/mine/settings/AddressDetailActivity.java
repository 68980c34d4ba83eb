/*
 * Lets the user edit one address text, prefilled from the "msg" intent extra, and submits it as a
 * form post to Url.updateMyData with type 6 and the user token as a header. initView binds the
 * views and listeners, initData fills the field, and the commit button runs modifyInformation. A
 * counter beside the field shows the current length over 32. On response code 2000 the trimmed
 * text is posted on the default EventBus and the screen closes; any other code only shows the
 * server message.
 */
package com.valrerix.millionproject.ui.mine.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 说明：修改详细地址页面
 */
public class AddressDetailActivity extends BaseActivity {

    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private EditText mEditIntroduction;
    private TextView mTvCount;
    private TextView mBtnCommit;
    private ImageView mImgBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_address_detail;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mEditIntroduction = (EditText) findViewById(R.id.editIntroduction);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mBtnCommit = (TextView) findViewById(R.id.btnCommit);
        mTvTitle.setText("修改详细地址");

        findViewById(R.id.imgBack).setOnClickListener(v -> AddressDetailActivity.this.finish());
        // The watcher is added before initData calls setText, so the prefilled text also fires it
        // and the counter starts out right; for example, a 10-character address shows "10/32".
        mEditIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so the count is the full
                // length; an empty field shows "0/32".
                String count1 = mEditIntroduction.getText().toString();
                mTvCount.setText(count1.length() + "/32");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyInformation();
            }
        });
    }

    @Override
    protected void initData() {
        // Needs initView to have run first, because mEditIntroduction is only bound there.
        mEditIntroduction.setText(getIntent().getStringExtra("msg"));
        CommonUtil.toTxtEnd(mEditIntroduction);
    }

    /**
     * 说明：修改用户信息
     */
    public void modifyInformation() {

        // Both the success and the error callback close this dialog, so it is dismissed whichever
        // way the request ends.
        showLoadDialog();
        // setData is trimmed, so leading and trailing spaces are not sent, and an entry of only
        // spaces goes out as an empty value.
        RxHttp.postForm(Url.updateMyData)
                .add("type", 6)
                .add("setData", mEditIntroduction.getText().toString().trim())
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(AddressDetailActivity.this))
                .subscribe(bean -> {
                    dimissDialog();
                    if (bean.getCode() == 2000) {
                        showToast(bean.getMsg());
                        BusMsg busMsg = new BusMsg(2, 200);
                        // The field is read again when the response arrives, so the posted text is
                        // whatever the field holds at that moment.
                        busMsg.setMsgContent(mEditIntroduction.getText().toString().trim());
                        EventBus.getDefault().post(busMsg);
                        AddressDetailActivity.this.finish();
                    } else {
                        showToast(bean.getMsg());
                    }

                }, throwable -> {
                    // A failed request only closes the dialog: no message is shown and the screen
                    // stays open.
                    dimissDialog();
                });
    }
}
