/*
 * Shows an expert's winning records in two tabbed child fragments, one for new items and one for
 * history, both hosted in R.id.ll_content. initData fetches a summary from Url.getSfOrders for
 * manito_uid and currentType. setDatas then decides which tabs are visible, shows one child and
 * asks it to load by currentType, fills a horizontal label strip, and builds a one-time popup of
 * type choices. Picking a popup entry sets currentType and refetches, which runs that path again.
 * The history child calls showEmptyView and hideEmptyView on this parent to toggle the shared
 * empty text.
 */
package com.valrerix.millionproject.ui.expert.real.win;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.pop.ListPopAdapter;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.ListPopBean;
import com.valrerix.millionproject.been.expert.real.ExpertWin;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExpertWinFragment extends BaseFragment {
    private TextView mTvNews, mTvHistory;
    private LinearLayout mLlSelect, mLlTypes;
    private int type_game = 1;

    /**
     * The manito_uid is set on the instance and kept in arguments, so a recreated fragment gets it
     * back in initView. It is sent with every request, and both child fragments receive it in turn.
     */
    public static ExpertWinFragment getInstance(int manito_uid) {
        ExpertWinFragment fragment = new ExpertWinFragment();
        fragment.manito_uid = manito_uid;
        Bundle args = new Bundle();
        args.putInt("manito_uid", manito_uid);
        fragment.setArguments(args);
        return fragment;
    }

    TextView tv_select;
    RelativeLayout rl_select;
    /**
     * Type code sent as the type form field. It is 0 until a popup entry is picked, then it is
     * that entry's getType(). The summary request and both children's loads all use it.
     */
    int currentType = 0;
    /**
     * Set by initFragment1 and initFragment2, and read by setDatas to choose which child loads
     * data.
     */
    int currentFragment = 1;//1-最新中奖 2-历史中奖
    ExpertWinNewsFragment mNewsFragment;
    ExpertWinHistoryFragment mHistoryFragment;
    RecyclerView rv_label;
    TextView empty_text;
    LinearLayout ll_main;
    private AnimUtil animUtil;
    /**
     * Written only by toggleBright's update listener. bright flips at the end of each animation,
     * so the direction alternates between calls.
     */
    private float bgAlpha = 1.0f;
    private boolean bright = false;
    private int manito_uid;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100L;
    /**
     * Makes initPop build the popup only once, from the first response's menu list. Later
     * responses, even after a type change, leave the existing menu as it is.
     */
    boolean popHasInit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_win;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        // Looking up the children by tag picks up copies the child manager has restored, so
        // initFragment1 and initFragment2 do not add a second instance. On a fresh start both are
        // null and are created there.
        mNewsFragment = (ExpertWinNewsFragment) getChildFragmentManager().findFragmentByTag("news");
        mHistoryFragment = (ExpertWinHistoryFragment) getChildFragmentManager().findFragmentByTag("history");
        Log.e("initView===============", "initView: ");

        mTvNews = (TextView) findViewById(R.id.tv_news);
        mTvHistory = (TextView) findViewById(R.id.tv_history);
        mLlSelect = (LinearLayout) findViewById(R.id.ll_select);
        mLlTypes = (LinearLayout) findViewById(R.id.ll_types);
        tv_select=findViewById(R.id.tv_select);
        rl_select=findViewById(R.id.rl_select);
        rv_label=findViewById(R.id.rv_label);
        empty_text=findViewById(R.id.empty_text);
        ll_main=findViewById(R.id.ll_main);
        // ll_main's foreground serves as a dim overlay: alpha 0 at rest, and 127 of 255 (about
        // half) while the popup is open. View.getForeground exists from API 23, so older devices
        // get no dimming.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            ll_main.getForeground().setAlpha(0);
        }
    }
    public void showEmptyView(){
        empty_text.setVisibility(View.VISIBLE);
    }
    public void hideEmptyView(){
        empty_text.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        // The response is delivered on the main thread, so it cannot arrive before initData
        // returns. Both children therefore already exist when setDatas runs.
        getDatas();

        // The child is created or shown before getDatasByType is called, so mHistoryFragment is
        // set by then. The news tab below follows the same order.
        mTvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment2();
                mTvHistory.setTextColor(Color.parseColor("#FF3939"));
                mTvNews.setTextColor(Color.parseColor("#999999"));

                mHistoryFragment.getDatasByType(currentType);
            }
        });

        mTvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initFragment1();

                mNewsFragment.getDatasByType(currentType);
                mTvNews.setTextColor(Color.parseColor("#FF3939"));
                mTvHistory.setTextColor(Color.parseColor("#999999"));
            }
        });

        mLlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindow stays null until the first successful response reaches initPop, so
                // taps before then do nothing. The -100 is an x offset in pixels that shifts the
                // drop-down left of mLlSelect.
                if (mPopupWindow!=null) {
                    mPopupWindow.showAsDropDown(mLlSelect, -100, 0);
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        ll_main.getForeground().setAlpha(127);
                    }
                }
            }
        });


        // Both children are added up front. initFragment2 runs last, so history is the tab shown
        // and currentFragment is 2 until setDatas switches. For example, if both item lists come
        // back empty, neither init is called and history still loads.
        initFragment1();
        initFragment2();
    }

    /**
     * Posts the user's token, manito_uid, gametype 2 and currentType. It stores the parsed
     * ExpertWin and then calls setDatas. RxLife ties the subscription to this fragment's
     * lifecycle. On error nothing on screen changes.
     */
    void getDatas() {
        RxHttp.postForm(Url.getSfOrders)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid", manito_uid)
                .add("gametype", 2)
                .add("type", currentType)
                .asClass(ExpertWin.class)
                .to(RxLife.toMain(this))
                .subscribe(expertWin -> {
                    mExpertWin = expertWin;
                    setDatas();
                }, throwable -> {

                });
    }

    ExpertWin mExpertWin;

    /**
     * Starts with both tabs visible and news highlighted, then hides empty ones. With no new
     * items, news is hidden, and history is highlighted and shown if it has items; with neither,
     * both tabs go. The child recorded in currentFragment then reloads for currentType, so a type
     * change refreshes whichever tab is active.
     */
    void  setDatas() {
        if (mExpertWin==null)return;
        mTvNews.setVisibility(View.VISIBLE);
        mTvHistory.setVisibility(View.VISIBLE);
        mTvNews.setTextColor(Color.parseColor("#FF3A3A"));
        mTvHistory.setTextColor(Color.parseColor("#999999"));
        if (mExpertWin.getData().getNewItems().size() == 0) {
            mTvNews.setVisibility(View.GONE);
            if (mExpertWin.getData().getOldItems().size() == 0) {
                mTvHistory.setVisibility(View.GONE);
            } else {
                mTvHistory.setTextColor(Color.parseColor("#ff3a3a"));
                initFragment2();
            }
        } else {
            initFragment1();
        }
        if(currentFragment==1) {
            mNewsFragment.getDatasByType(currentType);
        }else {
            mHistoryFragment.getDatasByType(currentType);
        }
        // A new adapter and layout manager are set on every response, so the strip always shows
        // only the latest labels.
        if(mExpertWin.getData().getPrizelabel()==null){
            rv_label.setVisibility(View.GONE);
        }else{
            LabelAdapter labelAdapter=new LabelAdapter();
            LinearLayoutManager manager=new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(manager);
            rv_label.setAdapter(labelAdapter);
            labelAdapter.setList(mExpertWin.getData().getPrizelabel());
        }
        //预测类型为空的时候，也隐藏掉选择
        if(mExpertWin.getData().getSpeciesMenus().size()==0){
            rl_select.setVisibility(View.GONE);
        }
        // Called even when the list is empty. After the first build it returns at once.
        initPop(mExpertWin.getData().getSpeciesMenus());
    }

    /**
     * Adds the news child under tag "news" on first use, hides every child, shows news and records
     * currentFragment as 1. commitAllowingStateLoss lets this run from a response that arrives
     * after state is saved; in that case the change may not be restored.
     */
    private void initFragment1() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        currentFragment=1;
        if (mNewsFragment == null) {
            mNewsFragment = ExpertWinNewsFragment.getInstance(manito_uid);
            fragmentTransaction.add(R.id.ll_content, mNewsFragment, "news");
        }
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(mNewsFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as initFragment1, but for the history child under tag "history", with currentFragment
     * set to 2.
     */
    private void initFragment2() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mHistoryFragment == null) {

            mHistoryFragment = ExpertWinHistoryFragment.getInstance(manito_uid);
            fragmentTransaction.add(R.id.ll_content, mHistoryFragment, "history");
        }
        currentFragment=2;
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(mHistoryFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides every existing child in the caller's transaction. The caller then shows one child in
     * the same commit, so only that child is visible afterwards.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mNewsFragment != null) {
            ft.hide(mNewsFragment);
        }
        if (mHistoryFragment != null) {
            ft.hide(mHistoryFragment);
        }
    }


    PopupWindow mPopupWindow;

    /**
     * Builds the popup once: it wraps its content, has a transparent background, takes focus, and
     * closes on an outside touch. Each menu name becomes a ListPopBean in the same order as list,
     * so a position indexes both. The first entry starts checked.
     */
    private void initPop(List<ExpertWin.DataBean.SpeciesMenusBean> list) {
        if(popHasInit)return;
        animUtil = new AnimUtil();

        View pop_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_menu, null);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(pop_view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);


        RecyclerView rvMenus = pop_view.findViewById(R.id.rv_menus);

        rvMenus.addItemDecoration(CommItemDecoration.createVertical(context, 15));
        rvMenus.setLayoutManager(new LinearLayoutManager(getActivity()));


        List<ListPopBean> menuBeans = new ArrayList<>();

        ListPopAdapter adapter = new ListPopAdapter();
        rvMenus.setAdapter(adapter);

        for (ExpertWin.DataBean.SpeciesMenusBean menu : list) {
            ListPopBean listPopBean = new ListPopBean();
            listPopBean.setTitle(menu.getName());
            menuBeans.add(listPopBean);
        }
        if(menuBeans.size()>0){
            menuBeans.get(0).setChecked(true);
        }
        adapter.setList(menuBeans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Dismissing first also fires the dismiss listener, which clears the dim overlay.
                // The click then sets currentType from the captured list, updates the label,
                // refetches, and moves the check mark to this row.
                mPopupWindow.dismiss();

                ExpertWin.DataBean.SpeciesMenusBean bean = list.get(position);

                currentType = bean.getType();
                tv_select.setText(list.get(position).getName());
                getDatas();
                // This adapter parameter is the same ListPopAdapter, so its data is the menuBeans
                // list.
                List<ListPopBean> data = (List<ListPopBean>) adapter.getData();
                for (ListPopBean bean1 : data) {
                    bean1.setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });


        // Runs on every dismissal, whether by an outside touch or an item pick.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                toggleBright();
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    ll_main.getForeground().setAlpha(0);
                }
            }
        });

        popHasInit=true;

    }

    /**
     * Animates from 0.7 to 1 over 100 ms. While bright is false, bgAlpha runs the mirror value 1.7
     * minus progress, so progress 0.7 gives 1.0 and 1.0 gives 0.7. bright flips when the animation
     * ends, so the next call runs the other way.
     */
    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        animUtil.startAnimator();

    }

    /**
     * Styles each prize label by lottery_status, compared as a string. Any value other than "1" or
     * "2", including null, gets the last style.
     */
    class LabelAdapter extends BaseQuickAdapter<ExpertWin.DataBean.PrizelabelBean, BaseViewHolder> {

        public LabelAdapter() {
            super(R.layout.item_expert_label);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ExpertWin.DataBean.PrizelabelBean item) {
            TextView tv_label=(TextView)holder.getView(R.id.tv_label);
            holder.setText(R.id.tv_label,item.getLottery());
            if("1".equals(item.getLottery_status())){//已中奖
                tv_label.setBackgroundResource(R.drawable.label_hollow_red);
                tv_label.setTextColor(Color.parseColor("#FF3939"));
            }else if("2".equals(item.getLottery_status())){//待开奖
                tv_label.setBackgroundResource(R.drawable.label_expert_black);
                tv_label.setTextColor(Color.parseColor("#333333"));
            }else{//不中奖
                tv_label.setBackgroundResource(R.drawable.label_expert_gray);
                tv_label.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
