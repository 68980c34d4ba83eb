/*
 * Loads today's match list from the server, lets the user collect betting picks for one or two
 * matches, keeps the expected bonus and combined odds up to date, and submits the order. Picks
 * live in selectList, keyed first by match id and then by play type. addSelectList and
 * removeSelectList change it and then call checkError, which sets the error message and
 * next-button visibility and then recomputes bonus (sunMoney) and odds (sumOdds). Pressing next
 * runs checkCanSubmit, which reads back minMoneys and the odds text. If it passes, submitOrder
 * posts an order JSON plus the per-match content from formJosnContent. Every successful schedule
 * load clears the selection.
 */
package com.valrerix.millionproject.ui.schedule;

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
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.EveryDayAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.been.SendOrderResponse;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class GameSchedule2Activity extends BaseActivity implements View.OnClickListener, ScheduleHost {


    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Last parsed schedule response; stays null until the first successful load, and submitOrder
     * returns early while it is null.
     */
    FootballScheduleBeen footballScheduleBeen;
    private RecyclerView mRecyclerView;
    private EveryDayAdapter mEveryDayAdapter;
    private TextView mTvTimes;

    public static HashMap<Integer, SelectedBeen> hashMap = new HashMap<>();
    public static ArrayList<SelectedBeen> arrayList = new ArrayList<>();


    /**
     * Besides showing the odds, this text is parsed back into a double in checkCanSubmit, so
     * whatever sumOdds writes must stay numeric.
     */
    TextView tv_expected_bonus;
    TextView tv_odds;

    /**
     * Set only by sunMoney, and only when one or two matches are selected; otherwise the values
     * from the last calculation remain. maxMoneys is sent as topcoin, and minMoneys drives the
     * ratio checks in checkCanSubmit.
     */
    double maxMoneys = 0;
    double minMoneys = 0;



    /**
     * Maps match id to play type key ("win", "cal_crs", "cal_ttg" or "cal_hafu" as read below) to
     * the picks of that type. HashMap iteration order is unspecified, so which match counts as
     * "first" in the two-match calculations is arbitrary; the results there are symmetric anyway.
     */
    private HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = new HashMap<>();
    public HashMap<Integer, HashMap<String, List<SelectedBeen>>> getSelectList() {
        return selectList;
    }



    /**
     * Appends the pick without checking for an equal one already present, so adding the same pick
     * twice stores two entries, and both are counted in bets, odds and bonus. checkError then
     * refreshes the message, buttons and totals.
     */
    public void addSelectList(SelectedBeen his) {
        int matchId = his.getId();
        if (selectList.containsKey(matchId)) {
            HashMap<String, List<SelectedBeen>> map = selectList.get(matchId);
            // The list may be newly created here, so it is put back into the match's map
            // afterwards; re-putting an existing list is harmless.
            List<SelectedBeen> list = map.get(his.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(his);
            map.put(his.getType(), list);
        } else {
            List<SelectedBeen> list = new ArrayList<>();
            list.add(his);
            HashMap<String, List<SelectedBeen>> map = new HashMap<>();
            map.put(his.getType(), list);
            selectList.put(his.getId(), map);
        }
        checkError();
    }


    /**
     * Drops matches whose type map has no entries at all; a match holding only empty lists is kept
     * here, unlike in checkMapItemEmpty. It then lets the adapter redraw and recomputes the
     * totals.
     */
    public void notifyEveryDayPalyData() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
        while (entries.hasNext()) {
            if (entries.next().getValue().size() == 0) {
                entries.remove();
            }
        }
        mEveryDayAdapter.notifyEveryDayPalyData();
        checkError();
    }


    /**
     * Writes the combined odds into tv_odds. For two matches it averages the products of every
     * cross pair: with picks 1.5 and 2.0 on one match and 1.8 on the other, tzCount is 2, the
     * products sum to 2.7 + 3.6 = 6.3, and 6.3 / (2 * 2) = 1.575 before formatting. Odds strings
     * are parsed with Double.parseDouble, so non-numeric values throw. With zero or more than two
     * matches the text is left unchanged.
     */
    public void sumOdds() {
        double sumOd = 0;
        if (selectList.size() == 2) {
            List<SelectedBeen> oneGg = new ArrayList<>();
            List<SelectedBeen> twoGg = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            int index = 1;
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
                while (entries1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                    List<SelectedBeen> subList = entry1.getValue();
                    if (index == 1) {
                        oneGg.addAll(subList);
                    } else {
                        twoGg.addAll(subList);
                    }
                }
                index++;
            }
            // Number of cross pairs (size of first list times size of second), used as the
            // averaging divisor below.
            int tzCount = sumOrders();
            // A single pick on each side skips averaging, and the odds are just the product: 1.5 *
            // 1.8 = 2.7.
            if (oneGg.size() == 1 && twoGg.size() == 1) {
                sumOd = NumberFormat.formatDouble(Double.parseDouble(oneGg.get(0).getValue()) * Double.parseDouble(twoGg.get(0).getValue()));
            } else {
                for (int i = 0; i < oneGg.size(); i++) {
                    for (int j = 0; j < twoGg.size(); j++) {
                        sumOd = sumOd + Double.parseDouble(oneGg.get(i).getValue()) * Double.parseDouble(twoGg.get(j).getValue());
                    }
                }
                sumOd = sumOd / (tzCount * tzCount);
                sumOd = NumberFormat.formatDouble(sumOd);
            }
            tv_odds.setText("" + sumOd);
        } else if (selectList.size() == 1) {
            List<SelectedBeen> oneGg = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
                while (entries1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                    List<SelectedBeen> subList = entry1.getValue();
                    oneGg.addAll(subList);
                }
            }
            // One pick shows its own odds; several are summed and divided by the count squared, so
            // 1.5 and 2.5 give 4.0 / 4 = 1.0.
            if (oneGg.size() == 1) {
                tv_odds.setText(NumberFormat.formatStringToString2(oneGg.get(0).getValue()));
            } else {
                for (int i = 0; i < oneGg.size(); i++) {
                    sumOd = sumOd + Double.parseDouble(oneGg.get(i).getValue());
                }
                sumOd = sumOd / (oneGg.size() * oneGg.size());
                tv_odds.setText(NumberFormat.formatString(sumOd));
            }
        }
    }


    /*
     * 单关的只计算1
     * 过关的计算所有笔数
     * */
    public int sumOrders() {
        // The result is multiplied by 2 to form betcoin in submitOrder and is also the divisor in
        // the ratio checks of checkCanSubmit. With two matches it is the product of the two pick
        // counts (2 and 3 picks give 6). With one match only picks whose single flag is "1" count,
        // so 3 picks with two flagged give 2. With zero or more than two matches it is 0.
        int sumTz = 0;
        if (selectList.size() == 2) {
            List<SelectedBeen> oneGg = new ArrayList<>();
            List<SelectedBeen> twoGg = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            int index = 1;
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
                while (entries1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                    List<SelectedBeen> subList = entry1.getValue();
                    if (index == 1) {
                        oneGg.addAll(subList);
                    } else {
                        twoGg.addAll(subList);
                    }
                }
                index++;
            }
            if (oneGg.size() == 1 && twoGg.size() == 1) {
                // These parses keep no result, but they throw NumberFormatException if either
                // value is not numeric.
                Double.parseDouble(oneGg.get(0).getValue());
                Double.parseDouble(twoGg.get(0).getValue());
                sumTz = 1;
            } else {
                int tzCount = 0;
                for (int i = 0; i < oneGg.size(); i++) {
                    for (int j = 0; j < twoGg.size(); j++) {

                        tzCount++;
                    }
                }
                sumTz = tzCount;
            }

        } else if (selectList.size() == 1) {
            List<SelectedBeen> oneGg = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            int tzCount = 0;
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
                while (entries1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                    List<SelectedBeen> subList = entry1.getValue();

                    for (int i = 0; i < subList.size(); i++) {
                        if ("1".equals(subList.get(i).getSingle())) {
                            tzCount++;
                        }

                    }
                }
            }

            sumTz = tzCount;
        }


        return sumTz;
    }


    /**
     * Computes each possible return as odds product times 2 and shows the range. For two matches
     * with pairs 1.5 * 1.8 * 2 = 5.4 and 2.0 * 1.8 * 2 = 7.2 it shows "5.4~7.2" and stores min 5.4
     * and max 7.2. For one match each pick's odds times 2 is a candidate. Other match counts leave
     * both the text and the stored bounds unchanged.
     */
    public void sunMoney() {
        if (selectList.size() == 2) {
            List<Double> allMoneys = new ArrayList<>();
            List<SelectedBeen> oneGg = new ArrayList<>();
            List<SelectedBeen> twoGg = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            int index = 1;
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
                while (entries1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                    List<SelectedBeen> subList = entry1.getValue();
                    if (index == 1) {
                        oneGg.addAll(subList);
                    } else {
                        twoGg.addAll(subList);
                    }
                }
                index++;
            }

            for (int i = 0; i < oneGg.size(); i++) {
                for (int j = 0; j < twoGg.size(); j++) {
                    double oneJe = NumberFormat.formatDouble(Double.parseDouble(oneGg.get(i).getValue()) * Double.parseDouble(twoGg.get(j).getValue()) * 2);
                    allMoneys.add(oneJe);
                }
            }
            String tv = "";
            // Collections.max and min need a non-empty list; if neither branch runs, the bonus
            // text gets an empty amount and the stored bounds stay as they were.
            if (allMoneys.size() > 1) {
                double maxMoney = Collections.max(allMoneys);
                double minMoney = Collections.min(allMoneys);
                tv = minMoney + "~" + maxMoney;
                maxMoneys = maxMoney;
                minMoneys = minMoney;
            } else {
                if (allMoneys.size() == 1) {
                    tv = allMoneys.get(0) + "";
                    maxMoneys = allMoneys.get(0);
                    minMoneys = allMoneys.get(0);
                }
            }
            // Html.fromHtml renders only the amount in red inside the fixed label text.
            Spanned span = Html.fromHtml("预计奖金<font color=#E43023>" + tv + "</font>元");
            tv_expected_bonus.setText(span);
        } else if (selectList.size() == 1) {
            List<SelectedBeen> oneGg = new ArrayList<>();
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
                while (entries1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                    List<SelectedBeen> subList = entry1.getValue();
                    oneGg.addAll(subList);
                }
            }
            if (oneGg.size() == 1) {
                // A single pick has one possible return, so min and max bonus are the same value.
                Spanned span = Html.fromHtml("预计奖金<font color=#E43023>" + NumberFormat.formatString(Double.parseDouble(oneGg.get(0).getValue()) * 2) + "</font>元");
                tv_expected_bonus.setText(span);
                maxMoneys = Double.parseDouble(oneGg.get(0).getValue()) * 2;
                minMoneys = Double.parseDouble(oneGg.get(0).getValue()) * 2;
            } else {
                List<Double> allDa = new ArrayList<>();
                for (int i = 0; i < oneGg.size(); i++) {
                    allDa.add(Double.parseDouble(oneGg.get(i).getValue()) * 2);
                }
                double maxMoney = Collections.max(allDa);
                double minMoney = Collections.min(allDa);
                maxMoneys = maxMoney;
                minMoneys = minMoney;
                String tv = NumberFormat.formatString(minMoney) + "~" + NumberFormat.formatString(maxMoney);
                Spanned span = Html.fromHtml("预计奖金<font color=#E43023>" + tv + "</font>元");
                tv_expected_bonus.setText(span);
            }
        }
    }


    /**
     * Expects a list for the pick's type to exist under its match; if the match is absent nothing
     * is removed. Afterwards empty lists and matches are pruned before checkError recomputes, so
     * match counts seen by the totals reflect the removal.
     */
    public void removeSelectList(SelectedBeen his) {
        int id = his.getId();
        if (selectList.containsKey(id)) {
            HashMap<String, List<SelectedBeen>> map = selectList.get(id);
            List<SelectedBeen> list = map.get(his.getType());
            // The loop walks backwards, so a removal never shifts an entry that is still to be
            // visited. With position -1, every entry of the type is removed in a single call.
            for (int i = list.size() - 1; i >= 0; i--) {
                SelectedBeen selectedBeen = list.get(i);
                if (his.getPosition() == -1) {
                    if (his.getType().equals(selectedBeen.getType())) {
                        list.remove(selectedBeen);
                    }
                } else {
                    // Matching is by position only within the type's list, so every stored entry
                    // at that position is removed, including duplicates added twice.
                    if (his.getPosition() == selectedBeen.getPosition()) {
                        list.remove(selectedBeen);
                    }
                }
            }
        }
        checkMapItemEmpty();
        checkError();
    }


    /**
     * Removes empty type lists and then matches left with no types, using iterator removal so the
     * maps are not changed under a running loop. Inner entries are pruned first so that a match
     * emptied in this pass is removed in the same pass.
     */
    void checkMapItemEmpty() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
            Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
            while (entries1.hasNext()) {
                Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                if (entry1.getValue().size() == 0) {
                    entries1.remove();
                }
            }
            if (entry.getValue().size() == 0) {
                entries.remove();
            }
        }
    }

    /**
     * Exactly one match is allowed only if none of its picks has single flag "0"; otherwise the
     * at-least-two message shows and the next row is hidden. Two matches are accepted, more than
     * two show the at-most-two message, and zero shows the at-least-two message. In every case the
     * bonus and odds are recalculated afterwards.
     */
    public void checkError() {

        if (selectList.size() == 1) {
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            boolean hasZreo = false;
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = entry.getValue().entrySet().iterator();
                while (entries1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                    List<SelectedBeen> subList = entry1.getValue();
                    for (int i = 0; i < subList.size(); i++) {
                        if ("0".equals(subList.get(i).getSingle())) {
                            hasZreo = true;
                        }
                    }
                }
            }
            if (hasZreo) {
                mTvErrormsg.setText("最少选择2场比赛");
                mTvErrormsg.setVisibility(View.VISIBLE);
                mLlNext.setVisibility(View.GONE);
            } else {
                mTvErrormsg.setVisibility(View.GONE);
                mLlNext.setVisibility(View.VISIBLE);
            }
        } else {
            if (selectList.size() > 2) {
                mTvErrormsg.setText("最多选择2场比赛");
                mTvErrormsg.setVisibility(View.VISIBLE);
                mLlNext.setVisibility(View.GONE);
            } else if (selectList.size() == 2) {
                mTvErrormsg.setVisibility(View.GONE);
                mLlNext.setVisibility(View.VISIBLE);
            } else if (selectList.size() == 0) {
                mTvErrormsg.setText("最少选择2场比赛");
                mTvErrormsg.setVisibility(View.VISIBLE);
                mLlNext.setVisibility(View.GONE);
            }
        }
        sunMoney();
        sumOdds();


    }


    /**
     * Found in initView; checkError writes to mTvErrormsg and mLlNext, so it needs those views to
     * be bound first.
     */
    Button mBtnNext;
    TextView mTvErrormsg;
    LinearLayout mLlNext;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_schedule;
    }

    @Override
    protected void initView() {
        initDialog("");
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        // Screen title, meaning a recommendation of low to medium odds; checkCanSubmit enforces
        // matching odds limits.
        tvTitle.setText("中低赔推荐");
        Button btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mEveryDayAdapter = new EveryDayAdapter();
        mRecyclerView.setAdapter(mEveryDayAdapter);
        tv_expected_bonus = findViewById(R.id.tv_expected_bonus);
        tv_odds = findViewById(R.id.tv_odds);
        mEveryDayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view of a row flips that match's open flag and redraws only that
                // row.
                FootballScheduleBeen.DataBean.MatchlistBean matchlistBean = (FootballScheduleBeen.DataBean.MatchlistBean) adapter.getData().get(position);
                matchlistBean.setOpen(!matchlistBean.getOpen());
                mEveryDayAdapter.notifyItemChanged(position);
            }
        });
        // Only pull-to-refresh is enabled; it reloads without the loading dialog.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSchedule(false);
            }
        });
        mTvErrormsg = (TextView) findViewById(R.id.tv_errormsg);
        mLlNext = (LinearLayout) findViewById(R.id.ll_next);
        // Starting bonus text before any pick; getSchedule writes the same text after each load.
        Spanned span = Html.fromHtml("预计奖金<font color=#E43023>" + 0 + ".0</font>元");
        tv_expected_bonus.setText(span);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the schedule, which also clears any picks. The list stays hidden
        // until either the success or the error callback shows it again.
        getSchedule(true);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Posts with the user token and delivers the response on the main thread, bound to this
     * activity's lifecycle through RxLife. The loading dialog is shown only when isloading is
     * true, but both callbacks dismiss it and finish the refresh.
     */
    private void getSchedule(boolean isloading) {
        if (isloading) {
            showLoadDialog();
        }
        RxHttp.postForm(Url.MATCH_SCHEDULE)
                .addHeader("token", UserUtil.getUserToken(context))
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    // The selection is cleared before the new list is shown, so picks never refer
                    // to matches from an earlier response. checkError then shows the at-least-two
                    // message, and because sunMoney and sumOdds skip an empty selection, the bonus
                    // and odds texts are reset explicitly here.
                    selectList.clear();
                    checkError();
                    Spanned span = Html.fromHtml("预计奖金<font color=#E43023>" + 0 + ".0</font>元");
                    tv_expected_bonus.setText(span);
                    tv_odds.setText("0.00");
                    footballScheduleBeen = new Gson().fromJson(s, FootballScheduleBeen.class);
                    // The match list from the response becomes the adapter's data, with the
                    // first-open flag set before it is displayed.
                    mEveryDayAdapter.setFirtOpen(true);
                    mEveryDayAdapter.setList(footballScheduleBeen.getData().getMatchlist());
                    // Shows the remaining recommendation count, which submitOrder also checks
                    // before sending.
                    mTvTimes.setText("今日推荐剩" + footballScheduleBeen.getData().getRestcount() + "场");
                    mRecyclerView.setVisibility(View.VISIBLE);
                }, throwable -> {
                    // On failure the previous list and selection stay as they were; only the
                    // dialog, refresh state and list visibility are restored.
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mRecyclerView.setVisibility(View.VISIBLE);
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:

                // Validation runs first, and each failing rule shows its own toast.
                if (checkCanSubmit()) {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Total number of picks across all play types for one match id, or 0 when that match has no
     * picks.
     */
    int getPlayType(Integer integer) {
        HashMap<String, List<SelectedBeen>> hashMap = selectList.get(integer);
        int count = 0;
        if (hashMap == null) {
            return count;
        } else {
            for (Map.Entry<String, List<SelectedBeen>> entry : hashMap.entrySet()) {
                List<SelectedBeen> list = entry.getValue();
                count = count + list.size();
            }
            return count;
        }
    }

    /**
     * Builds and posts the order. The remaining-count check uses the value from the last load, not
     * a fresh server value. A single match gets pass "1s1" and a plan named from its only play
     * type, or the mixed label when it has several types. Any other match count gets the mixed
     * label and "2s1".
     */
    void submitOrder() {
        if (footballScheduleBeen == null) {
            return;
        }
        if (footballScheduleBeen.getData().getRestcount() == 0) {
            showToast("今日推荐次数已达上限");
            return;
        }
        IntentUtil.pushOrderType = 1;
        String type = "";
        String.valueOf(SharedPreferencesHelper.get(this, "token", ""));
        String pass = "";
        if (selectList.size() == 1) {
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> integerHashMapEntry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> value = integerHashMapEntry.getValue();
                // Only one key is present in this branch, so at most one of these assignments
                // runs. A key outside the four names leaves type as an empty string.
                if (value.size() == 1) {
                    if (value.containsKey("win")) {
                        type = "胜平负";
                    }
                    if (value.containsKey("cal_crs")) {
                        type = "比分";
                    }
                    if (value.containsKey("cal_ttg")) {
                        type = "总进球";
                    }
                    if (value.containsKey("cal_hafu")) {
                        type = "半全场胜平负";
                    }
                } else {
                    type = "混合过关";
                }
            }
            pass = "1s1";
        } else {
            type = "混合过关";
            pass = "2s1";
        }
        JSONObject jsOrder = new JSONObject();
        try {
            jsOrder.put("plan", type);
            jsOrder.put("class", 1);
            jsOrder.put("times", 1);
            jsOrder.put("pass", pass);
            // betcoin is two per bet: picks of 2 and 1 on two matches give sumOrders 2, so betcoin
            // 4.
            jsOrder.put("betcoin", sumOrders() * 2);
            // topcoin is the largest return from the last sunMoney run.
            jsOrder.put("topcoin", maxMoneys);
            jsOrder.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String order = jsOrder.toString();
        String formJosnContent = formJosnContent();
        // Both payloads are written to the error log level before sending.
        Log.e("content==========", formJosnContent);
        Log.e("order==========", order);
        RxHttp.postForm(Url.betManitoPushorder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("order", order)
                .add("content", formJosnContent)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    SendOrderResponse pushSheetResponse = new Gson().fromJson(s, SendOrderResponse.class);
                    // Code 2000 is handled as success and opens PushSheetActivity with the
                    // returned order number. Any other code shows the server's message, and a
                    // network failure only closes the dialog.
                    if (pushSheetResponse.getCode() == 2000) {
                        String ordersn = pushSheetResponse.getData().getOrdersn();
                        Intent intent = new Intent(this, PushSheetActivity.class);
                        intent.putExtra("ordersn", ordersn);
                        startActivity(intent);
                    } else {
                        showToast(pushSheetResponse.getMsg());
                    }
                }, throwable -> {
                    dimissDialog();
                });

    }


    /**
     * Builds one JSON object keyed by match id as a string, each value holding arrays under "had",
     * "hhad", "crs", "hafu" or "ttg". An array is added only when non-empty, so a match whose
     * types are all unrecognised maps to an empty object. A JSONException is printed, and the
     * object built so far is still returned.
     */
    public String formJosnContent() {
        JSONObject yjJosn = new JSONObject();

        try {
            Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
                HashMap<String, List<SelectedBeen>> value = entry.getValue();

                JSONObject subType = new JSONObject();
                if (value != null) {
                    Iterator<Map.Entry<String, List<SelectedBeen>>> entries1 = value.entrySet().iterator();
                    while (entries1.hasNext()) {
                        Map.Entry<String, List<SelectedBeen>> entry1 = entries1.next();
                        if ("win".equals(entry1.getKey())) {
                            JSONArray win = new JSONArray();
                            JSONArray hhad = new JSONArray();
                            List<SelectedBeen> subList = entry1.getValue();
                            for (int i = 0; i < subList.size(); i++) {
                                SelectedBeen selectedBeen = subList.get(i);
                                // Win picks are split by position: 0 to 2 go to "had" and 3 and
                                // above to "hhad". checkCanSubmit treats 0–2 and 3–5 as the same
                                // two groups of three.
                                if (selectedBeen.getPosition() < 3) {
                                    win.put(selectedBeen.getTypeValue());
                                } else {
                                    hhad.put(selectedBeen.getTypeValue());
                                }
                            }
                            if (win.length() > 0) {
                                subType.put("had", win);
                            }
                            if (hhad.length() > 0) {
                                subType.put("hhad", hhad);
                            }

                        } else if ("cal_crs".equals(entry1.getKey())) {
                            JSONArray crs = new JSONArray();
                            List<SelectedBeen> subList = entry1.getValue();
                            for (int i = 0; i < subList.size(); i++) {
                                String typeValue = subList.get(i).getTypeValue();
                                String crsValue = "";
                                // The three named "other" score results become -1-h, -1-d and
                                // -1-a. A plain score "a:b" has each side prefixed with "0" and
                                // joined, so "2:1" becomes "0201". A value with no colon that
                                // matches none of the names is added as an empty string.
                                if ("胜其它".equals(typeValue)) {
                                    crsValue = "-1-h";
                                } else if ("平其它".equals(typeValue)) {
                                    crsValue = "-1-d";
                                } else if ("负其它".equals(typeValue)) {
                                    crsValue = "-1-a";
                                } else {
                                    if (typeValue.contains(":")) {
                                        String[] beCores = typeValue.split(":");
                                        beCores[0] = "0" + beCores[0];
                                        beCores[1] = "0" + beCores[1];
                                        crsValue = beCores[0] + beCores[1];
                                    }
                                }
                                crs.put(crsValue);
                            }
                            if (crs.length() > 0) {
                                subType.put("crs", crs);
                            }

                        } else if ("cal_hafu".equals(entry1.getKey())) {
                            JSONArray hafu = new JSONArray();
                            List<SelectedBeen> subList = entry1.getValue();
                            for (int i = 0; i < subList.size(); i++) {
                                // Half-time/full-time and total-goals picks send getKey, while win
                                // and score picks send getTypeValue.
                                hafu.put(subList.get(i).getKey());
                            }
                            if (hafu.length() > 0) {
                                subType.put("hafu", hafu);
                            }


                        } else if ("cal_ttg".equals(entry1.getKey())) {
                            JSONArray ttg = new JSONArray();
                            List<SelectedBeen> subList = entry1.getValue();
                            for (int i = 0; i < subList.size(); i++) {
                                ttg.put(subList.get(i).getKey());
                            }
                            if (ttg.length() > 0) {
                                subType.put("ttg", ttg);
                            }
                        }
                    }
                }
                yjJosn.put(String.valueOf(entry.getKey()), subType);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yjJosn.toString();
    }


    /**
     * Checks each selected match in turn and stops at the first rule broken, showing a toast and
     * returning false. An empty selection passes, since the loop never runs. The ratio and odds
     * checks do not depend on the match, yet they are repeated inside the loop for each one.
     */
    boolean checkCanSubmit() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> entries = selectList.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry = entries.next();
            HashMap<String, List<SelectedBeen>> value = entry.getValue();
            List<SelectedBeen> win = value.get("win");
            if (win != null && win.size() > 0) {
                List<Integer> po = new ArrayList<>();
                for (int i = 0; i < win.size(); i++) {
                    po.add(win.get(i).getPosition());
                }
                // Choosing all three outcomes of either position group (0–2 or 3–5) in the win
                // type is rejected.
                if ((po.contains(0) && po.contains(1) && po.contains(2)) ||
                        (po.contains(3) && po.contains(4) && po.contains(5))) {
                    ToastUtils.s(this, "胜平负不可全选");
                    return false;
                }
            }
            // Counts picks over all types of this match; more than three is rejected.
            int count = 0;
            Iterator<Map.Entry<String, List<SelectedBeen>>> iterator = value.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<SelectedBeen>> next = iterator.next();
                count = count + next.getValue().size();
            }
            if (count > 3) {
                ToastUtils.s(this, "每场比赛最多选择3个投注项");
                return false;
            }
            try {
                // Minimum return per bet: minMoneys 5.4 with sumOrders 2 gives 5.4 / 2 / 2 = 1.35,
                // inside the allowed range [1.15, 3.6). The division is in double, so a sumOrders
                // of 0 yields Infinity for a positive minMoneys, and the first check rejects it.
                if (minMoneys / 2 / sumOrders() >= 3.6) {
                    ToastUtils.s(this, "最低中奖金额/投入>=3.6请去高赔推荐");
                    return false;
                }
                if (minMoneys / 2 / sumOrders() < 1.15) {
                    ToastUtils.s(this, "最低中奖金额应大于投注金额的1.15倍");
                    return false;
                }
                // A pick with single flag "0" in this match raises the minimum combined odds from
                // 1.4 to 1.8.
                boolean hasZreo = false;
                Iterator<Map.Entry<String, List<SelectedBeen>>> iterator1 = value.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, List<SelectedBeen>> next = iterator1.next();

                    List<SelectedBeen> action = next.getValue();
                    for (int i = 0; i < action.size(); i++) {
                        if ("0".equals(action.get(i).getSingle())) {
                            hasZreo = true;
                        }
                    }
                }
                // Reads the odds back from the text sumOdds wrote. If it does not parse, the catch
                // below skips the remaining checks for this match without a message.
                double v = Double.parseDouble(tv_odds.getText().toString());
                if (!hasZreo) {
                    if (v < 1.4) {
                        ToastUtils.s(this, "综合最低赔率最小1.4");
                        return false;
                    }
                } else {
                    if (v < 1.8) {
                        ToastUtils.s(this, "综合最低赔率最小1.8");
                        return false;
                    }
                }
                // Combined odds of 3.6 or more are rejected, keeping this screen within its low to
                // medium odds range.
                if (v >= 3.6) {
                    ToastUtils.s(this, "中低赔推荐综合赔率不得超过3.6");
                    return false;
                }
            } catch (NumberFormatException e) {

            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
