/*
 * Shows a centered popup of betting choices for one match and writes the chosen options into the
 * selection map held by GameAnalysisScheduleActivity. The popup has four groups: six win/draw/lose
 * checkboxes and three grids for half/full time, correct score and total goals. showPopup inflates
 * the layout and runs the init methods. Each one builds WinOrLoseBeen cells and pre-checks those
 * already stored under the match id and a play key ("win", "cal_hafu", "cal_crs", "cal_ttg").
 * Checkbox clicks change the activity's map at once, while grid taps only flip a cell flag until
 * the commit button calls the save methods. The activity field is set only inside checkClicked,
 * which initWinOrLose reaches before any other code uses it.
 */
package com.valrerix.millionproject.ui.schedule.analysis;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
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

/**
 * Holds one match and one activity for its whole life. The constructor touches no views, so
 * nothing about the popup exists until showPopup runs.
 */
public class AnalysisPopupMoreChoice {

    /**
     * The match whose id keys every read and write in the activity's selection map, and whose odds
     * beans supply each cell's value.
     */
    FootballScheduleBeen.DataBean.MatchlistBean.ContentBean mItem;
    /**
     * Null until checkClicked casts mActivity and stores it here. Methods that read it, such as
     * the save methods and the later init methods, depend on checkClicked having run first during
     * initWinOrLose.
     */
    GameAnalysisScheduleActivity activity;
    /**
     * Stays null until showPopup creates it. Each showPopup call replaces it with a new window.
     */
    PopupWindow mPopupWindow = null;
    Activity mActivity;
    /**
     * One adapter per grid (correct score, half/full time, total goals). The save methods read
     * their cell lists back on commit, so they must not run before showPopup has created the
     * adapters.
     */
    WinOrLostAdapter scoreWinOrLostAdapter, siteWinOrLostAdapter, allWinOrLostAdapter;
    private RecyclerView mRecyclerView;
    private WinOrLostAdapter2 mWinOrLostAdapter2;
    /**
     * Root of the inflated popup layout. Every init method looks up its views under it, which is
     * why showPopup inflates it before calling them.
     */
    View pop_view;

    /**
     * Only stores its arguments. The activity passed in must be a GameAnalysisScheduleActivity,
     * because checkClicked casts it to that type.
     */
    public AnalysisPopupMoreChoice(Activity mActivity,FootballScheduleBeen.DataBean.MatchlistBean.ContentBean entity) {
        this.mActivity = mActivity;
        this.mItem = entity;
    }

    /**
     * Reports whether the "win" list stored for this match holds an entry with the given position.
     * For example, with stored positions 0 and 4, checkClicked(4) gives true and checkClicked(2)
     * gives false. It also assigns the activity field as a side effect.
     */
    public boolean checkClicked(int position) {
        activity = (GameAnalysisScheduleActivity) mActivity;
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        // A match with no entry in the map gets false. So does a match whose entry is mapped to
        // null.
        if(selectList.containsKey(mItem.getId())){
            if(selectList.get(mItem.getId()) == null){
                return false;
            }
            // Only the "win" group is consulted here; the grid groups are restored by label
            // matching inside their own init methods.
            List<SelectedBeen> beens = selectList.get(mItem.getId()).get("win");
            if(beens == null){
                return  false;
            }
            // A linear scan over that group's entries, returning on the first matching position.
            // Duplicates therefore change nothing.
            for (int i = 0; i < beens.size(); i++) {
               if(beens.get(i).getPosition() == position){
                   return true;
               }
            }

        }
        return false;
    }

    /**
     * Replaces this match's "cal_crs" entries with the currently checked score cells. The old list
     * is dropped first, so cells unchecked in the grid disappear from the map and checked ones are
     * added back once each.
     */
    void saveScoreData(){
        List<WinOrLoseBeen> beens = scoreWinOrLostAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        // When the match has no entry yet, there is nothing to drop, and the loop below creates
        // entries through addSelectList.
        if (selectList.containsKey(mItem.getId())) {
            selectList.get(mItem.getId()).remove("cal_crs");
        }
        // Each checked cell becomes a SelectedBeen carrying the cell label, its value and the
        // score group's single flag. The -1 arguments fill the slots that checkbox selections use
        // for position and view id.
        for (int i = 0; i < beens.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = beens.get(i);
            if(winOrLoseBeen.isChecked()){
                SelectedBeen been = new SelectedBeen(mItem.getId(),-1,false,"cal_crs",winOrLoseBeen.getAchievement(),winOrLoseBeen.getPower(),-1,mItem.getCal_crs().getSingle());
                activity.addSelectList(been);
            }
        }
    }


    /**
     * Works like saveScoreData for the "cal_hafu" group. It additionally passes each cell's key
     * (for example "hh" or "da") as the last constructor argument.
     */
    void saveHalfFullData(){
        List<WinOrLoseBeen> beens = siteWinOrLostAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        if (selectList.containsKey(mItem.getId())) {
            selectList.get(mItem.getId()).remove("cal_hafu");
        }
        for (int i = 0; i < beens.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = beens.get(i);
            if(winOrLoseBeen.isChecked()){
                SelectedBeen been = new SelectedBeen(mItem.getId(),-1,false,"cal_hafu",winOrLoseBeen.getAchievement(),winOrLoseBeen.getPower(),-1,mItem.getCal_hafu().getSingle(),winOrLoseBeen.getKey());
                activity.addSelectList(been);
            }
        }
    }

    /**
     * Works like saveHalfFullData for the "cal_ttg" group, passing keys "s0" through "s7" along
     * with the labels.
     */
    void saveTotalGolds(){
        List<WinOrLoseBeen> beens = allWinOrLostAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        if (selectList.containsKey(mItem.getId())) {
            selectList.get(mItem.getId()).remove("cal_ttg");
        }
        for (int i = 0; i < beens.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = beens.get(i);
            if(winOrLoseBeen.isChecked()){
                SelectedBeen been = new SelectedBeen(mItem.getId(),-1,false,"cal_ttg",winOrLoseBeen.getAchievement(),winOrLoseBeen.getPower(),-1,mItem.getCal_ttg().getSingle(),winOrLoseBeen.getKey());
                activity.addSelectList(been);
            }
        }
    }

    /**
     * Rebuilds the "win" entries from mWinOrLostAdapter2's cells, using each cell's position to
     * pick the single flag.
     */
    void saveWinOrLose(){
        List<WinOrLoseBeen> beens = mWinOrLostAdapter2.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        if (selectList.containsKey(mItem.getId())) {
          selectList.get(mItem.getId()).remove("win");
        }
        for (int i = 0; i < beens.size(); i++) {
            WinOrLoseBeen winOrLoseBeen = beens.get(i);
            if(winOrLoseBeen.isChecked()){
                SelectedBeen been;
                // Positions 0 to 2 are the had options and 3 to 5 the hhad options, the same split
                // initWinOrLose uses when it builds the cells.
                if(winOrLoseBeen.getPosition()<3){
                     been = new SelectedBeen(mItem.getId(),winOrLoseBeen.getPosition(),false,"win",winOrLoseBeen.getAchievement(),winOrLoseBeen.getPower(),-1,mItem.getHhad_list().getHad().getSingle());
                }else {
                    been = new SelectedBeen(mItem.getId(),winOrLoseBeen.getPosition(),false,"win",winOrLoseBeen.getAchievement(),winOrLoseBeen.getPower(),-1,mItem.getHhad_list().getHhad().getSingle());
                }
                activity.addSelectList(been);
            }
        }
    }

    /**
     * 胜负
     */
    void initWinOrLose() {
        // The top row of checkboxes reads hhad, which also carries the fixed odds shown in
        // tv_had_num. The first row reads had.
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hhad = mItem.getHhad_list().getHhad();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean had = mItem.getHhad_list().getHad();
        ArrayList<WinOrLoseBeen> list = new ArrayList<>();

        // Positions 0, 1 and 2 map to had's H, D and A values. checkClicked recovers each one's
        // stored state from the "win" list.
        WinOrLoseBeen been3 = new WinOrLoseBeen();
        been3.setPower(had.getH());
        been3.setChecked(checkClicked(0));
        been3.setAchievement("胜");
        been3.setPosition(0);
        list.add(been3);

        WinOrLoseBeen been4 = new WinOrLoseBeen();
        been4.setPower(had.getD());
        been4.setChecked(checkClicked(1));
        been4.setAchievement("平");
        been4.setPosition(1);
        list.add(been4);

        WinOrLoseBeen been5 = new WinOrLoseBeen();
        been5.setPower(had.getA());
        been5.setChecked(checkClicked(2));
        been5.setAchievement("负");
        been5.setPosition(2);
        list.add(been5);


        // Positions 3, 4 and 5 map to hhad's H, D and A values, continuing the numbering used by
        // the checkbox switch below.
        WinOrLoseBeen been = new WinOrLoseBeen();
        been.setPower(hhad.getH());
        been.setChecked(checkClicked(3));
        been.setAchievement("胜");
        been.setPosition(3);
        list.add(been);

        WinOrLoseBeen been1 = new WinOrLoseBeen();
        been1.setPower(hhad.getD());
        been1.setChecked(checkClicked(4));
        been1.setAchievement("平");
        been1.setPosition(4);
        list.add(been1);

        WinOrLoseBeen been2 = new WinOrLoseBeen();
        been2.setPower(hhad.getA());
        been2.setChecked(checkClicked(5));
        been2.setAchievement("负");
        been2.setPosition(5);
        list.add(been2);


        // Checkboxes 1 to 3 belong to the had row and 4 to 6 to the hhad row. The same pairing
        // appears in the position switch and in the click handlers.
        LinearLayout single = pop_view.findViewById(R.id.ll_single);
        CheckBox wins1 = pop_view.findViewById(R.id.checkbox1);
        CheckBox flat1 = pop_view.findViewById(R.id.checkbox2);
        CheckBox lose1 = pop_view.findViewById(R.id.checkbox3);
        CheckBox wins2 = pop_view.findViewById(R.id.checkbox4);
        CheckBox flat2 = pop_view.findViewById(R.id.checkbox5);
        CheckBox lose2 = pop_view.findViewById(R.id.checkbox6);
        TextView tv_had_num = pop_view.findViewById(R.id.tv_had_num);
        View ll_win1 = pop_view.findViewById(R.id.ll_win1);
        View tv_unsale1 = pop_view.findViewById(R.id.tv_unsale1);
        View ll_win2 = pop_view.findViewById(R.id.ll_win2);
        View tv_unsale2 = pop_view.findViewById(R.id.tv_unsale2);
        // When a row's H value is the empty string, its checkbox group is hidden and its tv_unsale
        // view is shown in its place. Each row is tested on its own.
        if ("".equals(had.getH())) {
            ll_win1.setVisibility(View.GONE);
            tv_unsale1.setVisibility(View.VISIBLE);
        }
        if ("".equals(hhad.getH())) {
            ll_win2.setVisibility(View.GONE);
            tv_unsale2.setVisibility(View.VISIBLE);
        }

        // Re-checks the boxes for options already stored under "win". Stored positions outside 0
        // to 5 match no case and leave every box as it is.
        if (activity.getSelectList() != null && activity.getSelectList().get(mItem.getId()) != null) {
            List<SelectedBeen> list1 = activity.getSelectList().get(mItem.getId()).get("win");
            if (list1 != null) {
                for (int i = 0; i < list1.size(); i++) {
                    SelectedBeen selectedBeen = list1.get(i);
                    // The position saved by each click handler maps back to its box. For example,
                    // a stored position of 4 checks flat2.
                    switch (selectedBeen.getPosition()) {
                        case 0:
                            wins1.setChecked(true);
                            break;
                        case 1:
                            flat1.setChecked(true);
                            break;
                        case 2:
                            lose1.setChecked(true);
                            break;
                        case 3:
                            wins2.setChecked(true);
                            break;
                        case 4:
                            flat2.setChecked(true);
                            break;
                        case 5:
                            lose2.setChecked(true);
                            break;
                    }
                }
            }

        }


        // Values beginning with a minus sign get one background color and all others get the
        // second color. The raw text is then shown unchanged.
        if (hhad.getFixedodds().startsWith("-")) {
            tv_had_num.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            tv_had_num.setBackgroundColor(Color.parseColor("#58D46E"));
        }
        tv_had_num.setText(hhad.getFixedodds());
        // Only the had single flag is checked here. When it equals "1", the ll_single container
        // gets the shape_red_frame background.
        if ("1".equals(had.getSingle())) {
            single.setBackgroundResource(R.drawable.shape_red_frame);
        }
        // Each label joins the option character, two spaces and the odds string taken from had or
        // hhad.
        wins1.setText("胜" +"  "+ had.getH());
        flat1.setText("平" +"  "+ had.getD());
        lose1.setText("负" +"  "+ had.getA());
        wins2.setText("胜" +"  "+ hhad.getH());
        flat2.setText("平" +"  "+ hhad.getD());
        lose2.setText("负" +"  "+ hhad.getA());
        // Checkbox handlers write straight to the activity on every click, adding when the box
        // became checked and removing otherwise. Cancel therefore does not undo them. Each sends
        // position 0 to 5, the "win" key, an option word, the odds, its view id and the row's
        // single flag.
        wins1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wins1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 0, wins1.isChecked(), "win", "wins", had.getH(), wins1.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 0, wins1.isChecked(), "win", "wins", had.getH(), wins1.getId(), had.getSingle()));
                }
            }
        });

        flat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flat1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 1, flat1.isChecked(), "win", "flat", had.getD(), flat1.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 1, flat1.isChecked(), "win", "flat", had.getD(), flat1.getId(), had.getSingle()));
                }
            }
        });

        lose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lose1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 2, lose1.isChecked(), "win", "lose", had.getA(), lose1.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 2, lose1.isChecked(), "win", "lose", had.getA(), lose1.getId(), had.getSingle()));
                }
            }
        });

        // The second-row handlers send positions 3 to 5 and take odds and the single flag from
        // hhad rather than had.
        wins2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wins2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 3, wins1.isChecked(), "win", "wins", hhad.getH(), wins2.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 3, wins1.isChecked(), "win", "wins", hhad.getH(), wins2.getId(), hhad.getSingle()));
                }
            }
        });

        flat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flat2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 4, wins1.isChecked(), "win", "flat", hhad.getD(), flat2.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 4, wins1.isChecked(), "win", "flat", hhad.getD(), flat2.getId(), hhad.getSingle()));
                }
            }
        });

        lose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lose2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(mItem.getId(), 5, wins1.isChecked(), "win", "lose", hhad.getA(), lose2.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(mItem.getId(), 5, wins1.isChecked(), "win", "lose", hhad.getA(), lose2.getId(), hhad.getSingle()));
                }
            }
        });
    }

    /**
     * 显示popupWindow
     */
    public void showPopup() {
        // Inflating a fresh layout on each call rebuilds all cells from the activity's stored map.
        // Grid taps that were never committed are lost after a cancel.
        pop_view = View.inflate(mActivity, R.layout.popup_more_choice, null);
        pop_view.findViewById(R.id.btnCancle).setOnClickListener(v -> dimissPopup());
        // Commit posts an EventBusContet with an empty string, then replaces the three grid groups
        // in the activity map, then asks the activity to refresh. The "win" group needs no save
        // here because its checkboxes already updated the map on each click.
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

        // initWinOrLose must come first. Its checkClicked calls assign the activity field that the
        // other three init methods read from getSelectList.
        initWinOrLose();
        initHalfFull();
        initScore();
        initTotalGolds();
        // The width wraps the content, and the height is fixed at 600 dp converted to pixels by
        // CommonUtil.dp2px.
        mPopupWindow = new PopupWindow(pop_view, LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dp2px(mActivity, 600f));
        mPopupWindow.setFocusable(true);
        // Dims the host window to 70% opacity while the popup is shown. The dismiss listener below
        // and both close methods set it back to 1.
        final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mActivity.getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(pop_view, Gravity.CENTER, 0, 0);
        // Restores full opacity however the window closes, including paths that bypass
        // dimissPopup, such as touches outside the focusable popup.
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
     * 总进球
     */
    void initTotalGolds() {
        // A local RecyclerView shadows the field of the same name, so the field is not set here.
        RecyclerView mRecyclerView = pop_view.findViewById(R.id.allRecyclerView);
        // Eight total-goals cells in 4 columns lay out as two full rows: "0" to "3", then "4" to
        // "7+".
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // One vertical and one horizontal 1-pixel divider in the lines color are added, the same
        // pair used by the other two grids.
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        mRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        allWinOrLostAdapter = new WinOrLostAdapter();
        mRecyclerView.setAdapter(allWinOrLostAdapter);

        // Cells keep the order s0 to s7. The label is what the restore loop matches, and the key
        // travels into SelectedBeen on save.
        ArrayList<WinOrLoseBeen> list = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalTtgBean calTtgBean = mItem.getCal_ttg();
        LinearLayout ll_goals = pop_view.findViewById(R.id.ll_goals);
        // When the total-goals single flag equals "1", the group container gets the
        // shape_red_frame background.
        if ("1".equals(calTtgBean.getSingle())) {
            ll_goals.setBackgroundResource(R.drawable.shape_red_frame);
        }
        WinOrLoseBeen been = new WinOrLoseBeen();
        been.setPower(calTtgBean.getS0());
        been.setKey("s0");
        been.setAchievement("0");

        list.add(been);

        WinOrLoseBeen been1 = new WinOrLoseBeen();
        been1.setPower(calTtgBean.getS1());
        been1.setKey("s1");
        been1.setAchievement("1");
        list.add(been1);

        WinOrLoseBeen been2 = new WinOrLoseBeen();
        been2.setPower(calTtgBean.getS2());
        been2.setKey("s2");
        been2.setAchievement("2");
        list.add(been2);

        WinOrLoseBeen been3 = new WinOrLoseBeen();
        been3.setPower(calTtgBean.getS3());
        been3.setKey("s3");
        been3.setAchievement("3");
        list.add(been3);

        WinOrLoseBeen been4 = new WinOrLoseBeen();
        been4.setPower(calTtgBean.getS4());
        been4.setAchievement("4");
        been4.setKey("s4");
        list.add(been4);

        WinOrLoseBeen been5 = new WinOrLoseBeen();
        been5.setPower(calTtgBean.getS5());
        been5.setKey("s5");
        been5.setAchievement("5");
        list.add(been5);

        WinOrLoseBeen been6 = new WinOrLoseBeen();
        been6.setPower(calTtgBean.getS6());
        been6.setKey("s6");
        been6.setAchievement("6");
        list.add(been6);

        WinOrLoseBeen been7 = new WinOrLoseBeen();
        been7.setPower(calTtgBean.getS7());
        been7.setKey("s7");
        been7.setAchievement("7+");
        list.add(been7);
        // Pre-checks every cell whose label equals the getTypeValue of any stored "cal_ttg"
        // selection. For example, a stored "3" checks the fourth cell. A match with no entry
        // leaves all cells unchecked.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
            if (selectList.get(mItem.getId()) != null) {
                List<SelectedBeen> contributeKeyHalf = selectList.get(mItem.getId()).get("cal_ttg");
                if (contributeKeyHalf != null) {
                    for (int i = 0; i < list.size(); i++) {
                        WinOrLoseBeen got = list.get(i);
                        for (int k = 0; k < contributeKeyHalf.size(); k++) {
                            if (got.getAchievement().equals(contributeKeyHalf.get(k).getTypeValue())) {
                                got.setChecked(true);
                            }
                        }
                    }
                }
            }
        // The list is handed to the adapter after the checked flags are set, so the first draw
        // already shows the stored state.
        allWinOrLostAdapter.setList(list);

        // A tap only flips the cell flag and redraws the whole grid. The map changes only when
        // commit calls saveTotalGolds.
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
     * 比分
     */
    void initScore() {
        // The score grid uses 8 columns, and the span lookup below widens three cells.
        RecyclerView mRecyclerView = pop_view.findViewById(R.id.scoreRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 8);
        // Positions 12, 17 and 30 hold the "other" cells ("胜其它", "平其它", "负其它") and take 4 spans.
        // Every other cell takes 1 span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Tracing the 31 cells: positions 0–7 fill row one. Positions 8–11 plus cell 12 at
                // 4 spans fill row two (4+4). Row three is 13–16 plus cell 17 (4+4). Row four is
                // 18–25, and row five is 26–29 plus cell 30 (4+4).
                if (position == 12 || position == 17 || position == 30) {
                    return 4;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        mRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));

        scoreWinOrLostAdapter = new WinOrLostAdapter();
        mRecyclerView.setAdapter(scoreWinOrLostAdapter);

        ArrayList<WinOrLoseBeen> list = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalCrsBean calCrsBean = mItem.getCal_crs();
        LinearLayout ll_score = pop_view.findViewById(R.id.ll_score);
        if ("1".equals(calCrsBean.getSingle())) {
            ll_score.setBackgroundResource(R.drawable.shape_red_frame);
        }
        // Only the first cell's single field is set, and it is set again by each later block. Save
        // reads the group's single flag from mItem, not from cells.
        WinOrLoseBeen winOrLoseBeens = new WinOrLoseBeen();
        winOrLoseBeens.setPower(calCrsBean.get_$0100());
        winOrLoseBeens.setAchievement("1:0");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeens);

        WinOrLoseBeen winOrLoseBeen = new WinOrLoseBeen();
        winOrLoseBeen.setPower(calCrsBean.get_$0200());
        winOrLoseBeen.setAchievement("2:0");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen);

        WinOrLoseBeen winOrLoseBeen1 = new WinOrLoseBeen();
        winOrLoseBeen1.setPower(calCrsBean.get_$0201());
        winOrLoseBeen1.setAchievement("2:1");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen1);

        WinOrLoseBeen winOrLoseBeen2 = new WinOrLoseBeen();
        winOrLoseBeen2.setPower(calCrsBean.get_$0300());
        winOrLoseBeen2.setAchievement("3:0");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen2);

        WinOrLoseBeen winOrLoseBeen3 = new WinOrLoseBeen();
        winOrLoseBeen3.setPower(calCrsBean.get_$0301());
        winOrLoseBeen3.setAchievement("3:1");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen3);

        WinOrLoseBeen winOrLoseBeen4 = new WinOrLoseBeen();
        winOrLoseBeen4.setPower(calCrsBean.get_$0302());
        winOrLoseBeen4.setAchievement("3:2");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen4);

        WinOrLoseBeen winOrLoseBeen5 = new WinOrLoseBeen();
        winOrLoseBeen5.setPower(calCrsBean.get_$0400());
        winOrLoseBeen5.setAchievement("4:0");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen5);

        WinOrLoseBeen winOrLoseBeen6 = new WinOrLoseBeen();
        winOrLoseBeen6.setPower(calCrsBean.get_$0401());
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        winOrLoseBeen6.setAchievement("4:1");
        list.add(winOrLoseBeen6);

        WinOrLoseBeen winOrLoseBeen7 = new WinOrLoseBeen();
        winOrLoseBeen7.setPower(calCrsBean.get_$0402());
        winOrLoseBeen7.setAchievement("4:2");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen7);

        WinOrLoseBeen winOrLoseBeen8 = new WinOrLoseBeen();
        winOrLoseBeen8.setPower(calCrsBean.get_$0500());
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        winOrLoseBeen8.setAchievement("5:0");
        list.add(winOrLoseBeen8);

        WinOrLoseBeen winOrLoseBeen9 = new WinOrLoseBeen();
        winOrLoseBeen9.setPower(calCrsBean.get_$0501());
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        winOrLoseBeen9.setAchievement("5:1");
        list.add(winOrLoseBeen9);

        WinOrLoseBeen winOrLoseBeen10 = new WinOrLoseBeen();
        winOrLoseBeen10.setPower(calCrsBean.get_$0502());
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        winOrLoseBeen10.setAchievement("5:2");
        list.add(winOrLoseBeen10);

        // Home-side scores run from 1:0 to 5:2 and end with this cell at position 12. Draws 0:0 to
        // 3:3 follow with the "平其它" cell, then away-side scores 0:1 to 2:5 with the "负其它" cell.
        WinOrLoseBeen winOrLoseBeen11 = new WinOrLoseBeen();
        winOrLoseBeen11.setPower(calCrsBean.get_$1h());
        winOrLoseBeen11.setAchievement("胜其它");
        list.add(winOrLoseBeen11);

        WinOrLoseBeen winOrLoseBeen12 = new WinOrLoseBeen();
        winOrLoseBeen12.setPower(calCrsBean.get_$0000());
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        winOrLoseBeen12.setAchievement("0:0");
        list.add(winOrLoseBeen12);

        WinOrLoseBeen winOrLoseBeen13 = new WinOrLoseBeen();
        winOrLoseBeen13.setPower(calCrsBean.get_$0101());
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        winOrLoseBeen13.setAchievement("1:1");
        list.add(winOrLoseBeen13);

        WinOrLoseBeen winOrLoseBeen14 = new WinOrLoseBeen();
        winOrLoseBeen14.setPower(calCrsBean.get_$0202());
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        winOrLoseBeen14.setAchievement("2:2");
        list.add(winOrLoseBeen14);

        WinOrLoseBeen winOrLoseBeen15 = new WinOrLoseBeen();
        winOrLoseBeen15.setPower(calCrsBean.get_$0303());
        winOrLoseBeen15.setAchievement("3:3");
        winOrLoseBeens.setSingle(calCrsBean.getSingle());
        list.add(winOrLoseBeen15);

        WinOrLoseBeen winOrLoseBeen16 = new WinOrLoseBeen();
        winOrLoseBeen16.setPower(calCrsBean.get_$1d());
        winOrLoseBeen16.setAchievement("平其它");
        list.add(winOrLoseBeen16);

        WinOrLoseBeen winOrLoseBeen17 = new WinOrLoseBeen();
        winOrLoseBeen17.setPower(calCrsBean.get_$0001());
        winOrLoseBeen17.setAchievement("0:1");
        list.add(winOrLoseBeen17);

        WinOrLoseBeen winOrLoseBeen18 = new WinOrLoseBeen();
        winOrLoseBeen18.setPower(calCrsBean.get_$0002());
        winOrLoseBeen18.setAchievement("0:2");
        list.add(winOrLoseBeen18);

        WinOrLoseBeen winOrLoseBeen19 = new WinOrLoseBeen();
        winOrLoseBeen19.setPower(calCrsBean.get_$0003());
        winOrLoseBeen19.setAchievement("0:3");
        list.add(winOrLoseBeen19);

        WinOrLoseBeen winOrLoseBeen20 = new WinOrLoseBeen();
        winOrLoseBeen20.setPower(calCrsBean.get_$0004());
        winOrLoseBeen20.setAchievement("0:4");
        list.add(winOrLoseBeen20);

        WinOrLoseBeen winOrLoseBeen21 = new WinOrLoseBeen();
        winOrLoseBeen21.setPower(calCrsBean.get_$0005());
        winOrLoseBeen21.setAchievement("0:5");
        list.add(winOrLoseBeen21);


        WinOrLoseBeen winOrLoseBeen22 = new WinOrLoseBeen();
        winOrLoseBeen22.setPower(calCrsBean.get_$0102());
        winOrLoseBeen22.setAchievement("1:2");
        list.add(winOrLoseBeen22);

        WinOrLoseBeen winOrLoseBeen23 = new WinOrLoseBeen();
        winOrLoseBeen23.setPower(calCrsBean.get_$0103());
        winOrLoseBeen23.setAchievement("1:3");
        list.add(winOrLoseBeen23);

        WinOrLoseBeen winOrLoseBeen24 = new WinOrLoseBeen();
        winOrLoseBeen24.setPower(calCrsBean.get_$0104());
        winOrLoseBeen24.setAchievement("1:4");
        list.add(winOrLoseBeen24);

        WinOrLoseBeen winOrLoseBeen25 = new WinOrLoseBeen();
        winOrLoseBeen25.setPower(calCrsBean.get_$0105());
        winOrLoseBeen25.setAchievement("1:5");
        list.add(winOrLoseBeen25);


        WinOrLoseBeen winOrLoseBeen26 = new WinOrLoseBeen();
        winOrLoseBeen26.setPower(calCrsBean.get_$0203());
        winOrLoseBeen26.setAchievement("2:3");
        list.add(winOrLoseBeen26);

        WinOrLoseBeen winOrLoseBeen27 = new WinOrLoseBeen();
        winOrLoseBeen27.setPower(calCrsBean.get_$0204());
        winOrLoseBeen27.setAchievement("2:4");
        list.add(winOrLoseBeen27);

        WinOrLoseBeen winOrLoseBeen28 = new WinOrLoseBeen();
        winOrLoseBeen28.setPower(calCrsBean.get_$0205());
        winOrLoseBeen28.setAchievement("2:5");
        list.add(winOrLoseBeen28);

        WinOrLoseBeen winOrLoseBeen29 = new WinOrLoseBeen();
        winOrLoseBeen29.setPower(calCrsBean.get_$1a());
        winOrLoseBeen29.setAchievement("负其它");
        list.add(winOrLoseBeen29);
        // Stored "cal_crs" selections re-check cells by exact label text. For example, a stored
        // "2:1" checks position 2, and labels with no stored match stay unchecked.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        if (selectList.get(mItem.getId()) != null) {
            List<SelectedBeen> contributeKeyHalf = selectList.get(mItem.getId()).get("cal_crs");
            if (contributeKeyHalf != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen got = list.get(i);
                    for (int k = 0; k < contributeKeyHalf.size(); k++) {
                        if (got.getAchievement().equals(contributeKeyHalf.get(k).getTypeValue())) {
                            got.setChecked(true);
                        }
                    }
                }
            }
        }
        scoreWinOrLostAdapter.setList(list);

        // As in the other grids, taps toggle the cell flag only. saveScoreData copies the checked
        // cells into the map on commit.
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
     * 显示或关闭popup
     */
    public void getPopupWindow() {
        // Acts as a toggle. When a popup is showing, it closes it and restores full opacity.
        // Otherwise, including when none was created yet, it builds and shows a new one.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 1f;
            mActivity.getWindow().setAttributes(lp);
        } else {
            showPopup();
        }
    }

    /**
     * 关闭popup
     */
    public void dimissPopup() {
        // Closes the window and sets the host window back to full opacity. The dismiss listener
        // sets the same value again, which changes nothing.
        mPopupWindow.dismiss();
        final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 半全场
     */
    void initHalfFull() {
        // Builds the half/full-time grid, whose cells pair a half-time result with a full-time
        // result.
        RecyclerView mRecyclerView = pop_view.findViewById(R.id.siteRecyclerView);
        LinearLayout ll_half = pop_view.findViewById(R.id.ll_half);
        // Nine cells in 3 columns give three rows, grouped by the first character of the label: 胜,
        // then 平, then 负.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        mRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));

        siteWinOrLostAdapter = new WinOrLostAdapter();
        mRecyclerView.setAdapter(siteWinOrLostAdapter);

        ArrayList<WinOrLoseBeen> list = new ArrayList<>();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.CalHafuBean calHafuBean = mItem.getCal_hafu();
        if ("1".equals(calHafuBean.getSingle())) {
            ll_half.setBackgroundResource(R.drawable.shape_red_frame);
        }
        // Keys use the getter letters of the half/full bean, such as hh or da, and
        // saveHalfFullData sends them along with the label.
        WinOrLoseBeen been = new WinOrLoseBeen();
        been.setPower(calHafuBean.getHh());
        been.setAchievement("胜胜");
        been.setKey("hh");
        list.add(been);

        WinOrLoseBeen been1 = new WinOrLoseBeen();
        been1.setPower(calHafuBean.getHd());
        been1.setAchievement("胜平");
        been1.setKey("hd");
        list.add(been1);

        WinOrLoseBeen been2 = new WinOrLoseBeen();
        been2.setPower(calHafuBean.getHa());
        been2.setAchievement("胜负");
        been2.setKey("ha");
        list.add(been2);

        WinOrLoseBeen been3 = new WinOrLoseBeen();
        been3.setPower(calHafuBean.getDh());
        been3.setKey("dh");
        been3.setAchievement("平胜");
        list.add(been3);

        WinOrLoseBeen been4 = new WinOrLoseBeen();
        been4.setPower(calHafuBean.getDd());
        been4.setKey("dd");
        been4.setAchievement("平平");
        list.add(been4);

        WinOrLoseBeen been5 = new WinOrLoseBeen();
        been5.setPower(calHafuBean.getDa());
        been5.setAchievement("平负");
        been5.setKey("da");
        list.add(been5);

        WinOrLoseBeen been6 = new WinOrLoseBeen();
        been6.setPower(calHafuBean.getAh());
        been6.setAchievement("负胜");
        been6.setKey("ah");
        list.add(been6);

        WinOrLoseBeen been7 = new WinOrLoseBeen();
        been7.setPower(calHafuBean.getAd());
        been7.setKey("ad");
        been7.setAchievement("负平");
        list.add(been7);

        WinOrLoseBeen been8 = new WinOrLoseBeen();
        been8.setPower(calHafuBean.getAa());
        been8.setKey("aa");
        been8.setAchievement("负负");
        list.add(been8);
        // Stored "cal_hafu" selections are matched against cell labels. For example, a stored "平负"
        // checks the sixth cell (index 5).
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        if (selectList.get(mItem.getId()) != null) {
            List<SelectedBeen> contributeKeyHalf = selectList.get(mItem.getId()).get("cal_hafu");
            if (contributeKeyHalf != null) {
                for (int i = 0; i < list.size(); i++) {
                    WinOrLoseBeen got = list.get(i);
                    for (int k = 0; k < contributeKeyHalf.size(); k++) {
                        if (got.getAchievement().equals(contributeKeyHalf.get(k).getTypeValue())) {
                            got.setChecked(true);
                        }
                    }
                }
            }
        }
        siteWinOrLostAdapter.setList(list);
        // Taps only toggle cell state and refresh the grid. saveHalfFullData writes the checked
        // cells into the map on commit.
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
