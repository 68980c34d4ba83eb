package com.valrerix.millionproject.ui.expert;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;

public class ExpertRankRoleFragment extends BaseFragment {

    private String mType;

    public static ExpertRankRoleFragment getInstance(String type) {
        ExpertRankRoleFragment fra = new ExpertRankRoleFragment();
        // Also kept in the arguments, so a fragment that the system recreates gets mType back.
        fra.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fra.setArguments(args);
        return fra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_rank_role;
    }

    private TextView mTv;
    LinearLayout ll_1;
    LinearLayout ll_2;

    @Override
    protected void initView() {
        mTv = (TextView) findViewById(R.id.tv);
         ll_1 = (LinearLayout) findViewById(R.id.ll_1);
         ll_2 = (LinearLayout) findViewById(R.id.ll_2);
    }

    private int mPage = 1;



    @Override
    protected void initData() {
        // Both sections are hidden first so that only the one for this type is shown; an unknown
        // type leaves both hidden.
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);

        // Switching on a null String throws, so this relies on mType having been set by
        // getInstance or restored from the arguments.
        if (mType == null && getArguments() != null) {
            mType = getArguments().getString("type");
        }
        switch (mType){
            case "1":
                ll_1.setVisibility(View.VISIBLE);
                break;
            case "2":
                ll_2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
