/*
 * Shows a centered popup where the user picks basketball betting options for one match, and writes
 * the picks back to the schedule activity on commit. The constructor clones the match item, and
 * every toggle in the popup changes that clone (mItem) or the grid cells' own data. showPopup
 * inflates and binds the views, fills the two six-cell score-range grids and the six fixed option
 * cells, and wires Cancel and Commit. Commit copies the mnl, hdc and hilo flags onto the original
 * item (mOldItem) and rebuilds this match's entries in the activity's selection map, which is
 * keyed by match id and then by a type string such as "mnl" or "wnm_a". The save methods read
 * views and adapters that only showPopup creates, so showPopup must run before any save.
 */
package com.valrerix.millionproject.ui.schedule.basketball;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.WinOrLostAdapter2;
import com.valrerix.millionproject.been.BasketballScheduleBeen;
import com.valrerix.millionproject.been.EventBusContet;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.been.WinOrLoseBeen;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one match item; each call to showPopup inflates a fresh view tree and builds
 * new adapters over the same mItem.
 */
public class BasketballPopupMoreChoice {


    private Button mBtnCommit;
    private Button mBtnCancle;


    /**
     * Root of the inflated popup layout, replaced on every showPopup call; initWnmA looks up
     * ll_wnm_a through it.
     */
    View pop_view;

    /**
     * Stays null until showPopup runs, so dimissPopup must not be reached before the popup has
     * been shown once.
     */
    PopupWindow mPopupWindow = null;


    /**
     * Owns the selection map that the save and init methods read and change, and the window whose
     * alpha is dimmed while the popup is up.
     */
    BasketballScheduleActivity mActivity;
    private RecyclerView mRvHwin;
    private RecyclerView mRvAwin;

    private WinOrLostAdapter2 mWinOrLostAdapter2;
    private TextView mTvHomeTeam, mTvVisitingTeam, mTvWin1, mTvNum1, mTvOdds1;
    private LinearLayout mRl1;
    private TextView mTvWin2, mTvNum2, mTvOdds2;
    private LinearLayout mRl2;
    private LinearLayout mLlWin1;
    private TextView mTvUnsale1;
    private LinearLayout mLlSingle1;
    private TextView mTvWin3, mTvNum3, mTvOdds3;
    private LinearLayout mRl3;
    private TextView mTvWin4, mTvNum4, mTvOdds4;
    private LinearLayout mRl4;
    private LinearLayout mLlWin2;
    private TextView mTvUnsale2;
    private LinearLayout mLlSingle2;
    private TextView mTvWin5, mTvNum5, mTvOdds5;
    private LinearLayout mRl5;
    private TextView mTvWin6, mTvNum6, mTvOdds6;
    private LinearLayout mRl6;
    private LinearLayout mLlWin3;
    private TextView mTvUnsale6;
    private LinearLayout mLlSingle3;
    private LinearLayout mLlScore;
    private RecyclerView mAllRecyclerView;
    /**
     * The caller's item. Only saveFirstThree changes it, and only its mnl, hdc and hilo flags.
     */
    BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean mOldItem;
    /**
     * Clone of mOldItem. All cell toggles and all values displayed in the popup come from it.
     */
    BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean mItem;
    /**
     * Grid adapter for the wnm cells built from the w1..w6 values; saveWnmH reads its checked
     * flags.
     */
    WinAdapter hWinAdapter;
    /**
     * Grid adapter for the wnm cells built from the l1..l6 values; saveWnmA reads its checked
     * flags.
     */
    WinAdapter aWinAdapter;

    /**
     * Throws CloneNotSupportedException when the item's clone fails, so the caller has to handle
     * it before any popup exists.
     */
    public BasketballPopupMoreChoice(BasketballScheduleActivity activity, BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean item) throws CloneNotSupportedException {
        mActivity = activity;
        this.mOldItem = item;
        mItem = (BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean) item.clone();
    }

    /**
     * Runs on Commit. It copies the six flags onto mOldItem, then for each option adds an entry to
     * the activity's selection list when the flag is set and removes one when it is clear. Every
     * entry is built with index 0, the boolean true, and mRl1's view id, whichever cell it comes
     * from. That means mRl1 must already be bound by showPopup. In each pair of calls, the removal
     * passes a newly built entry with the same match id, type, side and odds as the one the add
     * would store.
     */
    void saveFirstThree() {

        // The flags are copied before the map is updated, so the original item and the selection
        // list agree once this method returns.
        mOldItem.getMnl().setaChecked(mItem.getMnl().isaChecked());
        mOldItem.getMnl().sethChecked(mItem.getMnl().ishChecked());
        mOldItem.getHdc().setaChecked(mItem.getHdc().isaChecked());
        mOldItem.getHdc().sethChecked(mItem.getHdc().ishChecked());
        mOldItem.getHilo().sethChecked(mItem.getHilo().ishChecked());
        mOldItem.getHilo().setlChecked(mItem.getHilo().islChecked());

        // Side "h" of mnl is the value shown in cell 2, even though both mnl calls pass mRl1's id.
        if (mItem.getMnl().ishChecked()) {
            mActivity.addSelectList(new SelectedBeen(mItem.getId(), 0, true, "mnl", "h", mItem.getMnl().getH(), mRl1.getId(), mItem.getMnl().getSingle()));
        } else {
            mActivity.removeSelectList(new SelectedBeen(mItem.getId(), 0, true, "mnl", "h", mItem.getMnl().getH(), mRl1.getId(), mItem.getMnl().getSingle()));
        }

        if (mItem.getMnl().isaChecked()) {
            mActivity.addSelectList(new SelectedBeen(mItem.getId(), 0, true, "mnl", "a", mItem.getMnl().getA(), mRl1.getId(), mItem.getMnl().getSingle()));
        } else {
            mActivity.removeSelectList(new SelectedBeen(mItem.getId(), 0, true, "mnl", "a", mItem.getMnl().getA(), mRl1.getId(), mItem.getMnl().getSingle()));
        }

        if (mItem.getHdc().ishChecked()) {
            mActivity.addSelectList(new SelectedBeen(mItem.getId(), 0, true, "hdc", "h", mItem.getHdc().getH(), mRl1.getId(), mItem.getHdc().getSingle()));
        } else {
            mActivity.removeSelectList(new SelectedBeen(mItem.getId(), 0, true, "hdc", "h", mItem.getHdc().getH(), mRl1.getId(), mItem.getHdc().getSingle()));
        }

        if (mItem.getHdc().isaChecked()) {
            mActivity.addSelectList(new SelectedBeen(mItem.getId(), 0, true, "hdc", "a", mItem.getHdc().getA(), mRl1.getId(), mItem.getHdc().getSingle()));
        } else {
            mActivity.removeSelectList(new SelectedBeen(mItem.getId(), 0, true, "hdc", "a", mItem.getHdc().getA(), mRl1.getId(), mItem.getHdc().getSingle()));
        }

        // For hilo the "l" side is handled before "h". Each side is checked on its own, so both
        // can be selected at once.
        if (mItem.getHilo().islChecked()) {
            mActivity.addSelectList(new SelectedBeen(mItem.getId(), 0, true, "hilo", "l", mItem.getHilo().getL(), mRl1.getId(), mItem.getHilo().getSingle()));
        } else {
            mActivity.removeSelectList(new SelectedBeen(mItem.getId(), 0, true, "hilo", "l", mItem.getHilo().getL(), mRl1.getId(), mItem.getHilo().getSingle()));
        }

        if (mItem.getHilo().ishChecked()) {
            mActivity.addSelectList(new SelectedBeen(mItem.getId(), 0, true, "hilo", "h", mItem.getHilo().getH(), mRl1.getId(), mItem.getHilo().getSingle()));
        } else {
            mActivity.removeSelectList(new SelectedBeen(mItem.getId(), 0, true, "hilo", "h", mItem.getHilo().getH(), mRl1.getId(), mItem.getHilo().getSingle()));
        }
    }

    /**
     * Rebuilds this match's "wnm_a" list from the grid's checked cells. Clearing the whole key
     * first means unchecked cells drop out without a removal call per cell. Each checked cell is
     * added with index i+1 (1 to 6), the boolean false and view id -1. For example, with cells 0
     * and 3 checked, two entries are added: "1-5" with index 1 and "16-20" with index 4.
     */
    void saveWnmA() {
        List<WinOrLoseBeen> datas = aWinAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = mActivity.getSelectList();

        // If the match has no inner map yet, nothing is cleared and the adds below start the
        // match's entries.
        if (selectList.containsKey(mItem.getId())) {
            selectList.get(mItem.getId()).remove("wnm_a");
        }

        for (int i = 0; i < datas.size(); i++) {
            WinOrLoseBeen item = datas.get(i);
            if (item.isChecked()) {

                // Stores the range label, the cell's odds from getPower, wnm's single flag and the
                // cell key such as "s3". initWnmA later matches cells against stored entries by
                // the range label.
                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), i+1, false, "wnm_a", item.getAchievement(), item.getPower(), -1, mItem.getWnm().getSingle(), item.getKey());
                mActivity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * Same as saveWnmA but for the w-value grid under the "wnm_h" key. Index, view id and argument
     * order are identical, so both grids share one entry shape.
     */
    void saveWnmH() {
        List<WinOrLoseBeen> datas = hWinAdapter.getData();
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = mActivity.getSelectList();

        // Only the "wnm_h" key is dropped; the "wnm_a" entries saved just before stay in place.
        if (selectList.containsKey(mItem.getId())) {
            selectList.get(mItem.getId()).remove("wnm_h");
        }

        for (int i = 0; i < datas.size(); i++) {
            WinOrLoseBeen item = datas.get(i);
            if (item.isChecked()) {

                SelectedBeen selectedBeen = new SelectedBeen(mItem.getId(), i+1, false, "wnm_h", item.getAchievement(), item.getPower(), -1, mItem.getWnm().getSingle(), item.getKey());
                mActivity.addSelectList(selectedBeen);
            }
        }
    }

    /**
     * Fills the six fixed option cells from mItem and wires their toggles. Cell 1 shows mnl a and
     * cell 2 mnl h, cell 3 hdc a and cell 4 hdc h, cell 5 hilo h and cell 6 hilo l. It must run
     * after showPopup has bound every field, or the setText calls hit null views.
     */
    void initFirstThree() {
        mTvOdds1.setText(mItem.getMnl().getA());
        mTvOdds2.setText(mItem.getMnl().getH());
        mTvOdds3.setText(mItem.getHdc().getA());
        mTvOdds4.setText(mItem.getHdc().getH());
        // equals is called on the hdc fixed odds, so that value must be non-null here. An exact
        // "-" turns the line text red; any other value, such as "+3.5", turns it green.
        if (mItem.getHdc().getFixedodds().equals("-")) {
            mTvNum4.setTextColor(Color.parseColor("#E43023"));
        } else {
            mTvNum4.setTextColor(Color.parseColor("#58D46E"));
        }
        mTvNum4.setText(mItem.getHdc().getFixedodds());
        mTvOdds5.setText(mItem.getHilo().getH());
        mTvOdds6.setText(mItem.getHilo().getL());

        // Cells 5 and 6 both show the one hilo line, since the over and under options share it.
        mTvNum5.setText(mItem.getHilo().getFixedodds());
        mTvNum6.setText(mItem.getHilo().getFixedodds());


        // The constant is compared first, so a null single flag falls to the grey frame rather
        // than throwing. Only the exact string "1" gives the red frame.
        if ("1".equals(mItem.getMnl().getSingle())) {
            mLlSingle1.setBackgroundResource(R.drawable.shape_red_frame);
        } else {
            mLlSingle1.setBackgroundResource(R.drawable.shape_grey_frame);
        }

        if ("1".equals(mItem.getHdc().getSingle())) {
            mLlSingle2.setBackgroundResource(R.drawable.shape_red_frame);
        } else {
            mLlSingle2.setBackgroundResource(R.drawable.shape_grey_frame);
        }

        if ("1".equals(mItem.getHilo().getSingle())) {
            mLlSingle3.setBackgroundResource(R.drawable.shape_red_frame);
        } else {
            mLlSingle3.setBackgroundResource(R.drawable.shape_grey_frame);
        }

        // Paints each cell's starting state: white text on #E43023 for a set flag, #666666 text on
        // white for a clear one. The toggle listeners below reuse the same two schemes.
        if (mItem.getMnl().isaChecked()) {
            mTvWin1.setTextColor(Color.parseColor("#FFFFFF"));
            mTvOdds1.setTextColor(Color.parseColor("#FFFFFF"));
            mRl1.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            mTvWin1.setTextColor(Color.parseColor("#666666"));
            mTvOdds1.setTextColor(Color.parseColor("#666666"));
            mRl1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (mItem.getMnl().ishChecked()) {
            mTvWin2.setTextColor(Color.parseColor("#FFFFFF"));
            mTvOdds2.setTextColor(Color.parseColor("#FFFFFF"));
            mRl2.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            mTvWin2.setTextColor(Color.parseColor("#666666"));
            mTvOdds2.setTextColor(Color.parseColor("#666666"));
            mRl2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The hdc h cell is painted here and again a few lines below with the same result. Cells 1
        // to 4 leave the num view's color as laid out until a toggle repaints it.
        if (mItem.getHdc().ishChecked()) {
            mTvWin4.setTextColor(Color.parseColor("#FFFFFF"));
            mTvOdds4.setTextColor(Color.parseColor("#FFFFFF"));
            mRl4.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            mTvWin4.setTextColor(Color.parseColor("#666666"));
            mTvOdds4.setTextColor(Color.parseColor("#666666"));
            mRl4.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if (mItem.getHdc().isaChecked()) {
            mTvWin3.setTextColor(Color.parseColor("#FFFFFF"));
            mTvOdds3.setTextColor(Color.parseColor("#FFFFFF"));
            mRl3.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            mTvWin3.setTextColor(Color.parseColor("#666666"));
            mTvOdds3.setTextColor(Color.parseColor("#666666"));
            mRl3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (mItem.getHdc().ishChecked()) {
            mTvWin4.setTextColor(Color.parseColor("#FFFFFF"));
            mTvOdds4.setTextColor(Color.parseColor("#FFFFFF"));
            mRl4.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            mTvWin4.setTextColor(Color.parseColor("#666666"));
            mTvOdds4.setTextColor(Color.parseColor("#666666"));
            mRl4.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The hilo cells also recolor their num view, because in those cells it holds the shown
        // line value.
        if (mItem.getHilo().ishChecked()) {
            mTvWin5.setTextColor(Color.parseColor("#FFFFFF"));
            mTvOdds5.setTextColor(Color.parseColor("#FFFFFF"));

            mTvNum5.setTextColor(Color.parseColor("#FFFFFF"));
            mRl5.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            mTvWin5.setTextColor(Color.parseColor("#666666"));
            mTvOdds5.setTextColor(Color.parseColor("#666666"));

            mTvNum5.setTextColor(Color.parseColor("#666666"));
            mRl5.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (mItem.getHilo().islChecked()) {
            mTvWin6.setTextColor(Color.parseColor("#FFFFFF"));
            mTvOdds6.setTextColor(Color.parseColor("#FFFFFF"));

            mTvNum6.setTextColor(Color.parseColor("#FFFFFF"));
            mRl6.setBackgroundColor(Color.parseColor("#E43023"));

        } else {
            mTvWin6.setTextColor(Color.parseColor("#666666"));
            mTvOdds6.setTextColor(Color.parseColor("#666666"));

            mTvNum6.setTextColor(Color.parseColor("#666666"));
            mRl6.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Each listener flips one flag on the clone and repaints its cell. Nothing reaches the
        // activity until Commit calls saveFirstThree, so closing with Cancel never reaches that
        // copy.
        mRl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads the current flag, so every tap alternates. Two taps leave both
                // the flag and the cell colors as they started.
                if (mItem.getMnl().isaChecked()) {
                    mItem.getMnl().setaChecked(false);
                    mTvWin1.setTextColor(Color.parseColor("#666666"));
                    mTvNum1.setTextColor(Color.parseColor("#666666"));
                    mTvOdds1.setTextColor(Color.parseColor("#666666"));
                    mRl1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    mTvWin1.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvNum1.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvOdds1.setTextColor(Color.parseColor("#FFFFFF"));
                    mRl1.setBackgroundColor(Color.parseColor("#E43023"));
                    mItem.getMnl().setaChecked(true);
                }
            }
        });
        mRl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItem.getMnl().ishChecked()) {
                    mItem.getMnl().sethChecked(false);
                    mTvWin2.setTextColor(Color.parseColor("#666666"));
                    mTvNum2.setTextColor(Color.parseColor("#666666"));
                    mTvOdds2.setTextColor(Color.parseColor("#666666"));
                    mRl2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    mTvWin2.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvNum2.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvOdds2.setTextColor(Color.parseColor("#FFFFFF"));
                    mRl2.setBackgroundColor(Color.parseColor("#E43023"));
                    mItem.getMnl().sethChecked(true);
                }
            }
        });
        mRl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItem.getHdc().isaChecked()) {
                    mItem.getHdc().setaChecked(false);
                    mTvWin3.setTextColor(Color.parseColor("#666666"));
                    mTvNum3.setTextColor(Color.parseColor("#666666"));
                    mTvOdds3.setTextColor(Color.parseColor("#666666"));
                    mRl3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    mTvWin3.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvNum3.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvOdds3.setTextColor(Color.parseColor("#FFFFFF"));
                    mRl3.setBackgroundColor(Color.parseColor("#E43023"));
                    mItem.getHdc().setaChecked(true);
                }
            }
        });
        mRl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItem.getHdc().ishChecked()) {
                    mItem.getHdc().sethChecked(false);
                    mTvWin4.setTextColor(Color.parseColor("#666666"));
                    mTvNum4.setTextColor(Color.parseColor("#666666"));
                    mTvOdds4.setTextColor(Color.parseColor("#666666"));
                    mRl4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    mTvWin4.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvNum4.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvOdds4.setTextColor(Color.parseColor("#FFFFFF"));
                    mRl4.setBackgroundColor(Color.parseColor("#E43023"));
                    mItem.getHdc().sethChecked(true);
                }
            }
        });
        mRl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItem.getHilo().ishChecked()) {
                    mItem.getHilo().sethChecked(false);
                    mTvWin5.setTextColor(Color.parseColor("#666666"));
                    mTvNum5.setTextColor(Color.parseColor("#666666"));
                    mTvOdds5.setTextColor(Color.parseColor("#666666"));
                    mRl5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    mTvWin5.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvNum5.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvOdds5.setTextColor(Color.parseColor("#FFFFFF"));
                    mRl5.setBackgroundColor(Color.parseColor("#E43023"));
                    mItem.getHilo().sethChecked(true);
                }
            }
        });
        mRl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItem.getHilo().islChecked()) {
                    mItem.getHilo().setlChecked(false);
                    mTvWin6.setTextColor(Color.parseColor("#666666"));
                    mTvNum6.setTextColor(Color.parseColor("#666666"));
                    mTvOdds6.setTextColor(Color.parseColor("#666666"));
                    mRl6.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    mTvWin6.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvNum6.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvOdds6.setTextColor(Color.parseColor("#FFFFFF"));
                    mRl6.setBackgroundColor(Color.parseColor("#E43023"));
                    mItem.getHilo().setlChecked(true);
                }
            }
        });
    }

    /**
     * Inflates and binds a fresh view tree on every call. It then fills the team names, both grids
     * and the fixed cells, and shows the popup centered at a fixed height of 600 dp with
     * wrap-content width. The activity window is dimmed while the popup is showing.
     */
    public void showPopup() {
        pop_view = (View) View.inflate(mActivity, R.layout.popup_basketball_more_choice, null);
        mRvHwin = pop_view.findViewById(R.id.rv_hwin);
        mRvAwin = pop_view.findViewById(R.id.rv_awin);
        mTvHomeTeam = (TextView) pop_view.findViewById(R.id.tvHomeTeam);
        mTvVisitingTeam = (TextView) pop_view.findViewById(R.id.tvVisitingTeam);
        mTvWin1 = (TextView) pop_view.findViewById(R.id.tv_win1);
        mTvNum1 = (TextView) pop_view.findViewById(R.id.tv_num1);
        mTvOdds1 = (TextView) pop_view.findViewById(R.id.tv_odds1);
        mRl1 = (LinearLayout) pop_view.findViewById(R.id.rl_1);
        mTvWin2 = (TextView) pop_view.findViewById(R.id.tv_win2);
        mTvNum2 = (TextView) pop_view.findViewById(R.id.tv_num2);
        mTvOdds2 = (TextView) pop_view.findViewById(R.id.tv_odds2);
        mRl2 = (LinearLayout) pop_view.findViewById(R.id.rl_2);
        mLlWin1 = (LinearLayout) pop_view.findViewById(R.id.ll_win1);
        mTvUnsale1 = (TextView) pop_view.findViewById(R.id.tv_unsale1);
        mLlSingle1 = (LinearLayout) pop_view.findViewById(R.id.ll_single1);
        mTvWin3 = (TextView) pop_view.findViewById(R.id.tv_win3);
        mTvNum3 = (TextView) pop_view.findViewById(R.id.tv_num3);
        mTvOdds3 = (TextView) pop_view.findViewById(R.id.tv_odds3);
        mRl3 = (LinearLayout) pop_view.findViewById(R.id.rl_3);
        mTvWin4 = (TextView) pop_view.findViewById(R.id.tv_win4);
        mTvNum4 = (TextView) pop_view.findViewById(R.id.tv_num4);
        mTvOdds4 = (TextView) pop_view.findViewById(R.id.tv_odds4);
        mRl4 = (LinearLayout) pop_view.findViewById(R.id.rl_4);
        mLlWin2 = (LinearLayout) pop_view.findViewById(R.id.ll_win2);
        mTvUnsale2 = (TextView) pop_view.findViewById(R.id.tv_unsale2);
        mLlSingle2 = (LinearLayout) pop_view.findViewById(R.id.ll_single2);
        mTvWin5 = (TextView) pop_view.findViewById(R.id.tv_win5);
        mTvNum5 = (TextView) pop_view.findViewById(R.id.tv_num5);
        mTvOdds5 = (TextView) pop_view.findViewById(R.id.tv_odds5);
        mRl5 = (LinearLayout) pop_view.findViewById(R.id.rl_5);
        mTvWin6 = (TextView) pop_view.findViewById(R.id.tv_win6);
        mTvNum6 = (TextView) pop_view.findViewById(R.id.tv_num6);
        mTvOdds6 = (TextView) pop_view.findViewById(R.id.tv_odds6);
        mRl6 = (LinearLayout) pop_view.findViewById(R.id.rl_6);
        mLlWin3 = (LinearLayout) pop_view.findViewById(R.id.ll_win3);
        mTvUnsale6 = (TextView) pop_view.findViewById(R.id.tv_unsale6);
        mLlSingle3 = (LinearLayout) pop_view.findViewById(R.id.ll_single3);
        mLlScore = (LinearLayout) pop_view.findViewById(R.id.ll_score);
        mAllRecyclerView = (RecyclerView) pop_view.findViewById(R.id.allRecyclerView);
        mBtnCancle = (Button) pop_view.findViewById(R.id.btnCancle);
        mBtnCommit = (Button) pop_view.findViewById(R.id.btnCommit);
        // Cancel only dismisses. Edits to the grid cells are lost along with the adapters; flag
        // changes stay on mItem and are never copied to mOldItem.
        pop_view.findViewById(R.id.btnCancle).setOnClickListener((v) -> {
            dimissPopup();
        });
        // Commit order matters: the event is posted first, then the three saves update the
        // selection map and mOldItem, and only then is the activity asked to refresh, so the
        // refresh sees the saved picks.
        pop_view.findViewById(R.id.btnCommit).setOnClickListener((v) -> {

            EventBus.getDefault().post(new EventBusContet(""));

            // saveFirstThree must run before or alongside the wnm saves with the views still
            // bound, since it reads mRl1's id.
            saveFirstThree();
            saveWnmA();
            saveWnmH();

            mActivity.notifyEveryDayPalyData();
            dimissPopup();
        });
        // These are the same views already held in mTvHomeTeam and mTvVisitingTeam; they show the
        // two short team names from mItem.
        TextView homeTeam = (TextView) pop_view.findViewById(R.id.tvHomeTeam);
        TextView visitingTeam = (TextView) pop_view.findViewById(R.id.tvVisitingTeam);
        homeTeam.setText(mItem.getH_cn_abbr());
        visitingTeam.setText(mItem.getA_cn_abbr());
        // The grid and cell setup runs only after every findViewById above, because those methods
        // read the bound fields and pop_view.
        initWnmH();
        initWnmA();
        initFirstThree();
        /**  设置PopupWindow弹窗的宽度和高度  **/
        mPopupWindow = new PopupWindow(pop_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                CommonUtil.dp2px(mActivity, 600));

        /**PopupWindow设置焦点**/
        mPopupWindow.setFocusable(true);
        /**调节透明度**/
        WindowManager.LayoutParams lp = ((Activity) mActivity).getWindow().getAttributes();
        // Lowers the whole activity window to 70% opacity behind the popup. Every dismiss path
        // sets it back to 1.
        lp.alpha = 0.7f;
        // The changed attributes take effect only once they are set back on the window, since
        // changing lp alone does nothing.
        mActivity.getWindow().setAttributes(lp);
        /**设置点击其他地方消失**/
        mPopupWindow.setOutsideTouchable(true);
        /**UI刷新**/
        mPopupWindow.update();
        // The listener is attached after showAtLocation, which still catches every later dismiss,
        // including an outside touch allowed by setOutsideTouchable.
        mPopupWindow.showAtLocation(pop_view, Gravity.CENTER, 0, 0);

        /**弹窗消失时调节屏幕透明度 **/
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whatever closed the popup. After dimissPopup or
                // getPopupWindow, this sets the same value a second time.
                WindowManager.LayoutParams lp = ((Activity) (mActivity)).getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds the l-value grid: three columns, so the six cells fill two rows, with one-pixel line
     * dividers in both directions. Each cell carries a fixed range label from "1-5" to "26+" and a
     * key "s0" to "s5". Cells already saved under "wnm_a" for this match start checked.
     */
    void initWnmA() {


        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        mRvAwin.setLayoutManager(layoutManager);

        // A new RecyclerView comes from each inflate, so these decorations are added once per
        // view, not stacked across showPopup calls.
        mRvAwin.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        mRvAwin.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));

        aWinAdapter = new WinAdapter();
        mRvAwin.setAdapter(aWinAdapter);
        List<WinOrLoseBeen> data = new ArrayList<>();
        BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean.WnmBean wnm = mItem.getWnm();
        LinearLayout ll_wnm_a = pop_view.findViewById(R.id.ll_wnm_a);

        // Only an exact "1" changes the frame; otherwise ll_wnm_a keeps its layout background.
        if ("1".equals(wnm.getSingle())) {
            ll_wnm_a.setBackgroundResource(R.drawable.shape_red_frame);
        }
        WinOrLoseBeen entity = new WinOrLoseBeen();
        entity.setPower(wnm.getL1());
        entity.setKey("s0");
        entity.setAchievement("1-5");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getL2());
        entity.setKey("s1");
        entity.setAchievement("6-10");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getL3());
        entity.setKey("s2");
        entity.setAchievement("11-15");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getL4());
        entity.setKey("s3");
        entity.setAchievement("16-20");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getL5());
        entity.setKey("s4");
        entity.setAchievement("21-25");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getL6());
        entity.setKey("s5");
        entity.setAchievement("26+");
        data.add(entity);

        // A cell starts checked when its range label equals the typeValue of any saved "wnm_a"
        // entry. For example, a saved "11-15" checks the third cell, and a label nothing matches
        // stays unchecked. With no inner map or no "wnm_a" key, every cell starts clear.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = mActivity.getSelectList();

        if (selectList.get(mItem.getId()) != null) {
            List<SelectedBeen> wnm1 = selectList.get(mItem.getId()).get("wnm_a");
            if (wnm1 != null) {
                for (int i = 0; i < data.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = data.get(i);
                    for (int j = 0; j < wnm1.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(wnm1.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }
        }
        aWinAdapter.setList(data);
        // A tap only flips the cell's own checked flag. The selection map is untouched until
        // Commit runs saveWnmA.
        aWinAdapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WinOrLoseBeen item = (WinOrLoseBeen) adapter.getItem(position);

                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }

                // The whole grid is redrawn so that convert repaints the tapped cell with its new
                // colors.
                aWinAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Same as initWnmA but built from w1..w6 and restored from the "wnm_h" key. It sets no frame
     * from the single flag.
     */
    void initWnmH() {


        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        mRvHwin.setLayoutManager(layoutManager);
        mRvHwin.addItemDecoration(CommItemDecoration.createVertical(mActivity, mActivity.getResources().getColor(R.color.lines), 1));
        mRvHwin.addItemDecoration(CommItemDecoration.createHorizontal(mActivity, mActivity.getResources().getColor(R.color.lines), 1));

        hWinAdapter = new WinAdapter();
        mRvHwin.setAdapter(hWinAdapter);
        List<WinOrLoseBeen> data = new ArrayList<>();
        BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean.WnmBean wnm = mItem.getWnm();
        WinOrLoseBeen entity;
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getW1());
        entity.setKey("s0");
        entity.setAchievement("1-5");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getW2());
        entity.setKey("s1");
        entity.setAchievement("6-10");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getW3());
        entity.setKey("s2");
        entity.setAchievement("11-15");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getW4());
        entity.setKey("s3");
        entity.setAchievement("16-20");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getW5());
        entity.setKey("s4");
        entity.setAchievement("21-25");
        data.add(entity);
        entity = new WinOrLoseBeen();
        entity.setPower(wnm.getW6());
        entity.setKey("s5");
        entity.setAchievement("26+");
        data.add(entity);


        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = mActivity.getSelectList();

        // The inner map is looked up twice. A missing map skips the restore, and a missing "wnm_h"
        // key leaves wnm1 null and skips it as well.
        if (selectList.get(mItem.getId()) != null) {


            List<SelectedBeen> wnm1 = selectList.get(mItem.getId()).get("wnm_h");
            if (wnm1 != null) {
                for (int i = 0; i < data.size(); i++) {
                    WinOrLoseBeen winOrLoseBeen = data.get(i);
                    for (int j = 0; j < wnm1.size(); j++) {
                        if (winOrLoseBeen.getAchievement().equals(wnm1.get(j).getTypeValue())) {
                            winOrLoseBeen.setChecked(true);
                        }
                    }
                }
            }

        }
        hWinAdapter.setList(data);
        // Toggles change only the local cell data. saveWnmH turns the checked cells into selection
        // entries on Commit.
        hWinAdapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WinOrLoseBeen item = (WinOrLoseBeen) adapter.getItem(position);

                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }

                hWinAdapter.notifyDataSetChanged();

            }
        });
    }

    public boolean checkClicked(int position) {


        return false;
    }

    /**
     * Works as a toggle: a showing popup is dismissed and the window made opaque again. Otherwise
     * showPopup builds and shows a new popup, even when an older instance exists but is hidden.
     */
    public void getPopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 1f;
            mActivity.getWindow().setAttributes(lp);
        } else {
            showPopup();
        }
    }

    /**
     * Assumes showPopup has already assigned mPopupWindow. Both buttons that call this are only
     * wired inside showPopup, so that holds for them.
     */
    public void dimissPopup() {
        mPopupWindow.dismiss();
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }


    /**
     * Draws one score-range cell with its label and odds. Checked cells get white text on the
     * accent color; unchecked ones get dark text on white. It is an inner class so the popup's
     * listeners can share the adapter's list directly.
     */
    class WinAdapter extends BaseQuickAdapter<WinOrLoseBeen, BaseViewHolder> {


        public WinAdapter() {
            super(R.layout.win_or_lose_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, WinOrLoseBeen winOrLoseBeen) {
            // getPower supplies the odds shown under the range label, the same value saved as the
            // entry's odds.
            holder.setText(R.id.tvAchievement, winOrLoseBeen.getAchievement());
            holder.setText(R.id.tvPower, winOrLoseBeen.getPower());
            // The color is decided on every bind, so a recycled holder never keeps another cell's
            // selected look.
            if (winOrLoseBeen.isChecked()) {
                holder.setTextColor(R.id.tvAchievement, getContext().getResources().getColor(R.color.color_white));
                holder.setTextColor(R.id.tvPower, getContext().getResources().getColor(R.color.color_white));
                holder.setBackgroundColor(R.id.linearLayout, getContext().getResources().getColor(R.color.colorAccent));
            } else {
                holder.setTextColor(R.id.tvAchievement, getContext().getResources().getColor(R.color.color_333333));
                holder.setTextColor(R.id.tvPower, getContext().getResources().getColor(R.color.color_666666));
                holder.setBackgroundColor(R.id.linearLayout, getContext().getResources().getColor(R.color.color_white));
            }
        }
    }
}
