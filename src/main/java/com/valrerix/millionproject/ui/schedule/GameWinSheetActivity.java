/*
 * Prepares an existing order for publishing. It loads the order by its ordersn, shows its bet
 * entries in a list and prefills the title. The user can then edit the title and content before
 * all three are handed to ViewConditionsActivity. initView binds the views and initData relies on
 * them, so initView must run first. getOrderData fills the adapter and title from the server
 * response, the text watchers keep live length counters, and onClick forwards the trimmed text and
 * closes this screen.
 */
package com.valrerix.millionproject.ui.schedule;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.OrderInfoAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.GameWinOrder;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * 发单
 */

public class GameWinSheetActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    EditText editTitle, editContent;
    /**
     * Order id taken from the launching Intent's "ordersn" extra; it is sent with the detail
     * request and passed on unchanged to the next screen.
     */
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
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.push_sheet);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        editTitle = (EditText) findViewById(R.id.editTitle);
        editContent = (EditText) findViewById(R.id.editContent);
        tv_contentNum = (TextView) findViewById(R.id.tv_contentNum);
        tv_titleNum = (TextView) findViewById(R.id.tv_titleNum);
        ((Button) findViewById(R.id.btnNext)).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        //获取订单信息
        ordersn = getIntent().getStringExtra("ordersn");
        initDialog("");
        // The request starts before the adapter below is created, and its success callback uses
        // mOrderInfoAdapter, so that callback depends on the response arriving after initData has
        // finished.
        getOrderData();
        mOrderInfoAdapter = new OrderInfoAdapter();
        // A thin 1-unit light grey divider separates the order rows.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(context, Color.parseColor("#E5E5E5"), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mOrderInfoAdapter);

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = GameWinSheetActivity.this.editTitle.getText().toString();
                // The counter shows the current length against 100, e.g. 7 characters gives
                // "7/100"; it only displays the count and does not block longer input.
                tv_titleNum.setText(str.length() + "/100");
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
                String str = GameWinSheetActivity.this.editContent.getText().toString();
                tv_contentNum.setText(str.length() + "/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void getOrderData() {
        showLoadDialog();
        // 获取订单详情
        RxHttp.postForm(Url.getOrderInfo)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("ordersn", ordersn)
                .add("much",2)
                .asClass(GameWinOrder.class)
                .to(RxLife.toMain(this))
                .subscribe(info -> {
                    // The bet entries replace the list contents and the server's title becomes the
                    // editable default, which also refreshes the title counter through the
                    // watcher.
                    mOrderInfoAdapter.setNewData(info.getData().getBetarray());
                    editTitle.setText(info.getData().getTitle());
                    dimissDialog();
                }, throwable -> {
                    // On failure only the loading dialog is closed; the list stays empty and no
                    // error is shown.
                    dimissDialog();
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
              String title  = editTitle.getText().toString().trim();
                Intent intent = new Intent(GameWinSheetActivity.this, ViewConditionsActivity.class);
                intent.putExtra("title", editTitle.getText().toString().trim());
                intent.putExtra("content", editContent.getText().toString().trim());
                intent.putExtra("ordersn", ordersn);
                startActivity(intent);
                // Closing this screen means Back from ViewConditionsActivity does not return here.
                finish();
                break;
        }
    }
}
