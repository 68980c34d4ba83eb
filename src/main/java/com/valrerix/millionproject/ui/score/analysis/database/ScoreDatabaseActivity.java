/*
 * Builds a screen of league score databases. initView reads the intent extras and creates one
 * ScoreDatabaseFragment per entry of mType. It pages them in a ViewPager linked to a
 * SlidingTabLayout, whose labels come from mTitles at the same index. The showFull extra chooses
 * between the tab strip and a single title text. Child ScoreIntegralFragment instances read
 * getLeagueid back through this activity, and a nonzero value replaces each tab's own type in
 * their requests.
 */
package com.valrerix.millionproject.ui.score.analysis.database;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;

import java.util.ArrayList;

public class ScoreDatabaseActivity extends BaseActivity {
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * mTitles and mType are parallel arrays: index i gives both the tab label and the type handed
     * to that tab's fragment, so the two must stay the same length.
     */
    private final String[] mTitles = {"英超", "西甲", "德甲", "意甲", "法甲","欧冠"};
    private final String[] mType = {"106", "93", "58", "92", "107","101"};
    TextView mTvTitle;
    /**
     * Defaults to 0 when the extra is absent, and 0 means each tab requests its own type.
     */
    int leagueid;
    boolean showFull;

    public int getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(int leagueid) {
        this.leagueid = leagueid;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showFull = getIntent().getBooleanExtra("showFull", false);
        leagueid = getIntent().getIntExtra("leagueid", 0);
        for (int i = 0; i < mType.length; i++) {
            mFragments.add(ScoreDatabaseFragment.getInstance(mType[i]));
        }
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        mTvTitle = findViewById(R.id.tvTitle);
        ViewPager mViewPager = findViewById(R.id.viewpage);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With six pages, a limit of 5 keeps every tab's fragment alive instead of recreating it
        // while swiping.
        mViewPager.setOffscreenPageLimit(5);
        tabLayout.setViewPager(mViewPager);

        // Without showFull the tab strip is hidden, but the pager still holds all six pages.
        if (showFull) {
            mTvTitle.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText(getIntent().getStringExtra("title"));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_database;
    }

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
