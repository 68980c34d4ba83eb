/*
 * Loads the day's recommended matches from the server, lets the user pick betting options on them,
 * and turns those picks into displayed odds, an expected-bonus range and an order that is posted
 * for publishing. Picks live in selectList, keyed by match id and then by play type.
 * addSelectList, removeSelectList and notifyEveryDayPalyData each end in checkError, which sets
 * the error text and the next bar from the match count and then recomputes the bonus (sunMoney)
 * and odds (sumOdds). Pressing next runs checkCanSubmit and then submitOrder, which posts the
 * order JSON plus the per-match content built by formJosnContent. Every onResume reloads the
 * schedule, and each successful response clears selectList and resets both labels.
 */
package com.valrerix.millionproject.ui.schedule.analysis;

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
import com.valrerix.millionproject.adapter.schedule.analysis.AnalysisEveryDayAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.been.SendOrderResponse;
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

public class GameAnalysisScheduleActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTimes;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    FootballScheduleBeen footballScheduleBeen;
    private AnalysisEveryDayAdapter mEveryDayAdapter;
    Button mBtnNext;
    public static HashMap<Integer, SelectedBeen> hashMap = new HashMap<>();
    public static ArrayList<SelectedBeen> arrayList = new ArrayList<>();
    double maxMoneys = 0, minMoneys = 0;
    /**
     * Returns the live selection map itself, so callers that change it must call checkError or
     * notifyEveryDayPalyData afterwards to keep the labels in step.
     */
    public HashMap<Integer, HashMap<String, List<SelectedBeen>>> getSelectList() {
        return selectList;
    }

    /***
     * 选中项的结构
     * <id,Map<type,List<SelectedBeen>>>
     */
    private HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = new HashMap<>();

    /**
     * Files the pick under its match id and then its type, creating the inner map or list when
     * needed. A pick that is already present is appended again, because nothing checks for
     * duplicates. The final checkError refreshes the error state, bonus and odds.
     */
    public void addSelectList(SelectedBeen selectedBeen) {
        int odds_id = selectedBeen.getId();
        if (selectList.containsKey(odds_id)) {
            HashMap<String, List<SelectedBeen>> existMap = selectList.get(odds_id);
            List<SelectedBeen> list = existMap.get(selectedBeen.getType());
            // The match is known but this type is new for it, so a fresh list is started and
            // stored below.
            if(list==null) list = new ArrayList<>();
            list.add(selectedBeen);
            existMap.put(selectedBeen.getType(), list);
        } else {
            List<SelectedBeen> list = new ArrayList<>();
            list.add(selectedBeen);
            HashMap<String, List<SelectedBeen>> newSelectBeen = new HashMap<>();
            newSelectBeen.put(selectedBeen.getType(), list);
            selectList.put(selectedBeen.getId(), newSelectBeen);
        }
        checkError();
    }

    /**
     * Drops matches whose type map has become empty, then redraws the adapter and recomputes. A
     * match whose type map still holds an empty list is kept; only checkMapItemEmpty prunes at
     * that level.
     */
    public void notifyEveryDayPalyData() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> ite = selectList.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item = ite.next();
            if (item.getValue().size() == 0) {
                // Iterator.remove is used so the entry set can shrink while it is being walked
                // without a ConcurrentModificationException.
                ite.remove();
            }
        }
        mEveryDayAdapter.notifyEveryDayPalyData();
        checkError();
    }
    TextView mTvErrormsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_schedule;
    }

    @Override
    protected void initData() {

    }
    /**
     * Its text is written by sumOdds and parsed back as a number by checkCanSubmit, so the format
     * written here feeds the single-pick odds check.
     */
    TextView tv_odds;
    /**
     * Writes combined odds into tv_odds. With two matches the average product over all pairs is
     * shown; with one, the single value or the sum over twice the count.
     */
    public void sumOdds() {
        // With two matches, HashMap iteration puts the first match's picks in selectedList and the
        // second's in selectedList2. The order does not affect the result, because only products
        // of one value from each list are taken.
        if (selectList.size() == 2) {
            List<SelectedBeen> selectedList =new ArrayList<>();
            List<SelectedBeen> selectedList2 =new ArrayList<>();
            int group=1;
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item : selectList.entrySet()) {

                HashMap<String, List<SelectedBeen>> value = item.getValue();
                for (Map.Entry<String, List<SelectedBeen>> entry : value.entrySet()) {
                    List<SelectedBeen> value1 = entry.getValue();
                    if (group==1) {
                        selectedList.addAll(value1);
                    } else {
                        selectedList2.addAll(value1);
                    }
                }
                group++;
            }

            // sumOrders gives the number of cross pairs here, e.g. 2 picks × 2 picks = 4, and the
            // general branch below divides by its square.
            int mutiple = sumOrders() ;

            double odds;
            // One pick per match gives the plain product, e.g. 2.0 × 1.5 = 3.0.
            if(selectedList.size()==1 && selectedList2.size()==1){
                double value1 = Double.parseDouble(selectedList.get(0).getValue());
                double value2 = Double.parseDouble(selectedList2.get(0).getValue());
                odds = value1 * value2;
                odds = NumberFormat.formatDouble(odds);

            }else{
                double total = 0;
                for (int i = 0; i < selectedList.size(); i++) {
                    for (int j = 0; j < selectedList2.size(); j++) {
                        double value1 = Double.parseDouble(selectedList.get(i).getValue() );
                        double  value2 = Double.parseDouble(selectedList2.get(j).getValue() );
                        total += value1 * value2;
                    }
                }
                // Example: picks 2.0 and 3.0 against 1.5 and 2.0 give products 3, 4, 4.5 and 6, so
                // total = 17.5; with mutiple = 4 this is 17.5 / 16 = 1.09375 before formatting.
                odds = total / (mutiple*mutiple);
                odds = NumberFormat.formatDouble(odds);
            }

            tv_odds.setText(odds + "");
        } else if (selectList.size() == 1) {

            List<SelectedBeen> selectedList =new ArrayList<>();
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item : selectList.entrySet()) {

                HashMap<String, List<SelectedBeen>> value = item.getValue();
                for (Map.Entry<String, List<SelectedBeen>> entry : value.entrySet()) {
                    List<SelectedBeen> value1 = entry.getValue();

                        selectedList.addAll(value1);


                }

            }

            // A single pick shows its own odds, reformatted from the string.
            if(selectedList.size() == 1){
                tv_odds.setText(NumberFormat.formatStringToString2(selectedList.get(0).getValue()));
            }else{
                double total = 0;
                for (int i = 0; i < selectedList.size(); i++) {
                    double value = Double.parseDouble(selectedList.get(i).getValue() );
                    total +=  value;
            }
                // Example: picks 2.0 and 3.0 give 5.0 / (2 × 2) = 1.25.
                double odds = total / (selectedList.size()*2);
                tv_odds.setText(NumberFormat.formatString(odds));
            }
        }
    }

    /**
     * Counts the bets for the order. With two matches it is the number of cross pairs, which is 1
     * when each match has one pick. With one match it counts only picks whose getSingle is "1",
     * e.g. flags "1","0","1" give 2. With no match, or more than two, it returns 0. submitOrder
     * sends twice this value as betcoin.
     */
    public int sumOrders() {
        int mutiple = 0;
        if (selectList.size() == 2) {
            List<SelectedBeen> selectedList =new ArrayList<>();
            List<SelectedBeen> selectedList2 =new ArrayList<>();
            int group=1;
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item : selectList.entrySet()) {

                HashMap<String, List<SelectedBeen>> value = item.getValue();
                for (Map.Entry<String, List<SelectedBeen>> entry : value.entrySet()) {
                    List<SelectedBeen> value1 = entry.getValue();
                    if (group==1) {
                        selectedList.addAll(value1);
                    } else {
                        selectedList2.addAll(value1);
                    }
                }
                group++;
            }
            if(selectedList.size()==1 && selectedList2.size()==1){
                double value1 = Double.parseDouble(selectedList.get(0).getValue() );
                double value2 = Double.parseDouble(selectedList2.get(0).getValue() );
                mutiple=1;
            }else{
                // 两场选项两两组合的注数
                for (int i = 0; i < selectedList.size(); i++) {
                    for (int j = 0; j < selectedList2.size(); j++) {
                        mutiple++;
                    }
                }
            }
        } else if (selectList.size() == 1) {

            List<SelectedBeen> selectedList =new ArrayList<>();

            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item : selectList.entrySet()) {

                HashMap<String, List<SelectedBeen>> value = item.getValue();
                for (Map.Entry<String, List<SelectedBeen>> entry : value.entrySet()) {
                    List<SelectedBeen> value1 = entry.getValue();
                    for (int i = 0; i < value1.size(); i++) {
                        String single = value1.get(i).getSingle();
                        if("1".equals(single)){
                            mutiple++;
                        }
                    }
                }
            }
        }
        return mutiple;
    }

    /**
     * Expected bonus is each pick's odds (or each cross-pair product) times 2.0. The label shows
     * the min~max range and stores both ends in minMoneys/maxMoneys, and maxMoneys is later sent
     * as topcoin.
     */
    public void sunMoney() {
        if (selectList.size() == 2) {
            List<SelectedBeen> selectedList =new ArrayList<>();
            List<SelectedBeen> selectedList2 =new ArrayList<>();
            List<Double> values =new ArrayList<>();
            int group=1;
            //两两相乘  最小值与最大值
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item : selectList.entrySet()) {

                HashMap<String, List<SelectedBeen>> value = item.getValue();
                for (Map.Entry<String, List<SelectedBeen>> entry : value.entrySet()) {
                    List<SelectedBeen> value1 = entry.getValue();
                    if (group==1) {
                        selectedList.addAll(value1);
                    } else {
                        selectedList2.addAll(value1);
                    }
                }
                group++;
            }


            for (int i = 0; i < selectedList.size(); i++) {
                for (int j = 0; j < selectedList2.size(); j++) {
                    Double value1 = Double.parseDouble(selectedList.get(i).getValue() );
                    Double value2 = Double.parseDouble(selectedList2.get(j).getValue() );
                    // Example: 2.0 × 1.5 × 2.0 = 6.0 for one pair.
                    Double d = value1 * value2 * 2.0;
                    d = NumberFormat.formatDouble(d);

                    values.add(d);
                }
            }
            //奖金显示为最小奖金到最大奖金的区间

            String bonus = "";
            // Several pair products show as a range; if all are equal, the range collapses to one
            // number.
            if(values.size()>1){
                double maxValue = (double) Collections.max(values);
                double minValue = (double) Collections.min(values);
                bonus = minValue + "~" + maxValue;
                maxMoneys = maxValue;
                minMoneys = minValue;
                if(minValue == maxValue){
                    bonus = "" + maxValue;
                }
            }else if(values.size() == 1){
                bonus = "" + values.get(0);
                minMoneys = values.get(0);
            }
            // Html.fromHtml lets only the amount be drawn in red inside the fixed label text.
            Spanned fromHtml = Html.fromHtml("预计奖金" + "<font color=#E43023>" + bonus + "</font>元");
            tv_expected_bonus.setText(fromHtml);
        } else if (selectList.size() == 1) {

            List<SelectedBeen> values =new ArrayList<>();
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item : selectList.entrySet()) {

                HashMap<String, List<SelectedBeen>> value = item.getValue();
                for (Map.Entry<String, List<SelectedBeen>> entry : value.entrySet()) {
                    List<SelectedBeen> value1 = entry.getValue();
                  values.addAll(value1);
                }
            }
            //奖金显示为最小奖金到最大奖金的区间
            String bonus = "";
            // One pick: odds 1.8 gives a bonus of 3.6, which becomes both min and max.
            if(values.size()==1){

                double value = Double.parseDouble(values.get(0).getValue() );
                double moneys = value * 2.0;
                maxMoneys = minMoneys = moneys;
                bonus = "" + NumberFormat.formatString(moneys);
                Spanned fromHtml = Html.fromHtml("预计奖金" + "<font color=#E43023>" + bonus + "</font>元");
                tv_expected_bonus.setText(fromHtml);
            }else{
                // Several picks on one match, e.g. odds 1.8 and 3.2, give 3.6~6.4, with minMoneys
                // = 3.6 and maxMoneys = 6.4.
                List<Double> sums = new ArrayList<>();
                for(int i=0;i<values.size();i++){
                    double value = Double.parseDouble(values.get(i).getValue() );
                    sums.add(value * 2.0);
                }
                double maxValue = (double) Collections.max(sums);
                double minValue = (double) Collections.min(sums);
                maxMoneys = maxValue;
                minMoneys = minValue;
                bonus = NumberFormat.formatString(minValue) + "~" + NumberFormat.formatString(maxValue);
                // Equal ends show the unformatted max value instead of the range.
                bonus = minValue == maxValue?"" + maxValue:bonus;
                Spanned fromHtml = Html.fromHtml("预计奖金" + "<font color=#E43023>" + bonus + "</font>元");

                tv_expected_bonus.setText(fromHtml);
            }

        }
    }

    /**
     * Removes picks for one match and type. A position of -1 clears every pick of that type; any
     * other position removes the picks at that position. If the match id is not in the map,
     * nothing is removed. Emptied lists and maps are then pruned before recomputing.
     */
    public void removeSelectList(SelectedBeen selectedBeen) {
        int odds_id = selectedBeen.getId();
        if (selectList.containsKey(odds_id)) {
            HashMap<String, List<SelectedBeen>> existMap = selectList.get(odds_id);
            List<SelectedBeen> list = existMap.get(selectedBeen.getType());
            // Walks backwards so that removing an element does not shift the indices that are
            // still to be visited.
            for (int i = list.size() - 1; i >= 0; i--) {
                SelectedBeen selectedBeen1 = list.get(i);
                if (selectedBeen.getPosition() == -1) {//删除该类型的全部选项
                    if (selectedBeen.getType().equals(selectedBeen1.getType())) {
                        list.remove(selectedBeen1);
                    }
                } else {
                    if (selectedBeen.getPosition() == selectedBeen1.getPosition()) {
                        list.remove(selectedBeen1);
                    }
                }

            }
        }
        checkMapItemEmpty();
        checkError();
    }

    /**
     * Prunes in two levels: first the type entries whose list is empty, then matches left with no
     * types, so a match vanishes once its last pick is removed. Both levels use Iterator.remove so
     * the maps can be changed while they are iterated.
     */
    void checkMapItemEmpty() {
        Iterator<Map.Entry<Integer, HashMap<String, List<SelectedBeen>>>> ite2 = selectList.entrySet().iterator();
        while (ite2.hasNext()) {
            Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item = ite2.next();

            Iterator<Map.Entry<String, List<SelectedBeen>>> ite = item.getValue().entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, List<SelectedBeen>> item1 = ite.next();
                if (item1.getValue().size() == 0) {
                    ite.remove();
                }
            }
            if (item.getValue().size() == 0) {
                ite2.remove();
            }
        }
    }

    TextView tv_expected_bonus;

    LinearLayout mLlNext;

    /**
     * Sets the UI by match count. Exactly one match hides the error and shows the next bar. More
     * than one shows the "at most 1 match" message and hides the bar. None shows the "at least 1
     * match" message and hides the bar. sunMoney and sumOdds then run in every case, so the labels
     * still show combined two-match values while the bar is hidden.
     */
    public void checkError() {
        if (selectList.size() == 1) {
            int viewStatus = 1;
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> item : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> value = item.getValue();

                for (Map.Entry<String, List<SelectedBeen>> entry : value.entrySet()) {
                    List<SelectedBeen> value1 = entry.getValue();
                    for (int i = 0; i < value1.size(); i++) {
                        String single = value1.get(i).getSingle();
                        if ("0".equals(single)) {
                            viewStatus = 1;
                        }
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
        sunMoney();
        sumOdds();
    }
    @Override
    protected void initView() {
        // Views are looked up by id here. checkError later needs mTvErrormsg, mLlNext, tv_odds and
        // tv_expected_bonus, all of which are assigned in this method.
        initDialog("");
        findViewById(R.id.imgBack).setOnClickListener(v -> {
            finish();
        });

        TextView tvTitle = findViewById(R.id.tvTitle);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mTvTimes = findViewById(R.id.tv_times);

        tvTitle.setText("大神分析推荐");
        findViewById(R.id.btnNext).setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mEveryDayAdapter = new AnalysisEveryDayAdapter();
        mRecyclerView.setAdapter(mEveryDayAdapter);


        tv_expected_bonus = findViewById(R.id.tv_expected_bonus);
        tv_odds = findViewById(R.id.tv_odds);

        //切换比赛项的展开状态
        mEveryDayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the clicked match's open flag and redraws only that row.
                FootballScheduleBeen.DataBean.MatchlistBean data = (FootballScheduleBeen.DataBean.MatchlistBean) adapter.getData().get(position);

                data.setOpen(!data.getOpen());
                mEveryDayAdapter.notifyItemChanged(position);
            }
        });

        // Only pull-to-refresh is used; it reloads without the loading dialog.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSchedule(false);
            }
        });

        mTvErrormsg = findViewById(R.id.tv_errormsg);
        mLlNext = findViewById(R.id.ll_next);


        // Starting bonus label before any schedule has loaded.
        Spanned fromHtml = Html.fromHtml("预计奖金" + "<font color=#E43023>" + "0.0" + "</font>元");
        tv_expected_bonus.setText(fromHtml);
    }



    /**
     * Reloads on every return to the foreground, so earlier picks are discarded once the response
     * arrives. The list stays hidden until the success or error callback makes it visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSchedule(true);
        mRecyclerView.setVisibility(View.GONE);

    }
    /**
     * Posts the user token and the form field "much" = 4. RxLife.toMain delivers the result on the
     * main thread tied to this activity's lifecycle. showLoading is true only for the onResume
     * load.
     */
    private void getSchedule(boolean showLoading) {
        if (showLoading)
            showLoadDialog();
        RxHttp.postForm(Url.MATCH_SCHEDULE)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("much", 4)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The response is parsed straight into the schedule bean; its
                    // getData().getMatchlist() is read below without a null check.
                    footballScheduleBeen = new Gson().fromJson(s, FootballScheduleBeen.class);

                    Spanned fromHtml = Html.fromHtml("预计奖金" + "<font color=#E43023>" + "0.0" + "</font>元");
                    tv_expected_bonus.setText(fromHtml);
                    tv_odds.setText("0.00");
                    // Clearing before checkError makes the screen show the "at least 1 match"
                    // message and hides the next bar until something is picked.
                    selectList.clear();
                    checkError();

                    // An empty match list hides the remaining-count label and shows the adapter's
                    // empty view.
                    if (footballScheduleBeen.getData().getMatchlist().size() == 0) {
                        mTvTimes.setVisibility(View.GONE);
                        CommonUtil.setAdapterEmpty(context, mEveryDayAdapter);
                    } else {
                        mTvTimes.setVisibility(View.VISIBLE);
                        // The selection map is cleared above for every response, together with
                        // the bonus and odds labels.
                        mEveryDayAdapter.setFirtOpen(true);
                        mEveryDayAdapter.setList(footballScheduleBeen.getData().getMatchlist());
                        // The remaining count from the response is shown here, and submitOrder
                        // refuses to send when it is 0.
                        mTvTimes.setText("今日推荐剩"+footballScheduleBeen.getData().getRestcount()+"场");
                    }
                }, throwable -> {
                    // On failure only the dialog, the refresh spinner and the list visibility are
                    // restored; the labels and picks are left as they were.
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mRecyclerView.setVisibility(View.VISIBLE);
                });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Validation comes first, so submitOrder only runs for selections that pass the
                // per-match rules.
                if (checkCanSubmit()) {
                    submitOrder();
                }
                break;

        }
    }

    /**
     * Total number of picks across all types for one match, e.g. two "win" picks plus one
     * "cal_crs" pick give 3. An unknown id gives 0.
     */
    int getPlayType(Integer oddId) {
        int playType = 0;
        HashMap<String, List<SelectedBeen>> mapValue = selectList.get(oddId);
        if (mapValue != null) {
            for (Map.Entry<String, List<SelectedBeen>> play : mapValue.entrySet()) {
                //选项数量
                playType += play.getValue().size();
            }
        }
        return playType;
    }

    /**
     * Needs a loaded schedule with a remaining count above 0. plan names the single play type, or
     * the mixed label when a match has several types; checkCanSubmit already rejects several types
     * on the normal path. pass is "1s1" for one match and "2s1" otherwise.
     */
    void submitOrder() {
        if (footballScheduleBeen == null) return;
        if (footballScheduleBeen.getData().getRestcount() == 0) {
            showToast("今日推荐次数已达上限");
            return;
        }
        // A static flag is set before the request is sent.
        IntentUtil.pushOrderType=5;
        String plan = "";
        String pass = "";
        if (selectList.size() == 1) {
            //单一玩法按玩法命名，多种玩法为混合过关
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> stringListEntry : selectList.entrySet()) {
                HashMap<String, List<SelectedBeen>> value = stringListEntry.getValue();
                // If the only type key is none of the four listed below, plan stays an empty
                // string.
                if (value.size() == 1) {
                    if (value.containsKey("win")) {
                        plan = "胜平负";
                    }
                    if (value.containsKey("cal_crs")) {
                        plan = "比分";
                    }
                    if (value.containsKey("cal_ttg")) {
                        plan = "总进球";
                    }
                    if (value.containsKey("cal_hafu")) {
                        plan = "半全场胜平负";
                    }
                } else {
                    plan = "混合过关";
                }
            }
            pass = "1s1";

        } else {
            plan = "混合过关";
            pass = "2s1";
        }

        JSONObject order = new JSONObject();
        try {
            order.put("plan", plan);
            order.put("class", 1);
            order.put("times", 1);
            order.put("gp", 4);
            order.put("pass", pass);
            // betcoin is bets × 2, e.g. 2 bets → 4. topcoin is whatever maxMoneys the last
            // sunMoney left.
            order.put("betcoin", sumOrders() * 2);
            order.put("topcoin", maxMoneys);
            order.put("type", 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String orderStr = order.toString();
        String content = formJosnContent();
        Log.e("content==========", content);
        Log.e("order==========", orderStr);
        RxHttp.postForm(Url.betManitoPushorder)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("order", orderStr)
                .add("content", content)

                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    SendOrderResponse response = new Gson().fromJson(s, SendOrderResponse.class);
                    // Code 2000 opens the push-sheet screen with the returned order number; any
                    // other code shows the server's message.
                    if (response.getCode() == 2000) {
                        String ordersn = response.getData().getOrdersn();
                        Intent intent = new Intent(context, GameAnalysisPushSheetActivity.class);
                        intent.putExtra("ordersn", ordersn);
                        startActivity(intent);
                    } else {
                        showToast(response.getMsg());
                    }
                }, throwable -> {
                    dimissDialog();

                });
    }

    /**
     * Builds {"matchId": {"had": [...], "hhad": [...], "crs": [...], "hafu": [...], "ttg":
     * [...]}}, with an array key present only when it has items. Example: match 123 with "win"
     * picks at positions 0 and 4 gives {"123":{"had":[v0],"hhad":[v4]}}. Types other than the four
     * handled add nothing, but the match still gets an object.
     */
    public String formJosnContent() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> stringListEntry : selectList.entrySet()) {
                Integer omatchId = stringListEntry.getKey();
                HashMap<String, List<SelectedBeen>> value = stringListEntry.getValue();
                JSONObject content = new JSONObject();
                if (value != null) {
                    for (Map.Entry<String, List<SelectedBeen>> stringListEntry1 : value.entrySet()) {
                        if ("win".equals(stringListEntry1.getKey())) {
                            JSONArray win = new JSONArray();
                            JSONArray had = new JSONArray();
                            List<SelectedBeen> value1 = stringListEntry1.getValue();
                            for (int i = 0; i < value1.size(); i++) {
                                SelectedBeen selectedBeen = value1.get(i);
                                // Positions 0–2 of "win" go to "had" and positions 3 and above go
                                // to "hhad", the same split that checkCanSubmit uses to forbid
                                // mixing the two.
                                if (selectedBeen.getPosition() < 3) {
                                    win.put(selectedBeen.getTypeValue());
                                } else {
                                    had.put(selectedBeen.getTypeValue());
                                }

                            }

                            if (win.length() > 0)
                                content.put("had",win);
                            if (had.length() > 0)
                                content.put("hhad", had);
                        } else if ("cal_crs".equals(stringListEntry1.getKey())) {
                            JSONArray crs = new JSONArray();
                            List<SelectedBeen> value1 = stringListEntry1.getValue();
                            for (int i = 0; i < value1.size(); i++) {
                                SelectedBeen selectedBeen = value1.get(i);

                                String selectStr = selectedBeen.getTypeValue();
                                String selectCrsStr = "";
                                // The three catch-all score labels map to fixed codes. Any other
                                // label is split on ":" and each side is prefixed with "0", e.g.
                                // "2:1" → "0201". A label with no colon sends an empty string.
                                if ("胜其它".equals(selectStr)) {
                                    selectCrsStr = "-1-h";
                                } else if ("平其它".equals(selectStr)) {
                                    selectCrsStr = "-1-d";
                                } else if ("负其它".equals(selectStr)) {
                                    selectCrsStr = "-1-a";
                                } else {
                                    if (selectStr.contains(":")) {
                                        String[] split = selectStr.split(":");
                                        String str1 = "0" + split[0];
                                        String str2 = "0" + split[1];
                                        selectCrsStr = str1 + str2;
                                    }
                                }
                                crs.put(selectCrsStr);
                            }
                            if (crs.length() > 0)
                                content.put("crs", crs);
                        } else if ("cal_hafu".equals(stringListEntry1.getKey())) {
                            JSONArray hafu = new JSONArray();
                            List<SelectedBeen> value1 = stringListEntry1.getValue();
                            for (int i = 0; i < value1.size(); i++) {
                                SelectedBeen selectedBeen = value1.get(i);
                                // Half/full and total-goals picks send getKey, while "win" and
                                // score picks send getTypeValue.
                                hafu.put(selectedBeen.getKey());
                            }
                            if (hafu.length() > 0)
                                content.put("hafu", hafu);
                        } else if ("cal_ttg".equals(stringListEntry1.getKey())) {
                            JSONArray ttg = new JSONArray();
                            List<SelectedBeen> value1 = stringListEntry1.getValue();
                            for (int i = 0; i < value1.size(); i++) {
                                SelectedBeen selectedBeen = value1.get(i);
                                ttg.put(selectedBeen.getKey());
                            }
                            if (ttg.length() > 0)
                                content.put("ttg", ttg);
                        }
                    }
                }
                // Each match id gets an entry, even when content stayed empty.
                json.put(String.valueOf(omatchId), content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Checks each match in turn: only one play type; within "win", not both positions 0–2 and 3–5;
     * at most 2 picks. One pick needs displayed odds ≥ 1.3, and two picks need each value ≥ 2.0.
     * Examples: a single pick at 1.25 is refused, and picks of 2.1 and 1.9 are refused. An empty
     * selection passes, because the loop does not run.
     */
    boolean checkCanSubmit() {

        for (Map.Entry<Integer, HashMap<String, List<SelectedBeen>>> stringListEntry : selectList.entrySet()) {
            HashMap<String, List<SelectedBeen>> value = stringListEntry.getValue();

            if (value.size() > 1) {
                ToastUtils.s(context, "只能选择同一种玩法");
                return false;
            }

            List<SelectedBeen> selectedBeenList = value.get("win");
            if (selectedBeenList != null && selectedBeenList.size() > 0) {

                List<Integer> positions = new ArrayList<>();
                for (int i = 0; i < selectedBeenList.size(); i++) {
                    positions.add(selectedBeenList.get(i).getPosition());
                }
                int teamCount1 = 0;
                int teamCount2 = 0;
                if (positions.contains(0) || positions.contains(1) || positions.contains(2)) {
                    teamCount1 = 1;
                }
                if (positions.contains(3) || positions.contains(4) || positions.contains(5)) {
                    teamCount2 = 1;
                }

                if (teamCount1 != 0 && teamCount2 != 0) {
                    ToastUtils.s(context, "只能选择同一种玩法");
                    return false;
                }
            }


            //每场比赛最多选择2个投注项
            int xiangCount = 0;
            for (Map.Entry<String, List<SelectedBeen>> listEntry : value.entrySet()) {
                List<SelectedBeen> value1 = listEntry.getValue();
                xiangCount += value1.size();
            }
            if (xiangCount > 2) {
                ToastUtils.s(context, "每场比赛最多选择2个投注项");
                return false;
            }

            try {
                // The single-pick check uses the odds text written by sumOdds, not the pick's own
                // value. For one match with one pick, the two are the same number reformatted.
                double odds = Double.parseDouble(tv_odds.getText().toString());
                if (xiangCount == 1) {
                    //单选需要赔率大于等于1.3
                    if (odds < 1.3) {
                        ToastUtils.s(context, "单选最低赔率最少为1.3");
                        return false;
                    }
                } else {
                    //双选需要每项赔率大于等于2.0

                    for (Map.Entry<String, List<SelectedBeen>> listEntry : value.entrySet()) {
                        List<SelectedBeen> oddsBeenList = listEntry.getValue();
                        for (SelectedBeen oddsBeen : oddsBeenList) {
                            // Two-pick check reads each pick's own odds string; a parse failure
                            // here also falls into the catch below and skips the rest of this
                            // match.
                            double value1 = Double.parseDouble(oddsBeen.getValue());
                            if (value1 < 2.0) {
                                ToastUtils.s(context, "双选最低赔率最少为2.0");
                                return false;
                            }
                        }
                    }

                }
            } catch (NumberFormatException e) {
                //赔率无法解析时跳过该场校验
            }
        }

        return true;
    }

    public GameAnalysisScheduleActivity() {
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
    protected void onPause() {
        super.onPause();
    }
}
