/*
 * Shows one football plan, fetched by an id taken from the launching intent. initData shows a
 * dialog and calls getData. getData posts the id to Url.getFtOrderinfo and stores the parsed
 * FootballInfo in mFootballInfo. setData then fills the author header, the HTML content and the
 * match list. mFootballInfo is the shared state: setData, follow, the author click handler and
 * both adapters read it, and the click paths return early while it is still null. PlanAdapter
 * draws one row per bet_info match and nests an OptionsAdapter grid for that match's bet_data. The
 * follow button posts to Url.focusUserAction and redraws itself from the focus_status in the
 * reply.
 */
package com.valrerix.millionproject.ui.expert.real.football;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.expert.real.FootballInfo;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class ExpertFootballPlaninfoActivity extends BaseActivity {
    /**
     * Null until getData succeeds. PlanAdapter reads it with no null check, which holds because a
     * PlanAdapter is only created inside setData, after this field is assigned.
     */
    FootballInfo mFootballInfo;
    /**
     * Plan id from the "id" intent extra, or 0 when the extra is absent. It is sent unchanged as
     * the "id" form field.
     */
    int id;
    /**
     * Binds one match per row. Only the row at adapter position 0 also shows the plan-wide lottery
     * status badge, so the order of bet_info decides which match carries it.
     */
    class PlanAdapter extends BaseQuickAdapter<FootballInfo.DataBean.BetInfoBean,BaseViewHolder> {
        public PlanAdapter() {
            super(R.layout.item_expert_football_plan);
        }

        @Override
        protected void convert(BaseViewHolder helper, FootballInfo.DataBean.BetInfoBean item) {
            helper.setText(R.id.tv_time,item.getLeague() + " " + item.getIssue() + " " + item.getStart_time());
            ImageView ivTeam1 = helper.getView(R.id.iv_team1);
            ImageView ivTeam2 = helper.getView(R.id.iv_team2);
            TextView tvScore = helper.getView(R.id.tv_score);
            TextView tvGameStatus = helper.getView(R.id.tv_game_status);
            int position = helper.getAdapterPosition();
            TextView tvStatus = helper.getView(R.id.tv_status);
            // Rows other than the first set the badge to GONE explicitly, so a recycled view that
            // last showed row 0 does not keep its badge.
            if (position == 0){
                // lottery_status 1 gives the red "红" badge and 2 the black "黑" badge. Any other
                // value, including 0, falls to the gray "待" badge.
                if(mFootballInfo.getData().getLottery_status() == 1){
                    tvStatus.setBackgroundResource(R.drawable.label_oval_red);
                    tvStatus.setText("红");
                }else if(mFootballInfo.getData().getLottery_status() == 2){
                    tvStatus.setBackgroundResource(R.drawable.label_oval_black);
                    tvStatus.setText("黑");
                }else{
                    tvStatus.setBackgroundResource(R.drawable.label_oval_gray);
                    tvStatus.setText("待");
                }
                tvStatus.setVisibility(View.VISIBLE);
            }else{
                tvStatus.setVisibility(View.GONE);
            }
            ImageUtil.loadImageCirclee( context, ivTeam1, item.getHome_logo(), R.mipmap.ic_team_default);
            ImageUtil.loadImageCirclee( context, ivTeam2, item.getGuest_logo(), R.mipmap.ic_team_default);
            helper.setText(R.id.tv_team1, item.getHome_team());
            helper.setText(R.id.tv_team2, item.getGuest_team());
            // The item's score is set first. The "未开赛" case then replaces it with a fixed "0   :
            // 0", while "开奖中" and "已完场" keep the bound score and leave the colors and status label
            // untouched.
            tvScore.setText(item.getScore());
            String matchStatus = item.getMatch_status();
            // The null check is needed because a switch on a null String throws
            // NullPointerException. A match_status that matches no case also leaves the views as
            // they are.
            if(matchStatus != null){
                //判断比赛状态
                switch (matchStatus) {
                    case "未开赛":
                        tvScore.setTextColor(Color.parseColor("#000000"));
                        tvScore.setText("0   :   0");
                        tvGameStatus.setText("未开赛");
                        tvGameStatus.setBackgroundResource(R.drawable.bg_gray_btn);
                        tvGameStatus.setTextColor(Color.parseColor("#999999"));
                        break;
                    case "开奖中":
                    case "已完场":
                        break;
                    case "进行中":
                        tvScore.setTextColor(Color.parseColor("#5981F2"));
                        tvGameStatus.setBackgroundResource(R.drawable.bg_blue_btn);
                        tvGameStatus.setText("进行中");
                        tvGameStatus.setTextColor(Color.parseColor("#5981F2"));
                        break;
                }
            }

            RecyclerView rvOptions = helper.getView(R.id.rv_data);
            // A new adapter and layout manager are built on every bind because each match can
            // carry a different number of options. For example, three bet_data entries give a grid
            // with three equal columns.
            OptionsAdapter optionsAdapter = new OptionsAdapter();
            // Span count equals the number of options, so all of this match's options share one
            // row in equal columns. An empty list uses a span count of 1, since
            // GridLayoutManager rejects 0.
            rvOptions.setLayoutManager(new GridLayoutManager(context, Math.max(1, item.getBet_data().size())));
            rvOptions.setAdapter(optionsAdapter);
            optionsAdapter.setList(item.getBet_data());
        }
    }
    /**
     * Draws one bet option. tagColor 1 gives a red gradient with white text, 2 gives a black
     * gradient with white text, and any other value gives a hollow gray button with gray text.
     */
    class OptionsAdapter extends BaseQuickAdapter<FootballInfo.DataBean.BetInfoBean.BetDataBean,BaseViewHolder> {
        public OptionsAdapter() {
            super(R.layout.item_planinfo_options);
        }

        @Override
        protected void convert(BaseViewHolder helper, FootballInfo.DataBean.BetInfoBean.BetDataBean item) {
            TextView tv = helper.getView(R.id.tv);
            tv.setText(item.getOpt());
            if (item.getTagColor() == 1){
                tv.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }else if(item.getTagColor() == 2){
                tv.setBackgroundResource(R.drawable.btn_black_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                tv.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                tv.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
    private ImageView mImgBack;
    private LinearLayout mLlRefresh;
    private RelativeLayout mToolbarLayout;
    private TextView mTvTitle;
    private TextView mTvLabel;
    private TextView mTvTime;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvFollow;
    private TextView mTvDes;
    private TextView mTvNum1;
    private TextView mTvNum2;
    private TextView mTvNum3;
    private TextView mTvNum4;
    private RecyclerView mRvData;
    private TextView mTvContent;
    private LinearLayout mLlBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_football_plan;
    }

    @Override
    protected void initView() {
        // The follow listener set in initData and the fields filled by setData depend on these
        // lookups having already run.
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mTvNum1 = (TextView) findViewById(R.id.tv_num1);
        mTvNum2 = (TextView) findViewById(R.id.tv_num2);
        mTvNum3 = (TextView) findViewById(R.id.tv_num3);
        mTvNum4 = (TextView) findViewById(R.id.tv_num4);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data not loaded yet
                if(mFootballInfo == null){
                    return;
                }
                // A rolename of 2 opens ExpertRealActivity, and any other value opens
                // ExpertDetailActivity. Both receive the author's uid under the "manito_uid"
                // extra.
                if(mFootballInfo.getData().getRolename() == 2){
                    Intent intent = new Intent(context, ExpertRealActivity.class);
                    intent.putExtra("manito_uid",mFootballInfo.getData().getUid());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    intent.putExtra("manito_uid",mFootballInfo.getData().getUid());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(view-> finish());
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id",0);
        // The dialog is shown before the request starts. Both the success and the error callbacks
        // in getData close it.
        initDialog();
        getData();
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen with -1 as the second
                // argument, and no follow request is made.
                if(UserUtil.isLogin(context)){
                    follow();
                }else{
                    IntentUtil.jumpToLoginAcitivity(context,-1);
                }
            }
        });
    }
    /**
     * Sends the author's uid with the user's token and restyles the button from data.focus_status
     * in the reply. A value of 1 gives the gray "已关注" button, 2 gives the red "+  关注" button and 3
     * hides it. Any other value leaves the button unchanged.
     */
    void follow(){
        if(mFootballInfo == null){
            return;
        }
        // RxLife.toMain delivers the result on the main thread, so the callback can change views.
        // It also ties the subscription to this activity's lifecycle.
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("manito_uid",mFootballInfo.getData().getUid())
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // A reply with no "data" object or no "focus_status" field throws
                    // JSONException. The catch prints it and the button stays as it was.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int focus_status = data.getInt("focus_status");
                        if(focus_status == 1){
                            mTvFollow.setText("已关注");
                            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
                        }else if(focus_status == 2){
                            mTvFollow.setText("+  关注");
                            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.btn_red_gradients_bottom));
                        }else if(focus_status == 3){
                            mTvFollow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },throwable -> {

                });
    }
    void getData(){

        // The request carries the user token header and the plan id. RxHttp parses the reply
        // straight into FootballInfo, and the result arrives on the main thread through RxLife.
        RxHttp.postForm(Url.getFtOrderinfo)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("id",id)
                .asClass(FootballInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(footballInfo -> {
                    dimissDialog();
                    // The field must be assigned before setData runs, because setData and the
                    // adapters it creates read mFootballInfo rather than a parameter.
                    mFootballInfo = footballInfo;
                    setData();
                },throwable -> {
                    // On failure only the dialog closes. mFootballInfo stays null, so the author
                    // and follow click handlers keep doing nothing.
                    dimissDialog();
                });
    }
    /**
     * Fills the screen from mFootballInfo and does nothing if the field is null.
     */
    void setData(){
        if(mFootballInfo == null){
            return;
        }
        // A focus_status of 1 gives the gray followed style, and every other value gives the red
        // follow style. The isme check below runs afterwards and hides the button whenever isme is
        // 1, whatever the follow state.
        if(mFootballInfo.getData().getFocus_status() == 1){
            mTvFollow.setText("已关注");
            mTvFollow.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
            mTvFollow.setTextColor(Color.parseColor("#999999"));
        }else{
            mTvFollow.setText("+ 关注");
            mTvFollow.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));

        }
        if(mFootballInfo.getData().getIsme() == 1){
            mTvFollow.setVisibility(View.GONE);
        }
        mTvTitle.setText(mFootballInfo.getData().getTitle());
        mTvTime.setText(mFootballInfo.getData().getPush_time());
        mTvLabel.setText(mFootballInfo.getData().getPush_sign());
        ImageUtil.loadImageCirclee( context, mIvHead, mFootballInfo.getData().getLogo(), R.mipmap.default_head);
        mTvName.setText(mFootballInfo.getData().getNickname());
        // The content is treated as HTML markup and rendered as styled text rather than shown as
        // raw tags.
        mTvContent.setText(Html.fromHtml(mFootballInfo.getData().getContent()));
        // Matches are listed vertically with 1-pixel #E5E5E5 dividers between rows.
        mRvData.addItemDecoration(CommItemDecoration.createVertical(context, Color.parseColor("#E5E5E5"), 1));
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        PlanAdapter planAdapter = new PlanAdapter();
        mRvData.setAdapter(planAdapter);
        // Handing the list to the adapter triggers PlanAdapter.convert for each match. Whichever
        // match comes first in bet_info gets the lottery status badge.
        planAdapter.setList(mFootballInfo.getData().getBet_info());
    }
}
