/*
 * Static rules page: sets the title bar text to 创作规则, wires the back arrow to finish, and inflates
 * its layout, while initData loads nothing.
 */
package com.valrerix.millionproject.ui.schedule.analysis;

import android.view.View;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;

//分析规则
public class GameAnalysisRoleActivity extends BaseActivity {
    @Override
    protected void initView() {
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("创作规则");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_analysis_role;
    }

    @Override
    protected void initData() {

    }
}
