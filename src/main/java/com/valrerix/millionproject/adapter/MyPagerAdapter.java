/*
 * Pager adapter that serves fragments and tab titles from two lists given by the caller, matched
 * by position. The page count comes from the fragment list only, so the title list needs at least
 * as many entries.
 */
package com.valrerix.millionproject.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are held by reference, so later changes the caller makes to them show up here.
     */
    ArrayList<Fragment> mFragments;
    List<String> titles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, List<String> mstitles) {
        super(fm);
        this.mFragments = mFragments;
        this.titles = mstitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
