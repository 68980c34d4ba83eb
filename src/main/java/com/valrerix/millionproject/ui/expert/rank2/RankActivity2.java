/*
 * Hosts two ranking pages, football and number, in a ViewPager joined to a SlidingTabLayout.
 * initView fills mFragments and mTitles in matching order. MyPagerAdapter reads both lists by the
 * same position, so page 0 is RankFootballFragment titled with the first string and page 1 is
 * NumberFragment titled with the second.
 */
package com.valrerix.millionproject.ui.expert.rank2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 类描述：神人榜单
 */

public class RankActivity2 extends BaseActivity {

    /**
     * Pages in tab order; each index must line up with the same index in mTitles, and both lists
     * must be filled before the adapter is set.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        // Sets the light status bar as a side step before the layout id is returned.
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_expert_rank2;
    }

    @Override
    protected void initView() {

        mFragments.add(new RankFootballFragment());
        mFragments.add(new NumberFragment());

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTitles.add("足球");
        mTitles.add("数字");


        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpage);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 4 is above the page count of 2, so neither fragment is destroyed when it
        // scrolls off screen.
        viewPager.setOffscreenPageLimit(4);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {


    }


    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored in initView, so asking twice for a position gives the
            // same fragment.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        /**
         * With getItemPosition always returning POSITION_NONE, this makes the pager rebuild every
         * page from mFragments.
         */
        public void updateList() {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Must be called only with positions below mTitles.size(), which holds as long as
            // mTitles has as many entries as mFragments.
            return mTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            //返回 POSITION_NONE，notifyDataSetChanged 时页面重新加载
            return POSITION_NONE;

        }
    }
}
