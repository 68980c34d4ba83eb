/*
 * Hosts two tabs, each an ExpertRankRoleFragment built for one type string, shown in a ViewPager
 * whose pages are linked to a sliding tab strip. The back button closes the screen, and initData
 * loads nothing.
 */
package com.valrerix.millionproject.ui.expert;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.MyPagerAdapter;
import com.valrerix.millionproject.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpertRankRoleActivity extends BaseActivity {


    private ImageView mImgBack;
    private TextView mTvTitle;
    private LinearLayout mLlRefresh;
    private RelativeLayout mToolbarLayout;
    private SlidingTabLayout mTablayout;
    ViewPager viewpage;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The titles and types are index-aligned: tab 0 uses type "1" and tab 1 uses type "2".
     */
    private final String[] mTitles = {"名人专家", "战绩红人"};
    private final String[] mType = {"1", "2"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_rank_role;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewpage = (ViewPager) findViewById(R.id.viewpage);

        List<String> mTitleLists = new ArrayList<>();
        for (String title : mTitles) {
            mTitleLists.add(title);
        }

        mFragments.add(ExpertRankRoleFragment.getInstance(mType[0]));
        mFragments.add(ExpertRankRoleFragment.getInstance(mType[1]));

        // Fragments and titles are passed in the same order. setViewPager comes after setAdapter
        // because the tab strip reads its pages from the pager's adapter.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitleLists);
        viewpage.setAdapter(pagerAdapter);
        mTablayout.setViewPager(viewpage);



        findViewById(R.id.imgBack).setOnClickListener(v -> {
            finish();
        });


    }

    @Override
    protected void initData() {

    }
}
