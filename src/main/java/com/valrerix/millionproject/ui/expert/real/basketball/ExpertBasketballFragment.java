/*
 * Loads a basketball order summary for manito_uid and uses it to choose which of two child lists
 * to show and to fill a horizontal row of labels. getDatas posts to Url.getBkOrders with gametype
 * 2 and currentType, and setDatas reads the result. The two child fragments share the ll_content
 * container. Only one is visible at a time: each switch hides both and shows the target in a
 * single transaction, and currentFragment records the choice. Tab clicks switch the child and ask
 * it to reload with currentType. A dropdown menu built by initPop changes currentType and fetches
 * again.
 */
package com.valrerix.millionproject.ui.expert.real.basketball;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.pop.ListPopAdapter;
import com.valrerix.millionproject.base.LazyLoadBaseFragment;
import com.valrerix.millionproject.been.ListPopBean;
import com.valrerix.millionproject.been.expert.FootballOrders;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExpertBasketballFragment extends LazyLoadBaseFragment {

    /**
     * Written by the toggleBright progress callback, so it stays between START_ALPHA and
     * END_ALPHA, that is 0.7 to 1.
     */
    private float bgAlpha = 1f;
    /**
     * Flipped at the end of each toggleBright animation and read by the next one to pick the
     * direction of bgAlpha.
     */
    private boolean bright = false;
    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    LinearLayout ll_main;
    FrameLayout ll_content;

    private LinearLayout mLlSelect;
    private LinearLayout mLlTypes;
    TextView tv_select;
    RecyclerView rv_label;

    PopupWindow mPopupWindow;
    TextView empty_text;


    private TextView mTvNews, mTvHistory;

    private int type_game = 1;
    /**
     * Sent as the "type" form field by getDatas and passed to whichever child is reloaded; only a
     * popup menu pick changes it from 0.
     */
    int currentType = 0;
    private AnimUtil animUtil;
    FootballOrders mType;
    // 1是新的 2是历史
    int currentFragment = 1;

    private int manito_uid;
    /**
     * These may be recovered by tag in initView; they are only created when still null, so a
     * recreated fragment does not add a second copy of a child.
     */
    ExpertBasketballNewsFragment mNewsFragment;
    ExpertBasketballHistoryFragment mHistoryFragment;
    FootballOrders mFootballOrders;
    /**
     * manito_uid is assigned on the instance and also stored in arguments, so a fragment
     * recreated by the system reads it back in initView.
     */
    public static ExpertBasketballFragment getInstance(int manito_uid) {
        ExpertBasketballFragment fragment = new ExpertBasketballFragment();
        fragment.manito_uid = manito_uid;
        Bundle args = new Bundle();
        args.putInt("manito_uid", manito_uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Log.e("initView===============", "initView: ");
        if (getArguments() != null) {
            // The field value is the fallback, so a missing key keeps whatever getInstance
            // assigned.
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        // After the system recreates this fragment, its child manager already holds the children
        // under these tags, and reusing them stops initFragment1/2 from adding duplicates into
        // ll_content.
        mNewsFragment = (ExpertBasketballNewsFragment) getChildFragmentManager().findFragmentByTag("news");
        mHistoryFragment = (ExpertBasketballHistoryFragment) getChildFragmentManager().findFragmentByTag("history");
        mTvNews = (TextView) view.findViewById(R.id.tv_news);
        mTvHistory = (TextView) view.findViewById(R.id.tv_history);
        mLlSelect = (LinearLayout) view.findViewById(R.id.ll_select);
        mLlTypes = (LinearLayout) view.findViewById(R.id.ll_types);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        rv_label = (RecyclerView) view.findViewById(R.id.rv_label);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_content = (FrameLayout) view.findViewById(R.id.ll_content);
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        // View.getForeground exists only from API 23. Alpha 0 keeps the foreground mask invisible
        // until the popup is shown.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ll_main.getForeground().setAlpha(0);
        }
        mLlSelect.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_expert_football;
    }


    @Override
    protected void loadData() {
        getDatas();
        // The tabs restyle and reload the child they show. initFragment2 runs first, so
        // mHistoryFragment is non-null when getDatasByType is called.
        mTvHistory.setOnClickListener(v -> {
            initFragment2();
            mTvHistory.setTextColor(Color.parseColor("#FF3939"));
            mTvNews.setTextColor(Color.parseColor("#999999"));
            mHistoryFragment.getDatasByType(currentType);
        });
        mTvNews.setOnClickListener(v -> {
            initFragment1();
            mNewsFragment.getDatasByType(currentType);
            mTvNews.setTextColor(Color.parseColor("#FF3939"));
            mTvHistory.setTextColor(Color.parseColor("#999999"));
        });
        mLlSelect.setOnClickListener(v -> {
            if (mPopupWindow != null) {
                // Drops the popup below the selector, shifted 100 px to the left. The null check
                // makes the click do nothing until initPop has built a popup.
                mPopupWindow.showAsDropDown(mLlSelect, -100, 0);
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    // 弹窗显示时给背景加遮罩
                    ll_main.getForeground().setAlpha(127);
                }
            }


        });
        // Both children are created here. initFragment2 runs last, so the history list is showing
        // and currentFragment is 2 until the getDatas response reaches setDatas.
        initFragment1();
        initFragment2();

    }

    /**
     * The response is delivered on the main thread and is tied to this fragment's lifecycle
     * through RxLife. The error handler is empty, so a failure leaves the tabs and children as
     * they are.
     */
    void getDatas() {
        RxHttp.postForm(Url.getBkOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype", 2)
                .add("type", currentType)
                .asClass(FootballOrders.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mFootballOrders = data;
                    setDatas();
                }, throwable -> {

                });
    }


    /**
     * For example, with 0 new items and 3 old items, the news tab is hidden, the history tab is
     * recolored, initFragment2 sets currentFragment to 2, and the history child reloads. If both
     * lists are empty, both tabs are hidden and currentFragment keeps its previous value, so that
     * child still reloads.
     */
    void setDatas() {


        // A fetch that never succeeded leaves mFootballOrders null, and then nothing on screen
        // changes.
        if (mFootballOrders == null) return;
        // The tabs are reset to visible with news colored as active before the item counts decide
        // what to hide.
        mTvNews.setVisibility(View.VISIBLE);
        mTvHistory.setVisibility(View.VISIBLE);
        mTvNews.setTextColor(Color.parseColor("#FF3A3A"));
        mTvHistory.setTextColor(Color.parseColor("#999999"));
        if (mFootballOrders.getData().getNewItems().size() == 0) {
            mTvNews.setVisibility(View.GONE);
            //  把显示改为第二个fragment
            if (mFootballOrders.getData().getOldItems().size() == 0) {
                mTvHistory.setVisibility(View.GONE);
            } else {
                mTvHistory.setTextColor(Color.parseColor("#ff3a3a"));
                initFragment2();
            }


        } else {
            initFragment1();

        }
        if (currentFragment == 1) {
            mNewsFragment.getDatasByType(currentType);
        } else {
            mHistoryFragment.getDatasByType(currentType);
        }

        // A null label list hides the row. A non-null one gets a new adapter and a new horizontal
        // layout manager on each call.
        if (mFootballOrders.getData().getPrizelabel() == null) {
            rv_label.setVisibility(View.GONE);
        } else {
            LabelAdapter labelAdapter = new LabelAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            rv_label.setAdapter(labelAdapter);

            labelAdapter.setList(mFootballOrders.getData().getPrizelabel());
        }


    }

    /**
     * 新的赛事
     */
    private void initFragment1() {
        // The news child is added to ll_content only the first time. After that the same instance
        // is hidden and shown again. commitAllowingStateLoss lets the switch run even after the
        // state has been saved, at the price that the change may be missing after a restore.
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        currentFragment = 1;
        if (null == mNewsFragment) {
            mNewsFragment = ExpertBasketballNewsFragment.getInstance(manito_uid);

            ft.add(R.id.ll_content, mNewsFragment, "news");
        }
        hideFragment(ft);
        ft.show(mNewsFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 历史赛事
     */
    private void initFragment2() {
        // The same steps as initFragment1 for the history child, except that currentFragment is
        // set to 2 after the add.
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        if (null == mHistoryFragment) {
            mHistoryFragment = ExpertBasketballHistoryFragment.getInstance(manito_uid);
            ft.add(R.id.ll_content, mHistoryFragment, "history");
        }
        currentFragment = 2;
        hideFragment(ft);
        ft.show(mHistoryFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides whichever children exist. The callers then call show on their target in the same
     * transaction, so the target ends up visible.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (null != mNewsFragment) {
            ft.hide(mNewsFragment);
        }
        if (null != mHistoryFragment) {
            ft.hide(mHistoryFragment);
        }
    }

    /**
     * An empty list returns before mPopupWindow is assigned, so the selector click keeps doing
     * nothing. Otherwise the first entry is shown in tv_select and marked checked, matching the
     * initial currentType.
     */
    private void initPop(List<FootballOrders.DataBean.SpeciesMenusBean> list) {
        if (list.size() == 0) return;
        tv_select.setText(list.get(0).getName());
        animUtil = new AnimUtil();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_menu, null);
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background drawable lets a tap outside
        // dismiss the popup, which also runs the dismiss listener below.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        RecyclerView rv_menus = (RecyclerView) contentView.findViewById(R.id.rv_menus);
        rv_menus.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        rv_menus.setLayoutManager(new LinearLayoutManager(getActivity()));
        ListPopAdapter popAdapter = new ListPopAdapter();
        rv_menus.setAdapter(popAdapter);
        List<ListPopBean> beanList = new ArrayList<>();
        for (FootballOrders.DataBean.SpeciesMenusBean bean : list) {
            ListPopBean popBean = new ListPopBean();
            popBean.setTitle(bean.getName());
            beanList.add(popBean);
        }
        if (beanList.size() > 0) {
            beanList.get(0).setChecked(true);
        }
        popAdapter.setList(beanList);
        // The position indexes both the source list and the adapter data, because beanList was
        // built from list one entry at a time in the same order.
        popAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPopupWindow.dismiss();
            FootballOrders.DataBean.SpeciesMenusBean bean = list.get(position);
            currentType = bean.getType();
            tv_select.setText(list.get(position).getName());
            getDatas();
            // The adapter holds the beanList entries, so this cast matches. The check mark moves
            // to the tapped row while the others are cleared.
            List<ListPopBean> data = (List<ListPopBean>) adapter.getData();
            for (ListPopBean listPopBean : data) {
                listPopBean.setChecked(false);
            }
            data.get(position).setChecked(true);
            adapter.notifyDataSetChanged();

        });
        // Each dismissal starts a toggleBright animation and clears the foreground mask set when
        // the popup was shown.
        mPopupWindow.setOnDismissListener(() -> {

            toggleBright();
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                ll_main.getForeground().setAlpha(0);
            }
        });

    }

    /**
     * The animator runs from 0.7 to 1 over 100 ms. When bright is false the value is mirrored:
     * progress 0.8 gives 0.7 + 1 - 0.8 = 0.9, so bgAlpha falls from 1 to 0.7. When bright is true,
     * bgAlpha follows the progress from 0.7 up to 1.
     */
    private void toggleBright() {
        //三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : START_ALPHA + END_ALPHA - progress;
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //关闭／打开
                bright = !bright;
            }
        });
        //要记得启动啊！
        animUtil.startAnimator();
    }

    /**
     * Each row shows one prize label's lottery text from the summary's prize label list.
     */
    class LabelAdapter extends BaseQuickAdapter<FootballOrders.DataBean.PrizelabelBean, BaseViewHolder> {

        public LabelAdapter() {
            super(R.layout.item_expert_label);

        }

        @Override
        protected void convert(BaseViewHolder helper, FootballOrders.DataBean.PrizelabelBean item) {
            helper.setText(R.id.tv_label, item.getLottery());
        }
    }
}
