/*
 * Shows four tabs of expert listings in a ViewPager under a sliding tab strip, each tab a fragment
 * built for one type code. initView creates the fragments in the order of mType, so page i carries
 * type mType[i] and title mTitles[i]. The inner adapter reads both the fragment list and the
 * titles straight from the activity's fields.
 */
package com.valrerix.millionproject.ui.expert.star;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;

import java.util.ArrayList;

public class ExpertStarActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private LinearLayout mLlRefresh;
    private RelativeLayout mToolbarLayout;
    private SlidingTabLayout mTablayout;
    private ViewPager mViewpage;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles; index i must match mType[i] and the i-th fragment added, since getPageTitle
     * indexes this array by page position.
     */
    private final String[] mTitles = {"明星店主", "实力达人", "热门专家", "超级新星"};
    /**
     * Type codes handed to the fragments; their order decides which tab shows which list.
     */
    private final String[] mType= {"1", "2", "3", "4"};
    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_star;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewpage = (ViewPager) findViewById(R.id.viewpage);
        mLlRefresh =findViewById(R.id.ll_refresh);

        // Added in the same order as mTitles, so page 0 loads type "1" under the first title, page
        // 3 type "4" under the last.
        mFragments.add(ExpertStarFragment.getInstance(mType[0]));
        mFragments.add(ExpertStarFragment.getInstance(mType[1]));
        mFragments.add(ExpertStarFragment.getInstance(mType[2]));
        mFragments.add(ExpertStarFragment.getInstance(mType[3]));

        // The adapter is set on the pager before setViewPager, because the tab strip builds its
        // tabs from the pager's adapter.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewpage.setAdapter(adapter);
        mTablayout.setViewPager(mViewpage);
        //返回事件
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
    }


    @Override
    protected void initData() {
    }


    /**
     * Serves pages directly from mFragments, so each position always returns the same fragment
     * instance created in initView.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows the fragment list (four here); getPageTitle assumes mTitles has
            // at least that many entries.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
