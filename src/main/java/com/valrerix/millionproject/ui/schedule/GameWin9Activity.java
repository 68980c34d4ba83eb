/*
 * Shows one period's football matches, each with three result options. The user picks options for
 * exactly nine matches, then the screen submits them as one order. getData fetches the periods on
 * every onResume. setData then fills the list for the first period and builds the period picker
 * popup, and picking a period there calls refreshData. Each option click updates selectDatas,
 * which is keyed by match listorder. checkDatas reads it after every change to switch the bottom
 * bar and to price the order as two per combination. submitOrder turns the same map into order
 * JSON, posts it, and opens the order sheet on success.
 */
package com.valrerix.millionproject.ui.schedule;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.SendOrderResponse;
import com.valrerix.millionproject.been.mine.game.MatchWin;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * 足彩足球胜负任选9
 */
public class GameWin9Activity extends BaseActivity {
    private ImageView mImgBack;
    private RelativeLayout mToolbarLayout;
    private TextView mTvTitle;
    private TextView mTvNums;
    private TextView mTvMost;
    private RecyclerView mRvData;
    private TextView mTvTime;
    private TextView mTvMoney;
    RelativeLayout mRlMain;
    LinearLayout ll_title;
    private LinearLayout mLlNext;
    TextView tv_hasselect;
    private LinearLayout mLlNotfull;
    private LinearLayout mLlFull;
    private TextView mTvClear;
    ImageView mIvArrow;
    LinearLayout ll_main;
    /**
     * Adapter for the match rows of the shown period; setData replaces it with a new instance on
     * each non-empty fetch, while refreshData reuses it.
     */
    GameAdapter mGameAdapter;
    /**
     * Holds only the option adapter of the row bound most recently, because GameAdapter.convert
     * overwrites this field on every bind.
     */
    WinAdapter winAdapter;
    /**
     * Maps a match listorder to the options chosen for it. A key is present only while its list is
     * non-empty, because deleteItem drops emptied keys, so size() counts matches rather than
     * options.
     */
    HashMap<Integer, List<MatchWin.DataBean.ContentBean.GameItem>> selectDatas = new HashMap<>();
    /**
     * Number of matches the order needs; checkDatas and checkFull compare the map size against it.
     */
    int maxSelect = 9;
    /**
     * Stays null until initPop runs after the first non-empty fetch, so the title click does
     * nothing before then.
     */
    PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_win9;
    }


    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mRlMain = findViewById(R.id.rl_main);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvMoney = findViewById(R.id.tv_money);
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mTvTime = findViewById(R.id.tv_time);
        mTvNums = findViewById(R.id.tv_nums);
        mRvData = findViewById(R.id.rv_data);
        tv_hasselect = findViewById(R.id.tv_hasselect);
        mTvClear = findViewById(R.id.tv_clear);
        mTvMost = findViewById(R.id.tv_most);
        mLlNext = findViewById(R.id.ll_next);
        mIvArrow = findViewById(R.id.iv_arrow);
        ll_title = findViewById(R.id.ll_title);
        mLlFull = findViewById(R.id.ll_full);
        mLlNotfull = findViewById(R.id.ll_notfull);
        ll_main = findViewById(R.id.ll_main);
        // View.getForeground exists only from API 23. The layout's foreground starts fully
        // transparent, so the content is not dimmed until the popup opens.
        if (Build.VERSION.SDK_INT >= 23) {
            ll_main.getForeground().setAlpha(0);
        }

        bindBack(this);
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every selection and unchecks all three options of every match in the
                // period at currentPopPosition, then redraws both adapters and resets the bottom
                // bar to the not-full state.
                selectDatas.clear();
                List<MatchWin.DataBean.ContentBean> content = mMatchWin.getData().get(currentPopPosition).getContent();
                for (int i = 0; i < content.size(); i++) {
                    List<MatchWin.DataBean.ContentBean.GameItem> gameItems = content.get(i).getGameItems();
                    for (MatchWin.DataBean.ContentBean.GameItem item : gameItems) {
                        item.setChecked(false);
                    }
                }
                mGameAdapter.notifyDataSetChanged();
                winAdapter.notifyDataSetChanged();
                checkDatas();
            }
        });
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    // Opens the period picker 100 px left of the title. Alpha 127 of 255 dims the
                    // content about halfway while it is shown.
                    popupWindow.showAsDropDown(ll_title, -100, 0);
                    if (Build.VERSION.SDK_INT >= 23) {
                        ll_main.getForeground().setAlpha(127);
                    }
                }

            }
        });

        mLlNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

    }


    /**
     * Last fetched response; getData replaces it on every resume, and refreshData, clear and
     * submitOrder all read periods from it.
     */
    MatchWin mMatchWin;

    //弹窗
    public void initPop() {
        // Rebuilds the period list and a new popup from mMatchWin. With no response yet, it leaves
        // popupWindow as it was.
        if (mMatchWin == null) {
            return;
        }
        // Cleared first, because setData calls this after every fetch and the periods would
        // otherwise be appended again.
        popStrs.clear();
        List<MatchWin.DataBean> data = mMatchWin.getData();
        for (int i = 0; i < data.size(); i++) {
            PopItem item = new PopItem();
            item.setTitle(data.get(i).getSerialnum());
            item.setChecked(false);
            popStrs.add(item);
        }
        animUtil = new AnimUtil();

        View startCustomView = LayoutInflater.from(context).inflate(R.layout.pop_game_win, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(startCustomView);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background with outside touch enabled lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow keeps a single dismiss listener, so the one set further down replaces this
        // one. That later listener also calls toggleBright.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        // The title starts on the first period, matching setData, which fills the list from index
        // 0.
        mTvTitle.setText("任选九" + mMatchWin.getData().get(0).getSerialnum() + "期");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rvMenus = startCustomView.findViewById(R.id.rv_menus);
        rvMenus.setLayoutManager(linearLayoutManager);
        // The first period is highlighted to match the list shown initially; this throws if
        // mMatchWin has no periods, but setData only calls initPop after checking data is
        // non-empty.
        popStrs.get(0).setChecked(true);
        PopAdapter mAdapter = new PopAdapter();
        rvMenus.setAdapter(mAdapter);
        mAdapter.setList(popStrs);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                popupWindow.dismiss();
                // Index into mMatchWin.getData(); the clear button and submitOrder use it to find
                // the shown period.
                currentPopPosition = position;
                PopItem popItem = (PopItem) adapter.getData().get(position);
                // refreshData looks the period up by serial number, not by this index.
                refreshData(popItem.getTitle());
                List<?> popItems = adapter.getData();
                // Unchecks every period, then checks only the picked one, so exactly one period is
                // highlighted after each pick.
                for (Object i : popItems) {
                    ((PopItem) i).setChecked(false);
                }

                popItem.setChecked(true);
                adapter.notifyDataSetChanged();


            }
        });
        // Runs on every dismissal, including outside taps, and clears the dim that the title click
        // set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();

                if (Build.VERSION.SDK_INT >= 23) {
                    ll_main.getForeground().setAlpha(0);
                }
            }
        });
    }

    /**
     * Switches the list to the period whose serial number equals serialNum. It updates the
     * deadline, the remaining-count text and the title from that period, and returns without
     * changes if none matches.
     */
    void refreshData(int serialNum) {
        List<MatchWin.DataBean.ContentBean> content = null;
        for (MatchWin.DataBean dataBean : mMatchWin.getData()) {
            if (dataBean.getSerialnum() == serialNum) {
                content = dataBean.getContent();
                mTvTime.setText("截止时间：" + dataBean.getBytime());
                // Only the count is wrapped in a red font tag; Html.fromHtml turns it into a
                // styled span.
                Spanned spanned = Html.fromHtml("推荐剩余次数<font color=#E43023>" + dataBean.getRema() + "</font>次");
                mTvNums.setText(spanned);
                mTvTitle.setText("任选九" + dataBean.getSerialnum() + "期");
            }
        }
        if (content == null) {
            return;
        }
        // Selections belong to the previous period, so they are dropped and the bar is reset
        // before the list changes.
        selectDatas.clear();
        checkDatas();
        for (int i = 0; i < content.size(); i++) {
            // Each match's options are cleared before rebuilding. Switching back to a period
            // therefore gives three fresh unchecked items rather than six. The order 0, 1, 2
            // matters, because WinAdapter treats adapter position as type.
            content.get(i).getGameItems().clear();
            List<MatchWin.DataBean.ContentBean.GameItem> gameItems = content.get(i).getGameItems();
            MatchWin.DataBean.ContentBean.GameItem item = new MatchWin.DataBean.ContentBean.GameItem();
            item.setType(0);
            item.setItem(content.get(i).getH());
            gameItems.add(item);
            item = new MatchWin.DataBean.ContentBean.GameItem();
            item.setItem(content.get(i).getD());
            item.setType(1);
            gameItems.add(item);
            item = new MatchWin.DataBean.ContentBean.GameItem();
            item.setItem(content.get(i).getA());
            item.setType(2);
            gameItems.add(item);
        }
        // Reuses the adapter created by setData; each bind creates new option adapters from the
        // rebuilt items.
        mGameAdapter.setList(content);
    }

    AnimUtil animUtil;
    /**
     * Lowest value of the animated range; bgAlpha moves between this and END_ALPHA.
     */
    private float START_ALPHA = 0.7f;//表示不透明  从一刚进入的最暗到全明亮

    private float END_ALPHA = 1f;
    private float bgAlpha = 1f;
    /**
     * Direction flag for toggleBright; the end listener flips it after each run.
     */
    private boolean bright = false;
    private static final long DURATION = 100;

    /**
     * Animates a value from 0.7 to 1.0 over 100 ms and derives bgAlpha from it, mirrored according
     * to bright.
     */
    private void toggleBright() {
        //三个参数分别为：起始值 结束值 时长
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = !bright ? 1.7f - progress : progress;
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


    @Override
    protected void initData() {
        // Runs before any data arrives, so the bar shows zero chosen and nine still needed.
        checkDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts clean: no selection, first period, and a fresh fetch whose result
        // replaces mMatchWin.
        selectDatas.clear();
        currentPopPosition = 0;
        checkDatas();
        getData();
    }

    void getData() {
        // Posts the token header and gametype 4 and parses the reply into MatchWin. RxLife
        // delivers the result on the main thread tied to this activity's lifecycle, and a failure
        // leaves the screen unchanged.
        RxHttp.postForm(Url.fourczcalMatch)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("gametype", 4)
                .asClass(MatchWin.class)
                .to(RxLife.toMain(this))
                .subscribe(matchWin -> {
                    this.mMatchWin = matchWin;
                    setData();
                }, throwable -> {

                });
    }

    void setData() {
        if (mMatchWin == null) {
            return;
        }
        // No periods: the bar, main area and arrow are hidden, and the list shows the adapter's
        // empty view.
        if (mMatchWin.getData().size() == 0) {
            mLlNotfull.setVisibility(View.GONE);
            mRlMain.setVisibility(View.GONE);
            mIvArrow.setVisibility(View.GONE);
            mTvTitle.setText("足彩推荐");
            // An adapter is created here only if none exists yet, so the empty view has a list to
            // attach to.
            if (mGameAdapter == null) {
                mGameAdapter = new GameAdapter();
                mRvData.setLayoutManager(new LinearLayoutManager(this));
                mRvData.setAdapter(mGameAdapter);
            }
            CommonUtil.setAdapterEmpty(this, mGameAdapter);
            return;
        }

        mRlMain.setVisibility(View.VISIBLE);
        mLlNotfull.setVisibility(View.VISIBLE);
        mIvArrow.setVisibility(View.VISIBLE);
        // currentPopPosition is 0 at this point after onResume, so these texts describe the same
        // first period as the list below.
        mTvTime.setText("截止时间：" + mMatchWin.getData().get(currentPopPosition).getBytime());
        Spanned spanned = Html.fromHtml("推荐剩余次数<font color=#E43023>" + mMatchWin.getData().get(currentPopPosition).getRema() + "</font>次");
        mTvNums.setText(spanned);


        // A new adapter on every fetch, so rows bind against the new response's objects.
        mGameAdapter = new GameAdapter();

        // The divider is added only on the first successful fetch, not again on each onResume.
        if (mRvData.getItemDecorationCount() == 0) {
            mRvData.addItemDecoration(CommItemDecoration.createVertical(context, Color.parseColor("#E5E5E5"), 1));
        }


        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mRvData.setAdapter(mGameAdapter);
        // Options are appended without clearing first, so this yields exactly three items per
        // match only because the lists belong to a freshly parsed response.
        List<MatchWin.DataBean.ContentBean> content = mMatchWin.getData().get(0).getContent();
        for (int i = 0; i < content.size(); i++) {
            List<MatchWin.DataBean.ContentBean.GameItem> gameItems = content.get(i).getGameItems();
            MatchWin.DataBean.ContentBean.GameItem item = new MatchWin.DataBean.ContentBean.GameItem();
            item.setType(0);
            item.setItem(content.get(i).getH());
            gameItems.add(item);
            item = new MatchWin.DataBean.ContentBean.GameItem();
            item.setItem(content.get(i).getD());
            item.setType(1);
            gameItems.add(item);
            item = new MatchWin.DataBean.ContentBean.GameItem();
            item.setItem(content.get(i).getA());
            item.setType(2);
            gameItems.add(item);
        }
        mGameAdapter.setList(mMatchWin.getData().get(0).getContent());


        // The popup is rebuilt after the list so the period picker reflects this response.
        initPop();
    }

    //期号
    class PopAdapter extends BaseQuickAdapter<PopItem, BaseViewHolder> {
        /**
         * Each row shows one period serial number; the checked one is drawn red.
         */
        public PopAdapter() {
            super(R.layout.item_gamewin_pop);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PopItem item) {
            TextView viewById = holder.getView(R.id.tv_label);
            if (item.isChecked()) {
                viewById.setTextColor(Color.parseColor("#FF3A3A"));
                viewById.setBackgroundResource(R.drawable.bg_hollow_red_btn);
            } else {
                viewById.setTextColor(Color.parseColor("#333333"));
                viewById.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
            }
            viewById.setText("任选九" + item.getTitle() + "期");
        }
    }

    //列表
    class GameAdapter extends BaseQuickAdapter<MatchWin.DataBean.ContentBean, BaseViewHolder> {
        public GameAdapter() {
            super(R.layout.item_game_win);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MatchWin.DataBean.ContentBean data) {
            // Row header: listorder as the match number, league, start time, and both teams with
            // their ranks in brackets.
            holder.setText(R.id.tv_num, "" + data.getListorder());
            holder.setText(R.id.tv_gametype, data.getLeague());
            holder.setText(R.id.tv_time, data.getBegintime());
            holder.setText(R.id.tv_rank1, "[" + data.getH_rank() + "]");
            holder.setText(R.id.tv_rank3, "[" + data.getA_rank() + "]");
            holder.setText(R.id.tv_title1, data.getH_cn());
            holder.setText(R.id.tv_title3, data.getA_cn());

            RecyclerView rvWin = holder.getView(R.id.rv_win);
            // A fresh option adapter per bind, keyed by this match's listorder. It binds the
            // match's own GameItem objects, so checked flags survive rebinding and scrolling.
            winAdapter = new WinAdapter(data.getListorder());
            // Three columns place the three options of a match on one row.
            rvWin.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvWin.setAdapter(winAdapter);
            winAdapter.setList(data.getGameItems());

        }
    }


    //胜平负选项
    class WinAdapter extends BaseQuickAdapter<MatchWin.DataBean.ContentBean.GameItem, BaseViewHolder> {
        /**
         * The match listorder, used as the key into selectDatas; it is not the row's adapter
         * position.
         */
        int gamePosition;

        public WinAdapter(int gamePosition) {
            super(R.layout.item_game_win_item);
            this.gamePosition = gamePosition;

        }

        @Override
        protected void convert(@NonNull final BaseViewHolder helper, final MatchWin.DataBean.ContentBean.GameItem item) {
            TextView tvItem = helper.getView(R.id.tv_item);
            // Labels follow adapter position 0, 1, 2 (胜, 平, 负), which matches type because the
            // items are always added in type order.
            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.setText(R.id.tv_item, "胜 " + item.getItem());
                    break;
                case 1:
                    helper.setText(R.id.tv_item, "平 " + item.getItem());
                    break;
                case 2:
                    helper.setText(R.id.tv_item, "负 " + item.getItem());
                    break;
            }
            // Checked options get the selected background with white text; unchecked ones stay
            // gray.
            if (item.isChecked()) {
                tvItem.setBackgroundResource(R.drawable.bg_win_gray_item_select);
                tvItem.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tvItem.setBackgroundResource(R.drawable.bg_win_gray_item);
                tvItem.setTextColor(Color.parseColor("#999999"));
            }
            helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click toggles the option. Adding is refused with a toast only when nine
                    // other matches are already chosen. Adding another option to a match already
                    // chosen is still allowed.
                    if (item.isChecked()) {
                        deleteItem(helper.getAdapterPosition());
                        item.setChecked(false);
                    } else {
                        if (checkFull(gamePosition)) {
                            showToast("最多选择9场");
                            return;
                        }
                        insertItem(helper.getAdapterPosition());
                        item.setChecked(true);

                    }
                    // Redraws only this match's three options; the bottom bar is updated inside
                    // insertItem and deleteItem.
                    notifyDataSetChanged();
                }
            });
        }


        /**
         * Adds the option at this adapter position to this match's list, creating and storing the
         * list on first use. A type already present is not added twice.
         */
        void insertItem(int position) {
            List<MatchWin.DataBean.ContentBean.GameItem> gameItems = selectDatas.get(gamePosition);
            List<MatchWin.DataBean.ContentBean.GameItem> items = new ArrayList<>();
            if (gameItems == null) {
                selectDatas.put(gamePosition, items);
                gameItems = items;
            }
            MatchWin.DataBean.ContentBean.GameItem item;
            boolean contain = false;
            for (int i = 0; i < gameItems.size(); i++) {
                item = gameItems.get(i);
                if (item.getType() == position) {
                    contain = true;
                }
            }
            if (!contain) {
                // Inside the adapter, getData() resolves to the adapter's own item list, not the
                // activity's fetch method, so the stored object is the same one the row shows.
                gameItems.add(getData().get(position));
            }

            // For example, the first option chosen in a new match raises the map size by one, and
            // the ninth match switches the bar to the priced state.
            checkDatas();
        }

        /**
         * Removes this match's option whose type equals the clicked position. It removes by object
         * identity from the adapter's list, and when the match has no options left its key is
         * removed.
         */
        void deleteItem(int position) {

            List<MatchWin.DataBean.ContentBean.GameItem> gameItems = selectDatas.get(gamePosition);

            for (int i = 0; i < gameItems.size(); i++) {
                MatchWin.DataBean.ContentBean.GameItem item = gameItems.get(i);
                if (item.getType() == position) {
                    gameItems.remove(getData().get(position));
                }
            }
            // Removing the key keeps selectDatas.size() equal to the count of matches with at
            // least one option.
            if (gameItems.size() == 0) {
                selectDatas.remove(gamePosition);
            }
            checkDatas();
        }

    }


    //数据校验
    void checkDatas() {
        // The bar shows the price only when exactly nine matches have options. Otherwise it shows
        // chosen and remaining counts; four matches chosen gives 4 and 5.
        if (selectDatas.size() == maxSelect) {
            mLlFull.setVisibility(View.VISIBLE);
            mLlNotfull.setVisibility(View.GONE);

            List<List<MatchWin.DataBean.ContentBean.GameItem>> lists = new ArrayList<>();

            for (List<MatchWin.DataBean.ContentBean.GameItem> list : selectDatas.values()) {
                lists.add(list);
            }

            List<List<MatchWin.DataBean.ContentBean.GameItem>> descartes = getDescartes(lists);
            // Each combination costs 2. With eight single-option matches and one two-option match
            // there are 2 combinations, so 4. With two matches holding two options each there are
            // 4 combinations, so 8.
            totalMoney = descartes.size() * 2;
            mTvMoney.setText("金额" + totalMoney + "元");
        } else {
            mLlFull.setVisibility(View.GONE);
            mLlNotfull.setVisibility(View.VISIBLE);
            String str = "已选<font color='#FF3A3A'>" + selectDatas.size() + "</font>场," + "还需选择<font color='#FF3A3A'>" + (maxSelect - selectDatas.size()) + "</font>场";
            tv_hasselect.setText(Html.fromHtml(str));
        }

    }

    /**
     * 计算笛卡尔积大致逻辑，参数list有3个ArrayList分别添加好1，2，3和A，B，C
     *
     * @return <一个T的泛型>
     */
    private static <T> List<List<T>> getDescartes(List<List<T>> list) {
        // Collects every way of taking one element from each inner list, in list order.
        List<List<T>> returnList = new ArrayList<List<T>>();

        descartesRecursive(list, 0, returnList, new ArrayList<T>());
        return returnList;
    }

    /**
     * Depth-first builder: each level appends one element of originalList[position] to a copy of
     * the prefix. At the last level it stores the list. For [[1,2],[A]], level 0 gives [1] and
     * [2], and level 1 turns them into [1,A] and [2,A].
     */
    private static <T> void descartesRecursive(List<List<T>> originalList, int position, List<List<T>> returnList, List<T> cacheList) {
        List<T> originalItemList = originalList.get(position);
        for (int i = 0; i < originalItemList.size(); i++) {
            List<T> newList;
            // The last element reuses the prefix list instead of copying it, saving one copy per
            // level. The earlier elements have already received their own copies.
            if (i == originalItemList.size() - 1) {
                newList = cacheList;
            } else {
                newList = new ArrayList<T>(cacheList);
            }
            newList.add(originalItemList.get(i));
            // At the deepest level the completed list is stored and no further recursion happens.
            if (position == originalList.size() - 1) {
                returnList.add(newList);
                continue;
            }
            descartesRecursive(originalList, position + 1, returnList, newList);
        }
    }

    /**
     * True only when nine matches are already chosen and res is not one of them. Example: nine
     * chosen, click an option of a tenth match, and the answer is true.
     */
    boolean checkFull(int res) {
        if (selectDatas.size() == maxSelect) {
            if (!selectDatas.containsKey(res)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of the period shown; it is set from the popup and reset to 0 on resume.
     */
    int currentPopPosition = 0;


    /**
     * Backing list of the period picker; initPop rebuilds it from the response.
     */
    List<PopItem> popStrs = new ArrayList<>();


    class PopItem {
        /**
         * Holds a period serial number, which refreshData uses for lookup.
         */
        int title;
        boolean isChecked;

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    //总金额
    double totalMoney = 0;


    /**
     * Posts the current selection as an order. It stops with a toast when the shown period has no
     * remaining count or the price exceeds 1000. It shows a loading dialog before building the
     * JSON.
     */
    void submitOrder() {
        if (mMatchWin == null) {
            return;
        }
        if (mMatchWin.getData().get(currentPopPosition).getRema() == 0) {
            showToast("今日推荐次数已达上限");
            return;
        }

        if (totalMoney > 1000) {
            showToast("投注金额上限1000元");
            return;
        }

        // Sets the shared static order-type flag to 2 before opening the order sheet.
        IntentUtil.pushOrderType = 2;

        showLoadDialog();

        List<List<MatchWin.DataBean.ContentBean.GameItem>> lists = new ArrayList<>();
        for (List<MatchWin.DataBean.ContentBean.GameItem> list : selectDatas.values()) {
            lists.add(list);
        }
        // The same product as in checkDatas. Its size sets betcoin, so the order amount equals the
        // displayed total.
        List<List<MatchWin.DataBean.ContentBean.GameItem>> descartes = getDescartes(lists);


        List<Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>>> entryList = new ArrayList<>(selectDatas.entrySet());
        // Entries are ordered by ascending match listorder, so sort and content are written in
        // match order.
        Collections.sort(entryList, new Comparator<Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>>>() {
            @Override
            public int compare(Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>> o1,
                               Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>> o2) {
                return o1.getKey() < o2.getKey() ? -1 : 1;
            }
        });

        List<MatchWin.DataBean.ContentBean> adapterDatas = mGameAdapter.getData();
        JSONObject contentJson = new JSONObject();
        JSONObject sortJson = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try {

            // Order header: one multiple, the fixed pass value, type 4, and betcoin as two per
            // combination.
            jsonObject.put("plan", "足彩任选九");
            jsonObject.put("class", 1);
            jsonObject.put("times", 1);
            jsonObject.put("pass", "9s1");
            jsonObject.put("betcoin", descartes.size() * 2);
            jsonObject.put("topcoin", "");
            jsonObject.put("type", 4);


            //------sort
            for (int j = 0; j < entryList.size(); j++) {

                // Finds the match row whose listorder equals the selected key. The row's id keys
                // both the sort entry and the content entry.
                for (MatchWin.DataBean.ContentBean dataBean : adapterDatas) {
                    if (entryList.get(j).getKey() == dataBean.getListorder()) {
                        sortJson.put("" + dataBean.getId(), "" + entryList.get(j).getKey());
                        List<MatchWin.DataBean.ContentBean.GameItem> gameItems = dataBean.getGameItems();
                        JSONArray ftnArray = new JSONArray();
                        JSONObject itemObject = new JSONObject();

                        // Only checked options are written. Types 0, 1 and 2 map to ftn_w, ftn_f
                        // and ftn_l, so a match with win and draw chosen gets two codes.
                        for (int m = 0; m < gameItems.size(); m++) {
                            if (gameItems.get(m).getType() == 0 && gameItems.get(m).isChecked()) {
                                ftnArray.put("ftn_w");
                            } else if (gameItems.get(m).getType() == 1 && gameItems.get(m).isChecked()) {
                                ftnArray.put("ftn_f");
                            } else if (gameItems.get(m).getType() == 2 && gameItems.get(m).isChecked()) {
                                ftnArray.put("ftn_l");
                            }
                        }
                        itemObject.put("ftn", ftnArray);
                        contentJson.put("" + dataBean.getId(), itemObject);
                    }
                }


            }

            jsonObject.put("sort", sortJson);

            // The order and content objects are sent as two form fields carrying JSON strings,
            // with the same token header as the fetch.
            RxHttp.postForm(Url.betManitoPushorder).addHeader("token", UserUtil.getUserToken(context))
                    .add("order", jsonObject.toString())
                    .add("content", contentJson.toString())
                    .asString().to(RxLife.toMain(this))
                    .subscribe(response -> {
                        dimissDialog();
                        // The body is parsed as a string here rather than through asClass. Code
                        // 2000 opens the order sheet with the returned order number, and any other
                        // code shows the server message.
                        SendOrderResponse sendOrderResponse = new Gson().fromJson(response, SendOrderResponse.class);
                        if (sendOrderResponse.getCode() == 2000) {
                            String ordersn = sendOrderResponse.getData().getOrdersn();
                            Intent intent = new Intent(GameWin9Activity.this, GameWinSheetActivity.class);
                            intent.putExtra("ordersn", ordersn);
                            startActivity(intent);
                        } else {
                            showToast(sendOrderResponse.getMsg());
                        }
                    }, throwable -> {
                        // A failed request only hides the loading dialog.
                        dimissDialog();
                    });
        } catch (Exception e) {
            // A JSON building error is only printed, and nothing is sent.
            e.printStackTrace();
        }
    }
}
