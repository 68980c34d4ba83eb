/*
 * Shows one expert's football orders. It fetches that expert's species menu, lets the user pick a
 * species type from a popup, and switches between a news child fragment and a history child
 * fragment that list orders of that type. loadData starts the menu request in getPopMenus, and the
 * first menu type from it drives getDatas. setDatas then decides which tabs are visible and which
 * child is shown, and asks that child to load by currentType. The tab clicks, the popup selection
 * and setDatas all share currentType and currentFragment, so each reload uses the last chosen
 * type. Both children are created on first use under the tags "news" and "history", and initView
 * looks them up again by those tags after recreation.
 */
package com.valrerix.millionproject.ui.expert.real.football;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

/*
*
* 专家真单  足球Tab
* */
public class ExpertFootballFragment extends LazyLoadBaseFragment {


    private LinearLayout mLlTypes;
    private LinearLayout mLlSelect;
    private TextView mTvHistory;
    private TextView mTvNews;
    private int type_game = 1;
    private int manito_uid;
    /**
     * Species type sent as the type form field. It starts at 0 for the menu request and is then
     * set from the first menu or from the popup choice.
     */
    int currentType = 0;
    /**
     * Response of the menu request; only its species menus are read.
     */
    FootballOrders mType;
    /**
     * Response of the latest data request for currentType, read by setDatas.
     */
    FootballOrders mFootballOrders;
    /**
     * 1 while the news child is shown and 2 while the history child is. initFragment1 and
     * initFragment2 set it, and setDatas reads it to pick which child reloads.
     */
    int currentFragment = 1;
    ExpertFootballHistoryFragment mHistoryFragment;
    ExpertFootballNewsFragment mNewsFragment;
    RecyclerView rv_label;
    /**
     * Built only by initPop after a non-empty menu response, so the select click does nothing
     * until then.
     */
    PopupWindow mPopupWindow;
    /**
     * toggleBright animates from START_ALPHA to END_ALPHA, 0.7 to 1, over DURATION, 100 ms.
     */
    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    /**
     * bgAlpha is recomputed on each animation step, and bright flips at the end of each run to
     * pick the direction.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    TextView empty_text;
    private AnimUtil animUtil;
    LinearLayout ll_main;
    FrameLayout ll_content;


    /**
     * manito_uid is set on the field and also kept in arguments, so it is restored in initView if
     * the system recreates this fragment.
     */
    public static ExpertFootballFragment getInstance(int manito_uid) {
        ExpertFootballFragment fragment = new ExpertFootballFragment();
        fragment.manito_uid = manito_uid;
        Bundle args = new Bundle();
        args.putInt("manito_uid", manito_uid);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Wires the tab and select clicks, starts the menu request, then adds and shows both children.
     * Calling initFragment1 and then initFragment2 leaves both added, with the history child
     * visible and currentFragment at 2, until setDatas picks a tab from the response.
     */
    @Override
    protected void loadData() {
        getPopMenus();
        mTvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the history child and reloads it from page 1 with the current type; the
                // selected tab turns red and the other gray.
                initFragment2();
                mTvHistory.setTextColor(Color.parseColor("#FF3939"));
                mTvNews.setTextColor(Color.parseColor("#999999"));
                mHistoryFragment.getDatasByType(currentType);

            }
        });
        mTvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same for the news tab, except that the reload is requested before the tab colors
                // change.
                initFragment1();
                mNewsFragment.getDatasByType(currentType);
                mTvNews.setTextColor(Color.parseColor("#FF3939"));
                mTvHistory.setTextColor(Color.parseColor("#999999"));
            }
        });

        mLlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only after initPop. On API 23 and above the main layout's
                // foreground is raised to alpha 127 of 255 to dim the content behind it, and the
                // dismiss listener puts it back to 0.
                if (mPopupWindow != null) {
                    // The x offset of -100 moves the popup 100 px left of the select view.
                    mPopupWindow.showAsDropDown(mLlSelect, -100, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ll_main.getForeground().setAlpha(127);
                    }
                }
            }

        });

        initFragment1();
        initFragment2();

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_expert_football;
    }


    /**
     * Restores manito_uid from the arguments and picks up any children the child FragmentManager
     * already holds under their tags, so initFragment1 and initFragment2 do not add a second copy
     * after recreation.
     */
    @Override
    protected void initView(View view) {

        Log.e("initView===============", "initView: ");
        if (getArguments() != null) {
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        mNewsFragment = (ExpertFootballNewsFragment) getChildFragmentManager().findFragmentByTag("news");
        mHistoryFragment = (ExpertFootballHistoryFragment) getChildFragmentManager().findFragmentByTag("history");

        mTvNews = view.findViewById(R.id.tv_news);
        mTvHistory = view.findViewById(R.id.tv_history);

        mLlSelect = view.findViewById(R.id.ll_select);
        mLlTypes = view.findViewById(R.id.ll_types);

        tv_select = view.findViewById(R.id.tv_select);
        rv_label = view.findViewById(R.id.rv_label);
        ll_main = view.findViewById(R.id.ll_main);
        ll_content = view.findViewById(R.id.ll_content);
        empty_text = (TextView) view.findViewById(R.id.empty_text);


        // The foreground starts fully transparent and is only raised while the popup is open; View
        // foreground methods exist from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ll_main.getForeground().setAlpha(0);
        }


    }


    /**
     * The first request is sent with currentType 0, and its species menus decide the page. With no
     * menus, the type bar, the select and the content are hidden and the empty text is shown.
     * Otherwise the first menu's type becomes currentType, getDatas requests that type, and the
     * popup is built from the menus. A failed request leaves the views as they are.
     */
    void getPopMenus() {
        RxHttp.postForm(Url.getFtOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype", 1)
                .add("type", currentType)
                .asClass(FootballOrders.class)
                .to(RxLife.toMain(this))
                .subscribe(footballOrders -> {
                    mType = footballOrders;
                    if (mType.getData().getSpeciesMenus().size() == 0) {
                        mLlTypes.setVisibility(View.GONE);
                        mLlSelect.setVisibility(View.GONE);
                        ll_content.setVisibility(View.GONE);
                        empty_text.setVisibility(View.VISIBLE);
                    } else {
                        ll_content.setVisibility(View.VISIBLE);
                        empty_text.setVisibility(View.GONE);
                        // For example, menus with types 5 and 7 make currentType 5, and initPop
                        // labels the select with the first menu's name.
                        currentType = footballOrders.getData().getSpeciesMenus().get(0).getType();
                        getDatas();
                        initPop(footballOrders.getData().getSpeciesMenus());
                    }
                }, throwable -> {

                });
    }


    /**
     * Calls the same endpoint as getPopMenus, now with the chosen type; the response replaces
     * mFootballOrders and setDatas redraws. RxLife delivers the callback on the main thread and
     * ties the subscription to this fragment's lifecycle.
     */
    void getDatas() {
        RxHttp.postForm(Url.getFtOrders)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("manito_uid", manito_uid)
                .add("gametype", 1)
                .add("type", currentType)
                .asClass(FootballOrders.class)
                .to(RxLife.toMain(this))
                .subscribe(footballOrders -> {
                    mFootballOrders = footballOrders;
                    setDatas();
                }, throwable -> {

                });
    }

    /**
     * Shows both tabs with news highlighted, then hides each tab whose list is empty. With no new
     * items but some old ones, the history tab is highlighted and its child shown. With both lists
     * empty, both tabs are hidden and currentFragment keeps its previous value. The shown child
     * then reloads by currentType, and the prize labels either fill a horizontal list or, when
     * null, that list is hidden.
     */
    void setDatas() {
        if (mFootballOrders == null) {
            return;
        }
        mTvNews.setVisibility(View.VISIBLE);
        mTvHistory.setVisibility(View.VISIBLE);
        mTvNews.setTextColor(Color.parseColor("#FF3A3A"));
        mTvHistory.setTextColor(Color.parseColor("#999999"));
        if (mFootballOrders.getData().getNewItems().size() == 0) {
            mTvNews.setVisibility(View.GONE);
            if (mFootballOrders.getData().getOldItems().size() == 0) {
                mTvHistory.setVisibility(View.GONE);
            } else {
                mTvHistory.setTextColor(Color.parseColor("#ff3a3a"));
                initFragment2();
            }
        } else {
            initFragment1();
        }
        // loadData assigns both children before any response can arrive on the main thread, so the
        // child used here is set.
        if (currentFragment == 1) {
            mNewsFragment.getDatasByType(currentType);
        } else {
            mHistoryFragment.getDatasByType(currentType);
        }
        if (mFootballOrders.getData().getPrizelabel() == null) {
            rv_label.setVisibility(View.GONE);
        } else {
            // Each response sets a new adapter and layout manager, replacing the previous labels.
            LabelAdapter labelAdapter = new LabelAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            rv_label.setAdapter(labelAdapter);
            labelAdapter.setList(mFootballOrders.getData().getPrizelabel());
        }


    }

    TextView tv_select;

    /**
     * Creates the news child on first use, then hides both children and shows news in one
     * transaction. commitAllowingStateLoss lets this run from a network callback even after state
     * has been saved, but then the change may not survive a restore.
     */
    private void initFragment1() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        currentFragment = 1;
        if (mNewsFragment == null) {
            mNewsFragment = ExpertFootballNewsFragment.getInstance(manito_uid);
            transaction.add(R.id.ll_content, mNewsFragment, "news");
        }
        hideFragment(transaction);
        transaction.show(mNewsFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Same as initFragment1 for the history child, setting currentFragment to 2.
     */
    private void initFragment2() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mHistoryFragment == null) {
            mHistoryFragment = ExpertFootballHistoryFragment.getInstance(manito_uid);
            transaction.add(R.id.ll_content, mHistoryFragment, "history");
        }
        currentFragment = 2;
        hideFragment(transaction);
        transaction.show(mHistoryFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Hides whichever children exist; the caller shows one afterwards in the same transaction, so
     * only that one remains visible.
     */
    private void hideFragment(FragmentTransaction fc) {
        if (mNewsFragment != null) {
            fc.hide(mNewsFragment);
        }
        if (mHistoryFragment != null) {
            fc.hide(mHistoryFragment);
        }
    }

    /**
     * Builds the species popup with one row per menu, in the same order as datas. The first row is
     * checked and its name is shown in the select label. The popup takes focus, closes on outside
     * touches and has a transparent background.
     */
    private void initPop(List<FootballOrders.DataBean.SpeciesMenusBean> datas) {

        if (datas.size() == 0) return;

        tv_select.setText(datas.get(0).getName());
        animUtil = new AnimUtil();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_menu, null);
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        RecyclerView rv_menus = view.findViewById(R.id.rv_menus);
        rv_menus.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        rv_menus.setLayoutManager(new LinearLayoutManager(getActivity()));
        ListPopAdapter listPopAdapter = new ListPopAdapter();
        rv_menus.setAdapter(listPopAdapter);
        List<ListPopBean> listPopBeans = new ArrayList<>();
        for (FootballOrders.DataBean.SpeciesMenusBean menusBean : datas) {
            ListPopBean bean = new ListPopBean();
            bean.setTitle(menusBean.getName());
            listPopBeans.add(bean);
        }
        if (listPopBeans.size() > 0) {
            listPopBeans.get(0).setChecked(true);
        }

        listPopAdapter.setList(listPopBeans);
        listPopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPopupWindow.dismiss();
                // Adapter positions match datas because the rows were built from it in order, so
                // position picks the menu. getDatas then reloads the tabs and the shown child for
                // the new type.
                FootballOrders.DataBean.SpeciesMenusBean menusBean = datas.get(position);

                currentType = menusBean.getType();

                tv_select.setText(datas.get(position).getName());
                getDatas();
                // Clears every check and marks only the tapped row, so one row is checked at a
                // time.
                List<ListPopBean> listPopBeans = (List<ListPopBean>) adapter.getData();
                for (ListPopBean bean : listPopBeans) {
                    bean.setChecked(false);
                }
                listPopBeans.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the alpha animation runs and the dimming foreground goes back to
                // transparent.
                toggleBright();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ll_main.getForeground().setAlpha(0);
                }
            }
        });
    }


    /**
     * Binds each prize label's lottery text into one item of the horizontal label list.
     */
    class LabelAdapter extends BaseQuickAdapter<FootballOrders.DataBean.PrizelabelBean, BaseViewHolder> {

        public LabelAdapter() {
            super(R.layout.item_expert_label);
        }

        @Override
        protected void convert(BaseViewHolder holder, FootballOrders.DataBean.PrizelabelBean prizelabelBean) {

            holder.setText(R.id.tv_label, prizelabelBean.getLottery());


        }
    }


    /**
     * When bright is false, bgAlpha runs from 1 down to 0.7: a step at 0.8 gives 0.7 + 1 - 0.8 =
     * 0.9. When bright is true it follows the progress from 0.7 up to 1. Because bright flips at
     * the end of each run, successive runs alternate direction.
     */
    private void toggleBright() {

        // 三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // 此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }


}
