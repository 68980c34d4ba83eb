/*
 * Shows the day's recommended football matches, collects the user's bet picks for up to two of
 * them and turns those picks into a pushed order. The list adapter reports each pick or un-pick
 * through addSelectList and removeSelectList. Each change ends in checkError, which shows or hides
 * the error text and the next-step bar, then recomputes the expected-bonus range and the combined
 * odds. The Next button runs checkCanSubmit and then submitOrder, which sends an order JSON and a
 * per-match content JSON and opens the sheet screen with the returned order number. Shared state
 * is selectList, the minMoneys/maxMoneys pair written by sunMoney, and the odds text in tv_odds,
 * which the validation reads back. Protected fields and the schedule/showDays hooks let derived
 * screens change the request, the odds cap and the target screen.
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class GameScheduleActivity extends BaseActivity implements View.OnClickListener, ScheduleHost {

    private TextView mTvTimes;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private EveryDayAdapter mEveryDayAdapter;
    // Set by the screens built on this one (高赔, 篮球): schedule "much" / order "gp" (0 = none), sheet, odds cap.
    protected int much, pushOrderType = 1;
    protected Class<?> sheet = PushSheetActivity.class;
    protected double maxOdds = 3.6;

    /**
     * Last parsed schedule reply; submitOrder does nothing while it is null and reads the
     * remaining daily count from it.
     */
    FootballScheduleBeen footballScheduleBeen;
    TextView tv_expected_bonus, tv_odds;
    TextView mTvErrormsg;//错误信息
    LinearLayout mLlNext;

    public static HashMap<Integer, SelectedBeen> hashMap = new HashMap<>();
    /**
     * Picks grouped as match id, then play-type key (such as "win" or "cal_crs"), then the picked
     * options; the number of top-level keys is the number of matches chosen.
     */
    private HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = new HashMap<>();

    public HashMap<Integer, HashMap<String, List<SelectedBeen>>> getSelectList() {
        return selectList;
    }

    /**
     * Appends the pick under its match and play type, creating either level on first use.
     * Duplicates are not filtered, so adding the same pick twice stores it twice. checkError then
     * refreshes the labels.
     */
    public void addSelectList(SelectedBeen selectedBeen) {
        int currentId = selectedBeen.getId();

        if (selectList.containsKey(currentId)) {//已选过此场赛多个赛事
            HashMap<String, List<SelectedBeen>> map = selectList.get(currentId);
            List<SelectedBeen> arrayList = map.get(selectedBeen.getType());
            if (arrayList == null)
                arrayList = new ArrayList<SelectedBeen>();
            arrayList.add(selectedBeen);
            map.put(selectedBeen.getType(), arrayList);

        } else {
            List<SelectedBeen> arrayList = new ArrayList<SelectedBeen>();
            arrayList.add(selectedBeen);
            HashMap<String, List<SelectedBeen>> map = new HashMap<String, List<SelectedBeen>>();
            map.put(selectedBeen.getType(), arrayList);
            selectList.put(selectedBeen.getId(), map);
        }
        checkError();
    }

    /**
     * Drops matches whose play-type map is already empty, then has the adapter redraw and
     * recomputes the labels; lists emptied inside a map are not pruned here, unlike
     * checkMapItemEmpty.
     */
    public void notifyEveryDayPalyData() {

        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator1 = selectList.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item = iterator1.next();
            HashMap<String, List<SelectedBeen>> map1 = item.getValue();
            if (map1.size() == 0) {
                iterator1.remove();
            }
        }

        mEveryDayAdapter.notifyEveryDayPalyData();
        checkError();
    }

    /**
     * Writes the combined odds into tv_odds, and checkCanSubmit later parses that text. With zero
     * or more than two matches the label is left as it was.
     */
    public void sumOdds() {//获取赔率和
        if (selectList.size() == 2) {
            // Each of the two matches is flattened into one list of its picks, whatever their play
            // type; which match lands in which list follows HashMap order, but the products below
            // are symmetric so the order does not change the result.
            List<SelectedBeen> selectedBeens1 = new ArrayList<>();
            List<SelectedBeen> selectedBeens2 = new ArrayList<>();
            int loop = 1;
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> map = entry.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                    List<SelectedBeen> selectedBeens = entry1.getValue();
                    if (loop == 1) {
                        selectedBeens1.addAll(selectedBeens);
                    } else {
                        selectedBeens2.addAll(selectedBeens);
                    }
                }
                loop += 1;
            }

            double odds = 0;
            int orderSum = sumOrders();
            // One pick on each match: the odds are the plain product, e.g. 2.0 × 1.5 = 3.0.
            if (selectedBeens1.size() == 1 && selectedBeens2.size() == 1) {
                odds = Double.parseDouble(selectedBeens1.get(0).getValue()) * Double.parseDouble(selectedBeens2.get(0).getValue());

                odds = NumberFormat.formatDouble(odds);

            } else {
                for (int i = 0; i < selectedBeens1.size(); i++) {
                    for (int j = 0; j < selectedBeens2.size(); j++) {
                        odds += Double.parseDouble(selectedBeens1.get(i).getValue()) * Double.parseDouble(selectedBeens2.get(j).getValue());
                    }
                }
                // Several picks: every cross pair's product is summed and divided by the square of
                // the pair count from sumOrders. Example: picks 2.0 and 3.0 against 1.5 give 3.0 +
                // 4.5 = 7.5, two pairs, so 7.5 / 4 = 1.875.
                odds = odds / (orderSum * orderSum);

                odds = NumberFormat.formatDouble(odds);
            }

            tv_odds.setText("" + odds);

        } else if (selectList.size() == 1) {

            List<SelectedBeen> selectedBeens = new ArrayList<>();

            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> map = entry.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                    selectedBeens.addAll(entry1.getValue());
                }
            }

            if (selectedBeens.size() == 1) {
                String s = selectedBeens.get(0).getValue();
                s = NumberFormat.formatStringToString2(s);
                tv_odds.setText(s);
            } else {
                double o = 0;
                for (int i = 0; i < selectedBeens.size(); i++) {
                    o += Double.parseDouble(selectedBeens.get(i).getValue());
                }
                o = o / (selectedBeens.size() * selectedBeens.size());
                String s = NumberFormat.formatString(o);

                tv_odds.setText(s);
            }
        }
    }


    /**
     * Counts bet units. With two matches it is the number of cross pairs, n1 × n2, which is 1 when
     * each has one pick. With one match it counts only picks whose single flag is "1". With zero
     * or more than two matches it returns 0.
     */
    public int sumOrders() {
        int orderSum = 0;

        if (selectList.size() == 2) {
            List<SelectedBeen> selectedBeens1 = new ArrayList<>();
            List<SelectedBeen> selectedBeens2 = new ArrayList<>();
            int loop = 1;
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> map = entry.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                    List<SelectedBeen> selectedBeens = entry1.getValue();
                    if (loop == 1) {
                        selectedBeens1.addAll(selectedBeens);
                    } else {
                        selectedBeens2.addAll(selectedBeens);
                    }
                }
                loop += 1;
            }

            if (selectedBeens1.size() == 1 && selectedBeens2.size() == 1) {
                // The parsed values are not kept; these calls only throw if an odds string is not
                // numeric.
                Double.parseDouble(selectedBeens1.get(0).getValue());
                Double.parseDouble(selectedBeens2.get(0).getValue());
                orderSum = 1;
            } else {
                for (int i = 0; i < selectedBeens1.size(); i++) {
                    for (int j = 0; j < selectedBeens2.size(); j++) {
                        orderSum += 1;
                    }
                }
            }
        } else if (selectList.size() == 1) {

            List<SelectedBeen> selectedBeens = new ArrayList<>();

            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> map = entry.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                    List<SelectedBeen> selectedBeens1 = entry1.getValue();

                    for (int i = 0; i < selectedBeens1.size(); i++) {
                        if ("1".equals(selectedBeens1.get(i).getSingle())) {
                            orderSum += 1;
                        }
                    }
                }
            }

        }
        return orderSum;
    }


    /**
     * Lowest and highest possible payout from the last sunMoney run; checkCanSubmit reads the
     * minimum and submitOrder sends the maximum as topcoin. With zero or more than two matches
     * sunMoney leaves them unchanged.
     */
    double maxMoneys = 0;
    double minMoneys = 0;

    /**
     * Computes each winning combination's payout as the odds times 2 and shows the min~max range
     * in the bonus label, storing both ends in the fields above.
     */
    public void sunMoney() {

        if (selectList.size() == 2) {

            List<Double> moneyArrayList = new ArrayList();
            List<SelectedBeen> selectedBeens1 = new ArrayList<>();
            List<SelectedBeen> selectedBeens2 = new ArrayList<>();
            int loop = 1;
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> map = entry.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                    List<SelectedBeen> selectedBeens = entry1.getValue();
                    if (loop == 1) {
                        selectedBeens1.addAll(selectedBeens);
                    } else {
                        selectedBeens2.addAll(selectedBeens);
                    }
                }
                loop += 1;
            }

            for (int i = 0; i < selectedBeens1.size(); i++) {
                for (int j = 0; j < selectedBeens2.size(); j++) {
                    // Each cross pair pays the product of both odds times 2, e.g. 2.0 × 1.5 × 2 =
                    // 6.0, rounded by formatDouble before the min and max are taken.
                    double money = Double.parseDouble(selectedBeens1.get(i).getValue()) * Double.parseDouble(selectedBeens2.get(j).getValue()) * 2;
                    moneyArrayList.add(NumberFormat.formatDouble(money));

                }
            }

            String priceTip;
            // Several payouts show as "min~max", one shows alone, and none leaves an empty amount.
            // The fields keep their old values in that last case.
            if (moneyArrayList.size() > 1) {
                double max = Collections.max(moneyArrayList);
                double min = Collections.min(moneyArrayList);
                maxMoneys = max;
                minMoneys = min;
                priceTip = min + "~" + max;

            } else if (moneyArrayList.size() == 1) {
                maxMoneys = moneyArrayList.get(0);
                minMoneys = moneyArrayList.get(0);
                priceTip = moneyArrayList.get(0) + "";
            } else {
                priceTip = "";
            }

            Spanned text = Html.fromHtml("预计奖金" + "<font color=#E43023>" + priceTip + "</font>" + "元");
            tv_expected_bonus.setText(text);
        } else if (selectList.size() == 1) {

            List<SelectedBeen> selectedBeens = new ArrayList<>();

            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> map = entry.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                    selectedBeens.addAll(entry1.getValue());
                }
            }

            // Single match: each pick pays its own odds times 2, so picks 1.6 and 2.5 give the
            // range 3.2~5.0.
            if (selectedBeens.size() == 1) {
                Spanned text = Html.fromHtml("预计奖金" + "<font color=#E43023>" + NumberFormat.formatString(Double.parseDouble(selectedBeens.get(0).getValue()) * 2) + "</font>" + "元");
                tv_expected_bonus.setText(text);
                maxMoneys = Double.parseDouble(selectedBeens.get(0).getValue()) * 2;
                minMoneys = Double.parseDouble(selectedBeens.get(0).getValue()) * 2;
            } else {
                List<Double> moneyList = new ArrayList<>();
                for (int i = 0; i < selectedBeens.size(); i++) {
                    moneyList.add(Double.parseDouble(selectedBeens.get(i).getValue()) * 2);
                }
                double maxmon = Collections.max(moneyList);
                double minmon = Collections.min(moneyList);

                maxMoneys = maxmon;
                minMoneys = minmon;

                String s = NumberFormat.formatString(minmon) + "~" + NumberFormat.formatString(maxmon);

                Spanned text = Html.fromHtml("预计奖金" + "<font color=#E43023>" + s + "</font>" + "元");
                tv_expected_bonus.setText(text);
            }


        }
    }

    /**
     * Removes picks for one match and play type. Position -1 clears every pick of that type; any
     * other position removes only the pick with that position. The list for that type must already
     * exist, because it is used without a null check. Emptied lists and matches are then pruned
     * before the labels are recomputed.
     */
    public void removeSelectList(SelectedBeen selectedBeen) {

        int currentId = selectedBeen.getId();
        if (selectList.containsKey(currentId)) {//已选过此场赛多个赛事

            HashMap<String, List<SelectedBeen>> map = selectList.get(currentId);
            List<SelectedBeen> arrayList = map.get(selectedBeen.getType());
            for (int i = 0; i < arrayList.size(); i++) {
                SelectedBeen selectedBeen1 = arrayList.get(i);
                if (selectedBeen.getPosition() == -1) {//有多个
                    if (selectedBeen.getType().equals(selectedBeen1.getType())) {
                        arrayList.remove(selectedBeen1);
                        // Stepping the index back after a removal keeps the element that shifted
                        // into this slot from being skipped.
                        i--;
                    }
                } else if (selectedBeen.getPosition() == selectedBeen1.getPosition()) {
                    arrayList.remove(selectedBeen1);
                    i--;
                }
            }
        }

        checkMapItemEmpty();
        checkError();
    }

    /**
     * Removes empty play-type lists and then any match left with no play types, so
     * selectList.size() counts only matches that still hold picks. Iterator.remove is used because
     * removing through the map while looping would throw ConcurrentModificationException.
     */
    protected void checkMapItemEmpty() {

        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> iterator1 = selectList.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item = iterator1.next();
            HashMap<String, List<SelectedBeen>> map1 = item.getValue();

            Iterator<Map.Entry<String, List<SelectedBeen>>> iterator2 = map1.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, List<SelectedBeen>> item2 = iterator2.next();
                List<SelectedBeen> selectList2 = item2.getValue();
                if (selectList2.size() == 0) {
                    iterator2.remove();
                }
            }

            if (map1.size() == 0) {
                iterator1.remove();
            }
        }
    }

    /**
     * Controls whether the next-step bar is shown. Exactly two matches are accepted. One match is
     * accepted only when none of its picks has the single flag "0". Zero matches show the
     * at-least-two message, and more than two show the at-most-two message. The bonus and odds
     * labels are refreshed in every case.
     */
    public void checkError() {
        if (selectList.size() == 1) {

            boolean is_single_false = false;
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> map = entry.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                    List<SelectedBeen> selectedBeens1 = entry1.getValue();

                    for (int i = 0; i < selectedBeens1.size(); i++) {
                        if ("0".equals(selectedBeens1.get(i).getSingle())) {
                            is_single_false = true;
                        }
                    }
                }
            }

            if (is_single_false) {
                mTvErrormsg.setText("最少选择2场比赛");
                mTvErrormsg.setVisibility(View.VISIBLE);
                mLlNext.setVisibility(View.GONE);
            } else {
                mTvErrormsg.setVisibility(View.GONE);
                mLlNext.setVisibility(View.VISIBLE);
            }
        } else if (selectList.size() > 2) {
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

        // Recomputing here keeps minMoneys, maxMoneys and the odds text in step with selectList,
        // which checkCanSubmit and submitOrder depend on.
        sunMoney();
        sumOdds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    Button mBtnNext;

    @Override
    protected void initView() {
        initDialog("");

        // The back arrow closes the screen.
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mTvTimes = (TextView) findViewById(R.id.tv_times);

        mTvTitle.setText("中低赔推荐");
        ((Button) findViewById(R.id.btnNext)).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mEveryDayAdapter = new EveryDayAdapter();
        mRecyclerView.setAdapter(mEveryDayAdapter);

        tv_expected_bonus = (TextView) findViewById(R.id.tv_expected_bonus);
        tv_odds = (TextView) findViewById(R.id.tv_odds);

        // Tapping a child view in a row flips that match's open flag and redraws only that row.
        mEveryDayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FootballScheduleBeen.DataBean.MatchlistBean item = (FootballScheduleBeen.DataBean.MatchlistBean) adapter.getData().get(position);
                item.setOpen(!item.getOpen());
                mEveryDayAdapter.notifyItemChanged(position);
            }
        });


        // Pull-to-refresh reloads the schedule without the loading dialog; loading more pages is
        // disabled.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSchedule(false);
            }
        });


        mTvErrormsg = (TextView) findViewById(R.id.tv_errormsg);
        mLlNext = (LinearLayout) findViewById(R.id.ll_next);

        // Starts the bonus label at zero before any schedule arrives.
        Spanned text = Html.fromHtml("预计奖金" + "<font color=#E43023>" + "0.0" + "</font>" + "元");
        tv_expected_bonus.setText(text);

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the schedule, and that reply clears any picks made before leaving
        // the screen. The list stays hidden until the request finishes.
        getSchedule(true);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Fetches the schedule with the user's token and delivers the reply on the main thread, bound
     * to this activity's lifecycle. isShow only decides whether the loading dialog appears.
     */
    private void getSchedule(boolean isShow) {
        if (isShow) {
            showLoadDialog();
        }
        schedule()
                .addHeader("token", UserUtil.getUserToken(context))
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Both labels and selectList are reset before checkError, so with nothing
                    // picked it shows the at-least-two message and hides the next-step bar.
                    footballScheduleBeen = new Gson().fromJson(s, FootballScheduleBeen.class);
                    Spanned text = Html.fromHtml("预计奖金" + "<font color=#E43023>" + "0.0" + "</font>" + "元");
                    tv_expected_bonus.setText(text);
                    tv_odds.setText("0.00");
                    selectList.clear();
                    checkError();
                    // An empty match list hides the remaining-count text and gives the adapter its
                    // empty view.
                    if (footballScheduleBeen.getData().getMatchlist().size() == 0) {
                        mTvTimes.setVisibility(View.GONE);
                        CommonUtil.setAdapterEmpty(context, mEveryDayAdapter);
                    } else {
                        mTvTimes.setVisibility(View.VISIBLE);
                        // Selections are cleared above for every response, together with the
                        // bonus and odds labels.
                        mEveryDayAdapter.setFirtOpen(true);
                        mEveryDayAdapter.setList(footballScheduleBeen.getData().getMatchlist());
                        mTvTimes.setText("今日推荐剩" + footballScheduleBeen.getData().getRestcount() + "场");
                    }
                    // The raw reply is passed on after the default list has been filled, for
                    // screens that display it differently.
                    showDays(s);
                }, throwable -> {
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mRecyclerView.setVisibility(View.VISIBLE);
                });

    }

    /**
     * Builds the schedule request as a form post; the "much" field is sent only when much is
     * positive, so the default of 0 leaves it out.
     */
    protected RxHttpFormParam schedule() {
        RxHttpFormParam param = RxHttp.postForm(Url.MATCH_SCHEDULE);
        return much > 0 ? param.add("much", much) : param;
    }

    /** A screen with its own list adapter fills it from the schedule reply here. */
    protected void showDays(String json) {
    }

    @Override
    public void onClick(View v) {
        // Only the Next button is handled, and the order is sent only after every check passes.
        if (v.getId() == R.id.btnNext && checkCanSubmit()) {
            submitOrder();
        }
    }

    /**
     * Total number of picks across all play types for one match id, or 0 if the match is not
     * selected.
     */
    int getPlayType(Integer itemId) {
        int playType = 0;
        //获取每场选择的玩法种类数
        HashMap<String, List<SelectedBeen>> map = selectList.get(itemId);
        if (map != null) {
            for (Map.Entry<String, List<SelectedBeen>> entry : map.entrySet()) {
                playType += entry.getValue().size();
            }
        }
        return playType;
    }


    /**
     * Sends the current picks as an order. It stops early when no schedule has loaded or no
     * recommendations remain for the day.
     */
    void submitOrder() {
        if (footballScheduleBeen == null) {
            return;
        }
        if (footballScheduleBeen.getData().getRestcount() == 0) {
            showToast("今日推荐次数已达上限");
            return;
        }
        int mCoinType = 1;
        String game;
        String pass;
        String token = String.valueOf(SharedPreferencesHelper.get(this, "token", ""));
        // The order type is stored in a static field before the request is sent.
        IntentUtil.pushOrderType = pushOrderType;
        if (selectList.size() == 1) {
            HashMap<String, List<SelectedBeen>> map = new HashMap<String, List<SelectedBeen>>();
            // With one match, this loop leaves map holding that match's only play-type map.
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {
                map = entry.getValue();
            }

            // One play type gives that type's name as the plan, several give the mixed-parlay
            // name, and a key outside the four known ones gives an empty plan. One match is sent
            // as pass "1s1" and two as "2s1".
            if (map.size() == 1) {
                if (map.containsKey("win")) {
                    game = "胜平负";
                } else if (map.containsKey("cal_crs")) {
                    game = "比分";
                } else if (map.containsKey("cal_ttg")) {
                    game = "总进球";
                } else if (map.containsKey("cal_hafu")) {
                    game = "半全场胜平负";
                } else {
                    game = "";
                }
            } else {
                game = "混合过关";
            }
            pass = "1s1";
        } else {
            game = "混合过关";
            pass = "2s1";
        }

        JSONObject order = new JSONObject();
        // Each bet unit costs 2, so betcoin is twice the unit count; for two matches with 2 and 1
        // picks that is 2 × 2 = 4.
        int coin = sumOrders();

        try {
            order.put("plan", game);
            order.put("class", 1);
            order.put("times", 1);
            order.put("pass", pass);
            order.put("betcoin", coin * 2);
            order.put("topcoin", maxMoneys);
            order.put("type", mCoinType);
            // The "gp" field is only added for screens that set a positive much.
            if (much > 0) order.put("gp", much);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String orderText = order.toString();
        String formJosnContent = formJosnContent();
        Log.e("content==========", formJosnContent);
        Log.e("order==========", orderText);
        RxHttp.postForm(Url.betManitoPushorder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("order", orderText)
                .add("content", formJosnContent)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    SendOrderResponse response = new Gson().fromJson(s, SendOrderResponse.class);
                    // A 2000 code counts as success; the returned order number is handed to the
                    // sheet screen chosen by the sheet field. Any other code shows the server's
                    // message.
                    if (response.getCode() == 2000) {//投注成功
                        String ordersn = response.getData().getOrdersn();
                        Intent intent1 = new Intent(GameScheduleActivity.this, sheet);
                        intent1.putExtra("ordersn", ordersn);
                        startActivity(intent1);
                    } else {
                        showToast(response.getMsg());
                    }
                }, throwable -> {
                    dimissDialog();
                });

    }


    /**
     * Builds the content JSON, keyed by match id as a string, with one object per match holding an
     * array per play type. Play types other than the four handled here are skipped, which leaves
     * that match's object empty. Empty arrays are never added.
     */
    public String formJosnContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {

                HashMap<String, List<SelectedBeen>> map = entry.getValue();
                JSONObject jsonPlay = new JSONObject();
                if (map != null) {
                    for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {
                        if ("win".equals(entry1.getKey())) {//胜平负
                            JSONArray had = new JSONArray();
                            JSONArray hhad = new JSONArray();//让球胜平负
                            List<SelectedBeen> selectedBeens = entry1.getValue();
                            for (int i = 0; i < selectedBeens.size(); i++) {
                                SelectedBeen selectedBeen = selectedBeens.get(i);
                                // Win picks at positions 0 to 2 go to "had" and positions 3 and
                                // above go to "hhad".
                                if (selectedBeen.getPosition() < 3) {
                                    had.put(selectedBeen.getTypeValue());
                                } else {
                                    hhad.put(selectedBeen.getTypeValue());
                                }

                            }

                            if (had.length() > 0) {
                                jsonPlay.put("had", had);
                            }
                            if (hhad.length() > 0) {
                                jsonPlay.put("hhad", hhad);
                            }
                        } else if ("cal_crs".equals(entry1.getKey())) {//比分
                            JSONArray crs = new JSONArray();

                            List<SelectedBeen> selectedBeens1 = entry1.getValue();

                            for (int i = 0; i < selectedBeens1.size(); i++) {

                                String playExact = selectedBeens1.get(i).getTypeValue();
                                String playExact1;
                                // The three "other score" options map to fixed codes. A score
                                // "a:b" becomes "0a" followed by "0b", e.g. "2:1" becomes "0201".
                                // A value without a colon is sent as an empty string.
                                if ("胜其它".equals(playExact)) {
                                    playExact1 = "-1-h";
                                } else if ("平其它".equals(playExact)) {
                                    playExact1 = "-1-d";
                                } else if ("负其它".equals(playExact)) {
                                    playExact1 = "-1-a";
                                } else {
                                    if(playExact.contains(":")){
                                        String[] nums = playExact.split(":");

                                        String num1 = "0" + nums[0];
                                        String num2 = "0" + nums[1];
                                        playExact1 = num1 + num2;
                                    }else{
                                        playExact1 = "";
                                    }


                                }
                                crs.put(playExact1);
                            }

                            if (crs.length() > 0) {
                                jsonPlay.put("crs", crs);
                            }
                        } else if ("cal_hafu".equals(entry1.getKey())) {//半全场胜平负
                            JSONArray hafu = new JSONArray();

                            List<SelectedBeen> selectedBeens2 = entry1.getValue();
                            for (int i = 0; i < selectedBeens2.size(); i++) {
                                // Half/full-time and total-goals picks send their key rather than
                                // their type value.
                                hafu.put(selectedBeens2.get(i).getKey());
                            }
                            if (hafu.length() > 0) {
                                jsonPlay.put("hafu", hafu);
                            }
                        } else if ("cal_ttg".equals(entry1.getKey())) {//总进球
                            JSONArray ttg = new JSONArray();
                            List<SelectedBeen> selectedBeens3 = entry1.getValue();
                            for (int i = 0; i < selectedBeens3.size(); i++) {
                                ttg.put(selectedBeens3.get(i).getKey());
                            }

                            if (ttg.length() > 0) {
                                jsonPlay.put("ttg", ttg);
                            }

                        }
                    }

                }

                jsonObject.put(String.valueOf(entry.getKey()), jsonPlay);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /*
* 是否能提交
* */
    protected boolean checkCanSubmit() {
        // Checks every selected match, returning false with a toast at the first rule it breaks.
        // With nothing selected the loop never runs and the result is true.
        for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> entry : selectList.entrySet()) {

            HashMap<String, List<SelectedBeen>> map = entry.getValue();
            List<SelectedBeen> selectedBeenList = map.get("win");
            if (selectedBeenList != null) {
                if (selectedBeenList.size() > 0) {
                    List<Integer> positionList = new ArrayList<>();
                    for (int i = 0; i < selectedBeenList.size(); i++) {
                        positionList.add(selectedBeenList.get(i).getPosition());
                    }
                    // Picking all three outcomes in either group of the win play type (positions
                    // 0–2 or 3–5) is rejected.
                    if ((positionList.contains(0) && positionList.contains(1) && positionList.contains(2))
                            || (positionList.contains(3) && positionList.contains(4) && positionList.contains(5))) {
                        ToastUtils.s(GameScheduleActivity.this, "胜平负不可全选");
                        return false;
                    }
                }
            }
            int playNum = 0;
            for (Map.Entry<String, List<SelectedBeen>> entry1 : map.entrySet()) {

                playNum += entry1.getValue().size();

            }
            // A match may carry at most three picks across all its play types.
            if (playNum > 3) {
                ToastUtils.s(GameScheduleActivity.this, "每场比赛最多选择3个投注项");
                return false;
            }
            try {
                int orderNumber = sumOrders();
                // minMoneys / (2 × units) is the lowest payout per unit staked; it must be below
                // maxOdds and at least 1.15. Example: one single-allowed pick at 2.0 gives
                // minMoneys 4.0, units 1, ratio 2.0, which passes. With 0 units the division gives
                // Infinity when minMoneys is positive, which fails the first test.
                if (minMoneys / (2 * orderNumber) >= maxOdds) {
                    ToastUtils.s(GameScheduleActivity.this, "最低中奖金额/投入>=3.6请去高赔推荐");
                    return false;
                }

                if (minMoneys / (2 * orderNumber) < 1.15) {
                    ToastUtils.s(GameScheduleActivity.this, "最低中奖金额应大于投注金额的1.15倍");
                    return false;
                }

                // The minimum combined odds is 1.8 when any pick on this match has the single flag
                // "0", otherwise 1.4.
                boolean is_single_false = false;
                Iterator<HashMap.Entry<String, List<SelectedBeen>>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry<String, List<SelectedBeen>> selectedBeens = iterator.next();
                    List<SelectedBeen> selectedBeens1 = selectedBeens.getValue();
                    for (int i = 0; i < selectedBeens1.size(); i++) {
                        if ("0".equals(selectedBeens1.get(i).getSingle())) {
                            is_single_false = true;
                        }
                    }
                }

                // The odds are read back from the label written by sumOdds, so they reflect the
                // last checkError run.
                double odds = Double.parseDouble(tv_odds.getText().toString());
                if (is_single_false) {
                    if (odds < 1.8) {
                        ToastUtils.s(GameScheduleActivity.this, "综合最低赔率最小1.8");
                        return false;
                    }
                } else {
                    if (odds < 1.4) {
                        ToastUtils.s(GameScheduleActivity.this, "综合最低赔率最小1.4");
                        return false;
                    }
                }

                // The same upper cap on combined odds applies as the payout ratio above.
                if (odds >= maxOdds) {
                    ToastUtils.s(GameScheduleActivity.this, "中低赔推荐综合赔率不得超过3.6");
                    return false;
                }
            } catch (NumberFormatException e) {

            }


        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_schedule;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters this activity from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
