/*
 * Main screen with a five-tab bottom bar, where each tab shows one fragment in fl_content.
 * selectTab opens a new FragmentTransaction in the shared beginTransaction field. clearState then
 * resets every tab's icon and label colour and queues hides of all existing fragments in that
 * transaction. selectTab then adds the chosen fragment on first use, or shows it again, and
 * commits. Fragments are looked up by their "main_tabN" tags at start, so instances the
 * FragmentManager restores are reused. An EventBus message refreshes the score fragment and
 * toggles the fourth tab, and the back key must be pressed twice within two seconds to finish.
 */
package com.valrerix.millionproject;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.ui.expert.ExpertFragment2;
import com.valrerix.millionproject.ui.home.HomeFragment2;
import com.valrerix.millionproject.ui.mine.MyFragment2;
import com.valrerix.millionproject.ui.score.ScoreFragment;
import com.valrerix.millionproject.ui.score.home.ScoreDatabaseFragment;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.IntentUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity2 extends BaseActivity implements View.OnClickListener {

    private ImageView mImgTab1, mImgTab2, mImgTab3, mImgTab4, mImgTab5;

    private LinearLayout mLlHomeNormal;

    private TextView mTvTab1, mTvTab2, mTvTab3, mTvTab4, mTvTab5;
    /**
     * Time of the last back press that showed the toast; 0 after a finish or before any press.
     */
    protected long mExitTime = 0;
    private LayoutInflater layoutInflater;
    private FragmentTabHost mTabHost;
    private Class fragmentArray[] = null;
    private int mImageViewArray[] = null;
    private String mTextviewArray[] = null;
    private FragmentManager mManager;
    /**
     * When true, tab 5 uses the alternate icon set in both selectTab and clearState; it is changed
     * only by setDsTab.
     */
    boolean currentDs = false;
    private FragmentManager fragmentManager;
    /**
     * Shared by selectTab and clearState: clearState queues its hides into whatever transaction
     * this holds, so selectTab must store a new one first.
     */
    FragmentTransaction beginTransaction;
    /**
     * After initView this holds the 1-based index last passed to selectTab, not the zero-based
     * intent extra.
     */
    int currentItem;

    /**
     * Each tab fragment is created the first time its tab is selected, then kept and hidden or
     * shown rather than replaced.
     */
    private HomeFragment2 fragment1 = null;
    private ScoreFragment fragment2 = null;
    private ScoreDatabaseFragment fragment3 = null;
    private ExpertFragment2 fragment4 = null;
    private MyFragment2 fragment5 = null;
    private LinearLayout mLlTab3;
    private LinearLayout mLlTab2;
    private LinearLayout mLlTab1;
    /**
     * Pages served by MyPagerAdapter, in the order built in initView.
     */
    private ArrayList<Fragment> TAB_FRAGMENTS = new ArrayList<>();
    private LinearLayout mLlTab5;
    private LinearLayout mLlTab4;
    FrameLayout contentLayout;


    /**
     * Only message id 10 is handled: it refreshes the score fragment if one exists and re-applies
     * the hidden check to the fourth tab; TAB_FRAGMENTS is left unchanged.
     */
    @Subscribe
    public void onEvent(BusMsg msg) {
        if (msg.getMsgId() == 10) {
            if (fragment2 != null) {
                fragment2.refreshView();
            }
            if (CommonUtil.isHidden(this)) {
                mLlTab4.setVisibility(View.GONE);
            } else {
                mLlTab4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        CommonUtil.setAndroidNativeLightStatusBar(this, false);
        setStatusBar(getResources().getColor(R.color.colorAccent));
        mImgTab1 = findViewById(R.id.img_tab1);
        mTvTab1 = findViewById(R.id.tv_tab1);
        mLlHomeNormal = findViewById(R.id.ll_home_normal);

        mImgTab2 = findViewById(R.id.img_tab2);
        mTvTab2 = findViewById(R.id.tv_tab2);
        mLlTab2 = findViewById(R.id.ll_tab2);

        mImgTab3 = findViewById(R.id.img_tab3);
        mTvTab3 = findViewById(R.id.tv_tab3);
        mLlTab3 = findViewById(R.id.ll_tab3);

        mImgTab4 = findViewById(R.id.img_tab4);
        mTvTab4 = findViewById(R.id.tv_tab4);

        mImgTab5 = findViewById(R.id.img_tab5);
        mTvTab5 = findViewById(R.id.tv_tab5);
        mLlTab5 = findViewById(R.id.ll_tab5);
        mLlTab4 = findViewById(R.id.ll_tab4);


        mLlTab1 = findViewById(R.id.ll_tab1);

        // Order is home, score, database, mine; the expert fragment is inserted at index 3, before
        // mine, only while the fourth tab is visible.
        TAB_FRAGMENTS = new ArrayList<>();
        TAB_FRAGMENTS.add(fragment1);
        TAB_FRAGMENTS.add(fragment2);
        TAB_FRAGMENTS.add(fragment3);
        TAB_FRAGMENTS.add(fragment5);
        IntentUtil.mainActivity = this;

        if (CommonUtil.isHidden(this)) {
            mLlTab4.setVisibility(View.GONE);
        } else {
            mLlTab4.setVisibility(View.VISIBLE);
            TAB_FRAGMENTS.add(3, fragment4);
        }
        // The extra is zero-based while selectTab is 1-based, hence the +1 below. A missing extra
        // gives 0 and opens tab 1; an extra of 2 selects tab 3, ScoreDatabaseFragment.
        currentItem = getIntent().getIntExtra("currentItem", 0);
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager restores fragments under their
        // tags. Fetching them here lets selectTab show them instead of adding second copies.
        fragment1 = (HomeFragment2) fragmentManager.findFragmentByTag("main_tab1");
        fragment2 = (ScoreFragment) fragmentManager.findFragmentByTag("main_tab2");
        fragment3 = (ScoreDatabaseFragment) fragmentManager.findFragmentByTag("main_tab3");
        fragment4 = (ExpertFragment2) fragmentManager.findFragmentByTag("main_tab4");
        fragment5 = (MyFragment2) fragmentManager.findFragmentByTag("main_tab5");
        beginTransaction = fragmentManager.beginTransaction();
        mLlTab1.setOnClickListener(this);
        mLlTab2.setOnClickListener(this);
        mLlTab3.setOnClickListener(this);
        mLlTab4.setOnClickListener(this);
        mLlTab5.setOnClickListener(this);
        selectTab(currentItem + 1);

    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside 1 to 5 matches no case: currentItem is still overwritten, and the new
     * transaction is never committed, so nothing on screen changes.
     */
    public void selectTab(int fragmentIndex) {
        currentItem = fragmentIndex;
        // A committed transaction cannot be committed again, so each selection starts a new one
        // before clearState queues its hides into it.
        beginTransaction = fragmentManager.beginTransaction();
        switch (fragmentIndex) {
            case 1:
                //首页
                clearState();
                mImgTab1.setImageResource(R.mipmap.ic_tab_home_selected);
                mTvTab1.setTextColor(Color.parseColor("#E43023"));
                // The first selection adds the fragment under its tag; later ones only show it.
                // Since clearState hid every fragment in this transaction, only the chosen one is
                // visible after the commit.
                if (fragment1 == null) {
                    fragment1 = new HomeFragment2();
                    beginTransaction.add(R.id.fl_content, fragment1, "main_tab1");
                } else {
                    beginTransaction.show(fragment1);
                }
                beginTransaction.commit();
                break;
            case 2:
                //比分
                clearState();
                mImgTab2.setImageResource(R.mipmap.tab_score_selected);
                mTvTab2.setTextColor(Color.parseColor("#E43023"));
                if (fragment2 == null) {
                    fragment2 = new ScoreFragment();
                    beginTransaction.add(R.id.fl_content, fragment2, "main_tab2");
                } else {
                    beginTransaction.show(fragment2);
                }
                beginTransaction.commit();
                break;
            case 3:
                //数据库
                clearState();
                mImgTab3.setImageResource(R.mipmap.tab_database_select);
                mTvTab3.setTextColor(Color.parseColor("#E43023"));
                if (fragment3 == null) {
                    fragment3 = new ScoreDatabaseFragment();
                    beginTransaction.add(R.id.fl_content, fragment3, "main_tab3");
                } else {
                    beginTransaction.show(fragment3);
                }
                beginTransaction.commit();
                break;
            case 4:
                //专家
                clearState();
                mImgTab4.setImageResource(R.mipmap.tab_expert_selected);
                mTvTab4.setTextColor(Color.parseColor("#E43023"));
                if (fragment4 == null) {
                    fragment4 = new ExpertFragment2();
                    beginTransaction.add(R.id.fl_content, fragment4, "main_tab4");
                } else {
                    beginTransaction.show(fragment4);
                }
                beginTransaction.commit();

                break;
            case 5:
                //我的
                clearState();
                // With currentDs set, the selected icon comes from the alternate set, matching the
                // normal icon clearState uses.
                if (currentDs) {
                    mImgTab5.setImageResource(R.mipmap.tab_ds_seletor);
                } else {
                    mImgTab5.setImageResource(R.mipmap.ic_tab_my_selected);
                }
                mTvTab5.setTextColor(Color.parseColor("#E43023"));
                if (fragment5 == null) {
                    fragment5 = new MyFragment2();
                    beginTransaction.add(R.id.fl_content, fragment5, "main_tab5");
                } else {
                    beginTransaction.show(fragment5);
                }
                beginTransaction.commit();
                break;
        }
    }

    /**
     * Needs beginTransaction to hold a transaction that is not yet committed, and it does not
     * commit itself; selectTab commits. Icons return to their normal images and labels to the
     * unselected grey.
     */
    void clearState() {
        mImgTab1.setImageResource(R.mipmap.ic_tab_home);
        mImgTab2.setImageResource(R.mipmap.tab_score);
        mImgTab3.setImageResource(R.mipmap.tab_database);
        mImgTab4.setImageResource(R.mipmap.tab_expert);
        if (currentDs) {
            mImgTab5.setImageResource(R.mipmap.tab_ds_normal);

        } else {
            mImgTab5.setImageResource(R.mipmap.ic_tab_my);
        }
        mTvTab1.setTextColor(Color.parseColor("#3C3D41"));
        mTvTab2.setTextColor(Color.parseColor("#3C3D41"));
        mTvTab3.setTextColor(Color.parseColor("#3C3D41"));
        mTvTab4.setTextColor(Color.parseColor("#3C3D41"));
        mTvTab5.setTextColor(Color.parseColor("#3C3D41"));
        if (fragment1 != null) {
            beginTransaction.hide(fragment1);
        }
        if (fragment2 != null) {
            beginTransaction.hide(fragment2);
        }
        if (fragment3 != null) {
            beginTransaction.hide(fragment3);
        }
        if (fragment4 != null) {
            beginTransaction.hide(fragment4);
        }
        if (fragment5 != null) {
            beginTransaction.hide(fragment5);
        }
    }


    /**
     * Maps each tab container to its 1-based tab index; the fourth container receives clicks only
     * while it is visible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab1:
                selectTab(1);
                break;
            case R.id.ll_tab2:
                selectTab(2);
                break;
            case R.id.ll_tab3:
                selectTab(3);
                break;
            case R.id.ll_tab4:
                selectTab(4);

                break;
            case R.id.ll_tab5:
                selectTab(5);
                break;
        }
    }


    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);

        return view;
    }

    /**
     * Switches the fifth tab's label and icon between two sets and records the choice for later
     * selectTab and clearState calls; either way the icon set here is the selected-state image.
     */
    public void setDsTab(boolean dsTab) {
        currentDs = dsTab;
        if (dsTab) {
            mImgTab5.setImageResource(R.mipmap.tab_ds_seletor);

            mTvTab5.setText("大神");
        } else {
            mImgTab5.setImageResource(R.mipmap.ic_tab_my_selected);
            mTvTab5.setText("我的");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is handled and consumed; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at 10000 ms shows the toast and stores 10000. Another at 11500 falls within
            // 2000 ms and finishes the activity, while one at 12500 would show the toast again.
            // Because mExitTime starts at 0, the first press always shows the toast.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                Toast.makeText(this, R.string.back, Toast.LENGTH_SHORT).show();
            } else {
                this.finish();
                if (mExitTime != 0) {
                    mExitTime = 0;
                }
            }
            return true;
        }
        return false;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
         * all pages are rebuilt from TAB_FRAGMENTS; updateList triggers exactly that.
         */
        @Override
        public int getItemPosition(Object object) {//notifyDataSetChanged 数据更新
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Pages come straight from TAB_FRAGMENTS by index, so page order and count follow that
         * list.
         */
        @Override
        public Fragment getItem(int position) {

            return TAB_FRAGMENTS.get(position);
        }

        @Override
        public int getCount() {
            return TAB_FRAGMENTS.size();
        }

        public void updateList() {
            this.notifyDataSetChanged();
        }
    }
}
