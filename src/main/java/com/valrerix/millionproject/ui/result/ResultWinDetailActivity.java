/*
 * Shows the full draw details for the issue passed in the "issue" extra. getData posts that issue
 * and stores the ResultWinDetail response. setData then fills the date and the two prize figures
 * and a horizontal list of result numbers. It also fills two tables whose rows are converted into
 * TableEntity.ResultBean.ListBean. The prize table and its ll_prize container are hidden when the
 * response carries no prize entries.
 */
package com.valrerix.millionproject.ui.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.result.ResultWin;
import com.valrerix.millionproject.been.result.ResultWinDetail;
import com.valrerix.millionproject.http.Url;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ResultWinDetailActivity extends BaseActivity {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private TextView mTvNum;
    private TextView mTvTime;
    private RelativeLayout mLayout;
    private RecyclerView mRvResult;
    private TextView mTvSales;
    private TextView mTvTotalMoney;
    private RecyclerView mRlTable1;
    private RecyclerView mRlTable2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_win_detail;
    }



    @Override
    protected void initView() {
        // getData sends this value as the "issue" form field.
        issue = getIntent().getStringExtra("issue");
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mLayout = (RelativeLayout) findViewById(R.id.layout);
        ll_prize = findViewById(R.id.ll_prize);
        mRvResult = (RecyclerView) findViewById(R.id.rv_result);
        mTvSales = (TextView) findViewById(R.id.tv_sales);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mRlTable1 = (RecyclerView) findViewById(R.id.rl_table1);
        mRlTable2 = (RecyclerView) findViewById(R.id.rl_table2);

        findViewById(R.id.imgBack).setOnClickListener(V -> {
            finish();
        });
        mTvTitle.setText("开奖详情");
        mAdapter = new ResultAdapter();

    }

    @Override
    protected void initData() {
        getData();
    }


    ResultWin mResultWin;
    ResultWinDetail mResultWinDetail;
    String issue;

    private void getData() {
        // The response arrives on the main thread and is bound to this activity's lifecycle, so
        // setData can update views directly.
        RxHttp.postForm(Url.getFourteenPrize)
                .add("issue", issue)
                .asClass(ResultWinDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(e -> {
                    mResultWinDetail = e;
                    setData();
                }, error -> {

                });
    }

    LinearLayout ll_prize;

    /**
     * Reads getData(), getInfo() and getPrize() without null checks; only the prize-info list and
     * the match list are checked for null before use.
     */
    void setData() {
        mTvTime.setText(mResultWinDetail.getData().getInfo().getDateof());
        // Concatenating with "" yields a String whatever type the getter returns, so the
        // CharSequence overload of setText is used.
        mTvSales.setText("" + mResultWinDetail.getData().getPrize().getXl());
        mTvTotalMoney.setText("" + mResultWinDetail.getData().getPrize().getJkpot());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvResult.setLayoutManager(linearLayoutManager);
        NumAdapter mAdapter = new NumAdapter();
        mRvResult.setAdapter(mAdapter);
        mAdapter.setList(mResultWinDetail.getData().getInfo().getResults());


        // Prize table: each prize info entry becomes a three-column row of name, stakes and bonus.
        mRlTable1.setLayoutManager(new LinearLayoutManager(this));
        TableAdapter1 adapter = new TableAdapter1();
        mRlTable1.setAdapter(adapter);
        // The header is added before any data, so it stays above the data rows. It is inflated
        // with a null parent.
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.item_table_header, null));

        List<ResultWinDetail.DataBean.PrizeBean.InfoBeanX> list = mResultWinDetail.getData().getPrize().getInfo();
        List<TableEntity.ResultBean.ListBean> table = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                table.add(new TableEntity.ResultBean.ListBean(list.get(i).getName(),
                        list.get(i).getStakes(), list.get(i).getBonus()));
            }
            // Rows are added only when the list is non-null; an empty list adds nothing.
            adapter.addData(table);
        }
        // Match table: each match becomes a five-column row. Its listorder is turned into a
        // String, followed by getH_t_cn, getFull, getA_t_cn and getResult.
        mRlTable2.setLayoutManager(new LinearLayoutManager(this));
        TableAdapter2 mAdapter2 = new TableAdapter2();
        mRlTable2.setAdapter(mAdapter2);
        mAdapter2.addHeaderView(getLayoutInflater().inflate(R.layout.item_table_header2, null));
        List<TableEntity.ResultBean.ListBean> list2 = new ArrayList<>();
        List<ResultWinDetail.DataBean.MatchesBean> listTable = mResultWinDetail.getData().getMatches();

        if (listTable != null) {
            for (int i = 0; i < listTable.size(); i++) {
                list2.add(new TableEntity.ResultBean.ListBean(listTable.get(i).getListorder() + "",listTable.get(i).getH_t_cn(),listTable.get(i).getFull(),
                        listTable.get(i).getA_t_cn(),listTable.get(i).getResult()));
            }
            mAdapter2.addData(list2);
        }

        // Only the prize table is hidden. The match table stays visible with just its header when
        // it has no matches. For example, a prize list of size 0 hides both mRlTable1 and
        // ll_prize.
        if (list == null || list.size() == 0) {
            mRlTable1.setVisibility(View.GONE);
            ll_prize.setVisibility(View.GONE);
        }

    }

    ResultAdapter mAdapter;

    /**
     * Sets only a horizontal layout manager on the row's rv_result and binds no text.
     */
    class ResultAdapter extends BaseQuickAdapter<ResultWin.DataBean, BaseViewHolder> {
        public ResultAdapter() {
            super(R.layout.item_result_win);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ResultWin.DataBean item) {
            RecyclerView recyclerView = helper.getView(R.id.rv_result);
            View view = helper.getView(R.id.rl_main);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ResultWinDetailActivity.this.context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Shows each result number as plain text with the item_expert_win_plan_num layout and no
     * per-row styling.
     */
    class NumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public NumAdapter() {
            super(R.layout.item_expert_win_plan_num);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            TextView tv = (TextView) helper.getView(R.id.tv_num);
            tv.setText(item);
        }
    }


    /**
     * Binds only Table1 to Table3; any Table4 or Table5 values are ignored.
     */
    class TableAdapter1 extends BaseQuickAdapter<TableEntity.ResultBean.ListBean, BaseViewHolder> {
        public TableAdapter1() {
            super(R.layout.item_table);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TableEntity.ResultBean.ListBean item) {
            helper.setText(R.id.table_1, item.getTable1())
                    .setText(R.id.table_2, item.getTable2())
                    .setText(R.id.table_3, item.getTable3());

        }
    }

    /**
     * Binds all five columns of a match row into item_detail_table2.
     */
    class TableAdapter2 extends BaseQuickAdapter<TableEntity.ResultBean.ListBean, BaseViewHolder> {
        public TableAdapter2() {
            super(R.layout.item_detail_table2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TableEntity.ResultBean.ListBean item) {
            helper.setText(R.id.table_1, item.getTable1())
                    .setText(R.id.table_2, item.getTable2())
                    .setText(R.id.table_3, item.getTable3())
                    .setText(R.id.table_4, item.getTable4())
                    .setText(R.id.table_5, item.getTable5());

        }
    }


}
