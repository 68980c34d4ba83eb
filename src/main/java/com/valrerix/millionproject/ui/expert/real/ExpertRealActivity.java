/*
 * Shows an expert's profile for the uid passed in the intent: avatar, follow button, description,
 * four counts and three tabbed fragments in a ViewPager. initView builds the pages and requests
 * the profile. The reply goes into mExpertReal, and setDatas fills the header, stores isMe and
 * plan_status, then has the plan fragment refetch, because that fragment reads isMe from this
 * activity. Each resume repeats the profile request only to hide the follow and talk buttons when
 * isme is 1. Tapping follow posts a toggle and updates the button and follower count from the
 * returned status; tapping talk opens a dialog showing an image.
 */
package com.valrerix.millionproject.ui.expert.real;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.MyPagerAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.expert.real.ExpertReal;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.CenterDialog;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballFragment;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinFragment;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class ExpertRealActivity extends BaseActivity {

    private ImageView mImgBack;
    private ImageView mIvHead;
    private TextView mTvFollow;
    private TextView mTvDes1;
    private TextView mTvDes2;
    private TextView mTvNum1;
    private TextView mTvNum2;
    private TextView mTvNum3;
    private TextView mTvNum4;
    private SlidingTabLayout mTablayout;
    ViewPager viewpage;
    private TextView mTvMember;
    private TextView mTvHeader;
    TextView tv_title;
    /**
     * Pages in tab order; index i is shown under mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "计划单", "竞足", "胜负彩"
    };
    TextView mTvMore,tv_talk;
    ExpertPlanFragment fragment1;
    ExpertReal mExpertReal;
    private final String[] mType = {"1","2","3"};
    int manito_uid;

    /**
     * Copied from the profile reply in setDatas; a value of 1 hides follow and talk here, and
     * enables the add-plan views in ExpertPlanFragment through getIsMe.
     */
    private int isMe;
    /**
     * Copied from the reply's plan_btn in setDatas.
     */
    boolean plan_status;

    public boolean isPlan_status() {
        return plan_status;
    }

    public void setPlan_status(boolean plan_status) {
        this.plan_status = plan_status;
    }

    public int getIsMe() {
        return isMe;
    }

    public void setIsMe(int isMe) {
        this.isMe = isMe;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_real;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Falls back to 0 when the intent has no uid; the value goes to all three fragments and
        // every request.
        manito_uid = getIntent().getIntExtra("manito_uid",0);
        mImgBack = findViewById(R.id.imgBack);
        mIvHead = findViewById(R.id.iv_head);
        mTvFollow = findViewById(R.id.tv_follow);
        mTvDes1 = findViewById(R.id.tv_des1);
        mTvDes2 = findViewById(R.id.tv_des2);
        mTvNum1 = findViewById(R.id.tv_num1);
        mTvNum2 = findViewById(R.id.tv_num2);
        mTvNum3 = findViewById(R.id.tv_num3);
        mTvNum4 = findViewById(R.id.tv_num4);
        mTablayout = findViewById(R.id.tablayout);
        viewpage = findViewById(R.id.viewpage);
        tv_title = findViewById(R.id.tv_title);
        mTvMember = findViewById(R.id.tv_member);
        mTvHeader = findViewById(R.id.tv_header);
        tv_talk = findViewById(R.id.tv_talk);
        mTvMore = findViewById(R.id.tv_more);

        findViewById(R.id.imgBack).setOnClickListener(view->{
            finish();
        });

        List<String> title = new ArrayList<>();
        // Kept in a field so setDatas can make it refetch once the profile is loaded.
        fragment1 = ExpertPlanFragment.getInstance(manito_uid);
        mFragments.add(fragment1);
        ExpertFootballFragment fragment2 = ExpertFootballFragment.getInstance(manito_uid);
        mFragments.add(fragment2);
        ExpertWinFragment fragment3 = ExpertWinFragment.getInstance(manito_uid);
        mFragments.add(fragment3);

        for (String t : mTitles) {
            title.add(t);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),mFragments,title);
        viewpage.setAdapter(adapter);
        mTablayout.setViewPager(viewpage);

        // Loads the profile once; onResume later sends the same request again through
        // getFollowsInfo.
        getDatas();

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // desOpen starts false, so the first tap hides tv_des1, shows tv_des2 and changes
                // the label; both views hold the same referral text, and each tap flips the state
                // back.
                if(desOpen){
                    mTvDes1.setVisibility(View.VISIBLE);
                    mTvDes2.setVisibility(View.GONE);
                    desOpen = false;
                    mTvMore.setText("展开");
                }else{
                    mTvDes1.setVisibility(View.GONE);
                    mTvDes2.setVisibility(View.VISIBLE);
                    mTvMore.setText("收起");
                    desOpen = true;
                }
            }
        });
    }

    boolean desOpen;
     /**
      * The reply is stored before setDatas reads it; a failed request is ignored and the header
      * keeps its layout defaults.
      */
     void getDatas(){
        RxHttp.postForm(Url.realManitoPlaninfo)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("manito_uid",manito_uid)
                 .asClass(ExpertReal.class)
                .to(RxLife.toMain(this))
                .subscribe(real->{
                    mExpertReal = real;
                    setDatas();
                },throwable -> {

                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getFollowsInfo();
    }

    /**
     * Sends the same request as getDatas but only hides follow and talk when isme is 1; it never
     * makes them visible again.
     */
    void getFollowsInfo(){
        RxHttp.postForm(Url.realManitoPlaninfo)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("manito_uid",manito_uid)
                .asClass(ExpertReal.class)
                .to(RxLife.toMain(this))
                .subscribe(real->{
                    if(real.getData().getData().getInfo().getIsme()==1){
                        mTvFollow.setVisibility(View.GONE);
                        tv_talk.setVisibility(View.GONE);
                    }
                },throwable -> {

                });
    }


    void setDatas(){
        // mExpertReal stays null until a getDatas reply has arrived.
        if(mExpertReal == null){
            return;
        }
        ExpertReal.DataBeanX.DataBean.InfoBean infoBean = mExpertReal.getData().getData().getInfo();
        ImageUtil.loadImageCirclee(this,mIvHead,mExpertReal.getData().getData().getInfo().getLogo(), R.mipmap.default_head);
        // Focus code 1 gives the grey followed style, 2 the red follow button, 3 hides the button;
        // any other value leaves it as laid out. follow() maps its focus_status the same way.
        if(infoBean.getFocus() == 1){
            mTvFollow.setText("已关注");
            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
        }else if(infoBean.getFocus()==2){
            mTvFollow.setText("+  关注");
            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.btn_red_gradients_bottom));
        }else if(infoBean.getFocus()==3){
            mTvFollow.setVisibility(View.GONE);
        }
        mTvDes1.setText(infoBean.getReferral());
        mTvDes2.setText(infoBean.getReferral());
       ExpertReal.DataBeanX.DataBean.InfoBean.AuinfoBean auinfo = infoBean.getAuinfo();
        // equals on the literal means a null role string does not hide the label; only an empty
        // one does.
        if("".equals(infoBean.getRolestr())){
            mTvHeader.setVisibility(View.GONE);
        }
        if("".equals(auinfo.getAuname())){
            mTvMember.setVisibility(View.GONE);
        }else{
            mTvMember.setText(auinfo.getAuname());
        }
        // Concatenating with an empty string turns each count into text, so setText never takes a
        // bare int, which it would read as a resource id.
        mTvNum1.setText(""+infoBean.getOrdercount());
        mTvNum2.setText(""+infoBean.getFanscount());
        mTvNum3.setText(""+infoBean.getFocuscount());
        mTvNum4.setText(""+infoBean.getIntegral());
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen instead of posting the follow
                // request.
                if(UserUtil.isLogin(context)){
                    follow();
                }else{
                    IntentUtil.jumpToLoginAcitivity(context,-1);
                }
            }
        });

        // isMe and plan_status are set before the plan fragment refetches, so that fragment's
        // reply sees the loaded values; a fetch from the fragment's own onResume may already have
        // seen the default 0.
        isMe = infoBean.getIsme();
        plan_status = infoBean.isPlan_btn();
        fragment1.getDatas();
        if(infoBean.getIsme() == 1){
            mTvFollow.setVisibility(View.GONE);
            tv_talk.setVisibility(View.GONE);
        }
        // The listener captures this reply's infoBean, so the dialog uses the image URL from the
        // latest setDatas call.
        tv_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showMsgDialog(infoBean.getWximage());
            }
        });
        tv_title.setText(infoBean.getNickname());

        // show the expand button only when the description is wider than the available space
        int desWith = CommonUtil.getScreenWith(this)-CommonUtil.dp2px(this,55)-CommonUtil.dp2px(this,15);
        if(infoBean.getReferral().length()*CommonUtil.dp2px(context,13)> desWith){
            mTvMore.setVisibility(View.VISIBLE);
        }else{
            mTvMore.setVisibility(View.GONE);
        }

    }

    void follow(){
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid",manito_uid)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    try {
                        // The follower count is read back from mTvNum2 before the reply is
                        // applied; if that text is not an integer, parseInt throws and the catch
                        // skips the whole update. Example: 10 becomes 11 on status 1 and 9 on
                        // status 2.
                        int fwnum = Integer.parseInt(mTvNum2.getText().toString().trim());
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        int focus_status = dataJson.getInt("focus_status");
                        if(focus_status == 1){
                            mTvFollow.setText("已关注");
                            mTvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
                            mTvNum2.setText(""+(fwnum+1));
                        }else if(focus_status==2){
                            mTvFollow.setText("+  关注");
                            mTvFollow.setTextColor(Color.parseColor("#FFFFFF"));
                            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.btn_red_gradients_bottom));
                            mTvNum2.setText(""+(fwnum-1));
                        }else if(focus_status==3){
                            mTvFollow.setVisibility(View.GONE);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                },throwable -> {

                });

    }

    /**
     * The dialog loads the given image URL into iv_ercode and is dismissed from its close icon.
     */
    void showMsgDialog(String wximage){
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_expert_ercode, null);
        CenterDialog centerDialog = new CenterDialog(this, view, true, true);
        ImageView iv_des = (ImageView)view.findViewById(R.id.iv_ercode);
        ImageUtil.loadImageCrossFade(context,iv_des,wximage,0);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
        centerDialog.show();



    }
}
