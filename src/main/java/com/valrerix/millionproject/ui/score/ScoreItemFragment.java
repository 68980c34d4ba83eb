/*
 * Shows football scores as four sub-tabs that share one content frame. Tapping a tab calls
 * selectTab, which restyles the tab labels and shows that tab's page inside one fragment
 * transaction, creating and adding the page the first time. Tabs 1 to 3 hold ScoreScheduleFragment
 * pages for types "1" to "3", and tab 4 holds a ScoreWinLoseFragment. selectTab and clearState
 * share the four page fields and the beginTransaction field. Tab 4's label is shown unless
 * CommonUtil.isHidden is true, and refreshView re-applies that rule.
 */
package com.valrerix.millionproject.ui.score;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;
import com.valrerix.millionproject.utils.CommonUtil;

public class ScoreItemFragment extends LazyLoadBaseFragment implements View.OnClickListener {

    private TextView mTvTab1;
    private TextView mTvTab2;
    private TextView mTvTab3;
    private TextView mTvTab4;

    private FrameLayout mFlContent;
    private FragmentManager fragmentManager;
    /**
     * The transaction currently being built; selectTab opens it before clearState adds hide
     * operations to it.
     */
    FragmentTransaction beginTransaction;

    /**
     * One page per tab, each null until first selected or recovered by tag in initView.
     */
    ScoreScheduleFragment fragment1;
    ScoreScheduleFragment fragment2;
    ScoreScheduleFragment fragment3;
    ScoreWinLoseFragment fragment4;
    SlidingTabLayout tablayout;

    public static ScoreItemFragment getInstance() {
        ScoreItemFragment fragment = new ScoreItemFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Index 1 to 4 picks the tab; any other value opens a transaction but changes nothing and
     * commits nothing.
     */
    public void selectTab(int index) {
        // The new transaction must exist before clearState runs, because clearState hides every
        // created page in it; hiding the old page and showing the new one are then committed
        // together.
        beginTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case 1:
                //切换顶部菜单样式
                clearState();
                mTvTab1.setTextColor(Color.parseColor("#ff3a3a"));
                //加载列表数据
                if (fragment1 == null) {
                    fragment1 = ScoreScheduleFragment.getInstance("1");
                    beginTransaction.add(R.id.fl_content, fragment1, "score_tab1");
                } else {
                    beginTransaction.show(fragment1);
                }
                beginTransaction.commit();
                break;
            case 2:

                //切换顶部菜单样式
                clearState();
                mTvTab2.setTextColor(Color.parseColor("#ff3a3a"));
                //加载列表数据
                if (fragment2 == null) {
                    fragment2 = ScoreScheduleFragment.getInstance("2");
                    beginTransaction.add(R.id.fl_content, fragment2, "score_tab2");
                } else {
                    beginTransaction.show(fragment2);
                }
                beginTransaction.commit();


                break;
            case 3:
                //切换顶部菜单样式
                clearState();
                mTvTab3.setTextColor(Color.parseColor("#ff3a3a"));
                //加载列表数据
                if (fragment3 == null) {
                    fragment3 = ScoreScheduleFragment.getInstance("3");
                    beginTransaction.add(R.id.fl_content, fragment3, "score_tab3");
                } else {
                    beginTransaction.show(fragment3);
                }
                beginTransaction.commit();

                break;
            case 4:
                //切换菜单样式
                clearState();
                mTvTab4.setTextColor(Color.parseColor("#ff3a3a"));
                //加载列表数据
                if (fragment4 == null) {
                    fragment4 = ScoreWinLoseFragment.getInstance("4");
                    beginTransaction.add(R.id.fl_content, fragment4, "score_tab4");
                } else {
                    beginTransaction.show(fragment4);
                }
                beginTransaction.commit();

                break;

            default:
        }
    }

    /**
     * Resets all four labels to the normal color and queues a hide for each page created so far,
     * leaving the caller to show one page and commit.
     */
    void clearState() {
        mTvTab1.setTextColor(Color.parseColor("#343434"));
        mTvTab2.setTextColor(Color.parseColor("#343434"));
        mTvTab3.setTextColor(Color.parseColor("#343434"));
        mTvTab4.setTextColor(Color.parseColor("#343434"));
        if (fragment1 != null) beginTransaction.hide(fragment1);
        if (fragment2 != null) beginTransaction.hide(fragment2);
        if (fragment3 != null) beginTransaction.hide(fragment3);
        if (fragment4 != null) beginTransaction.hide(fragment4);
    }

    @Override
    protected void initView(View view) {

        mTvTab1 = view.findViewById(R.id.tv_tab1);
        mTvTab2 = view.findViewById(R.id.tv_tab2);
        mTvTab3 = view.findViewById(R.id.tv_tab3);
        mTvTab4 = view.findViewById(R.id.tv_tab4);
        mFlContent = view.findViewById(R.id.fl_content);
        mTvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        mTvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        mTvTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });
        mTvTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(4);
            }
        });


        // This only switches tab 4 to visible over its layout value; refreshView handles hiding as
        // well.
        if (!CommonUtil.isHidden(getActivity())) {
            mTvTab4.setVisibility(View.VISIBLE);
        }


        // After recreation, the child manager already holds pages added earlier, and looking them
        // up by tag keeps selectTab from adding a second copy.
        fragmentManager = getChildFragmentManager();
        fragment1 = (ScoreScheduleFragment) fragmentManager.findFragmentByTag("score_tab1");
        fragment2 = (ScoreScheduleFragment) fragmentManager.findFragmentByTag("score_tab2");
        fragment3 = (ScoreScheduleFragment) fragmentManager.findFragmentByTag("score_tab3");
        fragment4 = (ScoreWinLoseFragment) fragmentManager.findFragmentByTag("score_tab4");
        beginTransaction = fragmentManager.beginTransaction();


        // Tab 1 is selected on every view creation.
        selectTab(1);
    }

    @Override
    protected void loadData() {

    }


    /**
     * Re-applies the tab 4 rule after CommonUtil.isHidden may have changed; it changes only the
     * label, not any page already shown.
     */
    public void refreshView() {
        if (!CommonUtil.isHidden(getActivity())) {
            mTvTab4.setVisibility(View.VISIBLE);
        } else {
            mTvTab4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_item;
    }


}
