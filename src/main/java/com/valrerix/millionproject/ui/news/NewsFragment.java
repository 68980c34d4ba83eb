/*
 * Tabbed news page shown as a fragment, building one NewsItemFragment per category code and
 * pairing a sliding tab strip with a ViewPager. Titles come from mTitles by position, so mTitles
 * and mType must stay the same length and order. Each resume also sets the host activity's status
 * bar style.
 */
package com.valrerix.millionproject.ui.news;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.utils.CommonUtil;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "足球", "英超", "西甲","德甲", "意甲","法甲", "中超"
    };
    private final String[] mType = {
            "1", "2", "3","4", "5","6", "7"
    };

    @Override
    protected void initView() {
        for (String title : mType) {
            mFragments.add(NewsItemFragment.getInstance(title));
        }
        SlidingTabLayout slidingTabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpage);

        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false on every resume, so the style is set again whenever this tab comes back
        // into view.
        CommonUtil.setAndroidNativeLightStatusBar(getActivity(),false);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter
    {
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
            // Uses the same position as getItem, so the title at each index must describe the page
            // built from the code at that index.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragments.get(position);
        }
    }
}
