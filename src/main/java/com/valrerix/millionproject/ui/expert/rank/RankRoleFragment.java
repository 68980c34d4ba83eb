package com.valrerix.millionproject.ui.expert.rank;

import android.os.Bundle;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;

/**
 * One tab of 榜单说明: what the ranking of its type lists, its boards and periods.
 */
public class RankRoleFragment extends BaseFragment {

    private String mType;

    public static RankRoleFragment getInstance(String type) {
        RankRoleFragment fragment = new RankRoleFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        // initView reads the type again from the arguments, which survive a recreate of the
        // fragment while this field does not.
        fragment.mType = type;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_role;
    }

    @Override
    protected void initView() {
        // Types "1" to "4" are the items of R.array.rank_role in tab order.
        mType = getArguments().getString("type");
        TextView tv = findViewById(R.id.tv);
        // type must be a decimal string from "1" to the array's length, for example "3" shows item
        // index 2. Anything else throws NumberFormatException or ArrayIndexOutOfBoundsException.
        tv.setText(getResources().getStringArray(R.array.rank_role)[Integer.parseInt(mType) - 1]);
    }

    @Override
    protected void initData() {

    }
}
