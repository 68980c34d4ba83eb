/*
 * Shows a list of draw results fetched from the server and opens the detail screen for a chosen
 * issue. getData posts a form request, and the response is stored in mResultWin on the main
 * thread. setData then binds it to mRvData through ResultAdapter, so mRvData must already be bound
 * in initView when the response arrives. Each row nests a horizontal NumAdapter for its numbers.
 * Tapping the row or any of its numbers starts ResultWinDetailActivity with the issue as an extra.
 */
package com.valrerix.millionproject.ui.result;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.result.ResultWin;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ResultWinActivity extends BaseActivity {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private RecyclerView mRvData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_win;
    }

    @Override
    protected void initView() {
        // Views are looked up here; setData reads mRvData later from the network callback.
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);

        findViewById(R.id.imgBack).setOnClickListener(V -> {
            finish();
        });
        mTvTitle.setText("开奖信息");
        mAdapter = new ResultAdapter();
    }

    @Override
    protected void initData() {
        getData();
    }

    int mPage = 1;
    ResultWin mResultWin;
    /**
     * Posts a form with field "type" set to 3. RxLife.toMain delivers the parsed ResultWin on the
     * main thread and ties the subscription to this activity's lifecycle, so setData may touch
     * views directly.
     */
    private void getData() {

        RxHttp.postForm(Url.getMatchResults)
                .add("type", 3)
                .asClass(ResultWin.class)
                .to(RxLife.toMain(this))
                .subscribe(e -> {
                    mResultWin = e;
                    setData();
                }, error -> {

                });
    }

    /**
     * Builds a fresh ResultAdapter each time a response arrives and hands it the response list.
     * Rows are separated by an item decoration drawn in the common_bg colour.
     */
    void setData() {
        mAdapter = new ResultAdapter();
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mRvData.addItemDecoration(CommItemDecoration.createVertical(context, getResources().getColor(R.color.common_bg), 7));
        mRvData.setAdapter(mAdapter);
        mAdapter.setList(mResultWin.getData());
    }

    ResultAdapter mAdapter;

    /**
     * Binds one ResultWin.DataBean per row: the issue text, the date, and a nested horizontal list
     * of the row's result strings.
     */
    class ResultAdapter extends BaseQuickAdapter<ResultWin.DataBean, BaseViewHolder> {
        public ResultAdapter() {
            super(R.layout.item_result_win);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ResultWin.DataBean item) {
            helper.setText(R.id.tv_num, item.getIssue());

            helper.setText(R.id.tv_time, item.getDateof());
            RecyclerView recyclerView = helper.getView(R.id.rv_result);
            View view = helper.getView(R.id.rl_main);
            // A new layout manager and NumAdapter are created on every bind, so a recycled holder
            // shows this item's numbers rather than those of the row it held before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ResultWinActivity.this.context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The holder's adapter position is fixed into NumAdapter, so only the numbers in row 0
            // get the highlighted style.
            NumAdapter mAdapter = new NumAdapter(helper.getAdapterPosition());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setList(item.getResults());


            // The row click and the number-list click below both start the same detail page, so a
            // tap on the numbers behaves like a tap on the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If getIssue returns null, replace throws; the catch prints the exception and
                    // no screen is opened. With an issue of "第123期", the extra becomes "123".
                    try {
                        Intent intent = new Intent(ResultWinActivity.this.context, ResultWinDetailActivity.class);
                        // strip the "第" / "期" markers so only the issue number is passed on
                        intent.putExtra("issue", item.getIssue().replace("第", "").replace("期", ""));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Uses the same issue cleaning as the row click above.
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    try {
                        Intent intent = new Intent(ResultWinActivity.this.context, ResultWinDetailActivity.class);
                        intent.putExtra("issue", item.getIssue().replace("第", "").replace("期", ""));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Renders the result strings of one outer row, styled by the outer position given at
     * construction.
     */
    class NumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int position = 0;

        public NumAdapter(int position) {
            super(R.layout.item_result_num);
            this.position = position;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            TextView tv = (TextView) helper.getView(R.id.tv_num);
            tv.setText(item);
            // numbers of the first row are highlighted
            if (position == 0) {
                // Both branches set the background and the text colour, so a recycled number view
                // never keeps the other row's style.
                tv.setBackgroundResource(R.drawable.txt_rank_num);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setTextColor(Color.parseColor("#FF3A3A"));
            }
        }
    }
}
