/*
 * Hosts one league's pages. getInstance stores the league code in both the field and the
 * arguments, and onCreate restores it from the arguments when the field is null. initView builds a
 * two-page ViewPager with a ScoreIntegralFragment and a ScoreScheduleFragment. Child pages read
 * the code through getType and switch pages through replaceFragment, which moves the pager.
 * getMyParentFragment casts the parent to ScoreDatabaseFragment, so this fragment must be nested
 * in one when it is called.
 */
package com.valrerix.millionproject.ui.score.home;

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

public class ScoreDatabaseItemFragment extends LazyLoadBaseFragment {




    private TextView mTvIntegral;
    private TextView mTvGame;
    private TextView mTvTeam;
    private TextView mTvMember;
    private TextView mTvSeason;
    private LinearLayout mLlSeason;
    private FrameLayout mLlContent;
    ViewPager mViewPager;


    private static final String ARG_TYPE = "type";
    /**
     * League code, null until getInstance or onCreate sets it.
     */
    String mType;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    ScoreIntegralFragment mFragment1;
    ScoreScheduleFragment mFragment2;
    ScoreScheduleFragment mFragment3;
    ScoreScheduleFragment mFragment4;
    FragmentTransaction beginTransaction;
    private FragmentManager fragmentManager;

    /**
     * ScoreIntegralFragment sends this value as the league form field in each request.
     */
    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }



    /**
     * Type is stored in a field and in arguments, so a fragment recreated by the system restores
     * mType in onCreate.
     */
    public static ScoreDatabaseItemFragment getInstance(String type) {
        ScoreDatabaseItemFragment fragment=new ScoreDatabaseItemFragment();
        fragment.mType=type;
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value already in the field wins; only an instance created by the system, whose field
        // starts null, reads it back from the arguments.
        if (mType == null && getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
    }


    @Override
    protected void initView(View view) {
        mTvIntegral =   view.findViewById(R.id.tv_integral);
        mTvGame =   view.findViewById(R.id.tv_game);
        mTvTeam =   view.findViewById(R.id.tv_team);
        mTvMember =   view.findViewById(R.id.tv_member);
        mTvSeason =    view.findViewById(R.id.tv_season);
        mLlSeason =    view.findViewById(R.id.ll_season);
        mLlContent =   view.findViewById(R.id.ll_content);
        mViewPager = view.findViewById(R.id.viewpage);
        // Order fixes positions: 0 is the integral page and 1 the schedule page, matching the
        // indexes ScoreIntegralFragment passes to replaceFragment.
        mFragments.add(new ScoreIntegralFragment());
        mFragments.add(new ScoreScheduleFragment());

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The limit of 3 is more than the two pages, so both stay attached once created.
        mViewPager.setOffscreenPageLimit(3);

    }

    public ScoreDatabaseFragment getMyParentFragment(){
        // Returns null when there is no parent and throws ClassCastException when the parent is
        // another type.
        return (ScoreDatabaseFragment) getParentFragment();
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
            // Every page gets the same fixed title.
            return "123";
        }
    }

    /**
     * Adds a hide for each non-null page fragment to beginTransaction; it does not commit the
     * transaction itself.
     */
    void clearTabSelect() {

        //隐藏所有fragment
        if(mFragment1!=null){
            beginTransaction.hide(mFragment1);
        }
        if(mFragment2!=null){
            beginTransaction.hide(mFragment2);
        }
        if(mFragment3!=null){
            beginTransaction.hide( mFragment3);
        }
        if(mFragment4!=null){
            beginTransaction.hide(mFragment4);
        }
    }

    public void replaceFragment(int position) {
        // ViewPager clamps a position outside 0..count-1 to the nearest page.
        mViewPager.setCurrentItem(position);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_database;
    }

    @Override
    protected void loadData() {

    }




}
