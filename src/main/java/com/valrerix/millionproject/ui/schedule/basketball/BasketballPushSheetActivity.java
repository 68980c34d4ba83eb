/*
 * Shows the bet items of an order, collects a title and body, and publishes them as a push.
 * initData reads ordersn from the Intent, fills an OrderInfoAdapter list from getOrderInfo, and
 * wires length counters. The Next button calls sendData, which turns the body into HTML and posts
 * it. The layout and flow match GameAnalysisPushSheetActivity, except that Next runs no length
 * checks and the push omits much.
 */
package com.valrerix.millionproject.ui.schedule.basketball;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.OrderInfoAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.GamePushResult;
import com.valrerix.millionproject.been.OrderInfo;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

//推单
public class BasketballPushSheetActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    OrderInfoAdapter mOrderInfoAdapter;
    EditText editTitle, editContent;
    String ordersn;
    TextView tv_contentNum, tv_titleNum;

    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.push_sheet);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        editTitle = (EditText) findViewById(R.id.editTitle);
        editContent = (EditText) findViewById(R.id.editContent);
        tv_contentNum = (TextView) findViewById(R.id.tv_contentNum);
        tv_titleNum = (TextView) findViewById(R.id.tv_titleNum);
        ((Button) findViewById(R.id.btnNext)).setOnClickListener(this);
        // Stored through a static IntentUtil field named for the basketball schedule screen, not
        // for this class.
        IntentUtil.mBasketballScheduleActivity = this;
    }

    @Override
    protected void initData() {
        ordersn = getIntent().getStringExtra("ordersn");
        // Empty loading text for the order fetch; sendData swaps in its own.
        initDialog("");
        // The response arrives on the main thread via RxLife.toMain after initData returns, so
        // mOrderInfoAdapter is already set when the callback uses it.
        getOrderData();
        mOrderInfoAdapter = new OrderInfoAdapter();
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(context, getResources().getColor(R.color.common_bg), 12));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mOrderInfoAdapter);
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String changTitle = editTitle.getText().toString();
                // Display only; nothing stops the title from going past 100, and 8 characters read
                // as 8/100.
                tv_titleNum.setText("字数" + changTitle.length() + "/" + 100);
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
                String changeContent = editContent.getText().toString();
                // Counts untrimmed body text against 3000, while sendData trims before sending.
                tv_contentNum.setText("字数" + changeContent.length() + "/" + 3000);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void getOrderData() {
        showLoadDialog();
        RxHttp.postForm(Url.getOrderInfo)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("ordersn", ordersn)
                .add("much", 4)//         4分析
                .asClass(OrderInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    // Replaces the list contents wholesale with the response's bet array.
                    mOrderInfoAdapter.setNewData(result.getData().getBetarray());
                    dimissDialog();
                }, throwable -> {
                    // Failures leave the list empty with no message.
                    dimissDialog();
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis_push_sheet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // No minimum title or body length is checked here, so even empty fields are sent.
                sendData();
                break;
        }
    }

    void sendData() {
        initDialog("发布中...");
        showLoadDialog();
        String contentShow = editContent.getText().toString().trim();
        SpannableString spannableString = new SpannableString(contentShow);
        // Html.toHtml adds paragraph tags and escapes non-ASCII characters as numeric entities;
        // CommonUtil.parseUnicodeToStr then processes that string to give the content field.
        String html = Html.toHtml(spannableString);
        String content = CommonUtil.parseUnicodeToStr(html);
        // Same endpoint as the analysis screens, but only ordersn, title and content are posted.
        RxHttp.postForm(Url.manitoUserPushOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("ordersn", ordersn)
                .add("title", editTitle.getText().toString().trim())
                .add("content", content)
                .asClass(GamePushResult.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    if (result.getCode() == 2000) {
                        showToast("发布成功");
                        // CLEAR_TOP removes activities above an existing MainActivity2, which
                        // receives currentItem 4, and finish closes this screen.
                        Intent intent = new Intent(context, MainActivity2.class);
                        intent.putExtra("currentItem",4);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }
                    dimissDialog();
                }, throwable -> {
                    // Only the dialog is dismissed; inputs are kept for another attempt.
                    dimissDialog();
                });
    }
}
