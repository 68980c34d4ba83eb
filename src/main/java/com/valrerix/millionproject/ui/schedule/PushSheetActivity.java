/*
 * Works like GameWinSheetActivity but with these differences: it fetches the order as OrderInfo
 * without the "much" field, labels the counters with a 字数 prefix, and spaces rows with a 12-unit
 * divider in the common background colour. The data flow is the same. getOrderData fills the list
 * and title, the watchers track lengths, and the Next button forwards title, content and ordersn
 * to ViewConditionsActivity before finishing.
 */
package com.valrerix.millionproject.ui.schedule;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.OrderInfoAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.OrderInfo;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * 发单
 */

public class PushSheetActivity extends BaseActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    EditText editTitle,editContent;
    String ordersn;
    TextView tv_contentNum, tv_titleNum;
    OrderInfoAdapter mOrderInfoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_sheet;
    }

    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener((v) -> finish());
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.push_sheet);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        editTitle = (EditText)findViewById(R.id.editTitle);
        editContent = (EditText)findViewById(R.id.editContent);
        tv_contentNum = (TextView)findViewById(R.id.tv_contentNum);
        tv_titleNum = (TextView)findViewById(R.id.tv_titleNum);
        ((Button) findViewById(R.id.btnNext)).setOnClickListener(this);
        // This is a static reference to this instance. It is set on every initView call, so it
        // points at the most recently created PushSheetActivity.
        IntentUtil.mPushSheetActivity=PushSheetActivity.this;
    }


    @Override
    protected void initData() {
        //获取订单信息
        ordersn = getIntent().getStringExtra("ordersn");
        initDialog("");
        getOrderData();
        mOrderInfoAdapter = new OrderInfoAdapter();
        // A 12-unit gap in the page background colour separates the rows, instead of a line.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(context, getResources().getColor(R.color.common_bg), 12));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mOrderInfoAdapter);

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = PushSheetActivity.this.editTitle.getText().toString();
                // For example, a 7-character title shows 字数7/100. The limit is only displayed and
                // is not enforced here.
                tv_titleNum.setText("字数"+str.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = PushSheetActivity.this.editContent.getText().toString();
                tv_contentNum.setText("字数"+str.length() + "/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void getOrderData(){
        showLoadDialog();
        // 获取订单详情
        RxHttp.postForm(Url.getOrderInfo)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("ordersn", ordersn)
                .asClass(OrderInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(info -> {
                    // Setting the title text triggers the title watcher, so the counter shows the
                    // server's title length at once.
                    mOrderInfoAdapter.setNewData(info.getData().getBetarray());
                    editTitle.setText(info.getData().getTitle());
                    dimissDialog();
                }, throwable -> {
                    // Errors only close the dialog, which leaves the screen with no bet rows and
                    // an empty title.
                    dimissDialog();
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnNext:
                editTitle.getText().toString().trim();
                Intent intent = new Intent(PushSheetActivity.this, ViewConditionsActivity.class);
                // Title and content are trimmed, so leading and trailing spaces never reach the
                // publish request.
                intent.putExtra("title",editTitle.getText().toString().trim());
                intent.putExtra("content",editContent.getText().toString().trim());
                intent.putExtra("ordersn",ordersn);
                startActivity(intent);
                // finish() removes this screen, so the flow continues from ViewConditionsActivity
                // without coming back here on Back.
                finish();
                break;
        }
    }

}
