/*
 * Renders one match row: team abbreviations with optional rank tags, match number, league, cutoff
 * time, and two groups of three CheckBoxes showing the had and hhad values. The host
 * GameAnalysisScheduleActivity keeps the selections in a map from match id to string-keyed lists
 * of SelectedBeen. convert clears all six boxes, then rechecks those whose position is stored
 * under "win". Each box adds or removes a SelectedBeen when clicked. After every change the
 * tv_more_play label is rebuilt from getPlayType, which counts all selections stored for the
 * match.
 */
package com.valrerix.millionproject.adapter.schedule.analysis;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.ui.schedule.analysis.GameAnalysisScheduleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AnalysisEveryDayPlayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean.ContentBean, BaseViewHolder> {
    /**
     * Set from getContext() on each bind, so the context must be a GameAnalysisScheduleActivity.
     * getPlayType and the click handlers read the shared selection map through it, so getPlayType
     * cannot run before the first bind.
     */
    GameAnalysisScheduleActivity activity;
    public AnalysisEveryDayPlayAdapter() {
        super(R.layout.item_list_every_day_play);
        // AnalysisEveryDayAdapter installs the child click listener that opens the more-choice
        // popup for tv_more_play. The checkbox ids are registered too, but convert also gives each
        // box its own click listener.
        addChildClickViewIds(R.id.tv_more_play,R.id.checkbox1,R.id.checkbox2,R.id.checkbox3,R.id.checkbox4,R.id.checkbox5,R.id.checkbox6);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FootballScheduleBeen.DataBean.MatchlistBean.ContentBean contentBean) {
        activity = (GameAnalysisScheduleActivity) getContext();
        baseViewHolder.setText(R.id.tv_home_court_name,contentBean.getH_cn_abbr());
        // An order of "0" shows only the home tag 主; any other value is appended in brackets, so
        // "3" gives 主[3].
        if ("0".equals(contentBean.getH_order())){
            baseViewHolder.setText(R.id.tv_home_court_name_sub,"主");
        }else {
            baseViewHolder.setText(R.id.tv_home_court_name_sub,"主["+contentBean.getH_order()+"]");
        }
        baseViewHolder.setText(R.id.tv_away_name,contentBean.getA_cn_abbr());
        // The away side gets no tag when its order is "0", otherwise only the bracketed value,
        // such as [7].
        if ("0".equals(contentBean.getA_order())){
            baseViewHolder.setText(R.id.tv_away_name_sub,"");
        }else {
            baseViewHolder.setText(R.id.tv_away_name_sub,"["+contentBean.getA_order()+"]");
        }
        baseViewHolder.setText(R.id.tv_num,contentBean.getNum());
        baseViewHolder.setText(R.id.tv_l_cn_abbr,contentBean.getL_cn_abbr());
        // Expects getDate to hold a space-separated time part and drops its last three characters,
        // so a time of 20:30:00 is shown as 20:30止. A value without a space throws on split[1],
        // and a time part shorter than three characters throws in substring.
        String[]split = contentBean.getDate().split(" ");
        String date = split[1];
        String substring = date.substring(0,date.length()-3);
        baseViewHolder.setText(R.id.tv_data,substring+"止");
        //胜平败点击
        CheckBox checkBox1 = (CheckBox) baseViewHolder.getView(R.id.checkbox1);
        CheckBox checkBox2 = (CheckBox) baseViewHolder.getView(R.id.checkbox2);
        CheckBox checkBox3 = (CheckBox) baseViewHolder.getView(R.id.checkbox3);
        CheckBox checkBox4 = (CheckBox) baseViewHolder.getView(R.id.checkbox4);
        CheckBox checkBox5 = (CheckBox) baseViewHolder.getView(R.id.checkbox5);
        CheckBox checkBox6 = (CheckBox) baseViewHolder.getView(R.id.checkbox6);
        // View holders are reused, so every box is cleared before the stored selections are
        // applied; otherwise checks from another match would remain.
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
        checkBox5.setChecked(false);
        checkBox6.setChecked(false);
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        //判断 是否 存在这场比赛
        if (selectList.get(  contentBean.getId()) != null) {
            // The count covers the lists under every key for this match, not only "win".
            int playType = getPlayType(contentBean);
            if (playType > 0) {
                baseViewHolder.setText(R.id.tv_more_play, "已选\n" + playType + "项");
            } else {
                baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");
            }
            //判断这场比赛里面 是否存在 胜的投注
            List<SelectedBeen> win = selectList.get(contentBean.getId()).get("win");
            if (win != null) {
                for (int i = 0; i < win.size(); i++) {
                    switch (win.get(i).getPosition()) {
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
        } else {
            baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");
        }


        //胜平负
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean hhad_list = contentBean.getHhad_list();
        // Both markets come from hhad_list: had fills the first three boxes and hhad the second
        // three.
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hhad = hhad_list.getHhad();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean had = hhad_list.getHad();
        checkBox1.setText("胜  " + had.getH());
        checkBox2.setText("平  " + had.getD());
        checkBox3.setText("负  " + had.getA());
        // A fixedodds value starting with "-", for example "-1", paints tv_had_num red (#E43023).
        // Any other value, including "+1" or an empty string, paints it green (#58D46E).
        if (hhad.getFixedodds().startsWith("-")) {
            baseViewHolder.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#E43023"));
        } else {
            baseViewHolder.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#58D46E"));
        }

        baseViewHolder.setText(R.id.tv_had_num, hhad.getFixedodds());
        // A single flag of "1" gives the matching group a red frame. Any other value, null
        // included, gives the grey frame, because equals is called on the literal.
        if ("1".equals(had.getSingle())) {
            baseViewHolder.setBackgroundResource(R.id.ll_single, R.drawable.shape_red_frame);
        } else {
            baseViewHolder.setBackgroundResource(R.id.ll_single, R.drawable.shape_grey_frame);
        }
        if ("1".equals(hhad.getSingle())) {
            baseViewHolder.setBackgroundResource(R.id.ll_single2, R.drawable.shape_red_frame);
        } else {
            baseViewHolder.setBackgroundResource(R.id.ll_single2, R.drawable.shape_grey_frame);
        }

        //让球胜平负
        checkBox4.setText("胜  " + hhad.getH());
        checkBox5.setText("平  " + hhad.getD());
        checkBox6.setText("负  " + hhad.getA());

        // An empty home value marks that market as not on sale: its boxes are hidden and its
        // unsale view is shown instead. Only getH is checked, not the draw or away value.
        if ("".equals(had.getH())) {
            baseViewHolder.getView(R.id.ll_win1).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_unsale1).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.ll_win1).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_unsale1).setVisibility(View.GONE);
        }

        if ("".equals(hhad.getH())) {
            baseViewHolder.getView(R.id.ll_win2).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_unsale2).setVisibility(View.VISIBLE);

        } else {
            baseViewHolder.getView(R.id.ll_win2).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_unsale2).setVisibility(View.GONE);
        }

        // A CheckBox toggles before its click listener runs, so isChecked here is already the new
        // state. Checked adds a SelectedBeen for position 0 with the had home value; unchecked
        // removes one built from the same values.
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(contentBean.getId(), 0, checkBox1.isChecked(), "win", "wins", had.getH(), view.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(contentBean.getId(), 0, checkBox1.isChecked(), "win", "wins", had.getH(), view.getId(), had.getSingle()));

                }
                // The label is recounted from the activity's map after the change. With three
                // stored selections it reads 已选\n3项; at zero it falls back to 更多\n玩法.
                if (getPlayType(contentBean) > 0) {
                    baseViewHolder.setText(R.id.tv_more_play, "已选\n" + getPlayType(contentBean) + "项");
                } else {
                    baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");

                }

            }
        });

        // Same flow for position 1, using the had draw value under "flat".
        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(contentBean.getId(), 1, checkBox2.isChecked(), "win", "flat", had.getD(), view.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(contentBean.getId(), 1, checkBox2.isChecked(), "win", "flat", had.getD(), view.getId(), had.getSingle()));

                }
                if (getPlayType(contentBean) > 0) {
                    baseViewHolder.setText(R.id.tv_more_play, "已选\n" + getPlayType(contentBean) + "项");
                } else {
                    baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");

                }

            }
        });

        // Position 2 uses the had away value under "lose".
        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox3.isChecked()) {
                    activity.addSelectList(new SelectedBeen(contentBean.getId(), 2, checkBox3.isChecked(), "win", "lose", had.getA(), view.getId(), had.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(contentBean.getId(), 2, checkBox3.isChecked(), "win", "lose", had.getA(), view.getId(), had.getSingle()));

                }
                if (getPlayType(contentBean) > 0) {
                    baseViewHolder.setText(R.id.tv_more_play, "已选\n" + getPlayType(contentBean) + "项");
                } else {
                    baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");

                }

            }
        });

        // Boxes 4 to 6 repeat the pattern for positions 3 to 5, but take their value and single
        // flag from hhad instead of had.
        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox4.isChecked()) {
                    activity.addSelectList(new SelectedBeen(contentBean.getId(), 3, checkBox4.isChecked(), "win", "wins", hhad.getH(), view.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(contentBean.getId(), 3, checkBox4.isChecked(), "win", "wins", hhad.getH(), view.getId(), hhad.getSingle()));

                }

                if (getPlayType(contentBean) > 0) {
                    baseViewHolder.setText(R.id.tv_more_play, "已选\n" + getPlayType(contentBean) + "项");
                } else {
                    baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");

                }


            }
        });

        checkBox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox5.isChecked()) {
                    activity.addSelectList(new SelectedBeen(contentBean.getId(), 4, checkBox5.isChecked(), "win", "flat", hhad.getD(), view.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(contentBean.getId(), 4, checkBox5.isChecked(), "win", "flat", hhad.getD(), view.getId(), hhad.getSingle()));

                }

                if (getPlayType(contentBean) > 0) {
                    baseViewHolder.setText(R.id.tv_more_play, "已选\n" + getPlayType(contentBean) + "项");
                } else {
                    baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");

                }


            }
        });

        checkBox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox6.isChecked()) {
                    activity.addSelectList(new SelectedBeen(contentBean.getId(), 5, checkBox6.isChecked(), "win", "lose", hhad.getA(), view.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(contentBean.getId(), 5, checkBox6.isChecked(), "win", "lose", hhad.getA(), view.getId(), hhad.getSingle()));

                }

                if (getPlayType(contentBean) > 0) {
                    baseViewHolder.setText(R.id.tv_more_play, "已选\n" + getPlayType(contentBean) + "项");
                } else {
                    baseViewHolder.setText(R.id.tv_more_play, "更多\n玩法");

                }

            }
        });
    }


    //获取这场比赛已选的项数
    int getPlayType(FootballScheduleBeen.DataBean.MatchlistBean.ContentBean contentBean) {
        // Returns the total size of all lists stored for the match id, or 0 when the activity
        // holds no entry for it. Each stored list must be non-null for the sum to work.
        int count = 0;
        Map<String, List<SelectedBeen>> contentBeanListMap = activity.getSelectList().get(contentBean.getId());
        if (contentBeanListMap != null) {
            Set<Map.Entry<String, List<SelectedBeen>>> entries = contentBeanListMap.entrySet();
            for (Map.Entry<String, List<SelectedBeen>> entry : entries) {
                count += entry.getValue().size();
            }
        }
        return count;
    }
}
