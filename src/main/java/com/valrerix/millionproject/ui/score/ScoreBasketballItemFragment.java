/*
 * Hosts three basketball schedule lists as child fragments under three text tabs, switching
 * between them by hiding and showing rather than replacing. initView finds the tabs, wires tabs 1
 * to 3 to selectTab, looks up any child fragments already restored under their tags, then opens
 * tab 1. selectTab and clearState share the beginTransaction field: selectTab opens the
 * transaction, clearState queues hides on it, and selectTab commits it after adding or showing the
 * chosen child. A fourth tab starts hidden and changes visibility again only through refreshView.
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

public class ScoreBasketballItemFragment extends LazyLoadBaseFragment implements View.OnClickListener {


    public static ScoreBasketballItemFragment getInstance(){
        return new ScoreBasketballItemFragment();
    }
    private TextView mTvTab1;
    private TextView mTvTab2;
    private TextView mTvTab3;
    TextView mTvTab4;
    private FrameLayout mFlContent;
    /**
     * Each child is created on the first selection of its tab and kept afterwards; it gets its tab
     * number, "1" to "3", as its type.
     */
    ScoreBasketballScheduleFragment fragment1;
    ScoreBasketballScheduleFragment fragment2;
    ScoreBasketballScheduleFragment fragment3;
    SlidingTabLayout tablayout;

    /**
     * Holds the transaction being built; selectTab replaces it on every call and clearState writes
     * into it.
     */
    FragmentTransaction beginTransaction;
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Highlights tab i, hides every child created so far, then adds the chosen child on first use
     * or shows it again. Example: the first tap on tab 2 while only fragment1 exists queues
     * hide(fragment1) and add(fragment2) in one commit. Any i other than 1 to 3 changes nothing
     * and commits nothing.
     */
    public void selectTab(int i) {
        beginTransaction = fragmentManager.beginTransaction();
        // 开启修改或隐藏的事务

        switch (i) {
            case 1:
                clearState();
                mTvTab1.setTextColor(Color.parseColor("#ff3a3a"));
                if (fragment1 == null) {
                    fragment1 = ScoreBasketballScheduleFragment.getInstance("1");

                    beginTransaction.add(R.id.fl_content,fragment1,"basketball_tab1");
                } else {
                    beginTransaction.show(fragment1);
                }
                beginTransaction.commit();
                break;

            case 2:
                clearState();
                mTvTab2.setTextColor(Color.parseColor("#ff3a3a"));
                if (fragment2 == null) {
                    fragment2 = ScoreBasketballScheduleFragment.getInstance("2");
                    beginTransaction.add(R.id.fl_content,fragment2,"basketball_tab2");
                } else {
                    beginTransaction.show(fragment2);
                }
                beginTransaction.commit();
                break;

            case 3:
                clearState();
                mTvTab3.setTextColor(Color.parseColor("#ff3a3a"));
                if (fragment3 == null) {
                    fragment3 = ScoreBasketballScheduleFragment.getInstance("3");
                    beginTransaction.add(R.id.fl_content,fragment3,"basketball_tab3");
                } else {
                    beginTransaction.show(fragment3);
                }
                beginTransaction.commit();
                break;


            default:
                break;
        }

    }

    /**
     * Resets all three tab colours and queues hides on the current beginTransaction, so it must
     * run after selectTab has opened a new one; it does not commit.
     */
    void clearState(){
        mTvTab1.setTextColor(Color.parseColor("#343434"));
        mTvTab2.setTextColor(Color.parseColor("#343434"));
        mTvTab3.setTextColor(Color.parseColor("#343434"));
        if(fragment1!=null)
            beginTransaction.hide(fragment1);
        if(fragment2!=null)
            beginTransaction.hide(fragment2);
        if(fragment3!=null)
            beginTransaction.hide(fragment3);
    }

    private FragmentManager fragmentManager;
    @Override
    protected void initView(View view) {

        mTvTab1 = (TextView) view.findViewById(R.id.tv_tab1);
        mTvTab2 = (TextView) view.findViewById(R.id.tv_tab2);
        mTvTab3 = (TextView) view.findViewById(R.id.tv_tab3);
        mTvTab4 = (TextView) view.findViewById(R.id.tv_tab4);
        mFlContent = (FrameLayout) view.findViewById(R.id.fl_content);


        mTvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        mTvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });
        mTvTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(3);
            }
        });

        mTvTab4.setVisibility(View.GONE);
        // Child fragments are restored under their tags after recreation, so these lookups let
        // selectTab show them instead of adding a second fragment under the same tag.
        fragmentManager = getChildFragmentManager();
        fragment1 = (ScoreBasketballScheduleFragment) fragmentManager.findFragmentByTag("basketball_tab1");
        fragment2 = (ScoreBasketballScheduleFragment) fragmentManager.findFragmentByTag("basketball_tab2");
        fragment3 = (ScoreBasketballScheduleFragment) fragmentManager.findFragmentByTag("basketball_tab3");
        //获取FragmentTransaction
        beginTransaction = fragmentManager.beginTransaction();
        selectTab(1);
    }

    /**
     * Shows the fourth tab only when CommonUtil.isHidden returns false; it has no click handler
     * here and selectTab has no case for it.
     */
    public void refreshView(){
        if(!CommonUtil.isHidden(getActivity())){
            mTvTab4.setVisibility(View.VISIBLE);
        }else{
            mTvTab4.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_score_item;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

}
