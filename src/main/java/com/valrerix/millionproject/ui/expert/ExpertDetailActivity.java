/*
 * Profile screen for the expert given by the manito_uid intent extra. initData reads the id and
 * requests the profile together with its plan list. The response fills the header texts and stats
 * and builds a fresh list adapter. The follow button calls follow(), which posts the same id and
 * restyles the button from the returned focus_status. Tapping a plan row opens
 * ExpertDetailPlaninfoActivity with the expert id and the plan id. Both requests deliver on the
 * main thread and are tied to the activity's lifecycle through RxLife.
 */
package com.valrerix.millionproject.ui.expert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.expert.ExpertDetail;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class ExpertDetailActivity extends BaseActivity {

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

    /**
     * Holds 0 when the extra is absent. It is sent with both requests and forwarded to the plan
     * screen.
     */
    int manito_uid;

    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mLlRefresh = findViewById(R.id.ll_refresh);
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mTvFollow = findViewById(R.id.tv_follow);
        mTvDes = findViewById(R.id.tv_des);
        mTvNum1 = findViewById(R.id.tv_num1);
        mTvNum2 = findViewById(R.id.tv_num2);
        mTvNum3 = findViewById(R.id.tv_num3);
        mTvNum4 = findViewById(R.id.tv_num4);
        mRvList = findViewById(R.id.rv_list);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        manito_uid = getIntent().getIntExtra("manito_uid",0);
        initDialog();
        getExpertDetail();

        // Users who are not logged in are sent to the login screen with -1 as its second argument
        // instead of following.
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isLogin(context)) {
                    follow();
                } else {
                    IntentUtil.jumpToLoginAcitivity(context, -1);
                }
            }
        });

    }

    /**
     * Expects JSON carrying data.focus_status. A value of 1 shows the gray followed style, 2 shows
     * the red-outlined follow style, and 3 hides the button; any other value leaves the button
     * unchanged. A malformed body or missing key throws into the catch and is only printed.
     * Network errors are ignored, so in both cases the button keeps its previous look.
     */
    void follow(){
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid",manito_uid)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    try {
                        JSONObject rootObj = new JSONObject(s);
                        JSONObject dataObj = rootObj.getJSONObject("data");
                        int isfocus = dataObj.getInt("focus_status");

                        if(isfocus == 1){
                            //已关注
                            mTvFollow.setText("已关注");
                            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
                        }else if(isfocus == 2){
                            //未关注
                            mTvFollow.setText("+  关注");
                            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_FF3A3A));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_red_btn));
                        }else if(isfocus == 3){
                            //自己
                            mTvFollow.setVisibility(View.GONE);

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }, (e) -> {

                });
    }

    /**
     * The loading dialog is dismissed on both success and error. The profile info and the plan
     * list both sit under data.data in the response.
     */
    private void getExpertDetail(){
        showLoadDialog();
        RxHttp.postForm(Url.xnManitoHome)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("manito_uid",manito_uid)
                .asClass(ExpertDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(data->{
                    dimissDialog();
                    ExpertDetail.DataBeanX.DataBean.InfoBean infoBean = data.getData().getData().getInfo();
                    mTvName.setText(data.getData().getData().getInfo().getNickname());
                    ImageUtil.loadImageCirclee(context,mIvHead,infoBean.getLogo(),R.mipmap.default_head);
                    // On first load the unfollowed state uses a filled red gradient with white
                    // text, whereas follow() uses a red outline for that same state.
                    if(infoBean.getFocus() == 1){
                        //已关注
                        mTvFollow.setText("已关注");
                        mTvFollow.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
                        mTvFollow.setTextColor(Color.parseColor("#999999"));
                    }else {
                        mTvFollow.setText("+ 关注");
                        mTvFollow.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                        mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    mTvDes.setText(infoBean.getReferral());
                    // Prefixing each value with an empty string turns it into text. For a number
                    // this matters, because setText(int) would treat the value as a string
                    // resource id.
                    mTvNum1.setText(""+infoBean.getNearcount());
                    mTvNum2.setText(""+infoBean.getHitlv());
                    mTvNum3.setText(""+infoBean.getFocuscount());
                    mTvNum4.setText(""+infoBean.getRmaxred());

                    // A new layout manager and adapter are created on every successful load,
                    // replacing any earlier ones.
                    mRvList.setLayoutManager(new LinearLayoutManager(context));
                    ExpertDetailAdapter adapter = new ExpertDetailAdapter();
                    mRvList.setAdapter(adapter);
                    adapter.setList(data.getData().getData().getList());

                },e->{
                    dimissDialog();
                });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    /**
     * This is an inner class so each row can read manito_uid and start activities through the
     * host.
     */
    class ExpertDetailAdapter extends BaseQuickAdapter<ExpertDetail.DataBeanX.DataBean.ListBean, BaseViewHolder> {


        public ExpertDetailAdapter() {
            super(R.layout.item_expert_detail);
        }

        /**
         * Rows are recycled, so each bind sets the title, time, day, team and status text again
         * for the current item.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, final ExpertDetail.DataBeanX.DataBean.ListBean item) {
            helper.setText(R.id.tv_title,item.getTitle());
            RelativeLayout rl_main = helper.findView(R.id.rl_main);

            helper.setText(R.id.tv_time,"发布时间:"+item.getPush_time());
            // Without match info, the day and team views are cleared.
            if(item.getMatch_info() != null){
                // The day line joins getNum and getL_cn_abbr with spaces. The team line puts VS
                // between getH_cn_abbr and getA_cn_abbr.
                helper.setText(R.id.tv_day,item.getMatch_info().getNum()+"     "+item.getMatch_info().getL_cn_abbr());
                helper.setText(R.id.tv_team,item.getMatch_info().getH_cn_abbr()+"   VS  "+item.getMatch_info().getA_cn_abbr());
            }else {
                helper.setText(R.id.tv_day,"");
                helper.setText(R.id.tv_team,"");
            }

            TextView tv_status = helper.findView(R.id.tv_status);

            // Only status 1 shows the drawn label in red. Every other value, including unknown
            // codes, shows the pending label in blue.
            if(item.getStatus() == 1){
                //单场· 已开奖 颜色 #FF3A3A
                tv_status.setText("单场·已开奖");
                tv_status.setTextColor(Color.parseColor("#FF3A3A"));
            }else {
                //单场· 待开奖 颜色 #5981F2
                tv_status.setText("单场·待开奖");
                tv_status.setTextColor(Color.parseColor("#5981F2"));
            }

            TextView tv_hit = helper.findView(R.id.tv_hit);

            // lottery_status is a string. A null reference hides the badge, "1" and "2" show the
            // hit and miss images, and the literal text "null" also hides the badge.
            if(item.getLottery_status() == null){
                tv_hit.setVisibility(View.GONE);
            }else {
                switch (item.getLottery_status()){
                    case "1":
                        //命中
                        tv_hit.setBackgroundResource(R.mipmap.bg_hit);
                        tv_hit.setText("已命中");
                        tv_hit.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        //未命中
                        tv_hit.setBackgroundResource(R.mipmap.bg_unhit);
                        tv_hit.setText("未命中");
                        tv_hit.setVisibility(View.VISIBLE);
                        break;
                    case "null":
                        tv_hit.setVisibility(View.GONE);
                        break;
                }
            }

            // The listener is reset on each bind, so a recycled row opens the plan of the item it
            // now shows. The item is captured through the final parameter.
            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ExpertDetailPlaninfoActivity.class);
                    intent.putExtra("manito_uid",manito_uid);
                    intent.putExtra("id",item.getId());
                    startActivity(intent);
                }
            });



        }
    }
    
}
