/*
 * Shows a day's football matches fetched from the schedule endpoint, records the user's picks in
 * the nested selectList map, and keeps the odds, expected bonus and error hint on screen in step
 * with those picks. The public methods addSelectList, removeSelectList and notifyEveryDayPalyData
 * each change or prune selectList and then call checkError, which sets the error text and
 * next-button row and then recomputes the bonus (sunMoney) and odds (sumOdds). Every schedule
 * load, on resume or pull-to-refresh, clears selectList and resets the totals. The next button
 * runs checkCanSubmit, then submitOrder, which builds an order JSON and a per-match content JSON
 * (formJosnContent) and posts both. A response code of 2000 opens PushSheetActivity with the
 * returned order number.
 */
package com.valrerix.millionproject.ui.schedule.wen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastUtils;
import com.valrerix.millionproject.ui.schedule.PushSheetActivity;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.schedule.wen.WenEveryDayAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.been.SendOrderResponse;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.NumberFormat;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.ItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * 稳胆推荐
 */
public class GameWenScheduleActivity extends BaseActivity implements View.OnClickListener {


    private WenEveryDayAdapter mEveryDayAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvTimes;
    Button mBtnNext;

    /**
     * tv_odds is both a display and an input: sumOdds writes the combined odds here, and
     * checkCanSubmit parses this text back for its single-pick minimum-odds check.
     */
    TextView tv_odds, tv_expected_bonus;
    /**
     * mTvErrormsg and mLlNext are toggled together by checkError, so the error text and the
     * next-button row are never shown at the same time.
     */
    TextView mTvErrormsg;
    LinearLayout mLlNext;


    //选择的信息    赔率   icon  名字   选择的结果    胜平负等等

    public static HashMap<Integer, SelectedBeen> hashMap = new HashMap<>();

    public static ArrayList<SelectedBeen> arrayList = new ArrayList<>();


    /**
     * Filled by sunMoney from the bonus range; submitOrder sends maxMoneys as the order's topcoin.
     */
    double maxMoneys = 0;
    double minMoneys = 0;

    /**
     * Returns the live map itself, so a caller that changes it skips the pruning and the
     * checkError refresh done by this class's own methods.
     */
    public HashMap<Integer, HashMap<String, List<SelectedBeen>>> getSelectList() {
        return selectList;
    }

    /**
     * Outer key is the match id; inner key is the play type ("win", "cal_crs", "cal_ttg" or
     * "cal_hafu" in the code below); the list holds every pick made for that play. Empty lists and
     * empty inner maps are removed by checkMapItemEmpty, and the calculations below rely on that.
     */
    private HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = new HashMap<>();

    //Integer 是ID标识  wlist 是 值    SelectedBeen 不同的key值


    /**
     * 添加选择的数据
     *
     * @param been
     */
    public void addSelectList(SelectedBeen been) {
        int id = been.getId();
        List<SelectedBeen> wlist;
        HashMap<String, List<SelectedBeen>> bMap;
        // A second pick for a match that already has picks goes into that match's existing inner
        // map. It joins the existing list for its type, or starts a new list if the type is new
        // for this match.
        if (selectList.containsKey(id)) {//该比赛已经有玩法选择过了
            bMap = selectList.get(id);//获取该比赛选项类型
            wlist = bMap.get(been.getType());//获取该比赛下 选择某一个玩法后的所有值
            if (wlist == null)
                wlist = new ArrayList<>();
            // Nothing checks for duplicates, so adding the same pick twice stores it twice, and it
            // then counts twice in tickets, odds and bonus.
            wlist.add(been);
            bMap.put(been.getType(), wlist);
        } else {//该比赛没有其他玩法被选择
            wlist = new ArrayList<>();
            wlist.add(been);
            bMap = new HashMap<>();
            bMap.put(been.getType(), wlist);
            selectList.put(been.getId(), bMap);
        }


        // Recomputes visibility, bonus and odds right after the change, so the screen never shows
        // totals for an older selection.
        checkError();

    }

    /**
     * Drops matches whose inner map has become empty and then asks the adapter to redraw. Empty
     * per-type lists are not removed here, only whole empty matches.
     */
    public void notifyEveryDayPalyData() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
            // Removing through the iterator is what allows entries to be deleted while iterating
            // without a ConcurrentModificationException.
            if (next.getValue().size() == 0) {
                iterator.remove();
            }
        }

        mEveryDayAdapter.notifyEveryDayPalyData();
        checkError();


    }


    /**
     * 计算赔率
     */
    public void sumOdds() {
        double total;
        // With two matches, the picks of the first match met in HashMap order (not the order of
        // selection) go into wlist, and the second match's picks go into wlist1. Picks of all play
        // types within a match are merged.
        if (selectList.size() == 2) {
            List<SelectedBeen> wlist = new ArrayList<>();
            List<SelectedBeen> wlist1 = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            int i = 1;
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
                HashMap<String, List<SelectedBeen>> value = next.getValue();

                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                    List<SelectedBeen> wlist2 = next1.getValue();
                    if (i == 1) {
                        wlist.addAll(wlist2);

                    } else {
                        wlist1.addAll(wlist2);
                    }
                }

                i++;
            }
            // sum is the number of match pairs, wlist.size() × wlist1.size(), as counted by
            // sumOrders.
            int sum = sumOrders();
            double parseDouble = 0;
            // One pick on each side gives the plain product, e.g. 1.50 × 2.00 = 3.00.
            if (wlist.size() == 1 && wlist1.size() == 1) {
                double v1 = Double.parseDouble(wlist.get(0).getValue());
                double v2 = Double.parseDouble(wlist1.get(0).getValue());
                parseDouble = NumberFormat.formatDouble(v1 * v2);

            } else {
                double v;
                total = 0;
                for (int a = 0; a < wlist.size(); a++) {
                    for (int b = 0; b < wlist1.size(); b++) {
                        v = Double.parseDouble(wlist.get(a).getValue()) * Double.parseDouble(wlist1.get(b).getValue());
                        total = total + v;
                    }
                }
                // Otherwise the sum of all pairwise products is divided by sum squared. For
                // example, picks {1.5, 1.8} and {2.0}: 3.0 + 3.6 = 6.6, sum = 2, so 6.6 / 4 =
                // 1.65.
                parseDouble = NumberFormat.formatDouble(total / (sum * sum));

            }
            tv_odds.setText(parseDouble + "");
        } else if (selectList.size() == 1) {
            List<SelectedBeen> wlist = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
                HashMap<String, List<SelectedBeen>> value = next.getValue();
                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                    wlist.addAll(next1.getValue());
                }
            }
            if (wlist.size() == 1) {
                String valueString = wlist.get(0).getValue();
                tv_odds.setText(NumberFormat.formatStringToString2(valueString));
            } else {
                total = 0;
                for (int i = 0; i < wlist.size(); i++) {
                    total = total + Double.parseDouble(wlist.get(i).getValue());
                }
                // Several picks on one match: total divided by twice the count, e.g. 1.5 and 2.5
                // give 4.0 / (2 × 2) = 1.0.
                double parseDouble = total / (wlist.size() * 2);
                tv_odds.setText(NumberFormat.formatString(parseDouble));

            }

        }


    }


    /**
     * Returns the number of tickets: 1 for one pick on each of two matches, the pair count for
     * more picks on two matches, the count of picks flagged single on one match, and 0 for any
     * other number of matches. submitOrder charges 2 per ticket.
     */
    public int sumOrders() {
        int ticketnum = 0;
        int i;
        if (selectList.size() == 2) {
            List<SelectedBeen> wlist = new ArrayList<>();
            List<SelectedBeen> wlist1 = new ArrayList<>();
            i = 1;

            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
                HashMap<String, List<SelectedBeen>> bMap = next.getValue();
                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = bMap.entrySet().iterator();

                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next2 = iterator1.next();
                    List<SelectedBeen> wlist2 = next2.getValue();


                    if (i == 1) {
                        wlist.addAll(wlist2);
                    } else {
                        wlist1.addAll(wlist2);

                    }
                }
                i++;

            }

            if (wlist.size() == 1 && wlist1.size() == 1) {
                ticketnum = 1;
                double v1 = Double.parseDouble(wlist.get(0).getValue());
                double v2 = Double.parseDouble(wlist1.get(0).getValue());

            } else {

                ticketnum = 0;
                // Counts every cross pair, so 2 picks against 3 picks gives 6 tickets.
                for (int a = 0; a < wlist.size(); a++) {
                    for (int b = 0; b < wlist1.size(); b++) {
                        ticketnum++;
                    }

                }

            }

        } else if (selectList.size() == 1) {//只有一场比赛被选中了，显示赔率
            // Only picks whose getSingle() is exactly "1" count, so a single match whose picks
            // carry any other flag yields 0 tickets and a betcoin of 0.
            List<SelectedBeen> wlist = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            int total = 0;
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
                HashMap<String, List<SelectedBeen>> value = next.getValue();
                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                    wlist = next1.getValue();
                    for (int j = 0; j < wlist.size(); j++) {
                        String single = wlist.get(j).getSingle();
                        if ("1".equals(single)) {
                            total++;
                        }
                    }
                }
            }
            ticketnum = total;
        }

        return ticketnum;


    }

    /**
     * Writes the expected-bonus text and updates maxMoneys and minMoneys. Each combination is
     * priced as its odds times a stake of 2.
     */
    public void sunMoney() {
        String winMsg;
        if (selectList.size() == 2) {
            //定义瓶子，装新的数据
            List<Double> mList = new ArrayList<>();
            List<SelectedBeen> wlist = new ArrayList<>();
            List<SelectedBeen> wlist1 = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            int i = 1;
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
                HashMap<String, List<SelectedBeen>> value = next.getValue();

                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                    List<SelectedBeen> wlist2 = next1.getValue();
                    if (i == 1) {
                        wlist.addAll(wlist2);

                    } else {
                        wlist1.addAll(wlist2);
                    }
                }

                i++;
            }
            // One bonus per cross pair, e.g. 1.5 × 2.0 × 2 = 6.0, rounded by
            // NumberFormat.formatDouble before min and max are taken.
            for (int a = 0; a < wlist.size(); a++) {
                for (int b = 0; b < wlist1.size(); b++) {
                    mList.add(NumberFormat.formatDouble(Double.parseDouble(wlist.get(a).getValue()) * Double.parseDouble(wlist1.get(b).getValue()) * 2));
                }

            }
            // Several pairs are shown as "min~max", collapsed to one number when every pair pays
            // the same.
            if (mList.size() > 1) {
                double maxMoney = Collections.max(mList);
                double minMoney = Collections.min(mList);

                winMsg = minMoney + "~" + maxMoney;
                maxMoneys = maxMoney;
                minMoneys = minMoney;
                if (minMoney == maxMoney) {
                    winMsg = maxMoney + "";
                }
            } else if (mList.size() == 1) {
                winMsg = mList.get(0) + "";
                minMoneys = mList.get(0);
            } else {
                // An empty list means one of the two matches has no picks, so the amount is left
                // blank.
                winMsg = "";
            }


            // The font tag makes Html.fromHtml color only the amount red inside the label text.
            Spanned fromHtml = Html.fromHtml("预计奖金<font color=#E43023>" + winMsg + "</font>元");
            tv_expected_bonus.setText(fromHtml);

        } else if (selectList.size() == 1) {//只有一场比赛被选中了，显示赔率
            List<SelectedBeen> wlist = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
                HashMap<String, List<SelectedBeen>> value = next.getValue();
                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                    wlist.addAll(next1.getValue());
                }
            }
            if (wlist.size() == 1) {
                // A single pick pays its odds times 2, e.g. 1.85 becomes 3.7.
                Spanned fromHtml = Html.fromHtml("预计奖金<font color=#E43023>" + NumberFormat.formatString(Double.parseDouble(wlist.get(0).getValue()) * 2) + "</font>元");
                tv_expected_bonus.setText(fromHtml);
                maxMoneys = Double.parseDouble(wlist.get(0).getValue()) * 2;
                minMoneys = Double.parseDouble(wlist.get(0).getValue()) * 2;
            } else {
                List<Double> mList = new ArrayList<>();
                double maxMoney;
                double minMoney;
                String winMsh;
                for (int i = 0; i < wlist.size(); i++) {
                    mList.add(Double.parseDouble(wlist.get(i).getValue()) * 2);

                }
                // Collections.max and min throw on an empty list. This branch needs at least one
                // pick, which holds while empty type lists are pruned before this runs.
                maxMoney = Collections.max(mList);
                minMoney = Collections.min(mList);
                maxMoneys = maxMoney;
                minMoneys = minMoney;
                winMsh = NumberFormat.formatString(minMoney) + "~" + NumberFormat.formatString(maxMoney);
                if (minMoney == maxMoney) {
                    // When min equals max, the raw double is shown without the NumberFormat
                    // formatting used for the range.
                    winMsh = maxMoney + "";
                }
                Spanned fromHtml = Html.fromHtml("预计奖金<font color=#E43023>" + winMsh + "</font>元");
                tv_expected_bonus.setText(fromHtml);

            }


        }


    }

    /**
     * A pick with position -1 removes every pick of its type for that match; any other position
     * removes the pick whose position matches. The play type must already exist under the match,
     * because bMap.get returns null otherwise and the loop dereferences it.
     */
    public void removeSelectList(SelectedBeen been) {
        int id = been.getId();
        if (selectList.containsKey(id)) {
            HashMap<String, List<SelectedBeen>> bMap = selectList.get(id);
            List<SelectedBeen> wlist = bMap.get(been.getType());
            for (int i = 0; i < wlist.size(); i++) {
                SelectedBeen sb = wlist.get(i);
                if (been.getPosition() == -1) {//全部移除该类型
                    if (been.getType().equals(sb.getType())) {
                        wlist.remove(sb);
                        // Stepping back keeps the index on the element that shifted into the
                        // removed slot, so neighbouring picks of the same type are not skipped.
                        i--;
                    }
                } else {
                    if (been.getPosition() == sb.getPosition()) {
                        wlist.remove(sb);
                    }
                }
            }
        }


        // Prunes first so that checkError and the calculations see only matches and types that
        // still have picks.
        checkMapItemEmpty();
        checkError();

    }

    /**
     * Two-level pruning: it first removes empty per-type lists, then removes any match left with
     * no types. Iterator removal allows deleting while looping.
     */
    void checkMapItemEmpty() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
            Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = next.getValue().entrySet().iterator();
            while (iterator1.hasNext()) {
                Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                if (next1.getValue().size() == 0) {
                    iterator1.remove();
                }
            }
            if (next.getValue().size() == 0) {
                iterator.remove();
            }
        }

    }


    /**
     * Exactly one match hides the error and shows the next row. More than one shows the
     * maximum-one-match message, and none shows the minimum-one-match message; both hide the next
     * row.
     */
    public void checkError() {


        if (selectList.size() == 1) {
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();

                HashMap<String, List<SelectedBeen>> value = next.getValue();
                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                    List<SelectedBeen> wlist = next1.getValue();
                    for (int i = 0; i < wlist.size(); i++) {
                        "0".equals(wlist.get(i).getSingle());
                    }
                }

            }
            mTvErrormsg.setVisibility(View.GONE);
            mLlNext.setVisibility(View.VISIBLE);

        } else if (selectList.size() > 1) {
            mTvErrormsg.setText("最多选择1场比赛");
            mTvErrormsg.setVisibility(View.VISIBLE);
            mLlNext.setVisibility(View.GONE);
        } else if (selectList.size() == 2) {
            mTvErrormsg.setVisibility(View.GONE);
            mLlNext.setVisibility(View.VISIBLE);
        } else if (selectList.size() == 0) {
            mTvErrormsg.setText("最少选择1场比赛");
            mTvErrormsg.setVisibility(View.VISIBLE);
            mLlNext.setVisibility(View.GONE);
        }

        // The bonus and odds are recomputed whatever branch ran above. They run in this order, but
        // neither reads the other's output, so the order does not affect the numbers.
        sunMoney();
        sumOdds();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        // initView runs before the first load, and onResume calls getSchedule right after, so
        // every view used there must be bound in this method.
        initDialog("");

        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        tvTitle.setText("稳胆推荐");
        ((Button) findViewById(R.id.btnNext)).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);//放置足球赛程以及赔率数据
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDecoration());//RecyclerView间隔
        //Adapter初始化
        mEveryDayAdapter = new WenEveryDayAdapter();
        mRecyclerView.setAdapter(mEveryDayAdapter);

        tv_expected_bonus = ((TextView) findViewById(R.id.tv_expected_bonus));
        tv_odds = ((TextView) findViewById(R.id.tv_odds));
        /*点击切换展开状态*/
        mEveryDayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item child flips that match's open flag and redraws only that row.
                FootballScheduleBeen.DataBean.MatchlistBean matchlistBean = (FootballScheduleBeen.DataBean.MatchlistBean) adapter.getData().get(position);
                matchlistBean.setOpen(!matchlistBean.getOpen());
                mEveryDayAdapter.notifyItemChanged(position);
            }
        });
        /*下拉刷新，关闭上拉加载*/
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads without the loading dialog and, like every load, discards the
        // current picks.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSchedule(false);
            }
        });
        // checkError writes to these two views, so it must not run before they are bound here.
        mTvErrormsg = ((TextView) findViewById(R.id.tv_errormsg));
        mLlNext = ((LinearLayout) findViewById(R.id.ll_next));
        // Starts the bonus label at 0.0 until picks exist.
        Spanned fromHtml = Html.fromHtml("预计奖金<font color=#E43023>" + 0.0 + "</font>元");
        tv_expected_bonus.setText(fromHtml);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_schedule;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads the schedule and clears the selection. The list stays
        // hidden until the response arrives on the main thread and makes it visible again.
        getSchedule(true);
        mRecyclerView.setVisibility(View.GONE);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Holds the last successful schedule response. It stays null until one arrives, and
     * submitOrder returns early in that case.
     */
    FootballScheduleBeen footballScheduleBeen;

    /**
     * 获取每天的比赛信息
     */
    private void getSchedule(boolean isLoading) {

        // isLoading only decides whether a blocking dialog is shown. Pull-to-refresh passes false
        // because the refresh header already shows progress.
        if (isLoading) showLoadDialog();
        // The schedule request sends the user token as a header and much = 3 as a form field.
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postForm(Url.MATCH_SCHEDULE)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("much", 3)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    footballScheduleBeen = new Gson().fromJson(s, FootballScheduleBeen.class);
                    Spanned fromHtml = Html.fromHtml("预计奖金<font color=#E43023>" + 0.0 + "</font>元");
                    tv_expected_bonus.setText(fromHtml);
                    tv_odds.setText("0.00");
                    // Clearing and then running checkError with an empty map shows the
                    // minimum-one-match message. With no matches, sunMoney and sumOdds change
                    // nothing, so the 0.0 bonus and "0.00" odds set just above stay on screen.
                    selectList.clear();
                    checkError();
                    // Assumes getData() and getMatchlist() are non-null in every successful
                    // response.
                    if (footballScheduleBeen.getData().getMatchlist().size() == 0) {
                        mTvTimes.setVisibility(View.GONE);
                        CommonUtil.setAdapterEmpty(context, mEveryDayAdapter);
                    } else {
                        mTvTimes.setVisibility(View.VISIBLE);
                        // The selection is cleared above for every schedule, empty or not.
                        mEveryDayAdapter.setFirtOpen(true);
                        // setFirtOpen is called before setList so the flag is already set when the
                        // new rows are bound.
                        mEveryDayAdapter.setList(footballScheduleBeen.getData().getMatchlist());
                        mTvTimes.setText("今日推荐剩" + footballScheduleBeen.getData().getRestcount() + "场");
                    }


                }, throwable -> {
                    // On failure the progress UI is closed, but the previous list and selection
                    // are left as they were.
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mRecyclerView.setVisibility(View.VISIBLE);
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Validation runs first; submitOrder itself only checks that a schedule was loaded
                // and that recommendations remain.
                if (checkCanSubmit()) {
                    submitOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the total number of picks across all play types of one match, or 0 when the match
     * has no picks.
     */
    int getPlayType(Integer key) {
        HashMap<String, List<SelectedBeen>> hashMap = selectList.get(key);
        int playType = 0;
        if (hashMap != null) {
            Set<Map.Entry<String, List<SelectedBeen>>> entries = hashMap.entrySet();
            for (Map.Entry<String, List<SelectedBeen>> entry : entries) {
                playType += entry.getValue().size();


            }
        }
        return playType;
    }


    void submitOrder() {
        if (footballScheduleBeen == null)
            return;
        // A remaining count of 0 from the last schedule load blocks submission with the
        // daily-limit toast.
        if (footballScheduleBeen.getData().getRestcount() == 0) {
            showToast("今日推荐次数已达上限");
            return;

        }
        // Sets a static field shared with other screens before the order is sent.
        IntentUtil.pushOrderType = 5;
        String token = String.valueOf(SharedPreferencesHelper.get(context, "token", ""));
        String gametp = "";
        String pass = "";
        //通过选中项个数判断 “串关方式” 和 投注种类
        if (selectList.size() == 1) {
            gametp = "1s1";
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
                HashMap<String, List<SelectedBeen>> value = next.getValue();
                if (value.size() == 1) {
                    if (value.containsKey("win"))
                        pass = "胜平负";
                    if (value.containsKey("cal_crs"))
                        pass = "比分";
                    if (value.containsKey("cal_ttg"))
                        pass = "总进球";
                    if (value.containsKey("cal_hafu"))
                        pass = "半全场胜平负";
                } else {
                    pass = "混合过关";
                }
            }

        } else {//选中两场
            gametp = "2s1";
            pass = "混合过关";
        }

        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("plan", pass);
            orderJson.put("class", 1);
            orderJson.put("times", 1);
            orderJson.put("gp", 3);
            orderJson.put("pass", gametp);
            // The stake is the ticket count times 2, e.g. 6 tickets give a betcoin of 12.
            orderJson.put("betcoin", sumOrders() * 2);
            // topcoin reuses the maximum bonus from the last sunMoney run rather than computing it
            // again here.
            orderJson.put("topcoin", maxMoneys);
            orderJson.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String order = orderJson.toString();
        String content = formJosnContent();
        Log.e("content==========", content);
        Log.e("order==========", order);
        RxHttp.postForm(Url.betManitoPushorder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("order", order)
                .add("content", content)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    SendOrderResponse sendOrderResponse = new Gson().fromJson(s, SendOrderResponse.class);
                    // Only code 2000 counts as success and opens PushSheetActivity with the order
                    // number; any other code shows the server's message.
                    if (sendOrderResponse.getCode() == 2000) {
                        String ordersn = sendOrderResponse.getData().getOrdersn();
                        Intent intent = new Intent(context, PushSheetActivity.class);
                        intent.putExtra("ordersn", ordersn);
                        startActivity(intent);
                    } else {
                        showToast(sendOrderResponse.getMsg());
                    }

                }, throwable -> {
                    dimissDialog();
                });

    }

    /**
     * Builds one JSON object keyed by match id as a string. Each value holds arrays named had,
     * hhad, crs, hafu and ttg for the play types picked on that match.
     */
    public String formJosnContent() {
        JSONObject c = new JSONObject();

        try {
            Set<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet();
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry1 : entries) {//获取大map 它的键值对
                HashMap<String, List<SelectedBeen>> value = entry1.getValue();//每个比赛

                JSONObject jsonMatch = new JSONObject();

                if (value != null) {
                    Set<Map.Entry<String, List<SelectedBeen>>> entries1 = value.entrySet();
                    for (Map.Entry<String, List<SelectedBeen>> entry2 : entries1) {//每个比赛被选中了，里面有 几种 投注方式
                        String type = entry2.getKey();
                        if ("win".equals(type)) {//胜平负
                            JSONArray had = new JSONArray();
                            JSONArray hhad = new JSONArray();

                            List<SelectedBeen> value1 = entry2.getValue();
                            SelectedBeen selectedBeen;
                            for (int i = 0; i < value1.size(); i++) {
                                selectedBeen = value1.get(i);
                                // Win picks at positions 0–2 go to had and those at 3 or above go
                                // to hhad, the same split checkCanSubmit uses to separate the two
                                // kinds.
                                if (selectedBeen.getPosition() < 3) {
                                    had.put(selectedBeen.getTypeValue());
                                } else {
                                    hhad.put(selectedBeen.getTypeValue());
                                }
                            }
                            if (had.length() > 0)
                                jsonMatch.put("had", had);
                            if (hhad.length() > 0)
                                jsonMatch.put("hhad", hhad);
                        } else if ("cal_crs".equals(entry2.getKey())) {//比分
                            JSONArray crs = new JSONArray();
                            List<SelectedBeen> value1 = entry2.getValue();

                            for (int i = 0; i < value1.size(); i++) {
                                String typeValue = value1.get(i).getTypeValue();
                                // Score picks are encoded for the server: the three "other"
                                // outcomes become -1-h, -1-d and -1-a, and "a:b" becomes "0a0b",
                                // e.g. "2:1" becomes "0201". Any other text is sent as an empty
                                // string.
                                if ("胜其它".equals(typeValue)) {
                                    typeValue = "-1-h";
                                } else if ("平其它".equals(typeValue)) {
                                    typeValue = "-1-d";
                                } else if ("负其它".equals(typeValue)) {
                                    typeValue = "-1-a";
                                } else if (typeValue.contains(":")) {
                                    String[] typeArray = typeValue.split(":");
                                    typeValue = "0" + typeArray[0] + ("0" + typeArray[1]);
                                } else {
                                    typeValue = "";
                                }


                                crs.put(typeValue);
                            }
                            if (crs.length() > 0)
                                jsonMatch.put("crs", crs);

                        } else if ("cal_hafu".equals(entry2.getKey())) {//半全场胜平负
                            JSONArray hafu = new JSONArray();

                            List<SelectedBeen> value1 = entry2.getValue();

                            for (int i = 0; i < value1.size(); i++) {
                                // Half/full-time and total-goals picks send getKey(), unlike win
                                // and score picks, which send getTypeValue().
                                hafu.put(value1.get(i).getKey());

                            }
                            if (hafu.length() > 0)
                                jsonMatch.put("hafu", hafu);

                        } else if ("cal_ttg".equals(entry2.getKey())) {//总进球
                            JSONArray ttg = new JSONArray();

                            List<SelectedBeen> wlist = entry2.getValue();
                            for (int i = 0; i < wlist.size(); i++) {
                                ttg.put(wlist.get(i).getKey());

                            }
                            if (ttg.length() > 0)
                                jsonMatch.put("ttg", ttg);
                        }
                    }
                }
                // A match is written even when none of its types matched a known key, in which
                // case its value is an empty object.
                c.put(entry1.getKey() + "", jsonMatch);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return c.toString();
    }

    /**
     * Each match must have one play type, must not mix positions 0–2 with 3–5 in win picks, and
     * must have at most 2 picks. One pick then needs displayed odds of at least 1.3, and two picks
     * need each pick's odds at least 2.0. An empty selection passes.
     */
    boolean checkCanSubmit() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator = selectList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> next = iterator.next();
            HashMap<String, List<SelectedBeen>> value = next.getValue();
            if (value.size() > 1) {
                ToastUtils.s(context, "只能选择同一种玩法");
                return false;
            }
            List<SelectedBeen> VS = value.get("win");//胜平负
            if (VS != null && VS.size() > 0) {
                //此处处理胜平负的同时选中问题
                List<Integer> winningPosition = new ArrayList<>();
                for (int i = 0; i < VS.size(); i++) {
                    winningPosition.add(VS.get(i).getPosition());
                }
                boolean isNormal = winningPosition.contains(0) || winningPosition.contains(1) || winningPosition.contains(2);
                boolean isConcession = winningPosition.contains(3) || winningPosition.contains(4) || winningPosition.contains(5);
                if (isNormal && isConcession) { //普通胜平负和让球胜平负的同时选中
                    ToastUtils.s(context, "只能选择同一种玩法");
                    return false;
                }
            }

            int sums = 0;
            Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
            while (iterator1.hasNext()) {
                Map.Entry<String, List<SelectedBeen>> next1 = iterator1.next();
                sums += next1.getValue().size();
            }
            if (sums > 2) {
                ToastUtils.s(context, "每场比赛最多选择2个投注项");
                return false;
            }

            try {
                // This reads the combined odds text written by sumOdds, not a single pick's odds,
                // e.g. a displayed 1.25 is rejected.
                double oddsDouble = Double.parseDouble(tv_odds.getText().toString());
                if (sums == 1) {//单选最低1.3
                    if (oddsDouble < 1.3) {
                        ToastUtils.s(context, "单选最低赔率最少为1.3");

                        return false;
                    }
                } else {
                    Iterator<Map.Entry<String, List<SelectedBeen>>> iterator2 = value.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        Map.Entry<String, List<SelectedBeen>> next2 = iterator2.next();
                        List<SelectedBeen> value1 = next2.getValue();
                        for (SelectedBeen bean : value1) {
                            double odds = Double.parseDouble(bean.getValue());
                            // With two picks on one match, each pick is checked on its own, so 2.5
                            // with 1.9 fails even though their combined odds would be higher.
                            if (odds < 2.0) {
                                ToastUtils.s(context, "双选最低赔率最少为2.0");
                                return false;
                            }
                        }
                    }
                }
            } catch (NumberFormatException e) {
                //赔率无法解析时跳过该场比赛的赔率校验
            }


        }
        // Reached only when every match passed every check, including a match whose odds text
        // could not be parsed.
        return true;
    }

}
