/*
 * Shows the bet items of one order, collects a title and body for an analysis push, and publishes
 * it. initData reads ordersn from the Intent, loads the order's bet array into an OrderInfoAdapter
 * list, and wires live length counters on both inputs. The Next button checks the trimmed lengths.
 * sendData then converts the body to HTML and posts it with the title under much 4, returning to
 * MainActivity2 on success.
 */
package com.valrerix.millionproject.ui.schedule.analysis;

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

//单场赛程  推单
public class GameAnalysisPushSheetActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    OrderInfoAdapter mOrderInfoAdapter;
    EditText editTitle, editContent;
    /**
     * Order serial from the launching Intent, used by both the order lookup and the push.
     */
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
        // Publishes this instance through a static field on IntentUtil so code elsewhere can reach
        // it.
        IntentUtil.mGameAnalysisPushSheetActivity = this;
    }

    @Override
    protected void initData() {
        ordersn = getIntent().getStringExtra("ordersn");
        // Empty message for the loading dialog shown while the order loads; sendData later
        // replaces it with its own text.
        initDialog("");
        // Called before the adapter is created; the result is delivered through RxLife.toMain on
        // the main thread, so it runs after initData has returned and mOrderInfoAdapter is set.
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
                // The counter only reports the full, untrimmed length against 100 and does not cap
                // input; typing 12 characters shows 12 of 100.
                String changTitle = editTitle.getText().toString();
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
                // Same counting for the body against 3000; spaces count here but not in the
                // trimmed checks in onClick.
                String changeContent = editContent.getText().toString();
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
                    // Replaces the whole list with the bet array of the response.
                    mOrderInfoAdapter.setNewData(result.getData().getBetarray());
                    dimissDialog();
                }, throwable -> {
                    // On failure the list stays empty and no message is shown.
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
                // Lengths are of trimmed text, so a title of "  ab   " counts 2 and is rejected;
                // the body needs at least 50.
                if (editTitle.getText().toString().trim().length() < 5) {
                    showToast("推文标题不能少于5个字");
                    return;
                }
                if (editContent.getText().toString().trim().length() < 50) {
                    showToast("推文内容不能少于50个字");
                    return;
                }
                sendData();
                break;
        }
    }

    void sendData() {
        initDialog("发布中...");
        showLoadDialog();
        // Unlike AnalysisViewConditionsActivity, this push sends no is_money or money fields.
        String contentShow = editContent.getText().toString().trim();
        SpannableString spannableString = new SpannableString(contentShow);
        // Html.toHtml wraps the text in paragraph tags and writes non-ASCII characters as numeric
        // entities; the result then goes through CommonUtil.parseUnicodeToStr before being sent as
        // content.
        String html = Html.toHtml(spannableString);
        String content = CommonUtil.parseUnicodeToStr(html);
        // Same endpoint as AnalysisViewConditionsActivity, with much fixed at 4 and the trimmed
        // title.
        RxHttp.postForm(Url.manitoUserPushOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("ordersn", ordersn)
                .add("much", 4)//           4分析
                .add("title", editTitle.getText().toString().trim())
                .add("content", content)
                .asClass(GamePushResult.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    if (result.getCode() == 2000) {
                        showToast("发布成功");
                        // CLEAR_TOP drops the activities above an existing MainActivity2 in the
                        // task, which receives currentItem 4; finish then closes this screen as
                        // well.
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
                    // Failures hide the dialog only; the form keeps its text so the user can press
                    // Next again.
                    dimissDialog();
                });
    }
}
