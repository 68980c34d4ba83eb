/*
 * Runs a centred popup where the user picks outcomes for one match in five groups: two rows of
 * three check boxes and three grids (nine half/full cells, thirty-one score cells, eight
 * goal-count cells). All selections live in the host activity's map, keyed by match id and then by
 * a category key ("win", "cal_hafu", "cal_crs", "cal_ttg"). The check boxes write to that map on
 * every click. The grid cells only flip flags on their adapter beans until Commit, when each
 * grid's category is cleared and rebuilt from its checked beans. showPopup inflates a fresh layout
 * each time and rebuilds every group from the map, so grid toggles that were not committed are
 * dropped.
 */
package com.valrerix.millionproject.ui.schedule.wen;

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

import androidx.annotation.NonNull;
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
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one match row (mItem) and the activity that owns the selection map; a new popup view and
 * new adapters are built on every showPopup call.
 */
public class WenPopupMoreChoice {

    /**
     * Stays null until showPopup runs, so getPopupWindow treats null the same as not showing.
     */
    PopupWindow mPopupWindow = null;
    Activity mActivity;
    /**
     * Inflated layout for the current showing; each init method looks its views up here, so it
     * must be set before any of them runs.
     */
    View pop_view;
    private WinOrLostAdapter2 mWinOrLostAdapter2;
    /**
     * Adapter for the eight-cell goal-count grid; saveTotalGolds reads its beans.
     */
    WinOrLostAdapter allWinOrLostAdapter;
    /**
     * Adapter for the nine-cell half/full grid; saveHalfFullData reads its beans.
     */
    WinOrLostAdapter siteWinOrLostAdapter;
    /**
     * Adapter for the thirty-one-cell score grid; saveScoreData reads its beans.
     */
    WinOrLostAdapter scoreWinOrLostAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Match whose id keys the selection map and whose nested beans supply odds, labels and
     * "single" flags.
     */
    FootballScheduleBeen.DataBean.MatchlistBean.ContentBean mItem;

    /**
     * Typed view of mActivity, assigned only inside checkClicked; every later method that touches
     * the selection map depends on that assignment having happened first.
     */
    GameWenScheduleActivity activity;

    /**
     * Stores the arguments and builds no views; checkClicked later casts the Activity to
     * GameWenScheduleActivity, so any other Activity subclass fails with a ClassCastException on
     * first use.
     */
    public WenPopupMoreChoice(Activity activity, FootballScheduleBeen.DataBean.MatchlistBean.ContentBean mItem) {

        this.mActivity = activity;
        this.mItem = mItem;

    }

    /**
     * Answers whether the "win" list stored for this match holds an entry whose position equals
     * index; for example, if positions 0 and 4 are stored, checkClicked(4) is true and
     * checkClicked(2) is false. It also sets the activity field, which is why showPopup has to run
     * initWinOrLose (and so this method) before the other init and save methods.
     */
    public boolean checkClicked(int index) {
        activity = ((GameWenScheduleActivity) mActivity);
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        String key = "win";
        // With no entry for the match id, the loop is skipped and the method returns false.
        if (selectedData.containsKey(mItem.getId())) {
            HashMap<String, List<SelectedBeen>> selectedDataBeenList = selectedData.get(mItem.getId());
            // The id can map to a null inner map, so a null check comes before the key lookup.
            if (selectedDataBeenList == null) {
                return false;
            }
            List<SelectedBeen> winOrLoseList = selectedDataBeenList.get(key);
            //判断已选队列中当前item是否选择
            if (winOrLoseList == null){
                return false;
            }
            // Linear scan that stops at the first matching position; duplicate entries make no
            // difference to the result.
            for (int i = 0; i < winOrLoseList.size(); i++) {
                if (winOrLoseList.get(i).getPosition() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the whole "cal_crs" category for this match with the beans checked in the score
     * grid, so a cell unchecked here drops out of the map.
     */
    void saveScoreData() {
        List<WinOrLoseBeen> list = scoreWinOrLostAdapter.getData();
        String key = "cal_crs";
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        // The old list is removed first so each checked bean is added once, not added again on top
        // of earlier commits; the inner map is dereferenced directly, so an id that maps to null
        // would throw here.
        if (selectedData.containsKey(mItem.getId()))
            selectedData.get(mItem.getId()).remove(key);

        // Goes through all thirty-one cells in grid order; unchecked beans contribute nothing.
        for (int i = 0; i < list.size(); i++) {
            WinOrLoseBeen bean = list.get(i);
            if (bean.isChecked()) {
                // Grid entries pass -1 as the position, which keeps them apart from the 0–5
                // check-box positions; the label, the odds and the score group's single flag are
                // stored.
                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false, key, bean.getAchievement(), bean.getPower(), -1,mItem.getCal_crs().getSingle());
                activity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * Same remove-then-re-add pattern for "cal_hafu". Unlike the score version, it also passes
     * each bean's key string.
     */
    void saveHalfFullData() {
        List<WinOrLoseBeen> list = siteWinOrLostAdapter.getData();
        String key = "cal_hafu";
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        if (selectedData.containsKey(mItem.getId()))
            selectedData.get(mItem.getId()).remove(key);

        for (int i = 0; i < list.size(); i++) {
            WinOrLoseBeen bean = list.get(i);
            if (bean.isChecked()) {
                // The extra last argument is the bean's two-letter key set in initHalfFull.
                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false, key, bean.getAchievement(), bean.getPower(), -1,mItem.getCal_hafu().getSingle(),bean.getKey());
                activity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * Same remove-then-re-add pattern for "cal_ttg", built from the goal-count grid beans.
     */
    void saveTotalGolds() {
        List<WinOrLoseBeen> list = allWinOrLostAdapter.getData();
        String key = "cal_ttg";
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        if (selectedData.containsKey(mItem.getId()))
            selectedData.get(mItem.getId()).remove(key);

        for (int i = 0; i < list.size(); i++) {
            WinOrLoseBeen bean = list.get(i);
            if (bean.isChecked()) {
                // Passes the "s0"…"s7" key set in initTotalGolds as the last argument.
                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false, key, bean.getAchievement(), bean.getPower(), -1,mItem.getCal_ttg().getSingle(),bean.getKey());
                activity.addSelectList(selectedBeen);

            }
        }
    }

    /**
     * Rebuilds the "win" category from the beans of mWinOrLostAdapter2. Which single flag is
     * attached depends on the bean's position.
     */
    void saveWinOrLose() {
        List<WinOrLoseBeen> winOrLoseList = mWinOrLostAdapter2.getData();
        String key = "win";
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        if (selectedData.containsKey(mItem.getId()))
            selectedData.get(mItem.getId()).remove(key);

        for (int i = 0; i < winOrLoseList.size(); i++) {
            WinOrLoseBeen bean = winOrLoseList.get(i);
            if (bean.isChecked()) {
                SelectedBeen selectedBeen;
                // Positions 0–2 take the had group's single flag and 3–5 the hhad group's; for
                // example, position 4 takes hhad's flag.
                if (bean.getPosition() < 3) {
                    selectedBeen = new SelectedBeen(mItem.getId(), bean.getPosition(), false, key, bean.getAchievement(), bean.getPower(), -1,mItem.getHhad_list().getHad().getSingle());
                } else {
                    selectedBeen = new SelectedBeen(mItem.getId(), bean.getPosition(), false, key, bean.getAchievement(), bean.getPower(), -1,mItem.getHhad_list().getHhad().getSingle());
                }
                activity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * Fills the two rows of three check boxes for the had and hhad groups. It restores their
     * checked state from the "win" list and attaches listeners that add or remove entries at once,
     * with no wait for Commit.
     */
    void initWinOrLose() {
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hb = mItem.getHhad_list().getHhad();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean hb2 = mItem.getHhad_list().getHad();
        List<WinOrLoseBeen> list = new ArrayList<>();
        // Beans 0–2 carry the had odds (getH, getD, getA) and beans 3–5 the hhad odds in the same
        // order; each bean's checked flag comes from checkClicked on its own position.
        WinOrLoseBeen bean = new WinOrLoseBeen();
        bean.setPower(hb2.getH());
        bean.setChecked(checkClicked(0));
        bean.setAchievement("胜");
        bean.setPosition(0);
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(hb2.getD());
        bean.setChecked(checkClicked(1));
        bean.setAchievement("平");
        bean.setPosition(1);
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(hb2.getA());
        bean.setChecked(checkClicked(2));
        bean.setAchievement("负");
        bean.setPosition(2);
        list.add(bean);


        bean = new WinOrLoseBeen();
        bean.setPower(hb.getH());
        bean.setChecked(checkClicked(3));
        bean.setAchievement("胜");
        bean.setPosition(3);
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(hb.getD());
        bean.setChecked(checkClicked(4));
        bean.setAchievement("平");
        bean.setPosition(4);
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(hb.getA());
        bean.setChecked(checkClicked(5));
        bean.setAchievement("负");
        bean.setPosition(5);
        list.add(bean);

        // The six check boxes map to positions 0–5 in the same order as the beans above, and the
        // click listeners below rely on that.
        LinearLayout ll_win = pop_view.findViewById(R.id.ll_single);
        CheckBox checkBox1 = pop_view.findViewById(R.id.checkbox1);
        CheckBox checkBox2 = pop_view.findViewById(R.id.checkbox2);
        CheckBox checkBox3 = pop_view.findViewById(R.id.checkbox3);
        CheckBox checkBox4 = pop_view.findViewById(R.id.checkbox4);
        CheckBox checkBox5 = pop_view.findViewById(R.id.checkbox5);
        CheckBox checkBox6 = pop_view.findViewById(R.id.checkbox6);
        TextView tv_had_num = pop_view.findViewById(R.id.tv_had_num);
        View llWin1 = pop_view.findViewById(R.id.ll_win1);
        View tvLose1 = pop_view.findViewById(R.id.tv_unsale1);
        View llWin = pop_view.findViewById(R.id.ll_win2);
        View tvLose = pop_view.findViewById(R.id.tv_unsale2);

        // An empty home-odds string for a group hides that group's row and shows its alternative
        // view instead; the had group uses the "1" views and hhad the "2" views.
        if ("".equals(hb2.getH())) {
            llWin1.setVisibility(View.GONE);
            tvLose1.setVisibility(View.VISIBLE);
        }
        if ("".equals(hb.getH())) {
            llWin.setVisibility(View.GONE);
            tvLose.setVisibility(View.VISIBLE);
        }

        // Restores check state from the stored "win" positions. setChecked does not fire an
        // OnClickListener, and the listeners are attached only later, so restoring adds nothing
        // back to the map.
        if (activity.getSelectList() != null && activity.getSelectList().get(mItem.getId()) != null) {
            List<SelectedBeen> winOrLoseList = activity.getSelectList().get(mItem.getId()).get("win");
            //判断已选队列中当前item是否选择
            if (winOrLoseList != null) {
                for (int i = 0; i < winOrLoseList.size(); i++) {
                    int position = winOrLoseList.get(i).getPosition();
                    // Only positions 0–5 match a case; any other stored position is ignored here.
                    switch (position) {
                        case 0:
                            checkBox1.setChecked(true);
                            break;
                        case 1:
                            checkBox2.setChecked(true);
                            break;
                        case 2:
                            checkBox3.setChecked(true);
                            break;
                        case 3:
                            checkBox4.setChecked(true);
                            break;
                        case 4:
                            checkBox5.setChecked(true);
                            break;
                        case 5:
                            checkBox6.setChecked(true);
                            break;
                    }
                }
            }
        }

        // The fixed-odds text picks one of two background colours, depending on whether it begins
        // with a minus sign; the text itself is then shown as is.
        if (hb.getFixedodds().startsWith("-")){
            tv_had_num.setBackgroundColor(Color.parseColor("#E43023"));
        }else{
            tv_had_num.setBackgroundColor(Color.parseColor("#58D46E"));
        }
        tv_had_num.setText(hb.getFixedodds());
        // A single flag of "1" on the had group puts the shape_red_frame background on the
        // check-box container, the same rule the three grids apply to their own containers.
        if ("1".equals(hb2.getSingle())){
            ll_win.setBackgroundResource(R.drawable.shape_red_frame);
        }
        checkBox1.setText("胜  " + hb2.getH());
        checkBox2.setText("平  " + hb2.getD());
        checkBox3.setText("负  " + hb2.getA());
        checkBox4.setText("胜  " + hb.getH());
        checkBox5.setText("平  " + hb.getD());
        checkBox6.setText("负  " + hb.getA());

        // By the time onClick runs, a CheckBox has already toggled itself, so isChecked is the new
        // state: checked adds the descriptor for position 0, unchecked removes a descriptor built
        // the same way.
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 0, checkBox1.isChecked(), "win", "wins", hb2.getH(), checkBox1.getId(),hb2.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 0, checkBox1.isChecked(), "win", "wins", hb2.getH(), checkBox1.getId(),hb2.getSingle()));
                }
            }
        });
        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox2.isChecked()) {

                    activity.addSelectList(new SelectedBeen(mItem.getId(), 1, checkBox2.isChecked(), "win", "flat", hb2.getD(), checkBox2.getId(),hb2.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 1, checkBox2.isChecked(), "win", "flat", hb2.getD(), checkBox2.getId(),hb2.getSingle()));
                }
            }
        });
        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox3.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 2, checkBox3.isChecked(), "win", "lose", hb2.getA(), checkBox3.getId(),hb2.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 2, checkBox3.isChecked(), "win", "lose", hb2.getA(), checkBox3.getId(),hb2.getSingle()));
                }
            }
        });
        // The hhad listeners follow the same add/remove pattern with positions 3–5, the hhad odds
        // and the hhad single flag.
        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox4.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 3, checkBox1.isChecked(), "win", "wins", hb.getH(), checkBox4.getId(),hb.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 3, checkBox1.isChecked(), "win", "wins", hb.getH(), checkBox4.getId(),hb.getSingle()));
                }
            }
        });
        checkBox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox5.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 4, checkBox1.isChecked(), "win", "flat", hb.getD(), checkBox5.getId(),hb.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 4, checkBox1.isChecked(), "win", "flat", hb.getD(), checkBox5.getId(),hb.getSingle()));
                }
            }
        });
        checkBox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox6.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 5, checkBox1.isChecked(), "win", "lose", hb.getA(), checkBox6.getId(),hb.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 5, checkBox1.isChecked(), "win", "lose", hb.getA(), checkBox6.getId(), hb.getSingle()));
                }
            }
        });
    }


    /**
     * Builds the popup from scratch every time it is called. Because all groups are rebuilt from
     * the activity's map, grid toggles made before a Cancel or an outside dismiss do not survive.
     */
    public void showPopup() {

        pop_view = View.inflate(mActivity, R.layout.popup_more_choice, null);
        // Cancel only dismisses, so grid cells toggled since opening are lost; check-box choices
        // stay, because they were written on click.
        pop_view.findViewById(R.id.btnCancle).setOnClickListener(view -> dimissPopup());
        pop_view.findViewById(R.id.btnCommit).setOnClickListener(view -> {
            // Posts an EventBus event with an empty string before saving; any subscribers receive
            // it ahead of the map updates below.
            EventBus.getDefault().post(new EventBusContet(""));

            // Only the three grid categories are saved here; the "win" category was already kept
            // current by the check-box listeners.
            saveScoreData();
            saveHalfFullData();
            saveTotalGolds();
            // The activity is told to refresh only after all three grid categories have been
            // rewritten.
            activity.notifyEveryDayPalyData();
            dimissPopup();
        });
        TextView tv_team1 = pop_view.findViewById(R.id.tvHomeTeam);
        TextView tv_team2 = pop_view.findViewById(R.id.tvVisitingTeam);

        tv_team1.setText(mItem.getH_cn_abbr());
        tv_team2.setText(mItem.getA_cn_abbr());
        // Order matters: initWinOrLose calls checkClicked, which sets the activity field that the
        // other three init methods read.
        initWinOrLose();
        initHalfFull();
        initScore();
        initTotalGolds();

        // Width wraps the content and height is fixed at 600 dp, converted to pixels by
        // CommonUtil.dp2px.
        mPopupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtil.dp2px(mActivity, 600));
        // A focusable popup takes key events, including Back, away from the activity while it is
        // showing.
        mPopupWindow.setFocusable(true);

        // Dims the whole activity window to 70% opacity while the popup is up; the dismiss
        // listener sets it back to 1.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mActivity.getWindow().setAttributes(lp);
        // Touches outside the popup dismiss it; that path goes through the dismiss listener, which
        // restores the window alpha without saving grid choices.
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.update();
        mPopupWindow.showAtLocation(pop_view, Gravity.CENTER, 0, 0);
        // Registered after showAtLocation but still before any dismissal can happen, so every
        // dismiss path resets the alpha.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sets up the eight-cell goal-count grid. Each cell gets odds from the cal_ttg bean, a key
     * from "s0" to "s7" and a label from "0" to "7+"; cells are pre-checked from the stored
     * "cal_ttg" list, and a tap toggles a cell without touching the map.
     */
    void initTotalGolds() {
        RecyclerView allRecyclerView = pop_view.findViewById(R.id.allRecyclerView);
        // Four columns with eight cells gives two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        allRecyclerView.setLayoutManager(layoutManager);
        allRecyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        allRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        // Stored in a field so saveTotalGolds can read the beans' checked flags at Commit.
        allWinOrLostAdapter = new WinOrLostAdapter();
        allRecyclerView.setAdapter(allWinOrLostAdapter);
        List<WinOrLoseBeen> list = new ArrayList<>();

        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalTtgBean cb = mItem.getCal_ttg();
        LinearLayout ll_goals = pop_view.findViewById(R.id.ll_goals);
        // A single flag of "1" on the goal-count group outlines its container with
        // shape_red_frame.
        if ("1".equals(cb.getSingle()))
            ll_goals.setBackgroundResource(R.drawable.shape_red_frame);
        WinOrLoseBeen bean = new WinOrLoseBeen();
        bean.setPower(cb.getS0());
        bean.setKey("s0");
        bean.setAchievement("0");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getS1());
        bean.setKey("s1");
        bean.setAchievement("1");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getS2());
        bean.setKey("s2");
        bean.setAchievement("2");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getS3());
        bean.setKey("s3");
        bean.setAchievement("3");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getS4());
        bean.setAchievement("4");
        bean.setKey("s4");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getS5());
        bean.setKey("s5");
        bean.setAchievement("5");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getS6());
        bean.setKey("s6");
        bean.setAchievement("6");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getS7());
        bean.setKey("s7");
        bean.setAchievement("7+");
        list.add(bean);

        // Restoration matches each cell's label against getTypeValue() of every stored "cal_ttg"
        // entry; a label with no stored match stays unchecked.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        if (selectedData.get(mItem.getId()) != null) {
            List<SelectedBeen> calTtgList = selectedData.get(mItem.getId()).get("cal_ttg");
            //判断已选队列中当前item是否选择
            if (calTtgList != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen winOrLoseBean = list.get(i);
                    for (int j = 0; j < calTtgList.size(); j++) {
                        // The nested loop is labels × stored entries, at most 8 × n comparisons,
                        // and setting true again on a duplicate match has no extra effect.
                        if (winOrLoseBean.getAchievement().equals(calTtgList.get(j).getTypeValue())) {
                            winOrLoseBean.setChecked(true);
                        }
                    }
                }
            }
        }

        // setList gives the adapter these bean objects, so the click handler below and
        // saveTotalGolds both see the same checked flags.
        allWinOrLostAdapter.setList(list);
        // A tap only flips the bean's checked flag and redraws the grid; nothing reaches the
        // activity's map until Commit calls saveTotalGolds.
        allWinOrLostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WinOrLoseBeen bean = (WinOrLoseBeen) adapter.getItem(position);
                if (bean.isChecked()) {
                    bean.setChecked(false);
                } else {
                    bean.setChecked(true);
                }
                // A full redraw keeps every cell in step with its bean after the flag changes.
                allWinOrLostAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sets up the thirty-one-cell score grid on eight columns, where three catch-all cells each
     * span four columns. It restores checked cells from the "cal_crs" list and toggles cells
     * locally on tap, like the other two grids.
     */
    void initScore() {
        RecyclerView scoreRecyclerView = pop_view.findViewById(R.id.scoreRecyclerView);
        // With 31 items, cells 0–7 fill row one; cells 8–11 take four columns and cell 12 (span 4)
        // completes row two. Cells 13–16 plus cell 17 make row three, cells 18–25 row four, and
        // cells 26–29 plus cell 30 row five.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 8);
        //设置跨度大小
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Positions 12, 17 and 30 are the catch-all entries in the list order built below, so
            // changing that order means changing these indices too.
            @Override
            public int getSpanSize(int position) {
                //第12、17、30个item占4份，其他跨度都是1
                return position == 12||position==17||position==30?4:1;
            }
        });
        scoreRecyclerView.setLayoutManager(layoutManager);
        scoreRecyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        scoreRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        scoreWinOrLostAdapter = new WinOrLostAdapter();
        scoreRecyclerView.setAdapter(scoreWinOrLostAdapter);
        List<WinOrLoseBeen> list = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalCrsBean ccb = mItem.getCal_crs();
        LinearLayout ll_score = pop_view.findViewById(R.id.ll_score);
        if ("1".equals(ccb.getSingle()))
            ll_score.setBackgroundResource(R.drawable.shape_red_frame);
        // Cells are appended in a fixed order: home-win scores up to 5:2, a home catch-all, draws
        // 0:0 to 3:3, a draw catch-all, away-win scores up to 2:5 and an away catch-all.
        WinOrLoseBeen bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0100());
        bean.setAchievement("1:0");
        bean.setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0200());
        bean.setAchievement("2:0");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0201());
        bean.setAchievement("2:1");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0300());
        bean.setAchievement("3:0");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0301());
        bean.setAchievement("3:1");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0302());
        bean.setAchievement("3:2");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0400());
        bean.setAchievement("4:0");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0401());
        list.get(0).setSingle(ccb.getSingle());
        bean.setAchievement("4:1");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0402());
        bean.setAchievement("4:2");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);

        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0500());
        list.get(0).setSingle(ccb.getSingle());
        bean.setAchievement("5:0");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0501());
        list.get(0).setSingle(ccb.getSingle());
        bean.setAchievement("5:1");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0502());
        list.get(0).setSingle(ccb.getSingle());
        bean.setAchievement("5:2");
        list.add(bean);
        bean = new WinOrLoseBeen();
        // Index 12, one of the span-4 positions in the lookup above.
        bean.setPower(ccb.get_$1h());
        bean.setAchievement("胜其它");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0000());
        list.get(0).setSingle(ccb.getSingle());
        bean.setAchievement("0:0");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0101());
        list.get(0).setSingle(ccb.getSingle());
        bean.setAchievement("1:1");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0202());
        list.get(0).setSingle(ccb.getSingle());
        bean.setAchievement("2:2");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0303());
        bean.setAchievement("3:3");
        list.get(0).setSingle(ccb.getSingle());
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$1d());
        bean.setAchievement("平其它");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0001());
        bean.setAchievement("0:1");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0002());
        bean.setAchievement("0:2");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0003());
        bean.setAchievement("0:3");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0004());
        bean.setAchievement("0:4");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0005());
        bean.setAchievement("0:5");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0102());
        bean.setAchievement("1:2");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0103());
        bean.setAchievement("1:3");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0104());
        bean.setAchievement("1:4");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0105());
        bean.setAchievement("1:5");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0203());
        bean.setAchievement("2:3");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0204());
        bean.setAchievement("2:4");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$0205());
        bean.setAchievement("2:5");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(ccb.get_$1a());
        bean.setAchievement("负其它");
        list.add(bean);

        // Restores checked cells by matching each label against the stored "cal_crs" entries'
        // getTypeValue(), the same way the goal-count grid does.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        if (selectedData.get(mItem.getId()) != null) {
            List<SelectedBeen> calCrsList = selectedData.get(mItem.getId()).get("cal_crs");
            //判断已选队列中当前item是否选择
            if (calCrsList != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen winOrLoseBean = list.get(i);
                    for (int j = 0; j < calCrsList.size(); j++) {
                        if (winOrLoseBean.getAchievement().equals(calCrsList.get(j).getTypeValue())) {
                            winOrLoseBean.setChecked(true);
                        }
                    }
                }
            }
        }

        // The score adapter keeps these beans, and saveScoreData later reads their checked flags.
        scoreWinOrLostAdapter.setList(list);
        // Tapping flips the cell's flag and redraws; the map changes only at Commit.
        scoreWinOrLostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WinOrLoseBeen bean = (WinOrLoseBeen) adapter.getItem(position);
                if (bean.isChecked()) {
                    bean.setChecked(false);
                } else {
                    bean.setChecked(true);
                }
                scoreWinOrLostAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Toggles the popup: if it is showing, it dismisses it and restores the window alpha;
     * otherwise it builds and shows a fresh popup.
     */
    public void getPopupWindow() {

        // A null field means showPopup has never run, so the else branch shows the popup.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 1f;
            mActivity.getWindow().setAttributes(lp);
            return;
        } else {
            showPopup();
        }

    }

    /**
     * Closes the popup and resets the window alpha to fully opaque. mPopupWindow is dereferenced
     * without a check, so showPopup must have run first.
     */
    public void dimissPopup() {
        mPopupWindow.dismiss();
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Sets up the nine-cell half/full grid on three columns. Each cell takes odds from the
     * cal_hafu bean, a two-letter key and a label; cells are restored from the stored "cal_hafu"
     * list, and a tap toggles a cell locally until Commit.
     */
    void initHalfFull() {
        RecyclerView siteRecyclerView = pop_view.findViewById(R.id.siteRecyclerView);
        LinearLayout ll_half = pop_view.findViewById(R.id.ll_half);
        // Three columns with nine cells gives a 3×3 grid; the beans are added row by row in the
        // order shown, three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        siteRecyclerView.setLayoutManager(layoutManager);
        siteRecyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        siteRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        siteWinOrLostAdapter = new WinOrLostAdapter();
        siteRecyclerView.setAdapter(siteWinOrLostAdapter);
        List<WinOrLoseBeen> list = new ArrayList<>();

        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalHafuBean cb = mItem.getCal_hafu();

        if ("1".equals(cb.getSingle()))
            ll_half.setBackgroundResource(R.drawable.shape_red_frame);
        // Each bean's key is later passed to SelectedBeen by saveHalfFullData; its label is what
        // restoration compares against stored entries.
        WinOrLoseBeen bean = new WinOrLoseBeen();
        bean.setPower(cb.getHh());
        bean.setAchievement("胜胜");
        bean.setKey("hh");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getHd());
        bean.setAchievement("胜平");
        bean.setKey("hd");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getHa());
        bean.setAchievement("胜负");
        bean.setKey("ha");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getDh());
        bean.setKey("dh");
        bean.setAchievement("平胜");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getDd());
        bean.setKey("dd");
        bean.setAchievement("平平");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getDa());
        bean.setAchievement("平负");
        bean.setKey("da");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getAh());
        bean.setAchievement("负胜");
        bean.setKey("ah");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getAd());
        bean.setKey("ad");
        bean.setAchievement("负平");
        list.add(bean);
        bean = new WinOrLoseBeen();
        bean.setPower(cb.getAa());
        bean.setKey("aa");
        bean.setAchievement("负负");
        list.add(bean);
        // Restoration again compares labels with getTypeValue() of the stored entries, so a stored
        // entry whose type value matches no label is ignored.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectedData = activity.getSelectList();
        if (selectedData.get(mItem.getId()) != null) {
            List<SelectedBeen> calHafuList = selectedData.get(mItem.getId()).get("cal_hafu");
            //判断已选队列中当前item是否选择
            if (calHafuList != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen winOrLoseBean = list.get(i);
                    for (int j = 0; j < calHafuList.size(); j++) {
                        if (winOrLoseBean.getAchievement().equals(calHafuList.get(j).getTypeValue())) {
                            winOrLoseBean.setChecked(true);
                        }
                    }
                }
            }
        }

        // siteWinOrLostAdapter keeps these beans for saveHalfFullData to read at Commit.
        siteWinOrLostAdapter.setList(list);
        // Same local toggle-and-redraw behaviour as the other two grids; nothing reaches the
        // activity until saveHalfFullData runs.
        siteWinOrLostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WinOrLoseBeen bean = (WinOrLoseBeen) adapter.getItem(position);
                if (bean.isChecked()) {
                    bean.setChecked(false);
                } else {
                    bean.setChecked(true);
                }
                siteWinOrLostAdapter.notifyDataSetChanged();
            }
        });
    }
}
