/*
 * Supplies a layout for a fragment that keeps the type passed to getInstance in a field and loads
 * no data. initView only writes a log line.
 */
package com.valrerix.millionproject.ui.expert.rank;

import android.util.Log;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;

public class RankWinsFragment extends BaseFragment {
    private String mType;
    private int type_game = 1;

    public static RankWinsFragment getInstance(String type) {
        RankWinsFragment fragment = new RankWinsFragment();
        fragment.mType = type;
        return fragment;
    }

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
