/*
 * Walks the user through a three-screen help overlay, swapping the background on each tap of the
 * next button. On the third screen the button becomes an acknowledge button, and tapping it stores
 * "helperShowed" as true and closes the activity.
 */
package com.valrerix.millionproject.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;

public class HelperActivity extends BaseActivity {
    private ImageView mIvNext;
    private RelativeLayout mRlMain;
    @Override
    protected void initView() {
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main);
        mIvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(currentStep == 1){
                    mRlMain.setBackgroundResource(R.mipmap.helper2);
                    currentStep = 2;
                }else if(currentStep == 2){
                    mRlMain.setBackgroundResource(R.mipmap.helper3);
                    currentStep = 3;
                    mIvNext.setImageResource(R.mipmap.helper_know);
                    // Replacing the listener ends the sequence: the outer handler never runs
                    // again, so currentStep stays at 3.
                    mIvNext.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SharedPreferencesHelper.put(context,"helperShowed",true);
                            finish();
                        }
                    });
                }
            }
        });
    }
    /**
     * Field initializers run at construction, so the step is already 1 before initView attaches
     * the listener, even though it is declared below it.
     */
    int currentStep = 1;
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helper;
    }
}
