/*
 * Home tab fragment that shows a paged news list for one type and, for type 0, a banner carousel
 * and two match cards above it. loadData sends two POST requests in parallel: news pages go into
 * HomeNewsAdapter, while the banner response is stored in mHomeBanner and drawn by initBanner and
 * initTwoGame. The click handlers read mHomeBanner later, at tap time. mPage is shared by the
 * first-page, refresh and load-more paths, and it only advances when a news request succeeds. Taps
 * on news, banners, match cards and the news header open other activities.
 */
package com.valrerix.millionproject.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.BannerImgAdapter;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;
import com.valrerix.millionproject.been.home.HomeBanner;
import com.valrerix.millionproject.been.home.HomeData;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.news.NewsActivity;
import com.valrerix.millionproject.ui.news.NewsDetailActivity;
import com.valrerix.millionproject.ui.score.ScoreDetailActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

/**
 * 首页tab界面
 */

public class HomeFragmentItem extends LazyLoadBaseFragment implements View.OnClickListener {


    private View mLine1;
    private LinearLayout mLlTab1;
    private TextView mTvNoticenum;
    private RelativeLayout mRlMsg;
    LoadingView mLoadingView;

    AppBarLayout mAblAllocation;


    View viewLine;
    SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvNewsMore;
    private LinearLayout mLlNews;
    private RecyclerView mNewsRecyclerView;
    private HomeNewsAdapter mNewsAdapter;
    private Banner mBanner;
    private ArrayList<String> mBannerUrlList = new ArrayList<>();

    LinearLayout ll_game;

    HomeBanner mHomeBanner;


    private TextView mTvGameStatus1;
    private TextView mTvGameTime1;
    private ImageView mIvTeam1;
    private TextView mTvTeam1;
    private TextView mTvScore1;
    private ImageView mIvTeam2;
    private TextView mTvTeam2;
    private TextView mTvScore2;
    private TextView mTvGameStatus2;
    private TextView mTvGameTime2;
    private ImageView mIvTeam3;
    private TextView mTvTeam3;
    private TextView mTvScore3;
    private ImageView mIvTeam4;
    private TextView mTvTeam4;
    private TextView mTvScore4;

    /**
     * Tab type sent as the "type" form field with each news request; 0 marks the tab that shows
     * the banner and match cards.
     */
    int mType;
    String mTypeName;
    /**
     * Number of the next news page to request; it starts at 1 and goes up by one after each
     * successful response.
     */
    int mPage = 1;
    TextView tv_noticenum;

    /**
     * Type and name are set on the fields and also passed as arguments, so they are restored
     * in initView if the system recreates the fragment.
     */
    public static HomeFragmentItem getInstance(int type, String typeName) {
        HomeFragmentItem mHomeFragmentItem = new HomeFragmentItem();
        mHomeFragmentItem.mType = type;
        mHomeFragmentItem.mTypeName = typeName;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("typeName", typeName);
        mHomeFragmentItem.setArguments(args);
        return mHomeFragmentItem;
    }


    @Override
    protected void loadData() {
        // Paging goes back to the first page so the news response replaces the list instead of
        // appending to it.
        mPage = 1;
        getHomeData();
        getHomeBanner();
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // The arguments win over the fields set in getInstance, and the fields serve only as
            // fallbacks, so a fragment rebuilt by the system with no field values still gets its
            // type and name.
            mType = getArguments().getInt("type", mType);
            mTypeName = getArguments().getString("typeName", mTypeName);
        }
        mLine1 = view.findViewById(R.id.line1);
        mLlTab1 = view.findViewById(R.id.ll_tab1);


        mTvNoticenum = view.findViewById(R.id.tv_noticenum);
        mRlMsg = view.findViewById(R.id.rl_msg);
        mLoadingView = view.findViewById(R.id.loadingview);
        mAblAllocation = view.findViewById(R.id.abl_allocation);


        viewLine = view.findViewById(R.id.viewLine);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mTvNewsMore = view.findViewById(R.id.tvNewsMore);
        mLlNews = view.findViewById(R.id.ll_news);
        mLlNews.setOnClickListener(this);
        mNewsRecyclerView = view.findViewById(R.id.newsRecyclerView);
        mBanner = view.findViewById(R.id.banner);

        ll_game = view.findViewById(R.id.ll_game);
        mTvGameStatus1 = view.findViewById(R.id.tv_game_status1);
        mTvGameTime1 = view.findViewById(R.id.tv_game_time1);
        mLoadingView = view.findViewById(R.id.loadingview);
        mIvTeam1 = view.findViewById(R.id.iv_team1);
        mTvTeam1 = view.findViewById(R.id.tv_team1);
        mTvScore1 = view.findViewById(R.id.tv_score1);
        mIvTeam2 = view.findViewById(R.id.iv_team2);
        mTvTeam2 = view.findViewById(R.id.tv_team2);
        mTvScore2 = view.findViewById(R.id.tv_score2);
        mTvGameStatus2 = view.findViewById(R.id.tv_game_status2);
        mTvGameTime2 = view.findViewById(R.id.tv_game_time2);
        mIvTeam3 = view.findViewById(R.id.iv_team3);
        mTvTeam3 = view.findViewById(R.id.tv_team3);
        mTvScore3 = view.findViewById(R.id.tv_score3);
        mIvTeam4 = view.findViewById(R.id.iv_team4);
        mTvTeam4 = view.findViewById(R.id.tv_team4);
        mTvScore4 = view.findViewById(R.id.tv_score4);

        // Both cards look up their match at tap time, by index, in the last banner response. Any
        // exception is swallowed so the tap just does nothing, for example before the banner data
        // has arrived while mHomeBanner is still null.
        view.findViewById(R.id.ll_game1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
                    intent.putExtra("mid", mHomeBanner.getData().getMatches().get(0).getId());
                    startActivity(intent);
                } catch (Exception ex) {

                }


            }
        });
        view.findViewById(R.id.ll_game2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
                    intent.putExtra("mid", mHomeBanner.getData().getMatches().get(1).getId());
                    startActivity(intent);
                } catch (Exception ex) {

                }

            }
        });



        // This finds the same view as mNewsRecyclerView, so the adapter set on this local is the
        // one the scroll listener and layout manager work with.
        RecyclerView recyclerView = view.findViewById(R.id.newsRecyclerView);


        //滚动到顶部的监听
        mNewsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and item 0 is fully visible, the app bar animates open, so
                // the header is shown again after the user scrolls back to the top of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because the layout manager set just below is a
                    // LinearLayoutManager subclass.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mNewsRecyclerView.
                            getLayoutManager();

                    if (layoutManager != null) {
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position == 0) {

                            mAblAllocation.setExpanded(true, true);

                        }
                    }


                }
            }
        });

        mNewsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                //try catch一下
                try {
                    // An IndexOutOfBoundsException thrown during layout is only printed, so that
                    // layout pass ends without crashing the fragment.
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        mNewsRecyclerView.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        mNewsAdapter = new HomeNewsAdapter();
        recyclerView.setAdapter(mNewsAdapter);


        tv_noticenum = view.findViewById(R.id.tv_noticenum);


        mNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeData.DataBean mBean = mNewsAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The id travels as a string under "newsId", along with a fixed page title under
                // "type" and this tab's name.
                intent.putExtra("newsId", mBean.getId() + "");
                intent.putExtra("type", "资讯详情");
                intent.putExtra("typeName", mTypeName);
                startActivity(intent);
            }
        });
        // With auto load-more on, the adapter calls onLoadMore by itself when the end of the list
        // comes into view, instead of waiting for a tap on the footer.
        mNewsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mNewsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is switched off while a request is in flight so the adapter cannot
                // fire a second request for the same page; it is switched back on when a page
                // returns or a later page request fails.
                mNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getHomeData();
            }
        });
        viewLine.setVisibility(View.VISIBLE);


        //默认无banner 和轮播
        if (mType == 0) {
            mBanner.setVisibility(View.VISIBLE);
            ll_game.setVisibility(View.VISIBLE);
        }

        // Pull-up loading is off in the refresh layout because paging is handled by the adapter's
        // load-more module. Pull-down refresh reloads only news page 1, not the banner.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getHomeData();
            }
        });


    }

    /**
     * Does nothing until a banner response has been stored. After that, it builds the carousel
     * from the banner list held in mHomeBanner.
     */
    void initBanner() {

        if (mHomeBanner == null) {
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < mHomeBanner.getData().getBannerlist().size(); i++) {
            mBannerUrlList.add(mHomeBanner.getData().getBannerlist().get(i).getPic());
        }


        BannerImgAdapter adapter = new BannerImgAdapter(getActivity(), mHomeBanner.getData().getBannerlist());
        // The lifecycle observer ties the carousel's playback to this fragment's lifecycle.
        mBanner.addBannerLifecycleObserver(this)
                .setAdapter(adapter)
                .setIndicator(new CircleIndicator(getActivity()));
        mBanner.setBannerRound(8.0F);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

                try {

                    // The tapped position indexes the same banner list that was given to the
                    // adapter. Only jump_status 1 opens a detail page, and it passes the id as an
                    // int. Any other status does nothing.
                    int status = mHomeBanner.getData().getBannerlist().get(position).getJump_status();
                    int id = mHomeBanner.getData().getBannerlist().get(position).getId();
                    if (status == 1) {
                        Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                        intent.putExtra("newsId", id);
                        startActivity(intent);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });
        mBanner.start();

    }


    public void getHomeData() {
        String url = Url.getNewsData;
        // Requests page mPage of news for mType. RxLife.toMain delivers both callbacks on the main
        // thread and ties the request to this fragment's lifecycle, so no callback runs after the
        // fragment is gone.
        RxHttp.postForm(url)
                .add("page", mPage)
                .add("type", mType)

                .asClass(HomeData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // The refresh indicator is closed on every result, success or error, with a
                    // 500 ms delay.
                    mSmartRefreshLayout.finishRefresh(500);
                    dimissDialog();

                    // Trace: with mPage 1, the list is replaced, load-more is turned on again, and
                    // mPage becomes 2. The next load-more asks for page 2. If that page has items
                    // they are appended and mPage becomes 3; if it is empty the footer shows the
                    // end and mPage still advances.
                    if (mPage == 1) {
                        mPage = mPage + 1;
                        mNewsAdapter.setList(data.getData());
                        mNewsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // The empty view appears only for a first page with no items on a tab
                        // other than type 0.
                        if (data.getData().size() == 0 && mType != 0) {
                            mLoadingView.showEmpty(-1, "暂无数据");
                        }
                    } else {
                        mPage = mPage + 1;
                        if (data.getData().size() == 0) {
                            mNewsAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            Log.e("getHomeData()===============", "getHomeData()");
                            mNewsAdapter.addData(data.getData());
                            mNewsAdapter.getLoadMoreModule().loadMoreComplete();
                            mNewsAdapter.getLoadMoreModule().setEnableLoadMore(true);

                        }
                    }

                }, error -> {

                    mSmartRefreshLayout.finishRefresh(500);
                    dimissDialog();
                    // A failed later page leaves mPage unchanged, so the next load-more retries
                    // the same page. A failed first page changes nothing in the list.
                    if (mPage > 1) {
                        mNewsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mNewsAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Fetches banner and match data. The lambda parameter shadows the field, which is why the
     * assignment uses this.
     */
    public void getHomeBanner() {

        String url = Url.getIndexData;
        RxHttp.postForm(url)
                .asClass(HomeBanner.class)
                .to(RxLife.toMain(this))
                .subscribe(mHomeBanner -> {
                    dimissDialog();
                    // The field has to be stored first because initBanner, initTwoGame and the tap
                    // handlers all read mHomeBanner, not the lambda's value.
                    this.mHomeBanner = mHomeBanner;
                    initBanner();
                    initTwoGame();

                }, error -> {

                    dimissDialog();

                });
    }


    /**
     * Fills two match cards from the first two entries of the match list. Card 1 shows entry 0,
     * with its home team in slot 1 and away team in slot 2. Card 2 shows entry 1, in slots 3 and
     * 4.
     */
    void initTwoGame() {

        if (mHomeBanner == null) {
            return;
        }

        HomeBanner.DataBean.MatchesBean mBean1 = mHomeBanner.getData().getMatches().get(0);
        HomeBanner.DataBean.MatchesBean mBean2 = mHomeBanner.getData().getMatches().get(1);
        mTvGameStatus1.setText(mHomeBanner.getData().getMatches().get(0).getMt());
        mTvGameStatus2.setText(mHomeBanner.getData().getMatches().get(1).getMt());

        mTvGameTime1.setText(mBean1.getDateof());
        mTvGameTime2.setText(mBean2.getDateof());

        mTvTeam1.setText(mBean1.getH_cn_abbr());
        mTvTeam2.setText(mBean1.getA_cn_abbr());
        mTvTeam3.setText(mBean2.getH_cn_abbr());
        mTvTeam4.setText(mBean2.getA_cn_abbr());


        // An empty score string is shown as "-". For example, a home score of "" shows "-", and
        // "2" shows "2".
        if ("".equals(mBean1.getH_score())) {
            mTvScore1.setText("-");
        } else {
            mTvScore1.setText(mBean1.getH_score());
        }
        if ("".equals(mBean1.getA_score())) {
            mTvScore2.setText("-");
        } else {
            mTvScore2.setText(mBean1.getA_score());
        }
        if ("".equals(mBean2.getH_score())) {
            mTvScore3.setText("-");
        } else {
            mTvScore3.setText(mBean2.getH_score());
        }
        if ("".equals(mBean2.getA_score())) {
            mTvScore4.setText("-");
        } else {
            mTvScore4.setText(mBean2.getA_score());
        }


        // Each team logo is loaded into its slot, with the default team image set as the
        // placeholder.
        ImageUtil.loadImageCirclee(getActivity(), mIvTeam1, mBean1.getHlogo(), R.mipmap.ic_team_default);
        ImageUtil.loadImageCirclee(getActivity(), mIvTeam2, mBean1.getAlogo(), R.mipmap.ic_team_default);
        ImageUtil.loadImageCirclee(getActivity(), mIvTeam3, mBean2.getHlogo(), R.mipmap.ic_team_default);
        ImageUtil.loadImageCirclee(getActivity(), mIvTeam4, mBean2.getAlogo(), R.mipmap.ic_team_default);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_item;
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment, which is why type
     * and name are also kept in the arguments.
     */
    public HomeFragmentItem() {
    }


    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Only the news header is handled here. It opens the full news list.
        switch (view.getId()) {
            case R.id.ll_news:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
        }
    }


    /**
     * Implementing LoadMoreModule is what lets getLoadMoreModule() return a load-more module for
     * this adapter. Each row binds one news item into home_news_item2.
     */
    class HomeNewsAdapter extends BaseQuickAdapter<HomeData.DataBean, BaseViewHolder>
            implements LoadMoreModule {
        public HomeNewsAdapter() {
            super(R.layout.home_news_item2);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeData.DataBean mHomeNewsBeen) {
            holder.setText(R.id.tvTitle, mHomeNewsBeen.getTitle());
            holder.setText(R.id.tvAuther, mHomeNewsBeen.getAuthor());
            holder.setText(R.id.tvCreatTime, mHomeNewsBeen.getCreate_time());
            TextView tv_top = (TextView) holder.getView(R.id.tv_top);
            // An empty label hides the tag view. Otherwise the tag is shown with the label text.
            // Both branches set the visibility because recycled rows keep the state of the
            // previous item.
            if ("".equals(mHomeNewsBeen.getLab())) {
                tv_top.setVisibility(View.GONE);
            } else {
                tv_top.setVisibility(View.VISIBLE);
                tv_top.setText(mHomeNewsBeen.getLab());
            }

            ImageView mIvSpCover = ((ImageView) holder.getView(R.id.imgCover));
            // The cover thumbnail is loaded into the row's image view through ImageUtil with a
            // rounded cross-fade style.
            ImageUtil.loadImageFullCrossFadeRound(getContext(), mIvSpCover, mHomeNewsBeen.getThumb(), 3, 0);

        }
    }


}
