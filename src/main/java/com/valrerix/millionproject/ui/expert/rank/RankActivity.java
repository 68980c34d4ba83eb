/*
 * Hosts a two-tab ViewPager holding a football fragment and a number-lottery fragment, plus a
 * drop-down menu that sends a type code to the visible fragment's getChildType. initData creates
 * the fragments first and then builds two separate popup menus, one per tab. Each tab keeps its
 * own selected label in selectTxt1 or selectTxt2, so switching pages restores the right text.
 * While a popup is open the main frame's foreground is dimmed. Dismissing the popup clears the dim
 * and runs toggleBright.
 */
package com.valrerix.millionproject.ui.expert.rank;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.MyPagerAdapter;
import com.valrerix.millionproject.adapter.pop.ListPopAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.ListPopBean;
import com.valrerix.millionproject.been.expert.rank.ExpertRank;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class RankActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private LinearLayout mLlRole;
    private TextView mTvSelectName;
    private LinearLayout mLlSelect;
    private RelativeLayout mToolbarLayout;
    private ViewPager mViewpager;
    private SlidingTabLayout mTablayout;
    /**
     * There is one popup per tab: mPopupWindow is shown on page 0 and mPopupWindow2 on page 1.
     * Both stay null until initData has run.
     */
    PopupWindow mPopupWindow;
    PopupWindow mPopupWindow2;
    /**
     * These hold the last chosen menu title for page 0 and page 1, and onPageSelected reads them
     * back to restore the header label.
     */
    String selectTxt1;
    String selectTxt2;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "竞彩足球", "数字彩"
    };
    private final String[] mType = {
            "1", "2"
    };

    /**
     * These are kept as typed fields because the popup item listeners call getChildType on them
     * directly.
     */
    RankFootballFragment fragment1;
    RankNumberFragment fragment2;
    ExpertRank mExpertType;
    FrameLayout fl_main;

    /**
     * These are the bounds and the length in milliseconds of the animation run by toggleBright.
     * bright flips at the end of each run and decides which direction bgAlpha follows.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private float bgAlpha = 1f;
    private boolean bright = false;
    private static final long DURATION = 100L;
    private AnimUtil animUtil;

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mTvSelectName = (TextView) findViewById(R.id.tv_select_name);
        mLlRole = (LinearLayout) findViewById(R.id.ll_role);
        mLlSelect = (LinearLayout) findViewById(R.id.ll_select);
        fl_main = findViewById(R.id.fl_main);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);


        findViewById(R.id.imgBack).setOnClickListener(v -> finish());

        // The dim layer is a drawable set as the frame's foreground, and it starts fully
        // transparent. Every later alpha change uses the same API 23 check, so the foreground is
        // only touched where it was set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fl_main.setForeground(getResources().getDrawable(R.drawable.dim));
            fl_main.getForeground().setAlpha(0);
        }
        mLlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check ignores taps until initData has created the popups. The current
                // page picks which popup to show, offset 100 pixels to the left of the selector.
                // Alpha 127 (about half of 255) dims the content until the dismiss listener sets
                // it back to 0.
                if (mPopupWindow != null) {
                    if (mViewpager.getCurrentItem() == 0) {
                        mPopupWindow.showAsDropDown(mLlSelect, -100, 0);
                    } else {
                        mPopupWindow2.showAsDropDown(mLlSelect, -100, 0);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        fl_main.getForeground().setAlpha(127);
                    }
                }
            }
        });
        mLlRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(context, RankRoleActivity.class);
            }
        });

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the football tab and any other position is the number tab,
                // matching the order in which initData added the fragments.
                if (position == 0) {
                    mTvSelectName.setText(selectTxt1);
                } else {
                    mTvSelectName.setText(selectTxt2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_rank;
    }

    /**
     * Posts gametype 1 with the user's token in a header. RxLife.toMain delivers the result on the
     * main thread, bound to this activity's lifecycle, and the result is only stored in
     * mExpertType.
     */
    public void getType() {
        RxHttp.postForm(Url.getManitoRank)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("gametype", 1)
                .asClass(ExpertRank.class)
                .to(RxLife.toMain(this))
                .subscribe(expertRank -> {
                    mExpertType = expertRank;
                }, throwable -> dimissDialog());
    }

    @Override
    protected void initData() {
        // Tab titles come from mTitles in the same order as mFragments, so index 0 is the football
        // tab in both the adapter and the tab strip.
        List<String> tabs = new ArrayList<>();
        for (String t : mTitles) {
            tabs.add(t);
        }

        // Both fragments are created with argument 1 before the popups are built, because the
        // popup listeners reference fragment1 and fragment2.
        fragment1 = RankFootballFragment.getInstance(1);
        mFragments.add(fragment1);
        fragment2 = new RankNumberFragment(1);
        mFragments.add(fragment2);

        // With two pages, a limit of 1 keeps the off-screen fragment alive, so its selection
        // survives tab switches.
        mViewpager.setOffscreenPageLimit(1);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, tabs);
        mViewpager.setAdapter(adapter);
        mTablayout.setViewPager(mViewpager);
        // initPop2 runs last, so the header label ends on the second menu's first title. Both
        // menus start with the same entry, so page 0 shows matching text.
        initPop();
        initPop2();
    }

    public void initPop() {
        // Each entry pairs a display name with a type code, in the fixed order 1, 3, 2. A tapped
        // row's adapter position indexes this list, so position 1 sends type 3 to getChildType.
        List<ExpertRank.DataBean.P2menuBean> p2menuBeans = new ArrayList<>();
        ExpertRank.DataBean.P2menuBean bean1 = new ExpertRank.DataBean.P2menuBean();
        bean1.setType(1);
        bean1.setTypename("命中榜");
        p2menuBeans.add(bean1);
        ExpertRank.DataBean.P2menuBean bean2 = new ExpertRank.DataBean.P2menuBean();
        bean2.setType(3);
        bean2.setTypename("连红榜");
        p2menuBeans.add(bean2);
        ExpertRank.DataBean.P2menuBean bean3 = new ExpertRank.DataBean.P2menuBean();
        bean3.setType(2);
        bean3.setTypename("收益榜");
        p2menuBeans.add(bean3);
        animUtil = new AnimUtil();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_menu, null);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // Being focusable and outside-touchable with a non-null background lets a tap outside or
        // the back key dismiss the popup, which then fires the dismiss listener below.
        mPopupWindow.setOutsideTouchable(true);
        RecyclerView rvMenus = contentView.findViewById(R.id.rv_menus);
        rvMenus.setLayoutManager(new LinearLayoutManager(context));
        rvMenus.addItemDecoration(CommItemDecoration.createVertical(context, 15));
        ListPopAdapter popAdapter = new ListPopAdapter();
        rvMenus.setAdapter(popAdapter);
        // Adapter rows are built one for one from p2menuBeans, which keeps row positions aligned
        // with the type codes.
        List<ListPopBean> data = new ArrayList<>();
        for (ExpertRank.DataBean.P2menuBean p2menuBean : p2menuBeans) {
            ListPopBean listPopBean = new ListPopBean();
            listPopBean.setTitle(p2menuBean.getTypename());
            data.add(listPopBean);
        }
        // The first entry starts checked and becomes both the label and selectTxt1, so page 0 has
        // a label before any tap.
        if (data.size() > 0) {
            data.get(0).setChecked(true);
        }
        if (data.size() > 0) {
            selectTxt1 = data.get(0).getTitle();
            mTvSelectName.setText(data.get(0).getTitle());
        }

        popAdapter.setList(data);
        popAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The type goes to the fragment on the current page, and then the label,
                // selectTxt1 and the check marks are updated. The inner data variable shadows the
                // outer one and holds the adapter's own list. Every item in it is cleared before
                // the tapped one is checked, so only one row shows as checked.
                mPopupWindow.dismiss();
                if (mViewpager.getCurrentItem() == 0) {
                    fragment1.getChildType(p2menuBeans.get(position).getType());
                } else {
                    fragment2.getChildType(p2menuBeans.get(position).getType());
                }
                selectTxt1 = data.get(position).getTitle();
                mTvSelectName.setText(data.get(position).getTitle());
                List<ListPopBean> data = (List<ListPopBean>) adapter.getData();
                for (ListPopBean item : data) {
                    item.setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        // Each time the popup closes, by item tap or outside touch, this undoes the dim set by the
        // selector click and starts the brightness animation.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fl_main.getForeground().setAlpha(0);
                }
            }
        });
    }

    /**
     * Builds the page-1 menu the same way as initPop, but into mPopupWindow2 and selectTxt2, and
     * without the item decoration.
     */
    public void initPop2() {
        List<ExpertRank.DataBean.P2menuBean> p2menuBeans = new ArrayList<>();
        ExpertRank.DataBean.P2menuBean bean1 = new ExpertRank.DataBean.P2menuBean();
        bean1.setType(1);
        bean1.setTypename("命中榜");
        p2menuBeans.add(bean1);
        ExpertRank.DataBean.P2menuBean bean2 = new ExpertRank.DataBean.P2menuBean();
        bean2.setType(3);
        bean2.setTypename("连红榜");
        p2menuBeans.add(bean2);
        ExpertRank.DataBean.P2menuBean bean3 = new ExpertRank.DataBean.P2menuBean();
        bean3.setType(2);
        bean3.setTypename("收盈榜");
        p2menuBeans.add(bean3);
        animUtil = new AnimUtil();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_menu, null);
        mPopupWindow2 = new PopupWindow(context);
        mPopupWindow2.setContentView(contentView);
        mPopupWindow2.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow2.setFocusable(true);
        mPopupWindow2.setTouchable(true);
        mPopupWindow2.setOutsideTouchable(true);
        RecyclerView rvMenus = contentView.findViewById(R.id.rv_menus);
        rvMenus.setLayoutManager(new LinearLayoutManager(context));
        ListPopAdapter popAdapter = new ListPopAdapter();
        rvMenus.setAdapter(popAdapter);
        List<ListPopBean> data = new ArrayList<>();
        for (ExpertRank.DataBean.P2menuBean p2menuBean : p2menuBeans) {
            ListPopBean listPopBean = new ListPopBean();
            listPopBean.setTitle(p2menuBean.getTypename());
            data.add(listPopBean);
        }
        if (data.size() > 0) {
            data.get(0).setChecked(true);
        }
        if (data.size() > 0) {
            mTvSelectName.setText(data.get(0).getTitle());
            selectTxt2 = data.get(0).getTitle();
        }
        popAdapter.setList(data);
        // Routing works as in the first menu: the target fragment is chosen by the current page,
        // not by which popup was tapped.
        popAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPopupWindow2.dismiss();
                if (mViewpager.getCurrentItem() == 0) {
                    fragment1.getChildType(p2menuBeans.get(position).getType());
                } else {
                    fragment2.getChildType(p2menuBeans.get(position).getType());
                }
                mTvSelectName.setText(data.get(position).getTitle());
                selectTxt2 = data.get(position).getTitle();
                List<ListPopBean> data = (List<ListPopBean>) adapter.getData();
                for (ListPopBean item : data) {
                    item.setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        mPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fl_main.getForeground().setAlpha(0);
                }
            }
        });
    }

    /**
     * Registers listeners on animUtil and runs a 100 ms animation from 0.7 to 1. While bright is
     * false, bgAlpha mirrors the progress: progress 0.8 gives 1.7 - 0.8 = 0.9, so it falls from 1
     * toward 0.7. While bright is true, bgAlpha follows the progress upward.
     */
    private void toggleBright() {
        //三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }
}
