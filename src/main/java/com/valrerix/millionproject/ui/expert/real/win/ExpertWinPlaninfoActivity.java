/*
 * Shows one plan, identified by the integer "id" intent extra. initData reads the id and opens a
 * loading dialog, getData posts the id to the order-info endpoint, and the parsed WinInfo is kept
 * in mWinInfo and rendered by setData. setData fills the header text, a horizontal list of bet
 * rows (PlanAdapter), a horizontal list of result strings (NumAdapter) and a prize table
 * (TableAdapter) with a header row. The follow button posts the author's uid when the user is
 * logged in and restyles itself from the reply. Both requests are bound to this activity's
 * lifecycle and deliver on the main thread.
 */
package com.valrerix.millionproject.ui.expert.real.win;

import android.graphics.Color;
import android.text.Html;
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
import com.valrerix.millionproject.been.expert.real.WinInfo;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.result.TableEntity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class ExpertWinPlaninfoActivity extends BaseActivity {
    private ImageView mImgBack;
    private LinearLayout mLlRefresh;
    private RelativeLayout mToolbarLayout;
    private TextView mTvTitle;
    private TextView mTvLabel;
    private TextView mTvTime;
    private ImageView mIvHead;
    private TextView mTvFollow;
    private TextView mTvName;
    private TextView mTvDes;
    private TextView mTvNum;
    private TextView mTvStatus;
    private RecyclerView mRvData;
    private TextView mTvContent;
    private TextView mTvNum1;
    private TextView mTvNum2;
    private TextView mTvNum3;
    private TextView mTvNum4;
    private RecyclerView mRvNum;
    private TextView mTvSales;
    private TextView mTvTotalMoney;
    private LinearLayout mLlBottom;
    /**
     * Last successful server response. It is null until getData succeeds, and follow and setData
     * return at once while it is null.
     */
    WinInfo mWinInfo;
    /**
     * Plan id read from the intent in initData. It is 0 when the extra is absent and is sent to
     * the server unchanged.
     */
    int id;

    /**
     * ll_open is shown only when the plan's status is 1; ll_finish is made visible every time
     * setData runs.
     */
    LinearLayout ll_open,ll_finish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_win_plan;
    }

    @Override
    protected void initView() {
        mTvSales = (TextView) findViewById(R.id.tv_sales);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mRvNum = (RecyclerView) findViewById(R.id.rv_num);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        ll_open = findViewById(R.id.ll_open);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mTvNum1 = (TextView) findViewById(R.id.tv_num1);
        mTvNum2 = (TextView) findViewById(R.id.tv_num2);
        mTvNum3 = (TextView) findViewById(R.id.tv_num3);
        mTvNum4 = (TextView) findViewById(R.id.tv_num4);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        ll_finish=findViewById(R.id.ll_finish);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Closes the screen directly; mImgBack holds the same view looked up earlier.
        findViewById(R.id.imgBack).setOnClickListener((v) -> finish());

    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        // Called before getData, whose first step is showLoadDialog.
        initDialog();
        getData();
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // follow sends the user's token, so only logged-in users reach it; everyone else
                // is sent to the login screen with -1 as its second argument.
                if (UserUtil.isLogin(context))
                    follow();
                else
                    IntentUtil.jumpToLoginAcitivity(context, -1);
            }
        });
    }

    /**
     * Posts the plan author's uid with the user's token, and the reply's data.focus_status
     * restyles the button using the same three cases as setData. Returns at once when no plan has
     * loaded, because the uid comes from mWinInfo.
     */
    void follow() {
        if (mWinInfo == null)
            return;
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid", mWinInfo.getData().getUid())
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Parses the raw reply by hand. A missing data object or focus_status key
                    // throws JSONException, which is caught and printed, and the button is left
                    // unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject object = jsonObject.getJSONObject("data");
                        int focus_status = object.getInt("focus_status");
                        // 1 shows the grey followed label, 2 restores the red "+ follow" button
                        // and 3 hides the button; any other value leaves it as it is.
                        if (focus_status == 1) {
                            mTvFollow.setText("已关注");
                            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
                        } else if (focus_status == 2) {
                            mTvFollow.setText("+  关注");
                            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.btn_red_gradients_bottom));
                        } else if (focus_status == 3) {
                            mTvFollow.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }, throwable -> {

                });


    }

    /**
     * Fetches the plan by id as a WinInfo. On success it stores and renders the plan; on error it
     * only closes the loading dialog, so the views keep their layout defaults.
     */
    void getData() {
        showLoadDialog();
        RxHttp.postForm(Url.getSfOrderinfo)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("id", id)
                .asClass(WinInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(winInfo -> {
                    dimissDialog();
                    mWinInfo = winInfo;
                    setData();
                }, throwable -> {
                    dimissDialog();
                });

    }

    /**
     * Renders mWinInfo into the views. Each run builds new layout managers and adapters, so a
     * repeat call replaces the lists instead of appending to them.
     */
    void setData() {
        if (mWinInfo == null)
            return;
        if (mWinInfo.getData().getFocus_status() == 1) {
            mTvFollow.setText("已关注");
            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
        } else if (mWinInfo.getData().getFocus_status() == 2) {
            mTvFollow.setText("+  关注");
            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.btn_red_gradients_bottom));
        } else if (mWinInfo.getData().getFocus_status() == 3) {
            mTvFollow.setVisibility(View.GONE);
        }
        // When the plan belongs to the current user the button is hidden, overriding whatever the
        // focus status chose above.
        if (mWinInfo.getData().getIsme() == 1)
            mTvFollow.setVisibility(View.GONE);
        mTvTitle.setText(mWinInfo.getData().getTitle());
        mTvTime.setText(mWinInfo.getData().getPush_time());
        mTvLabel.setText(mWinInfo.getData().getPush_sign());
        ImageUtil.loadImageCirclee(context, mIvHead, mWinInfo.getData().getLogo(), 0);
        mTvName.setText(mWinInfo.getData().getNickname());
        // Content arrives as HTML and is shown with its formatting applied, not as raw tags.
        mTvContent.setText(Html.fromHtml(mWinInfo.getData().getContent()));
        // Wraps the issue in the period label; issue 25 becomes "第25期".
        mTvNum.setText("第" + mWinInfo.getData().getIssue() + "期");
        // Sales and pot figures are set only when the coin block is present; otherwise those views
        // keep their layout text.
        if (mWinInfo.getData().getCoin() != null) {
            mTvSales.setText(mWinInfo.getData().getCoin().getXl());
            mTvTotalMoney.setText(mWinInfo.getData().getCoin().getJkpot());
        }

        //计划明细
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Bet rows scroll sideways in a single line.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvData.setLayoutManager(manager);
        PlanAdapter planAdapter = new PlanAdapter();
        mRvData.setAdapter(planAdapter);
        planAdapter.setList(mWinInfo.getData().getBet_info());
        //开奖号
        mTvStatus.setText(mWinInfo.getData().getLottery_str());
        // Draw-result strings also scroll sideways, one string per cell.
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        mRvNum.setLayoutManager(manager1);
        NumAdapter numAdapter = new NumAdapter();
        mRvNum.setAdapter(numAdapter);
        numAdapter.setList(mWinInfo.getData().getResult());

        //表格
        RecyclerView rv_table = findViewById(R.id.rv_table);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        rv_table.setLayoutManager(layoutManager);
        TableAdapter mTableAdapter = new TableAdapter();
        rv_table.setAdapter(mTableAdapter);
        // The header is inflated without a parent, so the root layout params from its XML are not
        // applied; it sits above the prize rows.
        mTableAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.item_table_header, null));
        //设置数据
        List<TableEntity.ResultBean.ListBean> mDataBeans = new ArrayList<>();
        // Each prize item becomes a three-column row of name, stakes and bonus, in the order
        // TableAdapter binds to table_1, table_2 and table_3. A null list leaves only the header
        // row.
        List<WinInfo.DataBean.PrizeinfoBean> prizeinfoBeans=mWinInfo.getData().getPrizeinfo();
        if (prizeinfoBeans!=null){
            for (int i = 0; i < prizeinfoBeans.size(); i++) {
                mDataBeans.add(new TableEntity.ResultBean.ListBean(
                        prizeinfoBeans.get(i).getName(),
                        prizeinfoBeans.get(i).getStakes(),
                        prizeinfoBeans.get(i).getBonus()));
            }
            mTableAdapter.addData(mDataBeans);
        }

        // Only status 1 shows the open section; every other value hides it.
        if (mWinInfo.getData().getStatus() == 1) {
            ll_open.setVisibility(View.VISIBLE);
        } else {
            ll_open.setVisibility(View.GONE);
        }
        ll_finish.setVisibility(View.VISIBLE);

    }

    class PrizeAdapter extends BaseQuickAdapter<WinInfo.DataBean.PrizeinfoBean, BaseViewHolder> {
        public PrizeAdapter() {
            super(R.layout.item_expert_win_plan_num);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WinInfo.DataBean.PrizeinfoBean item) {
            TextView tv_num = holder.getView(R.id.tv_num);


        }
    }

    /**
     * Binds each draw-result string to a single text cell.
     */
    class NumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public NumAdapter() {
            super(R.layout.item_expert_win_plan_num);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            TextView tv_num = holder.getView(R.id.tv_num);
            tv_num.setText(item);

        }
    }

    /**
     * Binds one bet row: a 1-based row number, the two team names, and the bet options coloured by
     * tagColor.
     */
    class PlanAdapter extends BaseQuickAdapter<WinInfo.DataBean.BetInfoBean, BaseViewHolder> {

        public PlanAdapter() {
            super(R.layout.item_expert_win_plan);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WinInfo.DataBean.BetInfoBean item) {
            // getAdapterPosition is 0-based, and + runs left to right, so position 0 gives 0 + 1 =
            // 1 before the empty string turns it into "1".
            holder.setText(R.id.tv_num, holder.getAdapterPosition() + 1 + "");
            holder.setText(R.id.tv_team1, item.getHome_team());
            holder.setText(R.id.tv_team2, item.getGuest_team());


            // Wraps each option in a font tag: tagColor 1 is yellow, 2 white and 3 dark grey, and
            // any other value drops the option. Options A (tag 1) and B (tag 4) give only a yellow
            // A.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < item.getBet_data().size(); i++) {
                stringBuilder.append(item.getBet_data().get(i).getTagColor() == 1 ? ("<font color= '#FFEB12'>" + item.getBet_data().get(i).getOpt() + "</font>") :
                        item.getBet_data().get(i).getTagColor() == 2 ? ("<font color= '#FFFFFF'>" + item.getBet_data().get(i).getOpt() + "</font>") :
                        item.getBet_data().get(i).getTagColor() == 3 ? ("<font color= '#333333'>" + item.getBet_data().get(i).getOpt() + "</font>") : "");
            }
            // fromHtml turns the font tags into coloured spans inside one TextView.
            holder.setText(R.id.tv_team_num, Html.fromHtml(stringBuilder.toString()));
        }
    }
}
