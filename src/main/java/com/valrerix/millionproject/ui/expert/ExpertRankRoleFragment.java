package com.valrerix.millionproject.ui.expert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;

public class ExpertRankRoleFragment extends BaseFragment {

    private String mType;

    public static ExpertRankRoleFragment getInstance(String type) {
        ExpertRankRoleFragment fra = new ExpertRankRoleFragment();
        // Set directly on the field instead of through arguments, so a fragment that the system
        // recreates comes back with mType null.
        fra.mType = type;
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
        // getInstance.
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
