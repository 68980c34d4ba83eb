/*
 * Hosts the score section's two sport pages in a tab pager, and creates them only on the first
 * lazy load, since hasLoad stops a later call from adding them again. The football page is kept in
 * mScoreItemFragment so that refreshView can forward to it.
 */
package com.valrerix.millionproject.ui.score;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;

import java.util.ArrayList;

/**
 * Score tab host: a football and a basketball page, built once on the first lazy load.
 */
public class ScoreFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    MyPagerAdapter mAdapter;
    boolean hasLoad;
    ScoreItemFragment mScoreItemFragment;
    SlidingTabLayout tablayout;
    /**
     * Forwards to the football page; mScoreItemFragment is set in loadData, so this must not be
     * called before the first load.
     */
    public void refreshView() {
        mScoreItemFragment.refreshView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
        if (hasLoad) return;
        // Titles and fragments are appended in pairs, so mTitles.get(position) matches
        // mFragments.get(position).
        mScoreItemFragment = ScoreItemFragment.getInstance();
        mFragments.add(mScoreItemFragment);
        mTitles.add("足球");
        mFragments.add(ScoreBasketballItemFragment.getInstance());
        mTitles.add("篮球");
        tablayout = rootView.findViewById(R.id.tablayout);
        ViewPager viewPager = rootView.findViewById(R.id.viewpage);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 4 is higher than the pages present, so every page stays resident.
        viewPager.setOffscreenPageLimit(4);
        tablayout.setViewPager(viewPager);
        hasLoad = true;

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every page be rebuilt from mFragments when updateList calls
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        public void updateList() {
            notifyDataSetChanged();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

}
