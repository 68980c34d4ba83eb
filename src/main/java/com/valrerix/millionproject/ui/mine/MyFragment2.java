/*
 * Renders the user's profile tab in one of two layouts: a basic scroll view (sl_normal) or a
 * fuller panel (vdl_auth), picked by the jump value the server returns. Each time the tab becomes
 * visible and on every resume, it checks the login state. A logged-in user triggers a form POST
 * whose reply is stored in userData and drawn by setData; a guest gets the basic view reset to
 * zero values. A two-level pull-down header opens a second page and reports this to the host
 * MainActivity2 through setDsTab. Most taps go through onClick, which keeps account pages behind
 * login and sends guests to the login screen with a numeric code for each entry.
 */
package com.valrerix.millionproject.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.UserData;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.HelperActivity;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.follow.FollowActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertPlanAddActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.login.LoginActivity;
import com.valrerix.millionproject.ui.mine.msg.MsgActivity;
import com.valrerix.millionproject.ui.mine.msg.MsgDetailActivity;
import com.valrerix.millionproject.ui.mine.settings.SettingsActivity;
import com.valrerix.millionproject.ui.mine.settings.UserInfoActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.ui.mine.wallet.WalletActivity;
import com.valrerix.millionproject.ui.result.ResultActivity;
import com.valrerix.millionproject.ui.score.analysis.database.ScoreDatabaseActivity;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.MillionConfig;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.VDrawerLayout;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import rxhttp.wrapper.param.RxHttp;

/**
 * Serves as its own click listener: every view registered with this reaches onClick, which
 * branches on the view id.
 */
public class MyFragment2  extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_owner2;
    }

    @Override
    protected void initData() {

    }

    /**
     * iv_to_two opens the second level when tapped; tv_nor_login is the login prompt, shown only
     * while the basic view is in its logged-out state.
     */
    ImageView iv_to_two;
    TextView tv_nor_login;
    @Override
    protected void initView() {
        // Runs first so every view field and click registration exists before the header setup
        // below. initViewOwner registers this fragment on iv_tomine, but the lambda set further
        // down replaces that listener, so an iv_tomine tap closes the second level instead of
        // reaching onClick.
        initViewOwner();
        // Throws ClassCastException if the fragment is hosted by any other activity; the field is
        // later used by the two-level listener, onClick and setData.
        activity = (MainActivity2) getActivity();


        header = (TwoLevelHeader) findViewById(R.id.header);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Load-more is turned off, and both callbacks finish at once with zero delay. A pull
        // therefore fetches nothing: it either snaps back or, if pulled far enough, opens the
        // second level.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(0);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(0);
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            }
        });
        // These ratios are measured against the header height and set how far the header can be
        // dragged and how far a pull must go to reach the second level.
        header.setMaxRage(80.0F);
        header.setFloorRage(1.0F);
        // With pull-to-close disabled, the second level is closed only by finishTwoLevel in the
        // iv_tomine handler.
        header.setEnablePullToCloseTwoLevel(false);
        // Flags the host before returning true, so the host's tab state already reflects the
        // second level while it expands.
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(RefreshLayout refreshLayout) {
                //打开了二楼
                activity.setDsTab(true);
                return true;//true将会展开二楼状态 false关闭刷新
            }
        });
        // Clears the host flag first and then collapses the header, the reverse of the opening
        // order.
        findViewById(R.id.iv_tomine).setOnClickListener(view -> {
            activity.setDsTab(false);
            header.finishTwoLevel();
        });

        // A logged-in user goes to the wallet; a guest goes to login with code 10, the same as the
        // ll_coins entry below.
        findViewById(R.id.ll_wallet).setOnClickListener(view -> {
            if(UserUtil.isLogin(getActivity())){
                IntentUtil.jumpToAcitivity(context, WalletActivity.class);
            }else {
                IntentUtil.jumpToLoginAcitivity(getActivity(),10);
            }
        });
    }
    /**
     * Text views whose ids start with tv_nor_. setData fills the ones it uses only on its jump ==
     * 1 branch, and onResume shows or hides mTvNorResult and mTvNorAuth.
     */
    private TextView mTvNorVisit,mTvNorResult,mTvNorAuth,mTvNorSqzj,mTvNorSqmz,mTvNorInfo,mTvNorFeedback,mTvNorSettings,mTvNorFollow;
    /**
     * Resolves every view field and wires the click handlers. Ids handled in onClick register this
     * fragment, while the message, plan, recommend, feedback and recharge entries get their own
     * lambdas, none of which checks login.
     */
    private void initViewOwner() {
        mTvNorVisit = (TextView)findViewById(R.id.tv_nor_visit);
        mTvNorResult = (TextView)findViewById(R.id.tv_nor_result);
        mTvNorZlk = (TextView)findViewById(R.id.tv_nor_zlk);
        mTvNorAuth = (TextView)findViewById(R.id.tv_nor_auth);
        mTvNorSqzj = (TextView)findViewById(R.id.tv_nor_sqzj);
        mTvNorSqmz = (TextView)findViewById(R.id.tv_nor_sqmz);
        mTvNorInfo = (TextView)findViewById(R.id.tv_nor_info);
        mTvNorFeedback = (TextView)findViewById(R.id.tv_nor_feedback);
        mTvNorSettings = (TextView)findViewById(R.id.tv_nor_settings);
        mIvNorHeader = (ImageView)findViewById(R.id.iv_nor_header);
        mTvNorName = (TextView)findViewById(R.id.tv_nor_name);
        mTvNorCoins = (TextView)findViewById(R.id.tv_nor_coins);
        mTvNorFollow = (TextView)findViewById(R.id.tv_nor_follow);
        mTvNorVisit = (TextView)findViewById(R.id.tv_nor_visit);
        mTvNorAuth = (TextView)findViewById(R.id.tv_nor_auth);
        tv_noticenum = (TextView)findViewById(R.id.tv_noticenum);
        tv_nor_noticenum = (TextView)findViewById(R.id.tv_nor_noticenum);

        mTvMorMz = (TextView)findViewById(R.id.tv_mor_mz);
        mTvNorInfo = (TextView)findViewById(R.id.tv_nor_info);
        mTvNorService = (TextView)findViewById(R.id.tv_nor_service);
        mTvNorSettings= (TextView)findViewById(R.id.tv_nor_settings);
        tv_t_msg = (TextView)findViewById(R.id.tv_t_msg);
        mSlNormal = (ScrollView)findViewById(R.id.sl_normal);

        mIvTomine = (ImageView) findViewById(R.id.iv_tomine);
        mTvCoins = (TextView) findViewById(R.id.tv_coins);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvFootballRecommend = (TextView) findViewById(R.id.tv_football_recommend);
        mUserHead = (ImageView) findViewById(R.id.userHead);
        mTvNikeName = (TextView) findViewById(R.id.tvNikeName);
        mTvGrade = (TextView) findViewById(R.id.tvGrade);
        mTvIdentity = (TextView) findViewById(R.id.tvIdentity);
        mLlUserInfo = (LinearLayout) findViewById(R.id.ll_userInfo);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvFansNumber = (TextView) findViewById(R.id.tvFansNumber);
        mTvFollowNumber = (TextView) findViewById(R.id.tvFollowNumber);
        mLlFollows = (LinearLayout) findViewById(R.id.ll_follows);
        ll_nor_follows= (LinearLayout) findViewById(R.id.ll_nor_follows);

        mTvWatchNumber = (TextView) findViewById(R.id.tvWatchNumber);
        mTvUserGold = (TextView) findViewById(R.id.tvUserGold);
        mTvMyShop = (TextView) findViewById(R.id.tvMyShop);
        mTvUSerInfo = (TextView) findViewById(R.id.tvUSerInfo);
        mTvSettings = (TextView) findViewById(R.id.tv_settings);
        mTvWx = (TextView) findViewById(R.id.tv_wx);
        mTvGrade2 = (TextView) findViewById(R.id.tvGrade2);
        mLayoutParent = (LinearLayout) findViewById(R.id.layoutParent);


        mIvTomine = (ImageView) findViewById(R.id.iv_tomine);
        mTvCoins = (TextView) findViewById(R.id.tv_coins);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvFootballRecommend = (TextView) findViewById(R.id.tv_football_recommend);
        mUserHead = (ImageView) findViewById(R.id.userHead);
        mTvNikeName = (TextView) findViewById(R.id.tvNikeName);
        mTvGrade = (TextView) findViewById(R.id.tvGrade);
        mTvIdentity = (TextView) findViewById(R.id.tvIdentity);
        mTvFansNumber = (TextView) findViewById(R.id.tvFansNumber);
        mTvFollowNumber = (TextView) findViewById(R.id.tvFollowNumber);
        mLlFollows = (LinearLayout) findViewById(R.id.ll_follows);
        mTvWatchNumber = (TextView) findViewById(R.id.tvWatchNumber);
        mTvUserGold = (TextView) findViewById(R.id.tvUserGold);
        mTvMyShop = (TextView) findViewById(R.id.tvMyShop);
        mLlUserInfo = (LinearLayout) findViewById(R.id.ll_userInfo);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvUSerInfo = (TextView) findViewById(R.id.tvUSerInfo);
        mTvSettings = (TextView) findViewById(R.id.tv_settings);
        mTvWx = (TextView) findViewById(R.id.tv_wx);
        mTvGrade2 = (TextView) findViewById(R.id.tvGrade2);
        mVd = (VDrawerLayout)findViewById(R.id.vd);

        mLayoutParent = (LinearLayout) findViewById(R.id.layoutParent);


        mUserHead = (ImageView) findViewById(R.id.userHead);
        mTvNikeName = (TextView) findViewById(R.id.tvNikeName);
        mTvFollowNumber = (TextView) findViewById(R.id.tvFollowNumber);
        mTvWatchNumber = (TextView) findViewById(R.id.tvWatchNumber);
        mTvUserGold = (TextView) findViewById(R.id.tvUserGold);


        mUserHead = (ImageView) findViewById(R.id.userHead);
        mTvNikeName = (TextView) findViewById(R.id.tvNikeName);
        mTvFansNumber = (TextView) findViewById(R.id.tvFansNumber);
        mTvFollowNumber = (TextView) findViewById(R.id.tvFollowNumber);
        mTvWatchNumber = (TextView) findViewById(R.id.tvWatchNumber);
        mTvUserGold = (TextView) findViewById(R.id.tvUserGold);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        vdl_auth = (FrameLayout) findViewById(R.id.vdl_auth);


        // tv_nor_login and iv_to_two are looked up here because they are used straight away for
        // listener registration.
        tv_nor_login= (TextView) findViewById(R.id.tv_nor_login);
        iv_to_two= (ImageView) findViewById(R.id.iv_to_two);
        tv_nor_login.setOnClickListener(this);
        mTvNorInfo.setOnClickListener(this);
        iv_to_two.setOnClickListener(this);
        mTvNorAuth.setOnClickListener(this);
        findViewById(R.id.tv_basktetball).setOnClickListener(this);
        findViewById(R.id.tv_pai3).setOnClickListener(this);
        findViewById(R.id.tv_dlt).setOnClickListener(this);
        findViewById(R.id.tv_nor_zlk).setOnClickListener(this);
        findViewById(R.id.tv_nor_result).setOnClickListener(this);
        // Looked up locally and registered at the same time as tvUSerInfo; onClick handles its id
        // together with tv_t_myShop.
        TextView viewById = (TextView) findViewById(R.id.tvMyShop);


        mLayoutParent = (LinearLayout) findViewById(R.id.layoutParent);

        mTvUSerInfo = (TextView) findViewById(R.id.tvUSerInfo);

        mTvUSerInfo.setOnClickListener(this);
        viewById.setOnClickListener(this);
        TextView viewById1 = (TextView) findViewById(R.id.tvGrade2);
        viewById1.setOnClickListener(this);

        mTvNorSettings.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        findViewById(R.id.iv_tomine).setOnClickListener(this);
        findViewById(R.id.tv_t_myShop).setOnClickListener(this);

        // Both message entries open the same list screen without checking login.
        findViewById(R.id.rl_msg).setOnClickListener(v -> {
            IntentUtil.jumpToAcitivity(getActivity(), MsgActivity.class);
        });
        findViewById(R.id.rl_nor_msg).setOnClickListener(v -> {
            IntentUtil.jumpToAcitivity(getActivity(), MsgActivity.class);
        });
        findViewById(R.id.tv_football_recommend).setOnClickListener(v -> {
            new PopupRecommend(getActivity()).getPopupWindow();
        });

        findViewById(R.id.tv_sendplan).setOnClickListener(v -> {
            IntentUtil.jumpToAcitivity(getActivity(), ExpertPlanAddActivity.class);
        });
        findViewById(R.id.ll_coins).setOnClickListener(v -> {
            if(UserUtil.isLogin(getActivity())){
                IntentUtil.jumpToAcitivity(context, WalletActivity.class);
            }else {
                IntentUtil.jumpToLoginAcitivity(getActivity(),10);
            }
        });
        findViewById(R.id.ll_follows).setOnClickListener(this);
        findViewById(R.id.tv_settings).setOnClickListener(this);
        findViewById(R.id.tv_nor_grade).setOnClickListener(this);
        // Does nothing until a successful reply has stored userData; after that it opens the
        // detail screen with the notice id under the "id" key.
        findViewById(R.id.ll_t_msg).setOnClickListener(v -> {
            if (userData == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
            intent.putExtra("id", userData.getNotice().getId());
            startActivity(intent);
        });
        findViewById(R.id.tv_feedback).setOnClickListener(v -> {
            IntentUtil.jumpToAcitivity(getActivity(), FeedbackActivity.class);
        });
        findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            IntentUtil.jumpToAcitivity(getActivity(), RechargeActivity.class);
        });
        findViewById(R.id.tv_nor_feedback).setOnClickListener(v -> {
            IntentUtil.jumpToAcitivity(getActivity(), FeedbackActivity.class);
        });
        // ll_nor_follows and tv_nor_expert join ll_follows in onClick's shared follow case.
        ll_nor_follows.setOnClickListener(this);
        findViewById(R.id.tv_nor_expert).setOnClickListener(this);
        tv_wx= (TextView) findViewById(R.id.tv_wx);
        // Shows MillionConfig.WX_customer in parentheses after the label; the tvGrade2 and
        // tv_nor_grade taps copy this same value.
        tv_wx.setText("客服微信("+ MillionConfig.WX_customer+")");
        ImageUtil.loadLocalImage(getActivity(),iv_to_two,R.mipmap.ic_two_level,0);
    }
    private TextView mTvFansNumber, mTvFollowNumber, mTvWatchNumber, mTvUserGold, mTvNikeName, mTvWx, mTvMyShop, mTvUSerInfo, mTvSettings, mTvGrade;
    private ImageView mIvTomine, mUserHead;
    private TextView mTvCoins, mTvIntegral, mTvFootballRecommend, mTvIdentity, mTvLogin, mTvGrade2;
    private RefreshLayout refreshLayout;
    private LinearLayout mLayoutParent;
    private LinearLayout mLlUserInfo;
    private LinearLayout mLlFollows;
    private TwoLevelHeader header;
    MainActivity2 activity;

    private TextView mTvNorCoins;

    private TextView mTvMorMz;

    private TextView mTvNorService;

    private TextView mTvNorName;

    private ScrollView  mSlNormal;
    private VDrawerLayout mVd;
    /**
     * tv_t_msg shows the notice title; both count views show notecount and are hidden when it is
     * zero.
     */
    TextView tv_t_msg,tv_noticenum,tv_nor_noticenum;
    TextView tv_wx;
    LinearLayout ll_nor_follows;
    private ImageView mIvNorHeader;

    private TextView mTvNorZlk;
    /**
     * The full panel shown when jump is not 1; its visibility is always set opposite to mSlNormal.
     */
    FrameLayout vdl_auth;


    /**
     * The login state is read once per tap. Gated cases open their page for a logged-in user and
     * otherwise call jumpToLoginAcitivity with a code for that entry (2, 5, 6, 8 or 9).
     */
    @Override
    public void onClick(View v) {
        boolean login = UserUtil.isLogin(getActivity());
        switch (v.getId()) {
            case R.id.tv_login:
                IntentUtil.jumpToAcitivity(getActivity(), LoginActivity.class);
                break;
            // Sets the host flag directly here as well, so the host state is updated when the
            // second level is opened by tap rather than by pull.
            case R.id.iv_to_two:
                activity.setDsTab(true);
                //打开二楼
                header.openTwoLevel(false);
                break;
            case R.id.tv_nor_login:
                IntentUtil.jumpToAcitivity(getActivity(), LoginActivity.class);
                break;
            // Needs both login and a stored reply. A roletype of 2 opens ExpertRealActivity; any
            // other value, for example 1, opens ExpertDetailActivity. Both receive the user's uid
            // under "manito_uid".
            case R.id.tvMyShop:
            case R.id.tv_t_myShop:
                if (login) {
                    if(userData==null){
                        return;
                    }
                    if(userData.getRoletype()==2){
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", userData.getUid());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", userData.getUid());
                        startActivity(intent);
                    }
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 5);
                }
                break;
            // The profile entries in both layouts share this case; a guest goes to login with code
            // 6.
            case R.id.tvUSerInfo:
            case R.id.tv_nor_info:
                if (login) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 6);
                }
                break;
            // The settings entries in both layouts share this case; a guest goes to login with
            // code 8.
            case R.id.tv_nor_settings:
            case R.id.tv_settings:
                if (login) {
                    IntentUtil.jumpToAcitivity(getActivity(), SettingsActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 8);
                }
                break;
            // CommonUtil.copy puts the id on the clipboard, and the toast appears only if it
            // returns true; tv_nor_grade below does the same.
            case R.id.tvGrade2:
                if (CommonUtil.copy(getActivity(), MillionConfig.WX_customer)) {
                    showToast("微信号已复制到剪切板");
                }
                break;
            // Both follow rows and the expert entry open FollowActivity; a guest goes to login
            // with code 2.
            case R.id.ll_follows:
            case R.id.ll_nor_follows:
            case R.id.tv_nor_expert:
                if (login) {
                    IntentUtil.jumpToAcitivity(getActivity(), FollowActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 2);
                }
                break;
            case R.id.tv_basktetball:
                showToast("功能研发中...");
                break;
            case R.id.tv_dlt:
            case R.id.tv_pai3:
                showToast("功能研发中...");
                break;
            case R.id.tv_nor_grade:
                if (CommonUtil.copy(getActivity(), MillionConfig.WX_customer)) {
                    showToast("微信号已复制到剪切板");
                }
                break;
            // Returns silently while no reply or cert data is stored. A cert status of 4 opens the
            // form screen. Any other status, for example 1, opens the result screen with the
            // status under "status" and reason_text under "resion".
            case R.id.tv_nor_auth:
                if (login) {
                    if(userData==null||userData.getCert()==null){
                        return;
                    }
                    if(userData.getCert().getStatus()==4){
                        IntentUtil.jumpToAcitivity(getActivity(), UserAuthActivity.class);
                    }else {
                        Intent intent = new Intent(getActivity(), UserAuthResultActivity.class);
                        intent.putExtra("status",userData.getCert().getStatus());
                        intent.putExtra("resion",userData.getCert().getReason_text());
                        startActivity(intent);
                    }


                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 9);
                }
                break;
            // The result and database entries skip the login check; the database screen is opened
            // with showFull set to true.
            case R.id.tv_nor_result:
                IntentUtil.jumpToAcitivity(getActivity(), ResultActivity.class);
                break;
            case R.id.tv_nor_zlk:
                Intent intent = new Intent(getActivity(), ScoreDatabaseActivity.class);
                intent.putExtra("showFull",true);
                startActivity(intent);
                break;

        }
    }

    /**
     * Assigned only when a reply arrives with code 2000, so it stays null until the first such
     * reply. Handlers that read it return early while it is null.
     */
    UserData.DataBean userData;

    /**
     * Sends the token as a header and parses the reply as UserData. RxLife.toMain delivers the
     * result on the main thread and ties the subscription to this fragment's lifecycle. Code 2000
     * stores and draws the data, and 10001 resets the basic view to its logged-out state. Any
     * other code, and any error, leaves the views unchanged.
     */
    public void getUserInfo() {
        RxHttp.postForm(Url.USER_DATA)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .asClass(UserData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (data.getCode() == 2000) {
                        userData =data.getData();

                        setData();
                    } else if(data.getCode()==10001){
                        // Same reset as the logged-out branches in setUserVisibleHint and
                        // onResume: basic view shown, zero coins and follows, login prompt
                        // visible.
                        mSlNormal.setVisibility(View.VISIBLE);
                        vdl_auth.setVisibility(View.GONE);
                        mTvNorCoins.setText(""+"0.00");
                        tv_nor_login.setVisibility(View.VISIBLE);
                        mTvNorName.setVisibility(View.GONE);
                        mTvNorFollow.setText("0");
                    }

                }, throwable -> {

                });
    }

    /**
     * Copied from the reply in setData; 1 selects the basic layout, and any other value selects
     * the full panel.
     */
    private int mJump;

    /**
     * Returns without change while no reply is stored. Otherwise it fills only the views of the
     * layout chosen by jump and swaps the two containers to match.
     */
    void setData() {
        if(userData==null){
            return;
        }
        mJump = userData.getJump();
        if (mJump == 1) {
            ImageUtil.loadImageCirclee(getActivity(), mIvNorHeader, userData.getLogo(), R.mipmap.default_head);
            mTvNorName.setText(userData.getNickname());
            mTvNorCoins.setText("" + userData.getUsergold().getAll_gold());
            mTvNorFollow.setText("" + userData.getFoucus_count());
            mSlNormal.setVisibility(View.VISIBLE);
            vdl_auth.setVisibility(View.GONE);
            // With data present, the login prompt is hidden and the name is shown in its place.
            tv_nor_login.setVisibility(View.GONE);
            mTvNorName.setVisibility(View.VISIBLE);
        } else {
            // Full-panel branch: fills the header, counts and notice, then shows vdl_auth and
            // hides the basic view.
            ImageUtil.loadImageCirclee(getActivity(), mUserHead, userData.getLogo(), R.mipmap.default_head);
            mTvNikeName.setText(userData.getNickname());

            mTvFansNumber.setText("" + userData.getFans_count());
            mTvFollowNumber.setText("" + userData.getFoucus_count());
            mTvWatchNumber.setText("" + userData.getFootprint_view());
            tv_noticenum.setText("" + userData.getNotecount());
            // The badge is hidden at zero; a count of 3 shows "3". The second badge below follows
            // the same rule.
            if(userData.getNotecount()==0){
                tv_noticenum.setVisibility(View.GONE);
            }else {
                tv_noticenum.setVisibility(View.VISIBLE);
            }
            tv_nor_noticenum.setText("" + userData.getNotecount());
            if(userData.getNotecount()==0){
                tv_nor_noticenum.setVisibility(View.GONE);
            }else {
                tv_nor_noticenum.setVisibility(View.VISIBLE);
            }


            // The same gold total is written to two views of the panel.
            mTvUserGold.setText("" + userData.getUsergold().getAll_gold());
            mTvCoins.setText("" + userData.getUsergold().getAll_gold());
            mTvIntegral.setText("" + userData.getGod().getIntegral());
            tv_t_msg.setText(userData.getNotice().getTitle());
            mSlNormal.setVisibility(View.GONE);
            vdl_auth.setVisibility(View.VISIBLE);
            // The guide screen opens only when the "helperShowed" flag is false and this tab (item
            // 5 of the activity) is the current one, so a reply arriving while another tab is
            // shown does not start it. The cast is to boolean, with false as the stored default.
            Object helperShowed = SharedPreferencesHelper.get(getActivity(), "helperShowed", false);
            if(!(boolean)helperShowed&&activity.getCurrentItem()==5){
                IntentUtil.jumpToAcitivity(getActivity(), HelperActivity.class);
            }
        }

    }

    /**
     * The pager calls this when the tab is shown or hidden, and only the shown case acts. A tab
     * that is both shown and resumed can therefore send two requests, one from here and one from
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(UserUtil.isLogin(context)){
                getUserInfo();
            }else {
                mSlNormal.setVisibility(View.VISIBLE);
                vdl_auth.setVisibility(View.GONE);
                mTvNorCoins.setText(""+"0.00");
                tv_nor_login.setVisibility(View.VISIBLE);
                mTvNorName.setVisibility(View.GONE);
                mTvNorFollow.setText("0");
            }
        }
    }

    /**
     * Refreshes the data on every return to the screen using the same login split as
     * setUserVisibleHint, then applies the hide rule below.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(UserUtil.isLogin(getActivity())){
            getUserInfo();
        }else {
            mSlNormal.setVisibility(View.VISIBLE);
            vdl_auth.setVisibility(View.GONE);
            mTvNorCoins.setText(""+"0.00");
            tv_nor_login.setVisibility(View.VISIBLE);
            mTvNorName.setVisibility(View.GONE);
            mTvNorFollow.setText("0");
        }
        // While CommonUtil.isHidden returns true, the result and auth entries are hidden; the rule
        // is applied again on every resume.
        if(CommonUtil.isHidden(getActivity())){
            mTvNorResult.setVisibility(View.GONE);
            mTvNorAuth.setVisibility(View.GONE);
        }else {
            mTvNorResult.setVisibility(View.VISIBLE);
            mTvNorAuth.setVisibility(View.VISIBLE);
        }
    }
}
