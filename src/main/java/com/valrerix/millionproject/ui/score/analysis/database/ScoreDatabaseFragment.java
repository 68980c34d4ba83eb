/*
 * Represents one league tab that pages between a ScoreIntegralFragment and a
 * ScoreScheduleFragment. getInstance stores the type both on the field and in the arguments
 * bundle, and getType falls back to the bundle when the field is null, for example after the
 * system recreates the fragment. initView builds the child ViewPager on the child fragment
 * manager, so the pages nest under this tab. Children reach this fragment through
 * getParentFragment to read getType for their request and to switch pages with replaceFragment.
 */
package com.valrerix.millionproject.ui.score.analysis.database;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;

import java.util.ArrayList;

public class ScoreDatabaseFragment extends LazyLoadBaseFragment {
    String mType;

    public String getType() {
        // Restores mType from the arguments only when the field is empty, and returns null if
        // neither holds a type.
        if (mType == null && getArguments() != null) {
            mType = getArguments().getString("type");
        }
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    /**
     * The type is set on the field and also kept in arguments, so a fragment the system
     * re-creates on its own still has its type.
     */
    public static ScoreDatabaseFragment getInstance(String type) {
        ScoreDatabaseFragment fragment = new ScoreDatabaseFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView mTvIntegral;
    private TextView mTvGame;
    private TextView mTvTeam;
    private TextView mTvMember;
    private TextView mTvSeason;
    private LinearLayout mLlSeason;
    private FrameLayout mLlContent;
    private FragmentManager fragmentManager;
    ViewPager mViewPager;

    @Override
    protected void loadData() {
    }
    /**
     * Holds the child pages in order: index 0 is the ScoreIntegralFragment and index 1 is the
     * ScoreScheduleFragment. These match the indexes that replaceFragment receives.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected void initView(View view) {
        mTvIntegral = view.findViewById(R.id.tv_integral);
        mTvGame = view.findViewById(R.id.tv_game);
        mTvTeam = view.findViewById(R.id.tv_team);
        mTvMember = view.findViewById(R.id.tv_member);
        mTvSeason = view.findViewById(R.id.tv_season);
        mLlSeason = view.findViewById(R.id.ll_season);
        mLlContent = view.findViewById(R.id.ll_content);
        mViewPager = view.findViewById(R.id.viewpage);

        mFragments.add(new ScoreIntegralFragment());
        mFragments.add(new ScoreScheduleFragment());
        // The child fragment manager makes the pages belong to this fragment, so each league tab
        // owns its own pair.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 exceeds the two pages, so neither page is destroyed when switching between
        // them.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_database;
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
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "123";
        }
    }

    FragmentTransaction beginTransaction;
    void clearTabSelect() {
        if (mFragment1 != null) {
            beginTransaction.hide(mFragment1);
        }

        if (mFragment2 != null) {
            beginTransaction.hide(mFragment2);
        }

        if (mFragment3 != null) {
            beginTransaction.hide(mFragment3);
        }

        if (mFragment4 != null) {
            beginTransaction.hide(mFragment4);
        }
    }

    /**
     * Moves the child pager to page i, which ScoreIntegralFragment calls with 0 or 1. ViewPager
     * clamps an index outside the page range.
     */
    public void replaceFragment(int i) {
        mViewPager.setCurrentItem(i);
    }

    ScoreIntegralFragment mFragment1;
    ScoreScheduleFragment mFragment2;
    ScoreScheduleFragment mFragment3;
    ScoreScheduleFragment mFragment4;


}
