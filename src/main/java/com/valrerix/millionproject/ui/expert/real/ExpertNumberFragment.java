/*
 * Fragment that inflates fragment_expert_real_plan and logs when its view is built; initData does
 * no work.
 */
package com.valrerix.millionproject.ui.expert.real;

import android.util.Log;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;

/**
 * 类描述：高手实单内页 数字,竞技足球
 */

public class ExpertNumberFragment extends BaseFragment {

    private String mType;



    /**
     * Factory that stores the given title in mType before the fragment is attached.
     */
    public static ExpertNumberFragment getInstance(String title) {
        ExpertNumberFragment fragment = new ExpertNumberFragment();
        fragment.mType = title;
        return fragment;
    }

    private int type_game = 1;

    @Override
    protected void initView() {
        Log.e("initView===============", "initView: ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_real_plan;
    }

    @Override
    protected void initData() {

    }

}
