/*
 * Builds a tabbed pager of league pages. initView reads two intent extras, creates one
 * ScoreDatabaseItemFragment per entry of mType, and hands them to a FragmentPagerAdapter whose
 * tabs SlidingTabLayout draws. mTitles and mType are parallel arrays, so tab i shows mTitles[i]
 * and its child gets mType[i]. loadData does nothing, so all setup happens in initView.
 */
package com.valrerix.millionproject.ui.score.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;

import java.util.ArrayList;

public class ScoreDatabaseFragment extends LazyLoadBaseFragment {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed in step with mType; getPageTitle returns an empty title for any position past the
     * end of this array.
     */
    private final String[] mTitles = {"英超", "西甲", "德甲", "意甲", "法甲","欧冠"};
    /**
     * Each code goes to ScoreDatabaseItemFragment.getInstance, and ScoreIntegralFragment later
     * sends it as the league form field.
     */
    private final String[] mType = {"106", "93", "58", "92","107","101"};
    boolean showFull;
    int leagueid;

    public int getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(int leagueid) {
        this.leagueid = leagueid;
    }

    @Override
    protected void initView(View view) {
        showFull=getActivity().getIntent().getBooleanExtra("showFull",false);
        // Defaults to 0 when the launching intent has no leagueid extra.
        leagueid=getActivity().getIntent().getIntExtra("leagueid",0);
        // Children are appended in array order, so pager position equals array index.
        for (int i = 0; i < mType.length; i++) {
            mFragments.add(ScoreDatabaseItemFragment.getInstance(
                    mType[i]));
        }
        SlidingTabLayout mTabLayout_2 = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewpage);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With six pages and a limit of 5, every page is within range of the current one, so none
        // are torn down while swiping.
        mViewPager.setOffscreenPageLimit(5);
        // The adapter is set before this call so the tab layout can read page count and titles
        // from it.
        mTabLayout_2.setViewPager(mViewPager);
        mTabLayout_2.setVisibility(View.VISIBLE);


    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_score_database;
    }

    @Override
    protected void loadData() {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Six after initView, one per league code.
            return mFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if(position<mTitles.length) {
                return mTitles[position];
            }else{
                return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
