/*
 * Builds the expert tab inside MainActivity2. It shows a scrolling list of plans under a header
 * that holds a banner, shortcut entries and a four-column grid of star experts. initView wires the
 * views and adapters, then initData starts three independent requests: header content, the first
 * plan page and the unread count. Their results reach the main thread through RxLife. The plan
 * list pages through mPage and the load-more module of ManitoFlowAdapter. Tapping an unpaid plan
 * starts a coin purchase that runs through payManitoOrder, showPayDialog and orderPay, which share
 * payId, payPosition and the dialog view fields.
 */
package com.valrerix.millionproject.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.ManitoFlow;
import com.valrerix.millionproject.been.UserData;
import com.valrerix.millionproject.been.expert.IntelligenceData;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.SearchActivity;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.ui.expert.follow.FollowActivity;
import com.valrerix.millionproject.ui.expert.free.ManitoflowFreeActivity;
import com.valrerix.millionproject.ui.expert.prize.PrizeOpenActivity;
import com.valrerix.millionproject.ui.expert.rank.RankActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.real.basketball.ExpertBasketBallPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.star.ExpertStarActivity;
import com.valrerix.millionproject.ui.home.BannerDetailActivity;
import com.valrerix.millionproject.ui.mine.msg.MsgActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.ui.news.TopNewsActivity;
import com.valrerix.millionproject.ui.result.ResultActivity;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.tablayout.XTabLayout;
import com.rxjava.rxlife.RxLife;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Description:    专家页面
 */
public class ExpertFragment2 extends BaseFragment {


    TextView mTextView;
    Banner mBanner;
    View headView;
    TextView tv_noticenum;
    /**
     * Set by a cast in initView, so the host activity must be a MainActivity2 or that cast throws
     * ClassCastException.
     */
    MainActivity2 mActivity;
    HomeStarShopAdapter mHomeStarShopAdapter;
    ManitoFlowAdapter mManitoFlowAdapter;

    RecyclerView rv_game;
    XTabLayout mTablayout;
    ViewPager mViewpager;

    LinearLayout mLlTab1;
    LinearLayout mLlTab2;
    LinearLayout mLlTab3;
    LinearLayout mLlSearch;
    View mLine1;
    View mLine2;
    View mLine3;
    TextView mTvInvite;

    ExpertSubFragment mExpertSubFragment1;
    ExpertSubFragment mExpertSubFragment2;
    /**
     * The three check boxes, in the order radio_1, radio_2, radio_3, which changeRadios treats as
     * a group where only one stays checked.
     */
    List<CheckBox> radios;
    int currentSelectRadio = 1;
    UserData.DataBean userData;
    /**
     * Next page number to request. When it is 1 the next response replaces the list, and when it
     * is higher the response is appended. It goes up after every successful response and stays the
     * same on failure, so a retry asks for the same page again.
     */
    int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert2;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void initView() {
        mActivity = (MainActivity2) getActivity();
        // Inflated with no parent and later added as the flow adapter's header. It then scrolls
        // with the plan list and takes adapter position 0, which the row background check and
        // payPosition both account for.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_expert, null);
        mBanner = headView.findViewById(R.id.banner);
        rv_game = (RecyclerView) findViewById(R.id.rv_game);
        tv_noticenum = (TextView) findViewById(R.id.tv_noticenum);
        radios = Arrays.asList(findViewById(R.id.radio_1), findViewById(R.id.radio_2), findViewById(R.id.radio_3));

        RecyclerView mStarShopRecyclerView = headView.findViewById(R.id.starShopRecyclerView);
        // Must run after headView is inflated, because every listener it sets is looked up inside
        // the head view.
        initHeadViewClick();
        //初始化高手匹配
        mStarShopRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHomeStarShopAdapter = new HomeStarShopAdapter();
        mStarShopRecyclerView.setAdapter(mHomeStarShopAdapter);
        headView.findViewById(R.id.tv_ex_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(context, ExpertStarActivity.class);
            }
        });

        rv_game.setLayoutManager(new LinearLayoutManager(getActivity()));
        mManitoFlowAdapter = new ManitoFlowAdapter();
        rv_game.setAdapter(mManitoFlowAdapter);
        mManitoFlowAdapter.addHeaderView(headView);
        // With auto load-more on, scrolling near the end of the list calls the listener below,
        // which fetches page mPage.
        mManitoFlowAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mManitoFlowAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is switched off before each request so that scrolling cannot start a
                // second page request while one is still running. It is switched back on at the
                // end of getManitoFlow when a non-empty page arrives or a later page fails.
                mManitoFlowAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getManitoFlow();
            }
        });
        findViewById(R.id.rl_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens messages only for a logged-in user; otherwise it opens login with request
                // code 11.
                if (UserUtil.isLogin(getActivity())) {
                    IntentUtil.jumpToAcitivity(getActivity(), MsgActivity.class);
                } else {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 11);
                }

            }
        });
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), SearchActivity.class);
            }
        });


    }

    /**
     * Posts the saved token to fetch user data. When the code is 2000 it shows the unread note
     * count on the badge and hides the badge at 0. Other codes and network errors are ignored, so
     * the badge keeps whatever state it had.
     */
    private void getUserInfo() {
        RxHttp.postForm(Url.USER_DATA)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .asClass(UserData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (data.getCode() == 2000) {
                        userData = data.getData();
                        if (userData != null) {
                            // Appending an empty string turns the int into text, because setText
                            // with an int would be read as a string resource id.
                            tv_noticenum.setText(userData.getNotecount() + "");
                            if (userData.getNotecount() == 0) {
                                tv_noticenum.setVisibility(View.GONE);
                            } else {
                                tv_noticenum.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                }, e -> {
                });
    }

    /**
     * Attaches the click targets in the head view. Most open an activity, and ll_game instead asks
     * the host activity to switch to its tab 2.
     */
    void initHeadViewClick() {
        headView.findViewById(R.id.rl_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), ResultActivity.class);
            }
        });
        headView.findViewById(R.id.rl_zs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), PrizeOpenActivity.class);
                startActivity(mIntent);
            }
        });
        headView.findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), TopNewsActivity.class);
                startActivity(mIntent);
            }
        });
        headView.findViewById(R.id.ll_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), FollowActivity.class);
            }
        });
        headView.findViewById(R.id.ll_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), RankActivity.class);
            }
        });
        headView.findViewById(R.id.ll_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), ManitoflowFreeActivity.class);
            }
        });
        headView.findViewById(R.id.ll_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on mActivity, which initView assigns before this listener can fire.
                mActivity.selectTab(2);
            }
        });
    }


    /**
     * Unchecks all three boxes and then checks the tapped one, so exactly one stays checked. It
     * then shows a toast with whatever CommonUtil.getOne returns for the group.
     */
    @OnClick({R.id.radio_1, R.id.radio_2, R.id.radio_3})
    void changeRadios(CheckBox checkBox) {
        CommonUtil.unCheck(radios);
        checkBox.setChecked(true);
        showToast(CommonUtil.getOne(radios));
    }

    /**
     * Shows the loading dialog before the request and dismisses it in both the success and error
     * callbacks. On success it fills the star grid with the starshop list and rebuilds the banner
     * from the bannerlist.
     */
    private void getIntelligenceData() {
        showLoadDialog();
        String.valueOf(SharedPreferencesHelper.get(getActivity(), "token", ""));
        RxHttp.postForm(Url.getIntelligenceData)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(IntelligenceData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    dimissDialog();
                    mHomeStarShopAdapter.setNewData(data.getData().getStarshop());
                    ArrayList<String> mArrayList = new ArrayList<>();
                    for (int i = 0; i < data.getData().getBannerlist().size(); i++) {
                        mArrayList.add(data.getData().getBannerlist().get(i).getPic());
                    }
                    // The banner adapter and the click listener below both read the same
                    // bannerlist from this response, so a click position indexes the same entry
                    // that was drawn.
                    mBanner.addBannerLifecycleObserver(this).setAdapter(new BannerImgAdapter(getActivity(), data.getData().getBannerlist())).setIndicator(new CircleIndicator(getActivity()));
                    mBanner.setBannerRound(8);
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data1, int position) {
                            try {
                                // Any exception while reading the entry, for example a missing
                                // item, is caught and printed, and the click is then ignored.
                                int jump_status = data.getData().getBannerlist().get(position).getJump_status();
                                int id = data.getData().getBannerlist().get(position).getId();
                                // Only jump_status 1 opens BannerDetailActivity, and it passes the
                                // banner id as newsId; any other value does nothing.
                                if (jump_status == 1) {  //跳转详情接口
                                    Intent mIntent = new Intent(getActivity(), BannerDetailActivity.class);
                                    mIntent.putExtra("newsId", id);
                                    startActivity(mIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    mBanner.start();
                    mBanner.start();

                }, e -> {
                    dimissDialog();
                });
    }

    @Override
    protected void initData() {
        // The three requests run at the same time, with no ordering between their responses. Only
        // the first one opens the loading dialog.
        getIntelligenceData();
        getManitoFlow();
        getUserInfo();


    }

    /**
     * Banner page adapter that loads each entry's pic into the item_banner layout.
     */
    class BannerImgAdapter extends BannerAdapter<IntelligenceData.DataBean.BannerlistBean, BannerImgAdapter.BannerViewHolder> {
        List<IntelligenceData.DataBean.BannerlistBean> mDatas;
        Context mContext;

        public BannerImgAdapter(Context mContext, List<IntelligenceData.DataBean.BannerlistBean> mDatas) {
            super(mDatas);
            this.mDatas = mDatas;
            this.mContext = mContext;
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout params from the XML root, so the next
            // line sets MATCH_PARENT to make each page fill the banner.
            View view_image = LayoutInflater.from(mContext).inflate(R.layout.item_banner, null);
            view_image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(view_image);
        }

        @Override
        public void onBindView(BannerViewHolder holder, IntelligenceData.DataBean.BannerlistBean data, int position, int size) {
            ImageView imageView = holder.imageView;
            ImageUtil.loadImageFullCrossFadeRound(mContext, holder.imageView, data.getPic(), 0);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView tvTitle;

            public BannerViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.iv_img);
                this.tvTitle = view.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Grid cell adapter for the star experts in the header. Each cell shows a nickname, a round
     * avatar with default_head as the placeholder, and a streak badge.
     */
    class HomeStarShopAdapter extends BaseQuickAdapter<IntelligenceData.DataBean.StarshopBean, BaseViewHolder> {

        public HomeStarShopAdapter() {
            super(R.layout.home_star_shop_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntelligenceData.DataBean.StarshopBean item) {
            helper.setText(R.id.tvNikeName, item.getNickname());
            ImageView mImageView = helper.getView(R.id.userHead);
            TextView tv_noticenum = helper.getView(R.id.tv_noticenum);
            // The label row is always hidden in this grid.
            helper.getView(R.id.ll_label).setVisibility(View.GONE);
            tv_noticenum.setText(item.getRednum() + "");
            // The badge shows rednum and is hidden when it is 0. Because visibility is set in both
            // branches, a recycled cell cannot keep a stale state.
            if (item.getRednum() == 0) {
                tv_noticenum.setVisibility(View.GONE);
            } else {
                tv_noticenum.setVisibility(View.VISIBLE);
            }
            ImageUtil.loadImageCirclee(getContext(), mImageView, item.getLogo(), R.mipmap.default_head);
            helper.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rolename 2 opens ExpertRealActivity and any other value opens
                    // ExpertDetailActivity. Both receive the expert's uid as manito_uid.
                    if (item.getRolename() == 2) {
                        Intent mIntent = new Intent(getContext(), ExpertRealActivity.class);
                        mIntent.putExtra("manito_uid", item.getUid());
                        getContext().startActivity(mIntent);
                    } else {
                        Intent mIntent1 = new Intent(getContext(), ExpertDetailActivity.class);
                        mIntent1.putExtra("manito_uid", item.getUid());
                        getContext().startActivity(mIntent1);
                    }
                }
            });
        }
    }

    /**
     * Fetches page mPage of the plan flow. Page 1 replaces the list, and a later page is appended
     * or ends load-more. For example, after the first load mPage is 2. Scrolling then fetches page
     * 2 and appends it, and mPage becomes 3.
     */
    private void getManitoFlow() {
        RxHttp.postForm(Url.getManitoFlow)
                .add("page", mPage)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(ManitoFlow.class)
                .to(RxLife.toMain(this))
                .subscribe(it -> {
                    // setList replaces all adapter data. If the first page is empty, the empty
                    // layout is shown instead of rows.
                    if (mPage == 1) {
                        mPage++;
                        mManitoFlowAdapter.setList(it.getData());
                        if (it.getData().size() == 0) {
                            View mNoDataView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                            mManitoFlowAdapter.setEmptyView(mNoDataView);
                        }
                    } else {//加载更多
                        // An empty later page calls loadMoreEnd and leaves load-more disabled,
                        // because onLoadMore turned it off before the request. A non-empty page
                        // appends and turns it back on.
                        mPage++;
                        if (it.getData().size() == 0) {
                            mManitoFlowAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mManitoFlowAdapter.addData(it.getData());
                            mManitoFlowAdapter.getLoadMoreModule().loadMoreComplete();
                            mManitoFlowAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    }
                }, err -> {
                    // For pages after the first, it turns load-more back on and marks the load as
                    // failed so the user can retry. mPage is unchanged, so a failed page 3 is
                    // requested again as page 3. A failed first page leaves the list as it was.
                    dimissDialog();
                    if (mPage > 1) {
                        mManitoFlowAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mManitoFlowAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Binds one plan row. It implements LoadMoreModule so that getLoadMoreModule, used by the
     * fragment for paging, is available on this adapter.
     */
    class ManitoFlowAdapter extends BaseQuickAdapter<ManitoFlow.DataBean, BaseViewHolder> implements LoadMoreModule {
        //布局
        public ManitoFlowAdapter() {
            super(R.layout.item_ex_manitoflow);
        }

        @Override
        protected void convert(BaseViewHolder helper, ManitoFlow.DataBean item) {
            TextView mTextView = helper.getView(R.id.tv_free);
            TextView price = helper.getView(R.id.tv_money);
            RecyclerView rv_game = helper.getView(R.id.rv_game);
            ImageView imageView = helper.getView(R.id.iv_head);

            LinearLayout hedeLayout = helper.getView(R.id.ll_main);
            TextView tv_lh = helper.getView(R.id.tv_lh);
            TextView tv_mzl = helper.getView(R.id.tv_mzl);
            LinearLayout ll_plan = helper.getView(R.id.ll_plan);
            TextView tv_price = helper.getView(R.id.tv_prizestr);
            // When money_status is 1, the free label is hidden and the price with the coin suffix
            // is shown. Any other value does the opposite.
            if (item.getMoney_status() == 1) {
                mTextView.setVisibility(View.GONE);
                price.setText(item.getMoney() + "金币");
                price.setVisibility(View.VISIBLE);
            } else {
                mTextView.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
            }

            // Position 0 is the header, so position 1 is the first plan row and gets the
            // background for the top item.
            if (helper.getAdapterPosition() == 1) {
                hedeLayout.setBackgroundResource(R.drawable.bg_common_white_bottom);
            } else {
                hedeLayout.setBackgroundResource(R.drawable.bg_common_list_item);
            }

            // Game types 1 and 2 show the nested match list. Every other type shows the single
            // rl_game block read from fourteen_info, which must be non-null for those types.
            if (item.getGame_type() == 1 || item.getGame_type() == 2) {
                helper.getView(R.id.rl_game).setVisibility(View.GONE);
                rv_game.setVisibility(View.VISIBLE);
            } else {
                helper.setText(R.id.tv_game, item.getFourteen_info().getL_cn_abbr());
                helper.setText(R.id.tv_issue, item.getFourteen_info().getIssue());
                helper.getView(R.id.rl_game).setVisibility(View.VISIBLE);
                rv_game.setVisibility(View.GONE);
            }

            ImageUtil.loadImageCirclee(context, imageView, item.getLogo(), R.mipmap.default_head);
            helper.setText(R.id.tv_name, item.getNickname());
            // The streak and hit-rate labels are hidden at 0. For example, a hit of 65 shows
            // "命中率:65%" and a rednum of 3 shows "3连红".
            if (item.getRednum() == 0) {
                tv_lh.setVisibility(View.GONE);
            } else {
                tv_lh.setVisibility(View.VISIBLE);
                tv_lh.setText(item.getRednum() + "连红");
            }
            if (item.getHit() == 0) {
                tv_mzl.setVisibility(View.GONE);
            } else {
                tv_mzl.setVisibility(View.VISIBLE);
                tv_mzl.setText("命中率:" + item.getHit() + "%");
            }
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getFormat_time() + "");

            // Made visible first because a recycled holder may still be hidden from an earlier
            // row. For a paid plan the checks then run in order: buy_uid picks the style and text,
            // buy_my hides the label, and status 1 overwrites the text with "免费". An unbought paid
            // plan with status 1 therefore keeps the coin style but shows "免费".
            tv_price.setVisibility(View.VISIBLE);
            if (item.getMoney_status() == 1) {
                if (item.isBuy_uid()) {
                    tv_price.setBackground(getResources().getDrawable(R.drawable.bg_hollow_red_btn));
                    tv_price.setTextColor(Color.parseColor("#ff3a3a"));
                    helper.setText(R.id.tv_prizestr, "已付费");
                } else {
                    tv_price.setBackground(getResources().getDrawable(R.drawable.label_expert));
                    tv_price.setTextColor(Color.parseColor("#ffffff"));
                    helper.setText(R.id.tv_prizestr, item.getMoney() + "金币");
                }
                if (item.isBuy_my()) {
                    tv_price.setVisibility(View.GONE);
                }
                if (item.getStatus() == 1) {
                    helper.setText(R.id.tv_prizestr, "免费");
                }
            } else {
                tv_price.setBackground(getResources().getDrawable(R.drawable.bg_hollow_red_btn));
                tv_price.setTextColor(Color.parseColor("#ff3a3a"));
                helper.setText(R.id.tv_prizestr, "免费");
            }
            // Each bind gives the nested list a new layout manager and GameAdapter, filled with
            // the row's matches_info.
            rv_game.setLayoutManager(new LinearLayoutManager(context));
            GameAdapter mGameAdapter = new GameAdapter();
            rv_game.setAdapter(mGameAdapter);
            mGameAdapter.setList(item.getMatches_info());

            // Returning ll_plan's handling of the event lets taps on the match rows reach the plan
            // layout's click listener set below.
            rv_game.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //触摸事件交给方案布局处理
                    return ll_plan.onTouchEvent(event);
                }
            });

            helper.getView(R.id.ll_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase path runs only when the plan is paid, bought by neither flag
                    // and has status 2; every other case opens the plan. payPosition subtracts the
                    // header, so adapter position 3 becomes index 2 in getData(). A money string
                    // that is not numeric makes parseDouble throw NumberFormatException.
                    if (item.getMoney_status() == 1 && !item.isBuy_uid() && !item.isBuy_my() && item.getStatus() == 2) { //未付费
                        payId = item.getId();
                        payPosition = helper.getAdapterPosition();
                        payPosition = payPosition - 1;
                        payManitoOrder(Double.parseDouble(item.getMoney()));
                    } else {
                        // Football plans go to different screens by rolename, basketball has its
                        // own screen, and types 3 and 4 share one. Any other type does nothing on
                        // tap.
                        if (item.getGame_type() == 1) { //足球
                            if (item.getRolename() == 2) { //职业操盘手
                                Intent mIntent = new Intent(context, ExpertFootballPlaninfoActivity.class);
                                mIntent.putExtra("id", item.getId());
                                startActivity(mIntent);
                            } else { //高手
                                Intent mIntent = new Intent(context, ExpertDetailPlaninfoActivity.class);
                                mIntent.putExtra("manito_uid", item.getUid());
                                mIntent.putExtra("id", item.getId());
                                startActivity(mIntent);
                            }
                        } else if (item.getGame_type() == 2) { //篮球
                            Intent mIntent = new Intent(context, ExpertBasketBallPlaninfoActivity.class);
                            mIntent.putExtra("id", item.getId());
                            startActivity(mIntent);
                        } else if (item.getGame_type() == 3 || item.getGame_type() == 4) {
                            Intent mIntent = new Intent(context, ExpertWinPlaninfoActivity.class);
                            mIntent.putExtra("id", item.getId());
                            startActivity(mIntent);
                        }
                    }

                }
            });

            // The avatar and the user row below route the same way as the star grid: rolename 2
            // opens the real-expert page and anything else opens the expert detail page.
            helper.getView(R.id. iv_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getRolename() == 2) {
                        Intent mIntent = new Intent(context, ExpertRealActivity.class);
                        mIntent.putExtra("manito_uid", item.getUid());
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(getContext(), ExpertDetailActivity.class);
                        mIntent.putExtra("manito_uid", item.getUid());
                        startActivity(mIntent);
                    }
                }
            });

            helper.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getRolename() == 2) {
                        Intent mIntent = new Intent(context, ExpertRealActivity.class);
                        mIntent.putExtra("manito_uid", item.getUid());
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(getContext(), ExpertDetailActivity.class);
                        mIntent.putExtra("manito_uid", item.getUid());
                        startActivity(mIntent);
                    }
                }
            });

        }
    }//adpter

    /**
     * Lists the matches inside one plan row. Each row shows the league and date, then the home
     * team versus the away team.
     */
    class GameAdapter extends BaseQuickAdapter<ManitoFlow.DataBean.MatchesInfoBean, BaseViewHolder> implements LoadMoreModule {
        //布局
        public GameAdapter() {
            super(R.layout.item_ex_manitoflow_game);
        }

        @Override
        protected void convert(BaseViewHolder helper, ManitoFlow.DataBean.MatchesInfoBean item) {
            helper.setText(R.id.tv_time, item.getL_cn_abbr() + "  |  " + item.getDateof());
            helper.setText(R.id.tv_teams, item.getH_cn_abbr() + " VS " + item.getA_cn_abbr());
        }
    }//adpter

    public void finhLoadMore() {

    }

    /**
     * payPosition is the data index of the plan being bought, read when the success dialog is
     * confirmed. payId is the plan id that orderPay sends. Both are overwritten on each purchase
     * tap.
     */
    int payPosition;
    int payId;
    int numPosition;

    /**
     * Requires login and opens the login screen with request code 12 otherwise. It then fetches
     * the coin balance and opens the pay dialog. A network error shows nothing.
     */
    void payManitoOrder(double orderCoins) {
        if (!UserUtil.isLogin(getActivity())) {
            IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
            return;
        }
        RxHttp.postForm(Url.payManitoOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(CoinBean.class)
                .to(RxLife.toMain(this))
                .subscribe(it -> {
                    // orderCoins is the plan price from the tapped row, and gold is the user's
                    // current balance.
                    showPayDialog(orderCoins, it.getData().getGold());
                }, err -> {
                });
    }

    /**
     * Shows a bottom dialog with the price and the balance. The pay button stays only when the
     * balance covers the price. For example, a price of 30 with a balance of 50 keeps it, while a
     * balance of 20 hides it and replaces the text with a recharge prompt. The recharge row is
     * always active and closes the dialog first.
     */
    void showPayDialog(double orderCoins, double userCount) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_pay, null);
        BottomDialog dialog = new BottomDialog(context, view, false, true);
        dialog.show();

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_coins = view.findViewById(R.id.tv_coins);
        TextView tv_pay_price = view.findViewById(R.id.tv_pay_price);
        TextView tv_pay = view.findViewById(R.id.tv_pay);
        TextView tv_choice_wx = view.findViewById(R.id.tv_choice_wx);
        ImageView iv_pay_icon = view.findViewById(R.id.iv_pay_icon);
        TextView tv_pay_title = view.findViewById(R.id.tv_pay_title);

        // These views are stored in fields so that orderPay's callback can switch the dialog to
        // its success panel. They always point at the most recently shown dialog.
        iv_close = view.findViewById(R.id.iv_close);
        tv_dia_title = view.findViewById(R.id.tv_dia_title);
        ll_success = view.findViewById(R.id.ll_success);
        ll_pay = view.findViewById(R.id.ll_pay);
        tv_price.setText("您将支付" + orderCoins + "金币" + "查看方案解读");
        tv_coins.setText("当前余额\uffe5" + userCount);
        tv_pay_price.setText(orderCoins + "");

        if (userCount >= orderCoins) {
            iv_pay_icon.setImageResource(R.mipmap.ic_pay_coin);
            tv_pay_title.setText("金币支付");
        } else {
            tv_pay.setVisibility(View.GONE);
            tv_price.setText("金币不足,请充值");
        }
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads payId when the button is clicked, which is the id stored by the last
                // purchase tap.
                orderPay(orderCoins, payId);
            }
        });
        view.findViewById(R.id.rl_recharge).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                IntentUtil.jumpToAcitivity(context, RechargeActivity.class);
            }
        });
        //点击成功的确定按钮
        view.findViewById(R.id.tv_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the bought row as paid and redraws it, so its label switches to the paid
                // style. This depends on payPosition still matching the list, meaning no reload
                // has happened since the tap.
                mManitoFlowAdapter.getData().get(payPosition).setBuy_uid(true);
                mManitoFlowAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

    }

    LinearLayout ll_success;
    LinearLayout ll_pay;
    ImageView iv_close;
    TextView tv_dia_title;

    /**
     * Posts the plan id and the coin amount. Code 2000 switches the dialog to its success panel
     * and hides the close icon, so the confirm button is the way out. Any other code shows the
     * server message. A network error shows a toast asking the user to check the payment result
     * later.
     */
    void orderPay(double orderCoins, int id) {

        RxHttp.postForm(Url.goldPayOrder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("id", id)
                .add("gold", orderCoins)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(it -> {
                    if (it.getCode() == 2000) {
                        ll_success.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                        tv_dia_title.setText("支付完成");
                        iv_close.setVisibility(View.GONE);
                    } else {
                        showToast(it.getMsg());
                    }

                }, err -> {
                    showToast("网络异常,请稍后确认支付结果");
                });
    }

    /**
     * Response shape parsed by payManitoOrder through asClass; of its fields, only data.gold is
     * read here.
     */
    static class CoinBean {

        private int code;
        private String msg;
        private CoinBean.DataBean data;
        private String time;
        private boolean status;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public CoinBean.DataBean getData() {
            return data;
        }

        public void setData(CoinBean.DataBean data) {
            this.data = data;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public static class DataBean {

            /**
             * The coin balance, compared as a double against the plan price in showPayDialog.
             */
            private double gold;

            public double getGold() {
                return gold;
            }

            public void setGold(double gold) {
                this.gold = gold;
            }
        }
    }

}
