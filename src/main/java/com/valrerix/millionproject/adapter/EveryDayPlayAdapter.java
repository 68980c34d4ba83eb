/*
 * Binds one row per match with six checkboxes for picking outcomes in two markets: checkboxes 1–3
 * carry the had odds and 4–6 the hhad odds, next to its fixedodds figure. Selections live in the
 * host's map, keyed first by match id and then by a string key. This adapter reads that map to
 * restore checks and count picks, and changes it only through addSelectList and removeSelectList.
 * Each checkbox click builds a SelectedBeen with the match id, a position from 0 to 5, the key
 * "win", an outcome name, the odds and the single flag, then refreshes the count label.
 */
package com.valrerix.millionproject.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.ui.schedule.ScheduleHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EveryDayPlayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean.ContentBean, BaseViewHolder> {
    /**
     * The host is taken from the context on every bind; getPlayType and the click listeners read
     * and change its selection map.
     */
    ScheduleHost activity;

    public EveryDayPlayAdapter() {
        super(R.layout.item_list_every_day_play);
        // Registers tv_more_play and all six checkboxes as child views, so a child-click listener
        // set on this adapter receives their taps; EveryDayAdapter acts only on tv_more_play.
        addChildClickViewIds(R.id.tv_more_play, R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4, R.id.checkbox5,
                R.id.checkbox6);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FootballScheduleBeen.DataBean.MatchlistBean.ContentBean bean) {
        // The context must be a ScheduleHost (GameScheduleActivity or GameSchedule2Activity), otherwise this cast throws.
        activity = (ScheduleHost) getContext();
        holder.setText(R.id.tv_home_court_name, bean.getH_cn_abbr());
        // An order of "0" shows only the home marker; any other value is appended in brackets, so
        // "5" gives the marker followed by "[5]".
        if ("0".equals(bean.getH_order())) {
            holder.setText(R.id.tv_home_court_name_sub, "主");
        } else {

            holder.setText(R.id.tv_home_court_name_sub, "主[" + bean.getH_order() + "]");
        }
        holder.setText(R.id.tv_away_name, bean.getA_cn_abbr());
        // The away side has no marker, so an order of "0" leaves the label empty and any other
        // value is shown alone in brackets.
        if ("0".equals(bean.getA_order())) {
            holder.setText(R.id.tv_away_name_sub, "");
        } else {
            holder.setText(R.id.tv_away_name_sub, "[" + bean.getA_order() + "]");
        }
        holder.setText(R.id.tv_num, bean.getNum());
        holder.setText(R.id.tv_l_cn_abbr, bean.getL_cn_abbr());
        // The date must contain a space and its second part must have at least three characters,
        // or split or substring throws; "20:30:00" after the space becomes "20:30" with the suffix
        // appended.
        String s = bean.getDate().split(" ")[1];
        String substring = s.substring(0, s.length() - 3);
        holder.setText(R.id.tv_data, substring + "止");
        CheckBox checkbox1 = holder.getView(R.id.checkbox1);
        CheckBox checkbox2 = holder.getView(R.id.checkbox2);
        CheckBox checkbox3 = holder.getView(R.id.checkbox3);
        CheckBox checkbox4 = holder.getView(R.id.checkbox4);
        CheckBox checkbox5 = holder.getView(R.id.checkbox5);
        CheckBox checkbox6 = holder.getView(R.id.checkbox6);
        // The map is read from the host on each bind, so selections changed elsewhere appear when
        // the row is bound again.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectList = activity.getSelectList();
        // Checkboxes and the more-plays label are reset first, then set from the stored
        // selections for this match.
        holder.setText(R.id.tv_more_play, "更多\n玩法");
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
        checkbox3.setChecked(false);
        checkbox4.setChecked(false);
        checkbox5.setChecked(false);
        checkbox6.setChecked(false);
        // Only entries under the key "win" restore checkboxes, while the count from getPlayType
        // sums the entries under every key stored for this match.
        if (!(selectList.get(bean.getId()) == null)) {
            int playType = getPlayType(bean);
            if (playType > 0) {
                holder.setText(R.id.tv_more_play, "已选\n" + playType + "项");
            } else {
                holder.setText(R.id.tv_more_play, "更多\n玩法");
            }
            List<SelectedBeen> win = selectList.get(bean.getId()).get("win");
            if (!(win == null)) {
                // A stored position p checks checkbox p+1; positions outside 0–5 match no case and
                // are ignored.
                for (int i = 0; i < win.size(); i++) {
                    int position = win.get(i).getPosition();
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

        // hhad_list and both of its markets must be non-null here, or the calls below throw.
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean hhad_list = bean.getHhad_list();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hhad = hhad_list.getHhad();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean had = hhad_list.getHad();
        // An empty home odds string marks the had market as not on sale: its checkbox row is
        // hidden and its unsale label shown. The checkbox texts below are still set from the same
        // values.
        if ("".equals(had.getH())) {
            holder.getView(R.id.ll_win1).setVisibility(View.GONE);
            holder.getView(R.id.tv_unsale1).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_win1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_unsale1).setVisibility(View.GONE);
        }
        // The same rule applies to the hhad market, using the second row and the second unsale
        // label.
        if ("".equals(hhad.getH())) {
            holder.getView(R.id.ll_win2).setVisibility(View.GONE);
            holder.getView(R.id.tv_unsale2).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_win2).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_unsale2).setVisibility(View.GONE);
        }
        /**
         * 赔率
         */
        checkbox1.setText("胜  " + had.getH());
        checkbox2.setText("平  " + had.getD());
        checkbox3.setText("负  " + had.getA());
        // A fixedodds value starting with a minus sign gets one background color and any other
        // value gets the second; a null value throws.
        if (hhad.getFixedodds().startsWith("-")) {
            holder.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#E43023"));
        } else {
            holder.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#58D46E"));
        }

        holder.setText(R.id.tv_had_num, hhad.getFixedodds());

        // A single flag of "1" gives the market's frame the shape_red_frame drawable; any other
        // value, null included, gets shape_grey_frame.
        if (("1").equals(had.getSingle())) {
            holder.setBackgroundResource(R.id.ll_single, R.drawable.shape_red_frame);
        } else {
            holder.setBackgroundResource(R.id.ll_single, R.drawable.shape_grey_frame);
        }
        if (("1").equals(hhad.getSingle())) {
            holder.setBackgroundResource(R.id.ll_single2, R.drawable.shape_red_frame);
        } else {
            holder.setBackgroundResource(R.id.ll_single2, R.drawable.shape_grey_frame);
        }
        checkbox4.setText("胜  " + hhad.getH());
        checkbox5.setText("平  " + hhad.getD());
        checkbox6.setText("负  " + hhad.getA());

        // Listeners for checkboxes 1–3 are attached only when the had market is on sale; the hhad
        // listeners below are attached in every case.
        if (!"".equals(had.getH())) {
            checkbox1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox flips its checked state before it calls its OnClickListener, so
                    // isChecked here is the new state: checked adds the selection and unchecked
                    // removes it.
                    if (checkbox1.isChecked()) {
                        activity.addSelectList(new SelectedBeen(bean.getId(), 0, checkbox1.isChecked(), "win", "wins",
                                had.getH(), checkbox1.getId(), had.getSingle()));
                    } else {
                        activity.removeSelectList(new SelectedBeen(bean.getId(), 0, checkbox1.isChecked(), "win",
                                "wins", had.getH(), checkbox1.getId(), had.getSingle()));
                    }
                    // Counts again after the change so the label shows the new total: two stored
                    // picks give the selected label with 2, and zero brings back the more-plays
                    // text.
                    if (getPlayType(bean) > 0) {
                        holder.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                    } else {
                        holder.setText(R.id.tv_more_play, "更多\n玩法");
                    }
                }
            });

            // Position 1 carries the outcome "flat" and the had draw odds.
            checkbox2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkbox2.isChecked()) {
                        activity.addSelectList(new SelectedBeen(bean.getId(), 1, checkbox2.isChecked(), "win", "flat",
                                had.getD(),
                                checkbox2.getId(), had.getSingle()));
                    } else {
                        activity.removeSelectList(new SelectedBeen(bean.getId(), 1, checkbox2.isChecked(), "win",
                                "flat", had.getD(), checkbox2.getId(), had.getSingle()));
                    }
                    if (getPlayType(bean) > 0) {
                        holder.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                    } else {
                        holder.setText(R.id.tv_more_play, "更多\n玩法");
                    }
                }
            });

            // Position 2 carries the outcome "lose" and the had away odds.
            checkbox3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkbox3.isChecked()) {
                        activity.addSelectList(new SelectedBeen(bean.getId(), 2, checkbox3.isChecked(), "win", "lose",
                                had.getA(),
                                checkbox3.getId(), had.getSingle()));
                    } else {
                        activity.removeSelectList(new SelectedBeen(bean.getId(), 2, checkbox3.isChecked(), "win",
                                "lose", had.getA(), checkbox3.getId(), had.getSingle()));
                    }
                    if (getPlayType(bean) > 0) {
                        holder.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                    } else {
                        holder.setText(R.id.tv_more_play, "更多\n玩法");
                    }
                }
            });
        }
        // Positions 3–5 carry the hhad odds and single flag, in the same order as positions 0–2
        // for the had market.
        checkbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox4.isChecked()) {
                    activity.addSelectList(new SelectedBeen(bean.getId(), 3, checkbox1.isChecked(), "win", "wins",
                            hhad.getH(), checkbox4.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 3, checkbox1.isChecked(), "win", "wins",
                            hhad.getH(), checkbox4.getId(), hhad.getSingle()));
                }
                if (getPlayType(bean) > 0) {
                    holder.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                } else {
                    holder.setText(R.id.tv_more_play, "更多\n玩法");
                }
            }
        });

        checkbox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox5.isChecked()) {
                    activity.addSelectList(new SelectedBeen(bean.getId(), 4, checkbox1.isChecked(), "win", "flat",
                            hhad.getD(), checkbox5.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 4, checkbox1.isChecked(), "win", "flat",
                            hhad.getD(), checkbox5.getId(), hhad.getSingle()));
                }
                if (getPlayType(bean) > 0) {
                    holder.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                } else {
                    holder.setText(R.id.tv_more_play, "更多\n玩法");
                }
            }
        });


        checkbox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox6.isChecked()) {
                    activity.addSelectList(new SelectedBeen(bean.getId(), 5, checkbox1.isChecked(), "win", "lose",
                            hhad.getA(), checkbox6.getId(), hhad.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 5, checkbox1.isChecked(), "win", "lose",
                            hhad.getA(), checkbox6.getId(), hhad.getSingle()));
                }
                if (getPlayType(bean) > 0) {
                    holder.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                } else {
                    holder.setText(R.id.tv_more_play, "更多\n玩法");
                }
            }
        });
    }

    /**
     * Returns the total number of stored selections for this match across every key, or 0 when the
     * host map has no entry for its id. For example, a "win" list of two entries plus another
     * key's list of one gives 3.
     */
    int getPlayType(FootballScheduleBeen.DataBean.MatchlistBean.ContentBean bean) {
        int num = 0;
        HashMap<String, List<SelectedBeen>> stringListHashMap = activity.getSelectList().get(bean.getId());
        /**
         * 快速遍历
         */
        if (stringListHashMap != null) {
            for (Map.Entry<String, List<SelectedBeen>> stringListEntry : stringListHashMap.entrySet()) {
                num += stringListEntry.getValue().size();
            }
        }
        return num;

    }

}
