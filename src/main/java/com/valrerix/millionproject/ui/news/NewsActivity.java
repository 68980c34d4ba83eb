/*
 * Full-screen news browser that pairs a sliding tab strip with a ViewPager of one NewsItemFragment
 * per category code. Tab titles come from mTitles by page position, and pages come from
 * mFragments, which is built from mType in the same order.
 */
package com.valrerix.millionproject.ui.news;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "足球", "英超", "西甲","德甲", "意甲","法甲", "中超"
    };
    /**
     * Category codes passed to NewsItemFragment; the entry at each index must line up with the
     * title at the same index in mTitles.
     */
    private final String[] mType = {
            "1", "2", "3","4", "5","6", "7"
    };

    @Override
    protected void initView() {
        // One page per code, so the pager has seven pages in mType's order.
        for (String title : mType) {
            mFragments.add(NewsItemFragment.getInstance(title));
        }
        SlidingTabLayout tablayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpage);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tablayout.setViewPager(viewPager);

        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initData() {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Indexes mTitles by the pager position, which relies on mTitles having at least as
            // many entries as mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragments.get(position);
        }
    }
}
