/*
 * Shows one basketball plan, picked by the "id" intent extra: the expert's header and follow
 * button, the plan's HTML text, and a list of matches that each hold a row of bet options.
 * initData relies on initView having bound the views, since it attaches a listener to mTvFollow.
 * getData posts the id and stores the parsed FootballInfo in mFootballInfo, then setData fills the
 * views from it. follow, setData and the user-area listener all read that shared field and return
 * early while it is null. PlanAdapter also reads it to badge the first match row, and
 * OptionsAdapter fills each row's nested grid.
 */
package com.valrerix.millionproject.ui.expert.real.basketball;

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

public class ExpertBasketBallPlaninfoActivity extends BaseActivity{
    /**
     * Plan id taken from the "id" extra and sent unchanged as the "id" form field of the detail
     * request.
     */
    int id;
    /**
     * Parsed detail response, null until getData first succeeds; every reader checks for null
     * before using it.
     */
    FootballInfo mFootballInfo;
    private ImageView mImgBack;
    private LinearLayout mLlRefresh;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvLabel;
    private TextView mTvTime;
    private TextView mTvFollow;
    private TextView mTvDes;
    private TextView mTvTitle;
    private RecyclerView mRvData;
    private LinearLayout mLlBottom;
    private TextView mTvContent;
    private RelativeLayout mToolbarLayout;
    private TextView mTvNum1;
    private TextView mTvNum2;
    private TextView mTvNum3;
    private TextView mTvNum4;


    /**
     * Binds every view field; these must be set before initData runs, because initData and setData
     * use them.
     */
    @Override
    protected void initView() {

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
                // mFootballInfo is only set once getData succeeds, so a tap on the user area
                // before the response arrives (or after a failed request) does nothing. A
                // rolename of 2 opens ExpertRealActivity; any other value opens
                // ExpertDetailActivity, and both receive the uid as "manito_uid".
                if (mFootballInfo == null) return;
                if (mFootballInfo.getData().getRolename() == 2) {
                    Intent intent = new Intent(context, ExpertRealActivity.class);
                    intent.putExtra("manito_uid", mFootballInfo.getData().getUid());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    intent.putExtra("manito_uid", mFootballInfo.getData().getUid());
                    startActivity(intent);
                }

            }
        });
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // getIntExtra falls back to 0 when the extra is missing, so the request is still sent,
        // with id 0.
        id = getIntent().getIntExtra("id", 0);
        // The loading dialog opens before the request, and both the success and error callbacks of
        // getData close it.
        initDialog();
        getData();

        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a session; without one the user is sent to the login screen with
                // -1 and no request is made.
                if (UserUtil.isLogin(context)) {
                    follow();
                } else {
                    IntentUtil.jumpToLoginAcitivity(context, -1);
                }

            }
        });

    }


    /**
     * Toggles the follow state of the plan's author by posting manito_uid with the user token. The
     * server replies with data.focus_status: 1 styles the button as followed, 2 as not followed,
     * and 3 hides it. Any other value leaves the button unchanged, and a network error is silently
     * ignored.
     */
    void follow() {
        if (mFootballInfo == null) return;
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the button is only touched from the UI thread.
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid", mFootballInfo.getData().getUid())
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getJSONObject and getInt throw when "data" or "focus_status" is missing;
                        // the catch below then only prints the trace and the button keeps its old
                        // look.
                        int focus_status = jsonObject.getJSONObject("data").getInt("focus_status");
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

                }, e -> {
                });
    }

    /**
     * Loads the plan detail for id, parsed straight into FootballInfo, and hands it to setData on
     * success.
     */
    void getData() {
        RxHttp.postForm(Url.getBkOrderinfo)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("id", id)
                .asClass(FootballInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(footballInfo -> {
                    dimissDialog();
                    // The field must be assigned before setData, which reads it rather than taking
                    // a parameter.
                    this.mFootballInfo = footballInfo;

                    setData();
                }, throwable -> {
                    // On failure mFootballInfo keeps its old value (null on first load), so the
                    // screen stays unfilled and taps on the follow button or user area do nothing.
                    dimissDialog();
                });
    }

    void setData() {
        if (mFootballInfo == null) return;
        // Initial follow state from the detail response: 1 means already followed, and any other
        // value shows the red follow button.
        if (mFootballInfo.getData().getFocus_status() == 1) {
            mTvFollow.setText("已关注");
            mTvFollow.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
            mTvFollow.setTextColor(Color.parseColor("#999999"));
        } else {
            mTvFollow.setText("+ 关注");
            mTvFollow.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // When isme is 1 the plan is the user's own, so the button is hidden whatever state was
        // applied above.
        if (mFootballInfo.getData().getIsme() == 1) {
            mTvFollow.setVisibility(View.GONE);
        }
        mTvTitle.setText(mFootballInfo.getData().getTitle());
        mTvTime.setText(mFootballInfo.getData().getPush_time());
        mTvLabel.setText(mFootballInfo.getData().getPush_sign());
        ImageUtil.loadImageCirclee(context, mIvHead, mFootballInfo.getData().getLogo(), R.mipmap.default_head);
        mTvName.setText(mFootballInfo.getData().getNickname());
        // The content field is HTML markup and is rendered as styled text, not shown raw.
        mTvContent.setText(Html.fromHtml(mFootballInfo.getData().getContent()));
        mRvData.addItemDecoration(CommItemDecoration.createVertical(context, Color.parseColor("#E5E5E5"), 1));
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        // A fresh adapter is built on each setData call, and its rows come from bet_info, one row
        // per match.
        PlanAdapter adapter = new PlanAdapter();
        mRvData.setAdapter(adapter);
        adapter.setList(mFootballInfo.getData().getBet_info());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_basketball_plan;
    }

    /**
     * Fills the grid cells of one match row, one cell per bet option. tagColor picks the style: 1
     * gives red fill with white text, 2 gives black fill with white text, and any other value
     * gives a hollow gray cell with gray text.
     */
    class OptionsAdapter extends BaseQuickAdapter<FootballInfo.DataBean.BetInfoBean.BetDataBean, BaseViewHolder> {
        public OptionsAdapter() {
            super(R.layout.item_planinfo_options);
        }

        @Override
        protected void convert(BaseViewHolder helper, FootballInfo.DataBean.BetInfoBean.BetDataBean item) {
            TextView tv = helper.getView(R.id.tv);
            tv.setText(item.getOpt());
            if (item.getTagColor() == 1) {
                tv.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.getTagColor() == 2) {
                tv.setBackgroundResource(R.drawable.btn_black_gradients_bottom);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                tv.setTextColor(Color.parseColor("#999999"));
            }
        }
    }


    /**
     * Builds one row per match in the plan. Each row has team logos and names, the score, a
     * match-status label and a nested options grid.
     */
    class PlanAdapter extends BaseQuickAdapter<FootballInfo.DataBean.BetInfoBean, BaseViewHolder> {
        public PlanAdapter() {
            super(R.layout.item_expert_football_plan);
        }

        @Override
        protected void convert(BaseViewHolder helper, FootballInfo.DataBean.BetInfoBean item) {
            ImageView iv_team1 = helper.getView(R.id.iv_team1);
            ImageView iv_team2 = helper.getView(R.id.iv_team2);
            TextView tv_score = helper.getView(R.id.tv_score);
            TextView tv_game_status = helper.getView(R.id.tv_game_status);
            // Only the first row carries the plan-level result badge. Rows are recycled, so the
            // else branch must hide the badge on every other position, or a reused first-row view
            // would keep it.
            int pos = helper.getAdapterPosition();
            TextView tv_status = helper.getView(R.id.tv_status);
            // Header text joins league, issue and start time with single spaces, e.g. "NBA",
            // "301", "19:30" gives "NBA 301 19:30".
            helper.setText(R.id.tv_time, item.getLeague() + " " + item.getIssue() + " " + item.getStart_time());
            if (pos == 0) {
                // lottery_status is a plan-wide value, not per match: 1 shows a red badge, 2 a
                // black one, and anything else a gray pending badge.
                if (mFootballInfo.getData().getLottery_status() == 1) {
                    tv_status.setBackgroundResource(R.drawable.label_oval_red);
                    tv_status.setText("红");
                } else if (mFootballInfo.getData().getLottery_status() == 2) {
                    tv_status.setBackgroundResource(R.drawable.label_oval_black);
                    tv_status.setText("黑");
                } else {
                    tv_status.setBackgroundResource(R.drawable.label_oval_gray);
                    tv_status.setText("待");
                }
                tv_status.setVisibility(View.VISIBLE);

            }else{
                tv_status.setVisibility(View.GONE);
            }

            ImageUtil.loadImageCirclee(context, iv_team1, item.getHome_logo(), R.mipmap.ic_default_basketball);
            ImageUtil.loadImageCirclee(context, iv_team2, item.getGuest_logo(), R.mipmap.ic_default_basketball);

            helper.setText(R.id.tv_team1, item.getHome_team());
            helper.setText(R.id.tv_team2, item.getGuest_team());

            // The server score is written first; the status switch below may overwrite it.
            tv_score.setText(item.getScore());

            // A null match_status skips the switch, and "开奖中", "已完场" or an unknown value break out
            // without changes. In those cases the score keeps the server text and tv_game_status
            // is not restyled.
            if (item.getMatch_status() != null) {
                switch (item.getMatch_status()) {
                    case "开奖中":
                    case "已完场":
                        break;
                    // A match that has not started always shows "0   :   0" in black, whatever
                    // score the server sent.
                    case "未开赛":
                        tv_score.setTextColor(Color.parseColor("#000000"));
                        tv_score.setText("0   :   0");
                        tv_game_status.setText("未开赛");
                        tv_game_status.setBackgroundResource(R.drawable.bg_gray_btn);
                        tv_game_status.setTextColor(Color.parseColor("#999999"));
                        break;
                    case "进行中":
                        // A live match colours the score and the status label the same blue,
                        // #5981F2.
                        tv_score.setTextColor(Color.parseColor("#5981F2"));
                        tv_game_status.setBackgroundResource(R.drawable.bg_blue_btn);
                        tv_game_status.setText("进行中");
                        tv_game_status.setTextColor(Color.parseColor("#5981F2"));
                        break;
                    default:
                        break;
                }
            }
            // Each row gets its own nested RecyclerView and a new OptionsAdapter on every bind, so
            // options never leak between rows.
            RecyclerView rvData = helper.getView(R.id.rv_data);
            OptionsAdapter adapter = new OptionsAdapter();
            // The grid gets one column per bet option, so all options sit in a single row; an
            // empty bet_data list still gets one column, since GridLayoutManager rejects a
            // span count of zero.
            rvData.setLayoutManager(new GridLayoutManager(context, Math.max(1, item.getBet_data().size())));
            rvData.setAdapter(adapter);
            adapter.setList(item.getBet_data());


        }
    }

}
