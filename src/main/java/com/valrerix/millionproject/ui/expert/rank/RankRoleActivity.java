/*
 * Hosts four ranking tabs in a ViewPager. Each page is a RankRoleFragment built from one type
 * string, and a SlidingTabLayout bound to the pager shows the matching titles. The back button
 * closes the activity.
 */
package com.valrerix.millionproject.ui.expert.rank;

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

public class RankRoleActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private LinearLayout mLlRefresh;
    private RelativeLayout mToolbarLayout;
    private SlidingTabLayout mTablayout;
    ViewPager viewpage;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * mTitles and mType are parallel arrays: the title at index i labels the page built from the
     * type at index i, so both must keep the same length and order.
     */
    private final String[] mTitles = {"竞足", "胜负彩","数字彩","分析榜"};
    private final String[] mType = {"1","2","3","4"};

    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mLlRefresh = findViewById(R.id.ll_refresh);
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mTablayout = findViewById(R.id.tablayout);
        viewpage = findViewById(R.id.viewpage);

        List<String> tabName = new ArrayList<>();

        for (String mTitle : mTitles) {
            tabName.add(mTitle);
        }

        mFragments.add(RankRoleFragment.getInstance(mType[0]));
        mFragments.add(RankRoleFragment.getInstance(mType[1]));
        mFragments.add(RankRoleFragment.getInstance(mType[2]));
        mFragments.add(RankRoleFragment.getInstance(mType[3]));

        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, tabName);
        viewpage.setAdapter(mAdapter);
        mTablayout.setViewPager(viewpage);

        findViewById(R.id.imgBack).setOnClickListener(v -> finish());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_role;
    }

    @Override
    protected void initData() {

    }

}
