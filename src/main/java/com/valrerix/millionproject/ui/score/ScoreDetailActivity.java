/*
 * Shows one match's detail screen. initView reads the match id from the intent extra "mid" and
 * binds the header views. initData then posts that id to the match-info endpoint, and the response
 * is stored in mScoreMatchInfo and passed to setData, which fills the header and builds the tab
 * pager. The collapsing app bar listener reads the same mScoreMatchInfo to swap the title for a
 * compact score line. The pager's page list, mFragments, is filled only in setData, so tabs appear
 * only after a successful response.
 */
package com.valrerix.millionproject.ui.score;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.score.analysis.ScoreMatchInfo_t;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.score.analysis.ScoreAnalysisFragment;
import com.valrerix.millionproject.ui.score.read.ScoreReadFragment;
import com.valrerix.millionproject.utils.AppBarStateChangeListener;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

public class ScoreDetailActivity extends BaseActivity {

    private TextView mTvTeam1;
    private TextView mTvTeam2;
    private TextView mTvScore;
    private TextView mTvHalfScore;
    private TextView mTvPlanNum;

    private ImageView mIvTeam1;
    private ImageView mIvTeam2;
    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvTitleDes;


    private SlidingTabLayout mTablayout;
    private ViewPager mViewpage;
    /**
     * Pages of the pager, in tab order; MyPagerAdapter reads this list directly, so it must be
     * filled before the adapter is set.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    AppBarLayout mAppBarLayout;
    ScoreMatchInfo_t mScoreMatchInfo;
    /**
     * Match id from the launching intent, 0 when the extra is absent; it is sent as the "mid" form
     * field and passed to each page as a string.
     */
    int mid;

    /**
     * Tab titles indexed by pager position; its two entries cover the one or two pages that
     * setData adds.
     */
    private final String[] mTitles = {
            "分析", "解读"
    };
    private final String[] mType = {
            "1", "2",
    };

    @Override
    protected void initView() {
        mid = getIntent().getIntExtra("mid", 0);
        mImgBack = findViewById(R.id.imgBack);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitleDes = findViewById(R.id.tv_title_des);
        mTvPlanNum = findViewById(R.id.tv_plan_num);

        mIvTeam1 = findViewById(R.id.iv_team1);
        mTvTeam1 = findViewById(R.id.tv_team1);
        mTvScore = findViewById(R.id.tv_score);
        mTvHalfScore = findViewById(R.id.tv_half_score);
        mIvTeam2 = findViewById(R.id.iv_team2);
        mTvTeam2 = findViewById(R.id.tv_team2);
        mTablayout = findViewById(R.id.tablayout);
        mViewpage = findViewById(R.id.viewpage);
        mAppBarLayout = findViewById(R.id.appBarLayout);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When collapsed, the description line is hidden and the title becomes a compact
                // match line: for a finished or live match with home abbreviation A, score 2:1 and
                // away abbreviation B it reads "A  2:1  B", otherwise "A  VS  B".
                if (state == State.COLLAPSED) {
                    Log.e(TAG, "app-----------------------------");
                    // mScoreMatchInfo is filled only by the network callback; before the response
                    // arrives there is nothing to show in the collapsed title.
                    if (mScoreMatchInfo == null) return;
                    ScoreMatchInfo_t.DataBean data = mScoreMatchInfo.getData();
                    mTvTitleDes.setVisibility(View.GONE);
                    if ("已完赛".equals(data.getMatch_status()) || "进行中".equals(data.getMatch_status())) {
                        mTvTitle.setText(data.getH_cn_abbr() + "  " + data.getB_score() + "  " + data.getA_cn_abbr());
                    } else {
                        mTvTitle.setText(data.getH_cn_abbr() + "  VS  " + data.getA_cn_abbr());
                    }
                } else {
                    // Any other state brings the begin time and status line back; the title text
                    // is not changed here.
                    mTvTitleDes.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    public ScoreMatchInfo_t getScoreMatchInfo() {
        return mScoreMatchInfo;
    }

    /**
     * Only replaces the field and refreshes no view; setData must be called for the header to
     * change.
     */
    public void setScoreMatchInfo(ScoreMatchInfo_t scoreMatchInfo) {
        mScoreMatchInfo = scoreMatchInfo;
    }

    /**
     * 比赛信息
     */
    void getData() {
        // The result is delivered on the main thread and bound to this activity's lifecycle
        // through RxLife, so setData can touch views directly. An error is shown as a toast, and
        // the header stays empty with no tabs added.
        RxHttp.postForm(Url.getMatchInfo)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("mid", mid)
                .asClass(ScoreMatchInfo_t.class)
                .to(RxLife.toMain(ScoreDetailActivity.this))
                .subscribe(scoreMatchInfo_t -> {
                    mScoreMatchInfo = scoreMatchInfo_t;
                    setData();
                }, onError -> {
                    showToast(onError.getMessage());
                });
    }

    /**
     * Fills the header from mScoreMatchInfo and then builds the pager; it returns at once when no
     * match info is stored.
     */
    void setData() {
        if (mScoreMatchInfo == null) return;
        ScoreMatchInfo_t.DataBean data = mScoreMatchInfo.getData();
        // The expanded title is the match number and league abbreviation, and the line below shows
        // the begin time and match status.
        mTvTitle.setText(data.getNum() + "  " + data.getL_cn_abbr());
        mTvTitleDes.setText(data.getBegintime() + "  " + data.getMatch_status());

        ImageUtil.loadImageCirclee(context, mIvTeam1, data.getH_logo(), R.mipmap.ic_team_default);
        ImageUtil.loadImageCirclee(context, mIvTeam2, data.getA_logo(), R.mipmap.ic_team_default);
        mTvTeam1.setText(data.getH_cn_abbr());
        mTvTeam2.setText(data.getA_cn_abbr());

        //未完赛进行中的比赛比分显示
        if ("已完赛".equals(data.getMatch_status()) || "进行中".equals(data.getMatch_status())) {
            mTvScore.setText(data.getB_score());
            mTvHalfScore.setText("半场(" + data.getBc_score() + ")");
        } else {
            mTvScore.setText("VS");
        }

        // Plan count label, for example a push count of 3 gives "3个方案".
        mTvPlanNum.setText(data.getPush_count() + "个方案");

        // When CommonUtil.isHidden is true, only the analysis page is added and the plan count is
        // hidden, so the pager has one page titled mTitles[0]; otherwise both the analysis and
        // reading pages are added.
        if (CommonUtil.isHidden(context)) {
            mFragments.add(ScoreAnalysisFragment.getInstance("" + mid));
            mTvPlanNum.setVisibility(View.GONE);
        } else {
            mFragments.add(ScoreAnalysisFragment.getInstance("" + mid));
            mFragments.add(ScoreReadFragment.getInstance("" + mid));
            //有解读
            mTvPlanNum.setVisibility(View.VISIBLE);
        }

        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpage);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // A limit of 2 keeps both pages in memory once they are created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Binding the tab layout after the adapter is set lets it build one tab per adapter page,
        // with titles from getPageTitle.
        tabLayout.setViewPager(viewPager);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_detail;
    }

    /**
     * Serves pages straight from mFragments; getCount follows the list size, and getPageTitle
     * relies on that size never exceeding the two entries of mTitles.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }
}
