/*
 * Shows a single list of lottery result categories, fetched with one request when the screen
 * opens, and opens each category's own results screen on tap. getData shows a loading dialog,
 * stores the response in mResultList and hands it to setData, which fills the adapter and appends
 * a footer; the dialog is dismissed on both success and failure. ResultAdapter binds each entry by
 * its type value. Types 1 and 2 show a single line of text, while types 3 and 4 show the entry's
 * result strings in a horizontal nested list backed by NumAdapter.
 */
package com.valrerix.millionproject.ui.result;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.result.ResultList;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * 开奖大厅
 */
public class ResultActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private RecyclerView mRvData;
    ResultAdapter mResultAdapter;
    /**
     * The last response, kept whole; setData reads its data list from it.
     */
    ResultList mResultList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mResultAdapter = new ResultAdapter();
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        // The back icon closes the screen directly.
        findViewById(R.id.imgBack).setOnClickListener(v -> {
            finish();
        });
        mTvTitle.setText("开奖大厅");
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        // Adds vertical spacing of 15 between rows, drawn in the common background color.
        mRvData.addItemDecoration(CommItemDecoration.createVertical(context, getResources()
                .getColor(R.color.common_bg), 15));
        mRvData.setAdapter(mResultAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // The dialog opens before the request is sent. Both outcomes dismiss it, and on failure
        // the list stays empty.
        showLoadDialog();
        RxHttp.postForm(Url.getLotteryIndex)
                .asClass(ResultList.class)
                .to(RxLife.toMain(this))
                .subscribe(resultList -> {
                    mResultList = resultList;
                    setData();
                    dimissDialog();
                }, throwable -> dimissDialog());
    }

    /**
     * addFooterView appends another footer on each call. getData runs once, from initData, so the
     * list ends with one footer.
     */
    void setData() {
        mResultAdapter.setList(mResultList.getData());
        mResultAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.footer_result,
                null));
    }

    class ResultAdapter extends BaseQuickAdapter<ResultList.DataBean, BaseViewHolder> {
        public ResultAdapter() {
            super(R.layout.item_result);
        }

        @Override
        protected void convert(BaseViewHolder holder, ResultList.DataBean item) {
            TextView tvType = holder.getView(R.id.tv_type);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvResult = holder.getView(R.id.tv_result);
            // The default result text is the h abbreviation, then the score, then the a
            // abbreviation. It is set before the switch: type 2 overwrites it, and types 3 and 4
            // hide it. When content is null, the text from a previous binding of this view stays.
            if (item.getContent() != null) {
                tvResult.setText(item.getContent().getH_cn_abbr() + "  " + item.getContent()
                        .getB_score() + "  " + item.getContent().getA_cn_abbr());
            }
            RecyclerView rvResult = holder.getView(R.id.rv_result);
            ImageView ivType = holder.getView(R.id.iv_type);
            View rlMain = holder.getView(R.id.rl_main);

            // A new horizontal layout manager is given to the nested list on every bind, including
            // rows where that list is hidden.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvResult.setLayoutManager(layoutManager);
            // Only types 1 to 4 set the label, icon, visibility and click target; any other value
            // leaves those views as they were.
            switch (item.getType()) {
                case 1:
                    tvType.setText("竞彩足球");
                    tvResult.setVisibility(View.VISIBLE);
                    rvResult.setVisibility(View.GONE);
                    ImageUtil.loadLocalImage(context, ivType, R.mipmap.ic_football, 0);
                    rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.jumpToAcitivity(context, ResultFootballActivity.class);
                        }
                    });
                    break;
                case 2:
                    tvType.setText("竞彩篮球");
                    tvResult.setVisibility(View.VISIBLE);
                    rvResult.setVisibility(View.GONE);
                    // Basketball reverses the order: the a abbreviation comes first, then the
                    // score, then the h abbreviation.
                    tvResult.setText(item.getContent().getA_cn_abbr() + "  " + item.getContent()
                            .getB_score() + "  " + item.getContent().getH_cn_abbr());
                    ImageUtil.loadLocalImage(context, ivType, R.mipmap.ic_bassketball, 0);
                    rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.jumpToAcitivity(context, ResultBasketballActivity.class);
                        }
                    });
                    break;
                case 3:
                    tvType.setText("足彩十四场");
                    tvResult.setVisibility(View.GONE);
                    rvResult.setVisibility(View.VISIBLE);
                    // A fresh NumAdapter is created on each bind, so a reused row shows only this
                    // entry's results.
                    NumAdapter numAdapter = new NumAdapter();
                    rvResult.setAdapter(numAdapter);
                    numAdapter.setList(item.getResults());
                    ImageUtil.loadLocalImage(context, ivType, R.mipmap.ic_win14, 0);
                    rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.jumpToAcitivity(context, ResultWinActivity.class);
                        }
                    });
                    // Tapping a number opens the same screen as tapping the row.
                    numAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                                                int position) {
                            IntentUtil.jumpToAcitivity(context, ResultWinActivity.class);
                        }
                    });
                    break;
                case 4:
                    tvType.setText("足彩任选九");
                    tvResult.setVisibility(View.GONE);
                    rvResult.setVisibility(View.VISIBLE);
                    // Type 4 matches type 3, including the icon and the target screen; only the
                    // label differs.
                    NumAdapter numAdapter2 = new NumAdapter();
                    rvResult.setAdapter(numAdapter2);
                    numAdapter2.setList(item.getResults());
                    ImageUtil.loadLocalImage(context, ivType, R.mipmap.ic_win14, 0);
                    rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.jumpToAcitivity(context, ResultWinActivity.class);
                        }
                    });
                    numAdapter2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                                                int position) {
                            IntentUtil.jumpToAcitivity(context, ResultWinActivity.class);
                        }
                    });
                    break;
            }
            // The issue goes into the time view for every type, after the switch.
            tvTime.setText(item.getIssue());
        }
    }

    /**
     * Binds each result string as one text cell in the horizontal nested list.
     */
    class NumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public NumAdapter() {
            super(R.layout.item_result_num);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            ((TextView) holder.getView(R.id.tv_num)).setText(item);
        }
    }
}
