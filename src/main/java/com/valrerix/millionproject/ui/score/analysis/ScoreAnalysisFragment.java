/*
 * Hosts three analysis tabs that swap child fragments inside fl_content. Each tab click opens a
 * new transaction in the shared beginTransaction field and calls clearTabSelect to reset every tab
 * and hide every child created so far. It then styles the clicked tab, adds that tab's fragment on
 * first use or shows the existing one, and commits. Tabs 2 and 3 receive the mType from
 * getInstance; tab 1 is built without it.
 */
package com.valrerix.millionproject.ui.score.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment2;
import com.valrerix.millionproject.been.score.ScoreTeamAnalysis;

public class ScoreAnalysisFragment extends BaseFragment2 implements View.OnClickListener {

    String mType;

    ScoreTeamAnalysis mTeamAnalysis;

    /**
     * Stores type in a field rather than in arguments; it reaches the tab 2 and tab 3 fragments
     * through their own getInstance.
     */
    public static ScoreAnalysisFragment getInstance(String type) {
        ScoreAnalysisFragment fragment = new ScoreAnalysisFragment();
        fragment.mType = type;
        return fragment;
    }

    private TextView mTvTab1;
    private TextView mTvTab2;
    private TextView mTvTab3;
    AnalysisType1Fragment mType1Fragment;
    AnalysisType2Fragment mType2Fragment;
    AnalysisType3Fragment mType3Fragment;

    int currentTabType = 1;//当前选的是第几个tab

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_score_analysis, container, false);
        mTvTab1 = layout.findViewById(R.id.tv_tab1);
        mTvTab2 = layout.findViewById(R.id.tv_tab2);
        mTvTab3 = layout.findViewById(R.id.tv_tab3);
        mTvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transaction has to be created before clearTabSelect runs, because
                // clearTabSelect queues its hide calls on this same field.
                beginTransaction = fragmentManager.beginTransaction();
                clearTabSelect();
                mTvTab1.setBackgroundResource(R.drawable.bg_score2_tab_left);
                mTvTab1.setTextColor(Color.parseColor("#ffffff"));
                // The first click adds the fragment; later clicks only show it, so a tab keeps its
                // view and loaded data while hidden instead of being rebuilt.
                if (mType1Fragment == null) {
                    mType1Fragment = new AnalysisType1Fragment();
                    beginTransaction.add(R.id.fl_content, mType1Fragment);
                } else {
                    beginTransaction.show(mType1Fragment);
                }
                beginTransaction.commit();
            }
        });
        mTvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginTransaction = fragmentManager.beginTransaction();
                clearTabSelect();
                // The middle tab gets a flat background color, while the left and right tabs use
                // drawables.
                mTvTab2.setBackgroundColor(Color.parseColor("#ff3939"));
                mTvTab2.setTextColor(Color.parseColor("#ffffff"));
                if (mType2Fragment == null) {
                    mType2Fragment = AnalysisType2Fragment.getInstance(mType);
                    beginTransaction.add(R.id.fl_content, mType2Fragment);
                } else {
                    beginTransaction.show(mType2Fragment);
                }
                beginTransaction.commit();
            }
        });
        mTvTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginTransaction = fragmentManager.beginTransaction();
                clearTabSelect();
                mTvTab3.setBackgroundResource(R.drawable.bg_score2_tab_right);
                mTvTab3.setTextColor(Color.parseColor("#ffffff"));
                if (mType3Fragment == null) {
                    mType3Fragment = AnalysisType3Fragment.getInstance(mType);
                    beginTransaction.add(R.id.fl_content, mType3Fragment);
                } else {
                    beginTransaction.show(mType3Fragment);
                }
                beginTransaction.commit();
            }
        });

        // Tab 1 is added on creation, unless the child manager already holds it, without styling it
        // as selected, so its selected look depends on the layout.
        // The child manager keeps the tab fragments owned by this fragment and removed along with
        // it.
        fragmentManager = getChildFragmentManager();
        // When this fragment is recreated, the child manager already holds the restored tab
        // fragments. Reattaching them to the fields here stops a second copy from being added and
        // lets clearTabSelect hide them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof AnalysisType1Fragment) {
                mType1Fragment = (AnalysisType1Fragment) fragment;
            } else if (fragment instanceof AnalysisType2Fragment) {
                mType2Fragment = (AnalysisType2Fragment) fragment;
            } else if (fragment instanceof AnalysisType3Fragment) {
                mType3Fragment = (AnalysisType3Fragment) fragment;
            }
        }
        if (mType1Fragment == null) {
            mType1Fragment = new AnalysisType1Fragment();
            beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.fl_content, mType1Fragment);
            beginTransaction.commit();
        }

        return layout;
    }

    private FragmentManager fragmentManager;
    /**
     * Holds the transaction being built; it is replaced on every click and at first creation, and
     * clearTabSelect always works on the latest one.
     */
    FragmentTransaction beginTransaction;

    /**
     * Resets all three tabs to no background with red text and queues a hide for every tab
     * fragment created so far. It must run only after beginTransaction holds a fresh transaction.
     * Hiding the tab that is about to be shown does no harm, because its later show in the same
     * transaction is applied after the hide.
     */
    void clearTabSelect() {
        mTvTab1.setBackground(null);
        mTvTab2.setBackground(null);
        mTvTab3.setBackground(null);
        mTvTab1.setTextColor(Color.parseColor("#ff3939"));
        mTvTab2.setTextColor(Color.parseColor("#ff3939"));
        mTvTab3.setTextColor(Color.parseColor("#ff3939"));
        // The null checks skip tabs never opened: on the first click of tab 3, only tab 1 exists,
        // so only tab 1 is hidden.
        if (mType1Fragment != null)
            beginTransaction.hide(mType1Fragment);
        if (mType2Fragment != null)
            beginTransaction.hide(mType2Fragment);
        if (mType3Fragment != null)
            beginTransaction.hide(mType3Fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}
