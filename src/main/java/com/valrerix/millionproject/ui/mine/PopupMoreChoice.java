/*
 * Shows a centred popup for one match in which the user picks outcomes in four sections: two
 * checkbox rows of win/draw/lose odds, a half/full grid, a correct-score grid and a total-goals
 * grid. Picks live in the host's getSelectList() map, keyed first by match id and then by a type
 * string ("win", "cal_hafu", "cal_crs" or "cal_ttg"), each holding a list of SelectedBeen. Every
 * showPopup call rebuilds all sections from that map. Checkbox clicks write to the map at once,
 * while grid clicks only flip in-memory flags that the commit button writes back by replacing each
 * grid section's list.
 */
package com.valrerix.millionproject.ui.mine;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.WinOrLostAdapter;
import com.valrerix.millionproject.adapter.WinOrLostAdapter2;
import com.valrerix.millionproject.been.EventBusContet;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.been.WinOrLoseBeen;
import com.valrerix.millionproject.ui.schedule.ScheduleHost;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopupMoreChoice {

    private RecyclerView mRecyclerView;
    private WinOrLostAdapter2 mWinOrLostAdapter2;
    /**
     * The match whose odds fill every section; its getId() is the outer key of the host's
     * selection map in every read and write below.
     */
    FootballScheduleBeen.DataBean.MatchlistBean.ContentBean mItem;
    /**
     * Used to inflate the layout, resolve colours and dp sizes, and dim its own window while the
     * popup is open.
     */
    Activity mActivity;
    /**
     * The three grid adapters are created anew by each showPopup; the save methods read their
     * getData(), so they only work after showPopup has run.
     */
    WinOrLostAdapter siteWinOrLostAdapter;
    WinOrLostAdapter allWinOrLostAdapter;
    WinOrLostAdapter scoreWinOrLostAdapter;
    /**
     * Inflated fresh by each showPopup; every init method looks up its views in it, so it must be
     * set before any of them runs.
     */
    View pop_view;
    /**
     * Null until checkClicked first runs; after that it refers to the same object as mActivity,
     * and every map read and write goes through it.
     */
    ScheduleHost activity;

    /**
     * The activity must be a ScheduleHost (GameScheduleActivity or GameSchedule2Activity). The cast happens later, in checkClicked, so any
     * other Activity fails only when the popup is built.
     */
    public PopupMoreChoice(Activity activity, FootballScheduleBeen.DataBean.MatchlistBean.ContentBean item) {
        mActivity = activity;
        mItem = item;
    }

    /**
     * Stays null until the first showPopup; dimissPopup calls dismiss on it without a null check,
     * so it must only run after a show.
     */
    PopupWindow mPopupWindow = null;

    /**
     * Tells whether the host's "win" list for this match holds an entry at the given position. For
     * example, with stored positions 0 and 4, checkClicked(4) is true and checkClicked(3) is
     * false. It returns false when the match has no key, its inner map is null or it has no "win"
     * list.
     */
    public boolean checkClicked(int positon){
        // Each call repeats this assignment; the first call from initWinOrLose is what sets the
        // field that the other init methods and the click handlers use afterwards.
        activity = (ScheduleHost) mActivity;
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        //判断当前赛事是否被选中
        if (selectList.containsKey(mItem.getId())) {
            if (selectList.get(mItem.getId())==null)return false;
            List<SelectedBeen> wins = selectList.get(mItem.getId()).get("win");
            if (wins==null)return false;
            for (int i = 0; i < wins.size(); i++) {
                if (wins.get(i).getPosition() == positon) {
                   return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces this match's "cal_crs" list with one entry per checked score cell. Removing the old
     * list first means cells the user unticked disappear and cells that stay ticked are not stored
     * twice. Both int arguments are -1 because grid cells have no fixed position, and the
     * section's single flag is copied into each entry. Score cells are never given a key, so the
     * overload without a key argument is used.
     */
    void saveScoreData(){
        List<WinOrLoseBeen> data = scoreWinOrLostAdapter.getData();//从新获取一次rv的data
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();
        // The containsKey guard skips the removal for a match that has no entry yet; the loop
        // below then only adds.
        if (hashMap.containsKey(mItem.getId())){
            hashMap.get(mItem.getId()).remove("cal_crs");
        }
        for (int i = 0; i < data.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = data.get(i);
            // Only ticked cells are written, so if nothing is ticked the section ends up with no
            // "cal_crs" entries for this match.
            if (winOrLoseBeen.isChecked()) {//判断是否被选中，写入全局map
                SelectedBeen s = new SelectedBeen(mItem.getId(), -1, false, "cal_crs",
                        winOrLoseBeen.getAchievement(),
                        winOrLoseBeen.getPower(),
                        -1,
                        mItem.getCal_crs().getSingle());
                activity.addSelectList(s);
            }
        }
    }

    //将半全场数据存到全局map
    void saveHalfFullData() {
        List<WinOrLoseBeen> data = siteWinOrLostAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();
        if (hashMap.containsKey(mItem.getId())){
            hashMap.get(mItem.getId()).remove("cal_hafu");
        }

        for (int i = 0; i < data.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = data.get(i);

            if (winOrLoseBeen.isChecked()) {//判断是否被选中，写入全局map
                    SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false, "cal_hafu",
                            winOrLoseBeen.getAchievement(),
                            winOrLoseBeen.getPower(),
                            -1,
                            mItem.getCal_hafu().getSingle(),
                            winOrLoseBeen.getKey());
                activity.addSelectList(selectedBeen);
            }
        }
    }

    //将总进球数写入map
    void saveTotalGolds() {
        List<WinOrLoseBeen> data = allWinOrLostAdapter.getData();//从新获取一次rv 的数据
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();
        if (hashMap.containsKey(mItem.getId())){
            hashMap.get(mItem.getId()).remove("cal_ttg");
        }
        for (int i = 0; i < data.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = data.get(i);
            if (winOrLoseBeen.isChecked()) {//判断是否被选中，写入全局map
                    SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false, "cal_ttg",
                            winOrLoseBeen.getAchievement(),
                            winOrLoseBeen.getPower(),
                            -1,
                            mItem.getCal_ttg().getSingle(),
                            winOrLoseBeen.getKey());
                activity.addSelectList(selectedBeen);
            }
        }
    }

    //将胜负平数据存到全局map
    void saveWinOrLose() {
        List<WinOrLoseBeen> data = mWinOrLostAdapter2.getData();//从新获取一次rv里面的数据
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();

        if (hashMap.containsKey(mItem.getId())){
            hashMap.get(mItem.getId()).remove("win");
        }
        for (int i = 0; i < data.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = data.get(i);

            SelectedBeen selectedBeen = null;
            if (winOrLoseBeen.isChecked()) {
                // Positions 0 to 2 belong to the plain row and take had's single flag; positions 3
                // to 5 belong to the handicap row and take hhad's. For example, position 4 is
                // taken from hhad.
                if (winOrLoseBeen.getPosition() < 3) {//判断是否被选中，写入全局map

                     selectedBeen = new SelectedBeen(mItem.getId(), winOrLoseBeen.getPosition(), false, "win",
                            winOrLoseBeen.getAchievement(),
                            winOrLoseBeen.getPower(),
                            -1,
                            mItem.getHhad_list().getHad().getSingle());

                } else {
                     selectedBeen = new SelectedBeen(mItem.getId(), winOrLoseBeen.getPosition(), false, "win",
                            winOrLoseBeen.getAchievement(),
                            winOrLoseBeen.getPower(),
                            -1,
                            mItem.getHhad_list().getHhad().getSingle());
                }

                activity.addSelectList(selectedBeen);
            }
        }
    }



    /**
     * Each call inflates a new view and builds new adapters from the current map, so grid ticks
     * that were never committed in an earlier popup are not shown again.
     */
    public void showPopup() {
        pop_view = View.inflate(mActivity, R.layout.popup_more_choice, null);
        // Cancel only dismisses: grid ticks are dropped, but checkbox changes made in this popup
        // stay in the map because they were written on click.
        pop_view.findViewById(R.id.btnCancle).setOnClickListener(v -> {
            dimissPopup();
        });
        // The event is posted before the saves run. Only the three grid sections are saved here
        // because the checkboxes already wrote their entries; the host is then told to refresh and
        // the popup closes.
        pop_view.findViewById(R.id.btnCommit).setOnClickListener(v -> {
            EventBus.getDefault().post(new EventBusContet(""));
            saveScoreData();
            saveHalfFullData();
            saveTotalGolds();
            activity.notifyEveryDayPalyData();
            dimissPopup();
        });
        TextView tvHomeTeam = pop_view.findViewById(R.id.tvHomeTeam);
        TextView tvVisitingTeam = pop_view.findViewById(R.id.tvVisitingTeam);

        tvHomeTeam.setText(mItem.getH_cn_abbr());
        tvVisitingTeam.setText(mItem.getA_cn_abbr());

        // initWinOrLose has to come first: its checkClicked calls assign the activity field that
        // initHalfFull, initScore and initTotalGolds read.
        initWinOrLose();
        initHalfFull();
        initScore();
        initTotalGolds();

        // Width wraps the content; height is fixed at 600 dp, converted to pixels for the current
        // screen density.
        mPopupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtil.dp2px(mActivity, 600));
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        // The activity window is dimmed to 0.7 alpha while the popup shows; the dismiss listener
        // below brings it back to 1.
        layoutParams.alpha = 0.7f;
        mActivity.getWindow().setAttributes(layoutParams);
        // With setFocusable(true) this lets a touch outside the popup close it, which also runs
        // the dismiss listener and undims the window.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(pop_view, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from the buttons, getPopupWindow or an outside
                // touch, so the window never stays dimmed after the popup closes.
                WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                mActivity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Fills a 4-column grid with eight cells labelled "0" to "7+", taking odds from cal_ttg's
     * getS0 to getS7 with keys "s0" to "s7", which makes two full rows. It then ticks the cells
     * already stored under "cal_ttg" and sets a tap to toggle a cell.
     */
    void initTotalGolds() {
        RecyclerView allRecyclerView = pop_view.findViewById(R.id.allRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        allRecyclerView.setLayoutManager(gridLayoutManager);
        allRecyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        allRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        allWinOrLostAdapter = new WinOrLostAdapter();
        allRecyclerView.setAdapter(allWinOrLostAdapter);
        List<WinOrLoseBeen> list1 = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalTtgBean cal_ttg = mItem.getCal_ttg();

        LinearLayout ll_goals = pop_view.findViewById(R.id.ll_goals);
        // When the single flag equals "1" the section gets the shape_red_frame background; any
        // other value, null included, leaves the layout's own background.
        if ("1".equals(cal_ttg.getSingle())){
            ll_goals.setBackgroundResource(R.drawable.shape_red_frame);
        }

        WinOrLoseBeen item0 = new WinOrLoseBeen();
        item0.setPower(cal_ttg.getS0());
        item0.setKey("s0");
        item0.setAchievement("0");
        list1.add(item0);
        WinOrLoseBeen item1 = new WinOrLoseBeen();
        item1.setPower(cal_ttg.getS1());
        item1.setKey("s1");
        item1.setAchievement("1");
        list1.add(item1);
        WinOrLoseBeen item2 = new WinOrLoseBeen();
        item2.setPower(cal_ttg.getS2());
        item2.setKey("s2");
        item2.setAchievement("2");
        list1.add(item2);
        WinOrLoseBeen item3 = new WinOrLoseBeen();
        item3.setPower(cal_ttg.getS3());
        item3.setKey("s3");
        item3.setAchievement("3");
        list1.add(item3);
        WinOrLoseBeen item4 = new WinOrLoseBeen();
        item4.setPower(cal_ttg.getS4());
        item4.setAchievement("4");
        item4.setKey("s4");
        list1.add(item4);
        WinOrLoseBeen item5 = new WinOrLoseBeen();
        item5.setPower(cal_ttg.getS5());
        item5.setKey("s5");
        item5.setAchievement("5");
        list1.add(item5);
        WinOrLoseBeen item6 = new WinOrLoseBeen();
        item6.setPower(cal_ttg.getS6());
        item6.setKey("s6");
        item6.setAchievement("6");
        list1.add(item6);
        WinOrLoseBeen item7 = new WinOrLoseBeen();
        item7.setPower(cal_ttg.getS7());
        item7.setKey("s7");
        item7.setAchievement("7+");
        list1.add(item7);

        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();
        //判断当前赛事是否被选中
        if (hashMap.get(mItem.getId()) != null) {
            List<SelectedBeen> selectedBeen = hashMap.get(mItem.getId()).get("cal_ttg");
            if (selectedBeen != null){
                for (int i = 0; i < list1.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = list1.get(i);
                    for (int j = 0; j < selectedBeen.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(selectedBeen.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }

        }


        allWinOrLostAdapter.setList(list1);
        allWinOrLostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WinOrLoseBeen item = (WinOrLoseBeen) adapter.getItem(position);

                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                allWinOrLostAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the correct-score grid from cal_crs: home-win scores, then the 胜其它 cell, then draws,
     * then 平其它, then away-win scores, then 负其它, 31 cells in all. It ticks the cells already stored
     * under "cal_crs" and sets a tap to toggle a cell.
     */
    void initScore() {
        RecyclerView recyclerView = pop_view.findViewById(R.id.scoreRecyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //“胜其它”“平其它”“负其它”各占半行
                if (position == 12||position == 17 ||position == 30) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        scoreWinOrLostAdapter = new WinOrLostAdapter();
        recyclerView.setAdapter(scoreWinOrLostAdapter);
        List<WinOrLoseBeen> calCrsBeanList = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalCrsBean cal_crs = mItem.getCal_crs();

        LinearLayout ll_score = pop_view.findViewById(R.id.ll_score);
        if ("1".equals(cal_crs.getSingle())){
            ll_score.setBackgroundResource(R.drawable.shape_red_frame);
        }


        // Indices 0 to 11 hold the home-win scores 1:0 to 5:2 in this order, which sets where each
        // cell appears in the grid.
        WinOrLoseBeen item0 = new WinOrLoseBeen();
        item0.setPower(cal_crs.get_$0100());
        item0.setAchievement("1:0");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(item0);

        WinOrLoseBeen cal0 = new WinOrLoseBeen();
        cal0.setPower(cal_crs.get_$0200());
        cal0.setAchievement("2:0");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal0);

        WinOrLoseBeen cal1 = new WinOrLoseBeen();
        cal1.setPower(cal_crs.get_$0201());
        cal1.setAchievement("2:1");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal1);

        WinOrLoseBeen cal2 = new WinOrLoseBeen();
        cal2.setPower(cal_crs.get_$0300());
        cal2.setAchievement("3:0");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal2);

        WinOrLoseBeen cal3 = new WinOrLoseBeen();
        cal3.setPower(cal_crs.get_$0301());
        cal3.setAchievement("3:1");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal3);

        WinOrLoseBeen cal4 = new WinOrLoseBeen();
        cal4.setPower(cal_crs.get_$0302());
        cal4.setAchievement("3:2");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal4);

        WinOrLoseBeen cal5 = new WinOrLoseBeen();
        cal5.setPower(cal_crs.get_$0400());
        cal5.setAchievement("4:0");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal5);

        WinOrLoseBeen cal6 = new WinOrLoseBeen();
        cal6.setPower(cal_crs.get_$0401());
        item0.setSingle(cal_crs.getSingle());
        cal6.setAchievement("4:1");
        calCrsBeanList.add(cal6);

        WinOrLoseBeen cal7 = new WinOrLoseBeen();
        cal7.setPower(cal_crs.get_$0402());
        cal7.setAchievement("4:2");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal7);

        WinOrLoseBeen cal8 = new WinOrLoseBeen();
        cal8.setPower(cal_crs.get_$0500());
        item0.setSingle(cal_crs.getSingle());
        cal8.setAchievement("5:0");
        calCrsBeanList.add(cal8);

        WinOrLoseBeen cal9 = new WinOrLoseBeen();
        cal9.setPower(cal_crs.get_$0501());
        item0.setSingle(cal_crs.getSingle());
        cal9.setAchievement("5:1");
        calCrsBeanList.add(cal9);

        WinOrLoseBeen cal10 = new WinOrLoseBeen();
        cal10.setPower(cal_crs.get_$0502());
        item0.setSingle(cal_crs.getSingle());
        cal10.setAchievement("5:2");
        calCrsBeanList.add(cal10);

        WinOrLoseBeen cal11 = new WinOrLoseBeen();
        cal11.setPower(cal_crs.get_$1h());
        cal11.setAchievement("胜其它");
        calCrsBeanList.add(cal11);


        // Draw scores 0:0 to 3:3 take indices 13 to 16, right after the home "other" cell.
        WinOrLoseBeen cal12 = new WinOrLoseBeen();
        cal12.setPower(cal_crs.get_$0000());
        item0.setSingle(cal_crs.getSingle());
        cal12.setAchievement("0:0");
        calCrsBeanList.add(cal12);

        WinOrLoseBeen cal13 = new WinOrLoseBeen();
        cal13.setPower(cal_crs.get_$0101());
        item0.setSingle(cal_crs.getSingle());
        cal13.setAchievement("1:1");
        calCrsBeanList.add(cal13);

        WinOrLoseBeen cal14 = new WinOrLoseBeen();
        cal14.setPower(cal_crs.get_$0202());
        item0.setSingle(cal_crs.getSingle());
        cal14.setAchievement("2:2");
        calCrsBeanList.add(cal14);

        WinOrLoseBeen cal15 = new WinOrLoseBeen();
        cal15.setPower(cal_crs.get_$0303());
        cal15.setAchievement("3:3");
        item0.setSingle(cal_crs.getSingle());
        calCrsBeanList.add(cal15);

        WinOrLoseBeen cal16 = new WinOrLoseBeen();
        cal16.setPower(cal_crs.get_$1d());
        cal16.setAchievement("平其它");
        calCrsBeanList.add(cal16);


        // Away-win scores 0:1 to 2:5 take indices 18 to 29, so the closing "other" cell lands at
        // index 30.
        WinOrLoseBeen cal17 = new WinOrLoseBeen();
        cal17.setPower(cal_crs.get_$0001());
        cal17.setAchievement("0:1");
        calCrsBeanList.add(cal17);

        WinOrLoseBeen cal18 = new WinOrLoseBeen();
        cal18.setPower(cal_crs.get_$0002());
        cal18.setAchievement("0:2");
        calCrsBeanList.add(cal18);

        WinOrLoseBeen cal19 = new WinOrLoseBeen();
        cal19.setPower(cal_crs.get_$0003());
        cal19.setAchievement("0:3");
        calCrsBeanList.add(cal19);

        WinOrLoseBeen cal20 = new WinOrLoseBeen();
        cal20.setPower(cal_crs.get_$0004());
        cal20.setAchievement("0:4");
        calCrsBeanList.add(cal20);

        WinOrLoseBeen cal21 = new WinOrLoseBeen();
        cal21.setPower(cal_crs.get_$0005());
        cal21.setAchievement("0:5");
        calCrsBeanList.add(cal21);

        WinOrLoseBeen cal22 = new WinOrLoseBeen();
        cal22.setPower(cal_crs.get_$0102());
        cal22.setAchievement("1:2");
        calCrsBeanList.add(cal22);

        WinOrLoseBeen cal23 = new WinOrLoseBeen();
        cal23.setPower(cal_crs.get_$0103());
        cal23.setAchievement("1:3");
        calCrsBeanList.add(cal23);

        WinOrLoseBeen cal24 = new WinOrLoseBeen();
        cal24.setPower(cal_crs.get_$0104());
        cal24.setAchievement("1:4");
        calCrsBeanList.add(cal24);

        WinOrLoseBeen cal25 = new WinOrLoseBeen();
        cal25.setPower(cal_crs.get_$0105());
        cal25.setAchievement("1:5");
        calCrsBeanList.add(cal25);

        WinOrLoseBeen cal26 = new WinOrLoseBeen();
        cal26.setPower(cal_crs.get_$0203());
        cal26.setAchievement("2:3");
        calCrsBeanList.add(cal26);

        WinOrLoseBeen cal27 = new WinOrLoseBeen();
        cal27.setPower(cal_crs.get_$0204());
        cal27.setAchievement("2:4");
        calCrsBeanList.add(cal27);

        WinOrLoseBeen cal28 = new WinOrLoseBeen();
        cal28.setPower(cal_crs.get_$0205());
        cal28.setAchievement("2:5");
        calCrsBeanList.add(cal28);

        WinOrLoseBeen cal29 = new WinOrLoseBeen();
        cal29.setPower(cal_crs.get_$1a());
        cal29.setAchievement("负其它");
        calCrsBeanList.add(cal29);

        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();

        //判断当前赛事是否被选中
        if (hashMap.get(mItem.getId()) != null) {

            List<SelectedBeen> selectedBeen = hashMap.get(mItem.getId()).get("cal_crs");
            if (selectedBeen != null) {
                for (int i = 0; i < calCrsBeanList.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = calCrsBeanList.get(i);
                    for (int j = 0; j < selectedBeen.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(selectedBeen.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }

        }

        scoreWinOrLostAdapter.setList(calCrsBeanList);
        // A tap only toggles the cell in the adapter; saveScoreData writes it to the map when the
        // user commits.
        scoreWinOrLostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WinOrLoseBeen item = (WinOrLoseBeen) adapter.getItem(position);

                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                scoreWinOrLostAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Works as a toggle: if the popup is showing it is dismissed and the window undimmed,
     * otherwise a new popup is built and shown.
     */
    public void getPopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            mActivity.getWindow().setAttributes(lp);
            return;
        } else {
            showPopup();
        }
    }

    /**
     * Closes the popup and sets full alpha; the dismiss listener does the same, so the window ends
     * up undimmed either way.
     */
    public void dimissPopup() {
        mPopupWindow.dismiss();
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Fills a 3-column grid with nine cells, each pairing a half-time result with a full-time
     * result, with keys "hh" to "aa" and odds from cal_hafu, which makes three full rows. It ticks
     * the cells stored under "cal_hafu" and sets a tap to toggle a cell.
     */
    void initHalfFull() {
        RecyclerView site = pop_view.findViewById(R.id.siteRecyclerView);

        LinearLayout ll_half = pop_view.findViewById(R.id.ll_half);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mActivity, 3);
        site.setLayoutManager(gridLayoutManager1);
        site.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        site.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        siteWinOrLostAdapter = new WinOrLostAdapter();
        site.setAdapter(siteWinOrLostAdapter);
        List<WinOrLoseBeen> list2 = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalHafuBean cal_hafu = mItem.getCal_hafu();


        // A single flag of "1" frames the half/full section with shape_red_frame; any other value
        // leaves it as it is.
        if ("1".equals(cal_hafu.getSingle())){
            ll_half.setBackgroundResource(R.drawable.shape_red_frame);
        }


        WinOrLoseBeen item0 = new WinOrLoseBeen();
        item0.setPower(cal_hafu.getHh());
        item0.setAchievement("胜胜");
        item0.setKey("hh");
        list2.add(item0);
        WinOrLoseBeen item1 = new WinOrLoseBeen();
        item1.setPower(cal_hafu.getHd());
        item1.setAchievement("胜平");
        item1.setKey("hd");
        list2.add(item1);
        WinOrLoseBeen item2 = new WinOrLoseBeen();
        item2.setPower(cal_hafu.getHa());
        item2.setAchievement("胜负");
        item2.setKey("ha");
        list2.add(item2);
        WinOrLoseBeen item3 = new WinOrLoseBeen();
        item3.setPower(cal_hafu.getDh());
        item3.setKey("dh");
        item3.setAchievement("平胜");
        list2.add(item3);
        WinOrLoseBeen item4 = new WinOrLoseBeen();
        item4.setPower(cal_hafu.getDd());
        item4.setKey("dd");
        item4.setAchievement("平平");
        list2.add(item4);
        WinOrLoseBeen item5 = new WinOrLoseBeen();
        item5.setPower(cal_hafu.getDa());
        item5.setAchievement("平负");
        item5.setKey("da");
        list2.add(item5);
        WinOrLoseBeen item6 = new WinOrLoseBeen();
        item6.setPower(cal_hafu.getAh());
        item6.setAchievement("负胜");
        item6.setKey("ah");
        list2.add(item6);
        WinOrLoseBeen item7 = new WinOrLoseBeen();
        item7.setPower(cal_hafu.getAd());
        item7.setKey("ad");
        item7.setAchievement("负平");
        list2.add(item7);
        WinOrLoseBeen item8 = new WinOrLoseBeen();
        item8.setPower(cal_hafu.getAa());
        item8.setKey("aa");
        item8.setAchievement("负负");
        list2.add(item8);


        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();
        //判断当前赛事是否被选中
        if (hashMap.get(mItem.getId()) != null) {
            List<SelectedBeen> selectedBeen = hashMap.get(mItem.getId()).get("cal_hafu");
            if (selectedBeen != null) {
                for (int i = 0; i < list2.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = list2.get(i);
                    for (int j = 0; j < selectedBeen.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(selectedBeen.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }

        }

        siteWinOrLostAdapter.setList(list2);
        siteWinOrLostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WinOrLoseBeen item = (WinOrLoseBeen) adapter.getItem(position);

                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                siteWinOrLostAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets up the two checkbox rows: positions 0 to 2 show had's win/draw/lose odds, and positions
     * 3 to 5 show hhad's odds next to the handicap text in tv_had_num. Stored "win" entries tick
     * the matching boxes, and each box writes its own change to the host map on click.
     */
    void initWinOrLose() {
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hhad = mItem.getHhad_list().getHhad();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean had = mItem.getHhad_list().getHad();


        List<WinOrLoseBeen> list = new ArrayList<>();
        WinOrLoseBeen had1 = new WinOrLoseBeen();
        had1.setPower(had.getH());
        // The first checkClicked call does the cast that sets activity, which every later map
        // access in this popup relies on.
        had1.setChecked(checkClicked(0));
        had1.setAchievement("胜");
        had1.setPosition(0);
        list.add(had1);
        WinOrLoseBeen had2 = new WinOrLoseBeen();
        had2.setPower(had.getD());
        had2.setChecked(checkClicked(1));
        had2.setAchievement("平");
        had2.setPosition(1);
        list.add(had2);
        WinOrLoseBeen had3 = new WinOrLoseBeen();
        had3.setPower(had.getA());
        had3.setChecked(checkClicked(2));
        had3.setAchievement("负");
        had3.setPosition(2);
        list.add(had3);


        WinOrLoseBeen hhad1 = new WinOrLoseBeen();
        hhad1.setPower(hhad.getH());
        hhad1.setChecked(checkClicked(3));
        hhad1.setAchievement("胜");
        hhad1.setPosition(3);
        list.add(hhad1);
        WinOrLoseBeen hhad2 = new WinOrLoseBeen();
        hhad2.setPower(hhad.getD());
        hhad2.setChecked(checkClicked(4));
        hhad2.setAchievement("平");
        hhad2.setPosition(4);
        list.add(hhad2);
        WinOrLoseBeen hhad3 = new WinOrLoseBeen();
        hhad3.setPower(hhad.getA());
        hhad3.setChecked(checkClicked(5));
        hhad3.setAchievement("负");
        hhad3.setPosition(5);
        list.add(hhad3);

        LinearLayout ll_had = pop_view.findViewById(R.id.ll_single);

        CheckBox checkbox1 = pop_view.findViewById(R.id.checkbox1);
        CheckBox checkbox2 = pop_view.findViewById(R.id.checkbox2);
        CheckBox checkbox3 = pop_view.findViewById(R.id.checkbox3);

        CheckBox checkbox4 = pop_view.findViewById(R.id.checkbox4);
        CheckBox checkbox5 = pop_view.findViewById(R.id.checkbox5);
        CheckBox checkbox6 = pop_view.findViewById(R.id.checkbox6);
        TextView tv_had_num = pop_view.findViewById(R.id.tv_had_num);

        View ll_win1 = pop_view.findViewById(R.id.ll_win1);
        View tvUnSale1 = pop_view.findViewById(R.id.tv_unsale1);
        View ll_win2 = pop_view.findViewById(R.id.ll_win2);
        View tvUnSale2 = pop_view.findViewById(R.id.tv_unsale2);
        String had_h = had.getH();
        // When had's home-odds string is empty, the first row of boxes is hidden and tv_unsale1 is
        // shown in its place; the check below does the same for the hhad row with tv_unsale2.
        if ("".equals(had_h)) {
            ll_win1.setVisibility(View.GONE);
            tvUnSale1.setVisibility(View.VISIBLE);
        }
        String hhad_h = hhad.getH();
        if ("".equals(hhad_h)) {
            ll_win2.setVisibility(View.GONE);
            tvUnSale2.setVisibility(View.VISIBLE);
        }


        HashMap<Integer, HashMap<String, List<SelectedBeen>>> hashMap = activity.getSelectList();
        //判断当前赛事是否被选中
        if (hashMap != null && hashMap.get(mItem.getId()) != null) {
            List<SelectedBeen> selectedBeen = hashMap.get(mItem.getId()).get("win");
            if (selectedBeen != null) {
                for (int i = 0; i < selectedBeen.size(); i++) {
                    SelectedBeen b = selectedBeen.get(i);
                    int position = b.getPosition();
                    switch (position) {
                        case 0:
                            checkbox1.setChecked(true);
                            break;
                        case 1:
                            checkbox2.setChecked(true);
                            break;
                        case 2:
                            checkbox3.setChecked(true);
                            break;
                        case 3:
                            checkbox4.setChecked(true);
                            break;
                        case 4:
                            checkbox5.setChecked(true);
                            break;
                        case 5:
                            checkbox6.setChecked(true);
                            break;

                    }
                }
            }

        }
        String handicap = hhad.getFixedodds();
        // A handicap text that starts with "-" gets the first background colour and any other text
        // gets the second; for example "-1" takes the first, while "1" or "+1" takes the second.
        if (handicap.startsWith("-")) {
            tv_had_num.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            tv_had_num.setBackgroundColor(Color.parseColor("#58D46E"));
        }
        tv_had_num.setText(hhad.getFixedodds());
        // The single-row section is framed only when had's single flag equals "1"; hhad's flag
        // plays no part in this check.
        if ("1".equals(had.getSingle())){
            ll_had.setBackgroundResource(R.drawable.shape_red_frame);
        }
        // Each label is the outcome word, two spaces, then the odds string; for example odds
        // "1.85" show as "胜  1.85".
        checkbox1.setText("胜" + "  " + had.getH());
        checkbox2.setText("平" + "  " + had.getD());
        checkbox3.setText("负" + "  " + had.getA());
        checkbox4.setText("胜" + "  " + hhad.getH());
        checkbox5.setText("平" + "  " + hhad.getD());
        checkbox6.setText("负" + "  " + hhad.getA());

        // The state read in onClick is the state after the tap: ticked calls addSelectList and
        // unticked calls removeSelectList, each given the match id, position 0, type "win", the
        // word "wins", had's home odds, the box's view id and had's single flag. The change is in
        // the map at once, so cancelling the popup does not undo it.
        checkbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 0, checkbox1.isChecked(), "win", "wins", had.getH(), checkbox1.getId(), had.getSingle()));

                } else {

                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 0, checkbox1.isChecked(), "win", "wins", had.getH(), checkbox1.getId(), had.getSingle()));
                }

            }
        });
        // Same as the first box but for the draw, at position 1 with the word "flat" and had's
        // draw odds.
        checkbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 1, checkbox2.isChecked(), "win", "flat", had.getD(), checkbox2.getId(), had.getSingle()));

                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 1, checkbox2.isChecked(), "win", "flat", had.getD(), checkbox2.getId(), had.getSingle()));
                }
            }
        });
        // Same again for the loss, at position 2 with the word "lose" and had's away odds.
        checkbox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox3.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 2, checkbox3.isChecked(), "win", "lose", had.getA(), checkbox3.getId(), had.getSingle()));

                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 2, checkbox3.isChecked(), "win", "lose", had.getA(), checkbox3.getId(), had.getSingle()));
                }
            }
        });
        // The handicap row uses positions 3 to 5 and takes its odds and single flag from hhad,
        // which is why saveWinOrLose and checkClicked separate positions below 3 from the rest.
        checkbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox4.isChecked()) {

                    activity.addSelectList(new SelectedBeen(mItem.getId(), 3, checkbox1.isChecked(), "win", "wins", hhad.getH(), checkbox4.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 3, checkbox1.isChecked(), "win", "wins", hhad.getH(), checkbox4.getId(), hhad.getSingle()));
                }
            }
        });
        // Handicap draw at position 4, with hhad's draw odds.
        checkbox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox5.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 4, checkbox1.isChecked(), "win", "flat", hhad.getD(), checkbox5.getId(), hhad.getSingle()));

                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 4, checkbox1.isChecked(), "win", "flat", hhad.getD(), checkbox5.getId(), hhad.getSingle()));
                }
            }
        });
        // Handicap loss at position 5, with hhad's away odds.
        checkbox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox6.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 5, checkbox1.isChecked(), "win", "lose", hhad.getA(), checkbox6.getId(), hhad.getSingle()));

                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 5, checkbox1.isChecked(), "win", "lose", hhad.getA(), checkbox6.getId(), hhad.getSingle()));
                }
            }
        });
    }
}
