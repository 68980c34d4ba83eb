/*
 * Shows one expert's plan. initData opens a loading dialog and posts the launching intent's id and
 * manito_uid extras to the plan-info endpoint. setDatas then fills the expert header (name,
 * avatar, follow button, four stats) and the match card (title, result label, score, teams, option
 * grid) from the reply. The follow button posts manito_uid to the follow endpoint when the user is
 * logged in, then restyles itself from the returned focus_status; otherwise it opens login. The
 * gameStates field, set in setDatas, is shared with OptionsAdapter, which restyles option rows by
 * match state.
 */
package com.valrerix.millionproject.ui.expert;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.expert.ExpertDetail;
import com.valrerix.millionproject.been.expert.ExpertPlaninfo;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * Description:专家方案详情
 */
public class ExpertDetailPlaninfoActivity extends BaseActivity {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private LinearLayout mLlRefresh;
    private RelativeLayout mToolbarLayout;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvFollow;
    private TextView mTvDes;
    private TextView mTvNum1;
    private TextView mTvNum2;
    private TextView mTvNum3;
    private TextView mTvNum4;
    private RecyclerView mRvList;
    private TextView mTvTime;
    private TextView mTvStatus;
    private TextView mTvGameTitle;
    private TextView mTvGameTime;
    private ImageView mIvTeam1;
    private TextView mTvTeam1;
    private TextView mTvScore;
    private TextView mTvGameStatus;
    private ImageView mIvTeam2;
    private TextView mTvTeam2;
    private TextView mTvWin1;
    private TextView mTvWin2;
    private LinearLayout mLlBottom;
    private RecyclerView mRvData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_detail_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mTvNum1 = (TextView) findViewById(R.id.tv_num1);
        mTvNum2 = (TextView) findViewById(R.id.tv_num2);
        mTvNum3 = (TextView) findViewById(R.id.tv_num3);
        mTvNum4 = (TextView) findViewById(R.id.tv_num4);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvGameTitle = (TextView) findViewById(R.id.tv_game_title);
        mTvGameTime = (TextView) findViewById(R.id.tv_game_time);
        mIvTeam1 = (ImageView) findViewById(R.id.iv_team1);
        mTvTeam1 = (TextView) findViewById(R.id.tv_team1);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvGameStatus = (TextView) findViewById(R.id.tv_game_status);
        mIvTeam2 = (ImageView) findViewById(R.id.iv_team2);
        mTvTeam2 = (TextView) findViewById(R.id.tv_team2);
        mTvWin1 = (TextView) findViewById(R.id.tv_win1);
        mTvWin2 = (TextView) findViewById(R.id.tv_win2);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);

        findViewById(R.id.imgBack).setOnClickListener(v -> {
            finish();
        });

        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the login screen opens with -1 as its second argument and no
                // follow request is sent.
                if (UserUtil.isLogin(context)) {
                    follow();
                } else {
                    IntentUtil.jumpToLoginAcitivity(context, -1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Dialog setup comes before the request, which opens the loading dialog as its first step.
        initDialog();
        getExpertDetail();
    }

    /**
     * Sends a follow action for the intent's manito_uid with the user token, then updates the
     * button from the reply's data.focus_status: 1 shows the followed gray style, 2 the red follow
     * style, and 3 hides the button, while any other value leaves it as it was. RxLife.toMain
     * delivers the reply on the main thread, which the view updates need, and ties the
     * subscription to this activity. Request errors reach an empty handler, so the button keeps
     * its old state.
     */
    void follow() {
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid", getIntent().getIntExtra("manito_uid",0))
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // A reply without a data object or a focus_status throws JSONException here;
                    // it is caught and printed, and the button stays unchanged.
                    try {
                        JSONObject object = new JSONObject(s);
                        JSONObject jsonObject = object.getJSONObject("data");
                        int focus_status = jsonObject.getInt("focus_status");
                        if (focus_status == 1) {
                            mTvFollow.setText("已关注");
                            //            1.关注
                            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
                        } else if (focus_status == 2) {
                            //            2.取消关注
                            mTvFollow.setText("+  关注");
                            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.btn_red_gradients_bottom));
                        } else if (focus_status == 3) {
                            //            3.不能关注
                            mTvFollow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {

        });
    }

    /**
     * Both extras default to 0 when the intent lacks them. The dialog is dismissed on success and
     * on failure alike, but only a successful reply fills the screen.
     */
    private void getExpertDetail() {
        showLoadDialog();
        int id = getIntent().getIntExtra("id", 0);
        int manito_uid = getIntent().getIntExtra("manito_uid", 0);
        RxHttp.postForm(Url.xnManitoPlaninfo)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid", manito_uid)
                .add("id", id)
                .asClass(ExpertPlaninfo.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    dimissDialog();
                    setDatas(response.getData());
                }, throwable -> {
                    dimissDialog();
                });
    }


    /**
     * Match state from the last setDatas call. It is null until then, which OptionsAdapter treats
     * like any state other than finished.
     */
    String gameStates;

    /**
     * Fills every view from one reply. It returns at once, leaving the layout's defaults, when
     * either the expert info or the plan is null. matchinfo, its score and its options list are
     * read without checks, so they must be present.
     */
    void setDatas(ExpertPlaninfo.DataBean dataBean) {
        ExpertPlaninfo.DataBean.InfoBean infoBean = dataBean.getInfo();
        ExpertPlaninfo.DataBean.PlaninfoBean planinfoBean = dataBean.getPlaninfo();
        if (infoBean == null || planinfoBean == null) {
            return;
        }
        mTvName.setText(infoBean.getNickname());
        ImageUtil.loadImageCirclee(context, mIvHead, infoBean.getLogo(), R.mipmap.default_head);

        // Only focus 1 counts as followed; 0 or any other value shows the red follow button.
        if (infoBean.getFocus() == 1) {
            mTvFollow.setText("已关注");
            mTvFollow.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
            mTvFollow.setTextColor(Color.parseColor("#999999"));
        } else {
            //关注
            mTvFollow.setText("+ 关注");
            mTvFollow.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
        }

        mTvDes.setText(infoBean.getReferral());
        // Each number becomes text by concatenation with an empty string; the four stats go to
        // tv_num1 through tv_num4 in this order.
        mTvNum1.setText(infoBean.getNearcount() + "");
        mTvNum2.setText(infoBean.getHitlv() + "");
        mTvNum3.setText(infoBean.getFocuscount() + "");
        mTvNum4.setText(infoBean.getRmaxred() + "");


        mTvTitle.setText(planinfoBean.getTitle());
        mTvTime.setText("发布时间: " + planinfoBean.getPush_time());
        // The label needs an exact match. "红" gives a red oval and "黑" a black one. Anything else,
        // including null, gives a gray oval reading "待", since equals on the literal side handles
        // null.
        if ("红".equals(planinfoBean.getLottery_signname())) {
            mTvStatus.setBackgroundResource(R.drawable.label_oval_red);
            mTvStatus.setText("红");
        } else if ("黑".equals(planinfoBean.getLottery_signname())) {
            mTvStatus.setBackgroundResource(R.drawable.label_oval_black);
            mTvStatus.setText("黑");
        } else {
            mTvStatus.setBackgroundResource(R.drawable.label_oval_gray);
            mTvStatus.setText("待");
        }
        // Home score comes first, then away. For example, h 2 and g 1 show "2   :   1". The
        // match-state block below may recolour this text or replace it with dashes.
        mTvScore.setText(planinfoBean.getMatchinfo().getScore().getH() + "   :   " + planinfoBean.getMatchinfo().getScore().getG());

        mTvGameTitle.setText(planinfoBean.getMatchinfo().getNum() + "  " + planinfoBean.getMatchinfo().getL_cn_abbr());
        mTvGameTime.setText("开赛时间: " + planinfoBean.getMatchinfo().getBegintime());


        // Team logos pass 0 as the placeholder argument, unlike the avatar, which falls back to
        // the default head.
        ImageUtil.loadImageCirclee(this.context, mIvTeam1, planinfoBean.getMatchinfo().getH_logo(), 0);

        ImageUtil.loadImageCirclee(context, mIvTeam2, planinfoBean.getMatchinfo().getA_logo(), 0);

        mTvTeam1.setText(planinfoBean.getMatchinfo().getH_cn_abbr());
        mTvTeam2.setText(planinfoBean.getMatchinfo().getA_cn_abbr());


        OptionsAdapter adapter = new OptionsAdapter();
        // The grid has one column per option, so every option sits in a single row; an empty
        // option list still gets one column, since the span count must be at least one.
        mRvData.setLayoutManager(new GridLayoutManager(context, Math.max(1, planinfoBean.getMatchinfo().getOptions().size())));
        mRvData.setAdapter(adapter);
        // Rows are bound on a later layout pass, so OptionsAdapter already sees the gameStates
        // value assigned just below.
        adapter.setList(planinfoBean.getMatchinfo().getOptions());


        gameStates = planinfoBean.getMatchinfo().getGamestate();

        // There are three cases. A finished match keeps the real score and its layout colours. An
        // in-progress match turns the score and the status outline blue. Any other state, null
        // included, shows "-   :   -" in black with a gray status outline. The status text is the
        // raw state string in every case.
        if (!"已完场".equals(gameStates)) {
            if ("进行中".equals(gameStates)) {
                mTvScore.setTextColor(Color.parseColor("#5981F2"));
                mTvGameStatus.setBackgroundResource(R.drawable.bg_hollow_blue_btn);
                mTvGameStatus.setTextColor(Color.parseColor("#5981F2"));
            } else {
                mTvScore.setTextColor(Color.parseColor("#000000"));
                mTvScore.setText("-   :   -");
                mTvGameStatus.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                mTvGameStatus.setTextColor(Color.parseColor("#999999"));

            }
        }
        mTvGameStatus.setText(gameStates);


    }


    /**
     * Binds each option's text and colours it by tagColor: 1 red, 2 gray, anything else black.
     * Unless the match is finished, both state branches then replace that colour with a gray
     * outline and gray text. Tag colours therefore show only once gameStates equals the finished
     * value; for example, tagColor 1 during play still renders gray.
     */
    class OptionsAdapter extends BaseQuickAdapter<ExpertPlaninfo.DataBean.PlaninfoBean.MatchinfoBean.OptionsBean, BaseViewHolder> {
        public OptionsAdapter() {
            super(R.layout.item_planinfo_options);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpertPlaninfo.DataBean.PlaninfoBean.MatchinfoBean.OptionsBean item) {
            TextView textView = helper.getView(R.id.tv);
            textView.setText(item.getOpt());

            if (item.getTagColor() == 1) {
                textView.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
            } else if (item.getTagColor() == 2) {
                textView.setBackgroundResource(R.drawable.btn_gray_gradients_bottom);
            } else {
                textView.setBackgroundResource(R.drawable.btn_black_gradients_bottom);
            }

            if (!"已完场".equals(gameStates)) {
                if ("进行中".equals(gameStates)) {
                    textView.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                    textView.setTextColor(Color.parseColor("#999999"));
                } else {
                    textView.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                    textView.setTextColor(Color.parseColor("#999999"));
                }
            }
        }

    }

    /**
     * Binds a plan list row with the title, push time, match number with league abbreviation, home
     * versus away teams, a status line and a hit badge.
     */
    class ExpertDetailAdapter extends BaseQuickAdapter<ExpertDetail.DataBeanX.DataBean.ListBean, BaseViewHolder> {
        public ExpertDetailAdapter() {
            super(R.layout.item_expert_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpertDetail.DataBeanX.DataBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, "发布时间:" + item.getPush_time());
            helper.setText(R.id.tv_day, item.getMatch_info().getNum() + "     " + item.getMatch_info().getL_cn_abbr());
            helper.setText(R.id.tv_team, item.getMatch_info().getH_cn_abbr() + "   VS   " + item.getMatch_info().getA_cn_abbr());

            TextView status = helper.findView(R.id.tv_status);
            // Only status 1 shows the drawn label in red; every other value shows pending in blue.
            if (item.getStatus() == 1) {
                status.setText("单场·已开奖");
                status.setTextColor(Color.parseColor("#FF3A3A"));
            } else {
                status.setText("单场·待开奖");
                status.setTextColor(Color.parseColor("#5981F2"));
            }


            TextView hit = helper.findView(R.id.tv_hit);
            // A Java null and the literal text "null" both hide the badge. "1" shows the hit image
            // and "2" the miss image. Any other value matches no case and leaves the badge as the
            // recycled row last set it.
            if (item.getLottery_status() == null) {
                hit.setVisibility(View.GONE);
            } else {
                switch (item.getLottery_status()) {
                    case "1": //中
                        hit.setBackgroundResource(R.mipmap.bg_hit);
                        hit.setVisibility(View.VISIBLE);
                        break;
                    case "null": //待
                        hit.setVisibility(View.GONE);
                        break;
                    case "2": //不中
                        hit.setBackgroundResource(R.mipmap.bg_unhit);
                        hit.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    }

}
