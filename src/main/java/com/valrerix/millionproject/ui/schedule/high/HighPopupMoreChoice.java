/*
 * Builds and runs a centered popup where the user picks outcomes for one match in four sections:
 * six checkboxes filled from the match's had and hhad odds, and three grids filled from its
 * cal_crs, cal_hafu and cal_ttg data. Every section reads and writes the selection map held by
 * GameHighScheduleActivity, keyed first by match id and then by a category name ("win", "cal_crs",
 * "cal_hafu", "cal_ttg"). Checkbox taps change that map at once, while grid taps only flip flags
 * on adapter items; the commit button copies the checked grid items into the map, so cancel drops
 * grid changes but keeps checkbox changes. showPopup builds everything, and through checkClicked
 * it also sets the activity field that the other methods rely on.
 */
package com.valrerix.millionproject.ui.schedule.high;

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
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HighPopupMoreChoice {
    /**
     * Null until the first showPopup; getPopupWindow treats null, or a popup that is not showing,
     * as the signal to build and open a new one.
     */
    PopupWindow mPopupWindow = null;
    /**
     * Host activity from the constructor, used to inflate the view, size the popup, dim its window
     * and, after a cast, reach the selection map.
     */
    Activity mActivity;
    /**
     * Match whose odds fill the popup; its getId() is the outer key of the selection map in every
     * read and write below.
     */
    FootballScheduleBeen.DataBean.MatchlistBean.ContentBean mItem;
    /**
     * Inflated anew on each showPopup; every init method looks up its widgets in this view, so
     * none of them can run before showPopup has set it.
     */
    View pop_view;
    private RecyclerView mRecyclerView;
    private WinOrLostAdapter2 mWinOrLostAdapter2;
    /**
     * Adapters created by initTotalGolds, initHalfFull and initScore; the WinOrLoseBeen items they
     * hold carry the checked flags that the save methods read on commit.
     */
    WinOrLostAdapter allWinOrLostAdapter;
    WinOrLostAdapter siteWinOrLostAdapter;
    WinOrLostAdapter scoreWinOrLostAdapter;
    /**
     * Cast of mActivity that is assigned inside checkClicked, not in the constructor; every method
     * that touches the selection map depends on that assignment having already run.
     */
    GameHighScheduleActivity activity;

    /**
     * Only stores the arguments; no view exists until showPopup. The activity passed in must be a
     * GameHighScheduleActivity, because checkClicked casts it and would throw otherwise.
     */
    public HighPopupMoreChoice(Activity activity, FootballScheduleBeen.DataBean.MatchlistBean.ContentBean mItem) {
        mActivity = activity;
        this.mItem = mItem;
    }

    /**
     * 判断该位置的胜平负是否已选中
     */
    public boolean checkClicked(int position) {
        // Besides answering the question, this line is what sets the activity field; initWinOrLose
        // calls this method before anything else uses activity, which is why the later init and
        // save methods can rely on it.
        activity = (GameHighScheduleActivity) mActivity;
        // The map itself is used without a null check. A match with no entry, a null entry or no
        // "win" list all give false; otherwise the result is true only if some stored entry has
        // the given position, e.g. a stored position 4 makes checkClicked(4) true and
        // checkClicked(1) false.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        if (selectList.containsKey(mItem.getId())) {
            if (selectList.get(mItem.getId()) == null) {
                return false;
            }
            List<SelectedBeen> winorlose = selectList.get(mItem.getId()).get("win");
            if (winorlose == null) {
                return false;
            }
            for (int i = 0; i < winorlose.size(); i++) {
                if (winorlose.get(i).getPosition() == position) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 保存score score的数据
     */
    void saveScoreData() {
        // Reads from the adapter built by initScore, so the popup must have been shown first. The
        // match's old cal_crs list is removed and only cells checked now are added back, so a cell
        // unchecked in the grid does not survive from an earlier commit. If the match has no entry
        // yet, nothing is removed and the checked cells are simply added.
        List<WinOrLoseBeen> list = scoreWinOrLostAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> sList = activity.getSelectList();
        if (sList.containsKey(mItem.getId())) {
            HashMap<String, List<SelectedBeen>> hashMap = sList.get(mItem.getId());
            hashMap.remove("cal_crs");
        }
        for (int i = 0; i < list.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = list.get(i);
            if (winOrLoseBeen.isChecked()) {
                //代表选中 存储到列表里
                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false
                        , "cal_crs", winOrLoseBeen.getAchievement(), winOrLoseBeen.getPower(), -1, mItem.getCal_crs().getSingle());
                // One addSelectList call per checked cell. Grid entries pass -1 as position and -1
                // where the checkboxes pass a view id, and carry the cell label, its odds and the
                // section's single flag.
                activity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * 保存score 半场。全场
     */
    void saveHalfFullData() {
        // Same remove-then-add steps as saveScoreData, for the cal_hafu key and the adapter built
        // by initHalfFull; each entry here also carries the cell key, such as "hd".
        List<WinOrLoseBeen> list = siteWinOrLostAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> sList = activity.getSelectList();
        if (sList.containsKey(mItem.getId())) {
            HashMap<String, List<SelectedBeen>> hashMap = sList.get(mItem.getId());
            hashMap.remove("cal_hafu");
        }
        for (int i = 0; i < list.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = list.get(i);
            if (winOrLoseBeen.isChecked()) {
                //代表选中 存储到列表里
                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false
                        , "cal_hafu", winOrLoseBeen.getAchievement(), winOrLoseBeen.getPower(), -1, mItem.getCal_hafu().getSingle(),
                        winOrLoseBeen.getKey());
                activity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * 保存score 总进球数
     */
    void saveTotalGolds() {
        // Same remove-then-add steps for the cal_ttg key, reading the adapter built by
        // initTotalGolds; entries carry the keys "s0" to "s7".
        List<WinOrLoseBeen> list = allWinOrLostAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> sList = activity.getSelectList();
        if (sList.containsKey(mItem.getId())) {
            HashMap<String, List<SelectedBeen>> hashMap = sList.get(mItem.getId());
            hashMap.remove("cal_ttg");
        }
        for (int i = 0; i < list.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = list.get(i);
            if (winOrLoseBeen.isChecked()) {
                //代表选中 存储到列表里
                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), -1, false
                        , "cal_ttg", winOrLoseBeen.getAchievement(), winOrLoseBeen.getPower(), -1, mItem.getCal_ttg().getSingle(),
                        winOrLoseBeen.getKey());
                activity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * 保存win or lose
     */
    void saveWinOrLose() {
        // Replaces the match's "win" list with the checked items of mWinOrLostAdapter2, using the
        // same remove-then-add steps as the grid savers.
        List<WinOrLoseBeen> list = mWinOrLostAdapter2.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> sList = activity.getSelectList();
        if (sList.containsKey(mItem.getId())) {
            HashMap<String, List<SelectedBeen>> hashMap = sList.get(mItem.getId());
            hashMap.remove("win");
        }
        for (int i = 0; i < list.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = list.get(i);
            if (winOrLoseBeen.isChecked()) {
                SelectedBeen selectedBeen;
                // Positions 0 to 2 belong to the had block and 3 to 5 to the hhad block, so the
                // single flag is taken from the matching block; e.g. a checked position 4 takes
                // getHhad().getSingle().
                if (winOrLoseBeen.getPosition() < 3) {
                    //代表选中 存储到列表里
                    selectedBeen = new SelectedBeen(mItem.getId(), winOrLoseBeen.getPosition(), false
                            , "win", winOrLoseBeen.getAchievement(), winOrLoseBeen.getPower(), -1, mItem.getHhad_list().getHad().getSingle());
                } else {
                    selectedBeen = new SelectedBeen(mItem.getId(), winOrLoseBeen.getPosition(), false
                            , "win", winOrLoseBeen.getAchievement(), winOrLoseBeen.getPower(), -1, mItem.getHhad_list().getHhad().getSingle());
                }
                activity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * Builds six WinOrLoseBeen records, positions 0 to 2 from had H/D/A and 3 to 5 from hhad
     * H/D/A, each checked according to checkClicked, and then sets up the six checkboxes that show
     * the same odds and write the "win" entries.
     */
    void initWinOrLose() {
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hhad =
                mItem.getHhad_list().getHhad();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean had =
                mItem.getHhad_list().getHad();

        List<WinOrLoseBeen> data = new ArrayList<>();

        WinOrLoseBeen winOrLoseBeen1 = new WinOrLoseBeen();
        winOrLoseBeen1.setPower(had.getH());
        // This first checkClicked call is what assigns the activity field, so it must stay ahead
        // of every use of activity further down this method and in the other init methods.
        winOrLoseBeen1.setChecked(checkClicked(0));
        winOrLoseBeen1.setAchievement("胜");
        winOrLoseBeen1.setPosition(0);
        data.add(winOrLoseBeen1);

        WinOrLoseBeen winOrLoseBeen2 = new WinOrLoseBeen();
        winOrLoseBeen2.setPower(had.getD());
        winOrLoseBeen2.setChecked(checkClicked(1));
        winOrLoseBeen2.setAchievement("平");
        winOrLoseBeen2.setPosition(1);
        data.add(winOrLoseBeen2);

        WinOrLoseBeen winOrLoseBeen3 = new WinOrLoseBeen();
        winOrLoseBeen3.setPower(had.getA());
        winOrLoseBeen3.setChecked(checkClicked(2));
        winOrLoseBeen3.setAchievement("负");
        winOrLoseBeen3.setPosition(2);
        data.add(winOrLoseBeen3);

        WinOrLoseBeen winOrLoseBeen4 = new WinOrLoseBeen();
        winOrLoseBeen4.setPower(hhad.getH());
        winOrLoseBeen4.setChecked(checkClicked(3));
        winOrLoseBeen4.setAchievement("胜");
        winOrLoseBeen4.setPosition(3);
        data.add(winOrLoseBeen4);

        WinOrLoseBeen winOrLoseBeen5 = new WinOrLoseBeen();
        winOrLoseBeen5.setPower(hhad.getD());
        winOrLoseBeen5.setChecked(checkClicked(4));
        winOrLoseBeen5.setAchievement("平");
        winOrLoseBeen5.setPosition(4);
        data.add(winOrLoseBeen5);

        WinOrLoseBeen winOrLoseBeen6 = new WinOrLoseBeen();
        winOrLoseBeen6.setPower(hhad.getA());
        winOrLoseBeen6.setChecked(checkClicked(5));
        winOrLoseBeen6.setAchievement("负");
        winOrLoseBeen6.setPosition(5);
        data.add(winOrLoseBeen6);

        //单关
        LinearLayout single = (LinearLayout) pop_view.findViewById(R.id.ll_single);
        // checkbox1 to checkbox3 show the had odds for positions 0 to 2 and checkbox4 to checkbox6
        // the hhad odds for positions 3 to 5; the restore switch and the click listeners both
        // depend on this pairing.
        CheckBox open1 = (CheckBox) pop_view.findViewById(R.id.checkbox1);
        CheckBox open2 = (CheckBox) pop_view.findViewById(R.id.checkbox2);
        CheckBox open3 = (CheckBox) pop_view.findViewById(R.id.checkbox3);
        CheckBox close1 = (CheckBox) pop_view.findViewById(R.id.checkbox4);
        CheckBox close2 = (CheckBox) pop_view.findViewById(R.id.checkbox5);
        CheckBox close3 = (CheckBox) pop_view.findViewById(R.id.checkbox6);
        TextView tv_bf = pop_view.findViewById(R.id.tv_had_num);
        View openLayout = pop_view.findViewById(R.id.ll_win1);
        View openLayout2 = pop_view.findViewById(R.id.tv_unsale1);
        View closedLayout1 = pop_view.findViewById(R.id.ll_win2);
        View closedLayout2 = pop_view.findViewById(R.id.tv_unsale2);
        // An empty home odds string hides the whole had row and shows its replacement view
        // instead; a null value does not equal "" and leaves the row visible. The same test on
        // hhad follows.
        if ("".equals(had.getH())) {
            openLayout.setVisibility(View.GONE);
            openLayout2.setVisibility(View.VISIBLE);
        }
        if ("".equals(hhad.getH())) {
            closedLayout1.setVisibility(View.GONE);
            closedLayout2.setVisibility(View.VISIBLE);
        }
        // Restores checkbox state from the stored "win" entries by position; a position outside 0
        // to 5 matches no case and is ignored. setChecked does not fire an OnClickListener, and
        // the listeners are attached only afterwards, so restoring writes nothing back into the
        // map.
        if (activity.getSelectList() != null) {
            if (activity.getSelectList().get(mItem.getId()) != null) {
                List<SelectedBeen> selectWinOrLoseBeens = activity.getSelectList().get(mItem.getId()).get("win");
                if (selectWinOrLoseBeens != null) {
                    for (int i = 0; i < selectWinOrLoseBeens.size(); i++) {

                        int position = selectWinOrLoseBeens.get(i).getPosition();
                        switch (position) {
                            case 0:
                                open1.setChecked(true);
                                break;
                            case 1:
                                open2.setChecked(true);
                                break;
                            case 2:
                                open3.setChecked(true);
                                break;
                            case 3:
                                close1.setChecked(true);
                                break;
                            case 4:
                                close2.setChecked(true);
                                break;
                            case 5:
                                close3.setChecked(true);
                                break;
                        }
                    }
                }
            }
        }
        // Only a leading minus sign counts, e.g. "-1" gets the first color while "+1" or "0" get
        // the second.
        if (hhad.getFixedodds().startsWith("-")) {//让球数为负显示红色，否则显示绿色
            tv_bf.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            tv_bf.setBackgroundColor(Color.parseColor("#58D46E"));
        }
        tv_bf.setText(hhad.getFixedodds());
        // Only a single flag of exactly "1" gives the section the red frame; any other value, null
        // included, leaves the background as it was.
        if ("1".equals(had.getSingle())) {
            single.setBackgroundResource(R.drawable.shape_red_frame);
        }
        open1.setText("胜  " + had.getH());
        open2.setText("平  " + had.getD());
        open3.setText("负  " + had.getA());
        close1.setText("胜  " + hhad.getH());
        close2.setText("平  " + hhad.getD());
        close3.setText("负  " + hhad.getA());
        // Each checkbox writes straight into the activity's map on every tap, independent of the
        // commit button. CompoundButton toggles before calling the click listener, so isChecked()
        // already holds the new state: true adds an entry, false asks removeSelectList to drop the
        // matching one. Each entry carries the fixed position, an outcome word, the odds, the
        // box's view id and the block's single flag.
        open1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 0, open1.isChecked(), "win",
                            "wins", had.getH(), open1.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 0, open1.isChecked(), "win",
                            "wins", had.getH(), open1.getId(), had.getSingle()));
                }
            }
        });
        open2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 1, open2.isChecked(), "win",
                            "flat", had.getD(), open2.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 1, open2.isChecked(), "win",
                            "flat", had.getD(), open2.getId(), had.getSingle()));
                }
            }
        });
        open3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open3.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 2, open3.isChecked(), "win",
                            "lose", had.getA(), open3.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 2, open3.isChecked(), "win",
                            "lose", had.getA(), open3.getId(), had.getSingle()));
                }
            }
        });
        // The hhad boxes follow the same add-or-remove pattern with positions 3 to 5, taking odds
        // and the single flag from hhad.
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (close1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 3, open1.isChecked(), "win",
                            "wins", hhad.getH(), close1.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 3, open1.isChecked(), "win",
                            "wins", hhad.getH(), close1.getId(), hhad.getSingle()));
                }
            }
        });
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (close2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 4, open1.isChecked(), "win",
                            "flat", hhad.getD(), close2.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 4, open1.isChecked(), "win",
                            "flat", hhad.getD(), close2.getId(), hhad.getSingle()));
                }
            }
        });
        close3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (close3.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 5, open1.isChecked(), "win",
                            "lose", hhad.getA(), close3.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 5, open1.isChecked(), "win",
                            "lose", hhad.getA(), close3.getId(), hhad.getSingle()));
                }
            }
        });
    }

    public void showPopup() {
        // A new view is inflated on every call, so each opening rebuilds all four sections from
        // the activity's map with freshly created adapters.
        pop_view = View.inflate(mActivity, R.layout.popup_more_choice, null);
        // Cancel only dismisses: checkbox changes are already in the map and stay there, while
        // grid toggles are lost because the next opening rebuilds the grids from the map.
        pop_view.findViewById(R.id.btnCancle).setOnClickListener(v -> {
            dimissPopup();
        });
        // Commit posts an EventBusContet event, writes the three grids into the activity's map,
        // asks the activity to refresh through notifyEveryDayPalyData and closes. The event is
        // posted before the three saves run.
        pop_view.findViewById(R.id.btnCommit).setOnClickListener(v -> {
            EventBus.getDefault().post(new EventBusContet(""));
            saveScoreData();//保存score
            saveHalfFullData();//只保存全场和半场数据
            saveTotalGolds();
            activity.notifyEveryDayPalyData();
            dimissPopup();
        });

        TextView tvHomeTeam = (TextView) pop_view.findViewById(R.id.tvHomeTeam);
        TextView tvVisitingTeam = (TextView) pop_view.findViewById(R.id.tvVisitingTeam);
        tvHomeTeam.setText(mItem.getH_cn_abbr());
        tvVisitingTeam.setText(mItem.getA_cn_abbr());

        // initWinOrLose must run before the other three: its checkClicked call sets the activity
        // field that initHalfFull, initScore and initTotalGolds read.
        initWinOrLose();
        initHalfFull();
        initScore();
        initTotalGolds();
        // Width wraps the content; height is fixed at 600dp converted to pixels by
        // CommonUtil.dp2px.
        mPopupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtil.dp2px(mActivity, 600));
        mPopupWindow.setFocusable(true);
        // Dims the activity window to 0.7 alpha while the popup is up; the dismiss listener and
        // both dismiss helpers put it back to 1.0.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mActivity.getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(pop_view, Gravity.CENTER, 0, 0);
        // Restores full alpha however the popup closes, including closings that do not go through
        // dimissPopup or getPopupWindow.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                mActivity.getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * 总进球数
     */
    void initTotalGolds() {
        // Total-goals grid: 4 columns for 8 cells, so two rows, with dividers of width 1 in the
        // lines color in both directions.
        RecyclerView gridView = (RecyclerView) pop_view.findViewById(R.id.allRecyclerView);
        gridView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        gridView.addItemDecoration(CommItemDecoration.createVertical(mActivity,
                mActivity.getResources().getColor(R.color.lines), 1));
        gridView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity,
                mActivity.getResources().getColor(R.color.lines), 1));
        allWinOrLostAdapter = new WinOrLostAdapter();
        gridView.setAdapter(allWinOrLostAdapter);
        List<WinOrLoseBeen> list = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalTtgBean calTtg =
                mItem.getCal_ttg();
        LinearLayout all = pop_view.findViewById(R.id.ll_goals);
        // As in the other sections, a single flag of "1" frames the section in red.
        if ("1".equals(calTtg.getSingle())) {
            all.setBackgroundResource(R.drawable.shape_red_frame);
        }
        // Cells are keyed "s0" to "s7" with labels "0" to "7+" and odds from getS0 to getS7; the
        // key is stored with each saved entry, the label is what restoration compares.
        WinOrLoseBeen data1 = new WinOrLoseBeen();
        data1.setPower(calTtg.getS0());
        data1.setKey("s0");
        data1.setAchievement("0");
        list.add(data1);

        WinOrLoseBeen data2 = new WinOrLoseBeen();
        data2.setPower(calTtg.getS1());
        data2.setKey("s1");
        data2.setAchievement("1");
        list.add(data2);

        WinOrLoseBeen data3 = new WinOrLoseBeen();
        data3.setPower(calTtg.getS2());
        data3.setKey("s2");
        data3.setAchievement("2");
        list.add(data3);

        WinOrLoseBeen data4 = new WinOrLoseBeen();
        data4.setPower(calTtg.getS3());
        data4.setKey("s3");
        data4.setAchievement("3");
        list.add(data4);

        WinOrLoseBeen data5 = new WinOrLoseBeen();
        data5.setPower(calTtg.getS4());
        data5.setAchievement("4");
        data5.setKey("s4");
        list.add(data5);

        WinOrLoseBeen data6 = new WinOrLoseBeen();
        data6.setPower(calTtg.getS5());
        data6.setKey("s5");
        data6.setAchievement("5");
        list.add(data6);

        WinOrLoseBeen data7 = new WinOrLoseBeen();
        data7.setPower(calTtg.getS6());
        data7.setKey("s6");
        data7.setAchievement("6");
        list.add(data7);

        WinOrLoseBeen data8 = new WinOrLoseBeen();
        data8.setPower(calTtg.getS7());
        data8.setKey("s7");
        data8.setAchievement("7+");
        list.add(data8);

        // Checks each cell whose label equals getTypeValue() of any stored cal_ttg entry;
        // duplicate entries change nothing, and a missing match entry or list leaves every cell
        // unchecked. Because matching is by label text, a cell is restored only while its label
        // equals the stored type value. The map returned here is assumed non-null.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> cList =
                activity.getSelectList();
        if (cList.get(mItem.getId()) != null) {
            List<SelectedBeen> calttg = cList.get(mItem.getId()).get("cal_ttg");
            if (calttg != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = list.get(i);
                    for (int j = 0; j < calttg.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(calttg.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }
        }

        allWinOrLostAdapter.setList(list);
        // Taps never touch the activity's map; they only flip the flag on the tapped item, which
        // saveTotalGolds reads on commit.
        allWinOrLostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Two taps on the same cell return it to its starting state; notifyDataSetChanged
                // redraws the grid so the new flag shows.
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
     * 初始化比分列表
     */
    void initScore() {
        RecyclerView gridView = (RecyclerView) pop_view.findViewById(R.id.scoreRecyclerView);
        // Score grid uses 8 spans per row. Cells 12, 17 and 30 take 4 spans and all others 1,
        // which ends each group on a full row: cells 0 to 7 fill row one, 8 to 11 plus cell 12
        // fill row two, 13 to 16 plus 17 row three, 18 to 25 row four, and 26 to 29 plus 30 row
        // five.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 8);
        // The span positions are list indexes, so inserting, removing or reordering cells in the
        // list below means changing 12, 17 and 30 to keep the wide cells at the end of their
        // groups.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                //根据返回值决定占几格
                if (i == 12 || i == 17 || i == 30) return 4;
                return 1;
            }
        });
        gridView.setLayoutManager(manager);
        gridView.addItemDecoration(CommItemDecoration.createVertical(mActivity,
                mActivity.getResources().getColor(R.color.lines), 1));
        gridView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity,
                mActivity.getResources().getColor(R.color.lines), 1));
        scoreWinOrLostAdapter = new WinOrLostAdapter();
        gridView.setAdapter(scoreWinOrLostAdapter);
        List<WinOrLoseBeen> list = new ArrayList<>();

        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalCrsBean calCrs =
                mItem.getCal_crs();
        LinearLayout score = (LinearLayout) pop_view.findViewById(R.id.ll_score);
        if ("1".equals(calCrs.getSingle())) {
            score.setBackgroundResource(R.drawable.shape_red_frame);
        }
        // Cells are added in display order: 12 scores whose first number is larger, then 胜其它 at
        // index 12; four equal scores, then 平其它 at index 17; 12 scores whose second number is
        // larger, then 负其它 at index 30; 31 cells in all, with odds from the get_$ getters.
        WinOrLoseBeen winOrLoseBeen1 = new WinOrLoseBeen();
        winOrLoseBeen1.setPower(calCrs.get_$0100());
        winOrLoseBeen1.setAchievement("1:0");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen1);

        WinOrLoseBeen winOrLoseBeen2 = new WinOrLoseBeen();
        winOrLoseBeen2.setPower(calCrs.get_$0200());
        winOrLoseBeen2.setAchievement("2:0");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen2);

        WinOrLoseBeen winOrLoseBeen3 = new WinOrLoseBeen();
        winOrLoseBeen3.setPower(calCrs.get_$0201());
        winOrLoseBeen3.setAchievement("2:1");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen3);

        WinOrLoseBeen winOrLoseBeen4 = new WinOrLoseBeen();
        winOrLoseBeen4.setPower(calCrs.get_$0300());
        winOrLoseBeen4.setAchievement("3:0");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen4);

        WinOrLoseBeen winOrLoseBeen5 = new WinOrLoseBeen();
        winOrLoseBeen5.setPower(calCrs.get_$0301());
        winOrLoseBeen5.setAchievement("3:1");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen5);

        WinOrLoseBeen winOrLoseBeen6 = new WinOrLoseBeen();
        winOrLoseBeen6.setPower(calCrs.get_$0302());
        winOrLoseBeen6.setAchievement("3:2");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen6);

        WinOrLoseBeen winOrLoseBeen7 = new WinOrLoseBeen();
        winOrLoseBeen7.setPower(calCrs.get_$0400());
        winOrLoseBeen7.setAchievement("4:0");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen7);

        WinOrLoseBeen winOrLoseBeen8 = new WinOrLoseBeen();
        winOrLoseBeen8.setPower(calCrs.get_$0401());
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        winOrLoseBeen8.setAchievement("4:1");
        list.add(winOrLoseBeen8);

        WinOrLoseBeen winOrLoseBeen9 = new WinOrLoseBeen();
        winOrLoseBeen9.setPower(calCrs.get_$0402());
        winOrLoseBeen9.setAchievement("4:2");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen9);

        WinOrLoseBeen winOrLoseBeen10 = new WinOrLoseBeen();
        winOrLoseBeen10.setPower(calCrs.get_$0500());
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        winOrLoseBeen10.setAchievement("5:0");
        list.add(winOrLoseBeen10);

        WinOrLoseBeen winOrLoseBeen11 = new WinOrLoseBeen();
        winOrLoseBeen11.setPower(calCrs.get_$0501());
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        winOrLoseBeen11.setAchievement("5:1");
        list.add(winOrLoseBeen11);

        WinOrLoseBeen winOrLoseBeen12 = new WinOrLoseBeen();
        winOrLoseBeen12.setPower(calCrs.get_$0502());
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        winOrLoseBeen12.setAchievement("5:2");
        list.add(winOrLoseBeen12);

        WinOrLoseBeen winOrLoseBeen13 = new WinOrLoseBeen();
        winOrLoseBeen13.setPower(calCrs.get_$1h());
        winOrLoseBeen13.setAchievement("胜其它");
        list.add(winOrLoseBeen13);

        WinOrLoseBeen winOrLoseBeen14 = new WinOrLoseBeen();
        winOrLoseBeen14.setPower(calCrs.get_$0000());
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        winOrLoseBeen14.setAchievement("0:0");
        list.add(winOrLoseBeen14);

        WinOrLoseBeen winOrLoseBeen15 = new WinOrLoseBeen();
        winOrLoseBeen15.setPower(calCrs.get_$0101());
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        winOrLoseBeen15.setAchievement("1:1");
        list.add(winOrLoseBeen15);


        WinOrLoseBeen winOrLoseBeen16 = new WinOrLoseBeen();
        winOrLoseBeen16.setPower(calCrs.get_$0202());
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        winOrLoseBeen16.setAchievement("2:2");
        list.add(winOrLoseBeen16);

        WinOrLoseBeen winOrLoseBeen17 = new WinOrLoseBeen();
        winOrLoseBeen17.setPower(calCrs.get_$0303());
        winOrLoseBeen17.setAchievement("3:3");
        winOrLoseBeen1.setSingle(calCrs.getSingle());
        list.add(winOrLoseBeen17);

        WinOrLoseBeen winOrLoseBeen18 = new WinOrLoseBeen();
        winOrLoseBeen18.setPower(calCrs.get_$1d());
        winOrLoseBeen18.setAchievement("平其它");
        list.add(winOrLoseBeen18);

        WinOrLoseBeen winOrLoseBeen19 = new WinOrLoseBeen();
        winOrLoseBeen19.setPower(calCrs.get_$0001());
        winOrLoseBeen19.setAchievement("0:1");
        list.add(winOrLoseBeen19);

        WinOrLoseBeen winOrLoseBeen20 = new WinOrLoseBeen();
        winOrLoseBeen20.setPower(calCrs.get_$0002());
        winOrLoseBeen20.setAchievement("0:2");
        list.add(winOrLoseBeen20);

        WinOrLoseBeen winOrLoseBeen21 = new WinOrLoseBeen();
        winOrLoseBeen21.setPower(calCrs.get_$0003());
        winOrLoseBeen21.setAchievement("0:3");
        list.add(winOrLoseBeen21);

        WinOrLoseBeen winOrLoseBeen22 = new WinOrLoseBeen();
        winOrLoseBeen22.setPower(calCrs.get_$0004());
        winOrLoseBeen22.setAchievement("0:4");
        list.add(winOrLoseBeen22);

        WinOrLoseBeen winOrLoseBeen23 = new WinOrLoseBeen();
        winOrLoseBeen23.setPower(calCrs.get_$0005());
        winOrLoseBeen23.setAchievement("0:5");
        list.add(winOrLoseBeen23);

        WinOrLoseBeen winOrLoseBeen24 = new WinOrLoseBeen();
        winOrLoseBeen24.setPower(calCrs.get_$0102());
        winOrLoseBeen24.setAchievement("1:2");
        list.add(winOrLoseBeen24);

        WinOrLoseBeen winOrLoseBeen25 = new WinOrLoseBeen();
        winOrLoseBeen25.setPower(calCrs.get_$0103());
        winOrLoseBeen25.setAchievement("1:3");
        list.add(winOrLoseBeen25);

        WinOrLoseBeen winOrLoseBeen26 = new WinOrLoseBeen();
        winOrLoseBeen26.setPower(calCrs.get_$0104());
        winOrLoseBeen26.setAchievement("1:4");
        list.add(winOrLoseBeen26);

        WinOrLoseBeen winOrLoseBeen27 = new WinOrLoseBeen();
        winOrLoseBeen27.setPower(calCrs.get_$0105());
        winOrLoseBeen27.setAchievement("1:5");
        list.add(winOrLoseBeen27);

        WinOrLoseBeen winOrLoseBeen28 = new WinOrLoseBeen();
        winOrLoseBeen28.setPower(calCrs.get_$0203());
        winOrLoseBeen28.setAchievement("2:3");
        list.add(winOrLoseBeen28);

        WinOrLoseBeen winOrLoseBeen29 = new WinOrLoseBeen();
        winOrLoseBeen29.setPower(calCrs.get_$0204());
        winOrLoseBeen29.setAchievement("2:4");
        list.add(winOrLoseBeen29);

        WinOrLoseBeen winOrLoseBeen30 = new WinOrLoseBeen();
        winOrLoseBeen30.setPower(calCrs.get_$0205());
        winOrLoseBeen30.setAchievement("2:5");
        list.add(winOrLoseBeen30);

        WinOrLoseBeen winOrLoseBeen31 = new WinOrLoseBeen();
        winOrLoseBeen31.setPower(calCrs.get_$1a());
        winOrLoseBeen31.setAchievement("负其它");
        list.add(winOrLoseBeen31);

        // Restores checked cells the same way as initTotalGolds, comparing labels such as "2:1" or
        // "胜其它" with the stored cal_crs type values.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> cList =
                activity.getSelectList();
        if (cList.get(mItem.getId()) != null) {

            List<SelectedBeen> calCrs1 = cList.get(mItem.getId()).get("cal_crs");
            if (calCrs1 != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = list.get(i);
                    for (int j = 0; j < calCrs1.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(calCrs1.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }
        }
        scoreWinOrLostAdapter.setList(list);
        // Taps only flip item flags and redraw; saveScoreData copies the checked cells into the
        // map on commit.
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
     * Acts as a toggle: opens a fresh popup when none exists yet or the last one has closed,
     * otherwise dismisses the open one and resets the window alpha.
     */
    public void getPopupWindow() {

        if (null == mPopupWindow || !mPopupWindow.isShowing()) {
            showPopup();
        } else if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            mActivity.getWindow().setAttributes(lp);
        }

    }

    /**
     * Needs mPopupWindow to be set, which holds for the cancel and commit buttons because they can
     * only be tapped while the popup built by showPopup is on screen. The alpha reset matches what
     * the dismiss listener also does.
     */
    public void dimissPopup() {
        mPopupWindow.dismiss();
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mActivity.getWindow().setAttributes(lp);
    }


    /**
     * 初始化半场
     */
    void initHalfFull() {
        // Half/full grid: 3 columns for 9 cells, so three full rows.
        RecyclerView gridView = (RecyclerView) pop_view.findViewById(R.id.siteRecyclerView);
        LinearLayout half = (LinearLayout) pop_view.findViewById(R.id.ll_half);
        gridView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        gridView.addItemDecoration(CommItemDecoration.createVertical(mActivity,
                mActivity.getResources().getColor(R.color.lines), 1));
        gridView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity,
                mActivity.getResources().getColor(R.color.lines), 1));
        siteWinOrLostAdapter = new WinOrLostAdapter();
        gridView.setAdapter(siteWinOrLostAdapter);
        List<WinOrLoseBeen> list = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalHafuBean calHafu =
                mItem.getCal_hafu();

        if ("1".equals(calHafu.getSingle())) {
            half.setBackgroundResource(R.drawable.shape_red_frame);
        }
        // Cells run in row order hh, hd, ha, dh, dd, da, ah, ad, aa, each with odds from the
        // getter of the same name; the key is stored with the saved entry and the label is what
        // restoration compares.
        WinOrLoseBeen data1 = new WinOrLoseBeen();
        data1.setPower(calHafu.getHh());
        data1.setAchievement("胜胜");
        data1.setKey("hh");
        list.add(data1);

        WinOrLoseBeen data2 = new WinOrLoseBeen();
        data2.setPower(calHafu.getHd());
        data2.setAchievement("胜平");
        data2.setKey("hd");
        list.add(data2);

        WinOrLoseBeen data3 = new WinOrLoseBeen();
        data3.setPower(calHafu.getHa());
        data3.setAchievement("胜负");
        data3.setKey("ha");
        list.add(data3);

        WinOrLoseBeen data4 = new WinOrLoseBeen();
        data4.setPower(calHafu.getDh());
        data4.setKey("dh");
        data4.setAchievement("平胜");
        list.add(data4);

        WinOrLoseBeen data5 = new WinOrLoseBeen();
        data5.setPower(calHafu.getDd());
        data5.setKey("dd");
        data5.setAchievement("平平");
        list.add(data5);

        WinOrLoseBeen data6 = new WinOrLoseBeen();
        data6.setPower(calHafu.getDa());
        data6.setAchievement("平负");
        data6.setKey("da");
        list.add(data6);

        WinOrLoseBeen data7 = new WinOrLoseBeen();
        data7.setPower(calHafu.getAh());
        data7.setAchievement("负胜");
        data7.setKey("ah");
        list.add(data7);

        WinOrLoseBeen data8 = new WinOrLoseBeen();
        data8.setPower(calHafu.getAd());
        data8.setKey("ad");
        data8.setAchievement("负平");
        list.add(data8);

        WinOrLoseBeen data9 = new WinOrLoseBeen();
        data9.setPower(calHafu.getAa());
        data9.setKey("aa");
        data9.setAchievement("负负");
        list.add(data9);

        HashMap<Integer, HashMap<String, List<SelectedBeen>>> cList =
                activity.getSelectList();
        // Restores checked cells the same way as the other grids, by comparing labels with the
        // stored cal_hafu type values.
        if (cList.get(mItem.getId()) != null) {

            List<SelectedBeen> calhafu = cList.get(mItem.getId()).get("cal_hafu");
            if (calhafu != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = list.get(i);
                    for (int j = 0; j < calhafu.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(calhafu.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }
        }


        siteWinOrLostAdapter.setList(list);
        // Taps only flip the item flag and redraw; saveHalfFullData copies the checked cells into
        // the map on commit.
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
}
