/*
 * Binds one match row: the home and away names with order suffixes, the number, the league
 * abbreviation, the cutoff time, and two groups of three check boxes with their odds, single-match
 * frames and not-on-sale placeholders. The first group is the plain win/draw/lose play and the
 * second is the handicap play. Selections are held by the hosting GameWenScheduleActivity in a map
 * keyed by match id and then by play key. Each bind reads that map to restore the boxes and the
 * more-play label, and each box click adds or removes a SelectedBeen there. getPlayType counts a
 * match's selections across all its play keys for the tv_more_play label.
 */
package com.valrerix.millionproject.adapter.schedule.wen;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.ui.schedule.wen.GameWenScheduleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WenEveryDayPlayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean.ContentBean, BaseViewHolder> {

     /**
      * This is reassigned from getContext on every bind, and getPlayType reads it, so a bind must
      * run before getPlayType is called.
      */
     GameWenScheduleActivity activity;

    public WenEveryDayPlayAdapter() {
        super(R.layout.item_list_every_day_play);
        // Besides these child-click registrations, each box also gets its own OnClickListener in
        // convert.
        addChildClickViewIds(R.id.tv_more_play, R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4, R.id.checkbox5, R.id.checkbox6);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FootballScheduleBeen.DataBean.MatchlistBean.ContentBean bean) {
        // The context must be a GameWenScheduleActivity, or this cast throws ClassCastException.
        activity = (GameWenScheduleActivity) getContext();
        helper.setText(R.id.tv_home_court_name, bean.getH_cn_abbr());//主队
        // An order of "0" shows only the home mark; any other order is put in brackets, so "5"
        // shows "主[5]".
        if ("0".equals(bean.getH_order()))
            helper.setText(R.id.tv_home_court_name_sub, "主");
        else
            helper.setText(R.id.tv_home_court_name_sub, "主[" + bean.getH_order() + "]");

        helper.setText(R.id.tv_away_name, bean.getA_cn_abbr());//客队
        // Away rows get no mark, only the bracketed order, such as "[3]", or nothing for "0".
        if ("0".equals(bean.getA_order()))
            helper.setText(R.id.tv_away_name_sub, "");
        else
            helper.setText(R.id.tv_away_name_sub, "[" + bean.getA_order() + "]");
        helper.setText(R.id.tv_num, bean.getNum());//编号
        helper.setText(R.id.tv_l_cn_abbr, bean.getL_cn_abbr());//赛事小名
        // This takes the second space-separated token of the date; with no space in the date, the
        // [1] index throws.
        String dataStr = bean.getDate().split(" ")[1];
        // The last three characters are dropped, so a time of "19:35:00" becomes "19:35止".
        helper.setText(R.id.tv_data, dataStr.substring(0, dataStr.length() - 3) + "止");//结束时间
        // The holders are reused, so these boxes can still be checked from an earlier match. They
        // are all unchecked first and then checked again from this match's selections.
        CheckBox checkBox1 = helper.getView(R.id.checkbox1);
        CheckBox checkBox2 = helper.getView(R.id.checkbox2);
        CheckBox checkBox3 = helper.getView(R.id.checkbox3);
        CheckBox checkBox4 = helper.getView(R.id.checkbox4);
        CheckBox checkBox5 = helper.getView(R.id.checkbox5);
        CheckBox checkBox6 = helper.getView(R.id.checkbox6);
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
        checkBox5.setChecked(false);
        checkBox6.setChecked(false);
        // The map goes from match id to play key to the SelectedBeen entries chosen under that
        // key.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> getSelectList = activity.getSelectList();
        // With no entry for this match, every box stays unchecked and the label shows the
        // more-play text.
        if (getSelectList.get(bean.getId()) != null) {
            //获取此赛事选中的方式有几项
            int playType = getPlayType(bean);
            if (playType > 0)
                helper.setText(R.id.tv_more_play, "已选\n" + playType + "项");
            else
                helper.setText(R.id.tv_more_play, "更多\n玩法");
            // Only the "win" key restores boxes; all six box listeners store under that key, using
            // positions 0 to 5.
            List<SelectedBeen> selectedBeenList = getSelectList.get(bean.getId()).get("win");
            if (selectedBeenList != null) {
                for (int i = 0; i < selectedBeenList.size(); i++) {
                    // Position n checks box n+1, so position 3 checks the first handicap box; any
                    // other position is ignored.
                    switch (selectedBeenList.get(i).getPosition()) {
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
            helper.setText(R.id.tv_more_play, "更多\n玩法");
        }

        // Both odds sets come from hhad_list: the plain odds fill boxes 1 to 3 and the handicap
        // odds fill boxes 4 to 6.
        final FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean hhadListBean = bean.getHhad_list();
        final FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hhadBean = hhadListBean.getHhad();
        final FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean hadBean = hhadListBean.getHad();
        checkBox1.setText("胜  " + hadBean.getH());//胜
        checkBox2.setText("平  " + hadBean.getD());//平
        checkBox3.setText("负  " + hadBean.getA());//负

        // A fixed-odds value starting with "-", such as "-1", gets the first color; any other
        // value, such as "+1", gets the second.
        if (hhadBean.getFixedodds().startsWith("-")) {//让球数
            helper.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#E43023"));
        } else {
            helper.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#58D46E"));
        }
        helper.setText(R.id.tv_had_num, hhadBean.getFixedodds());


        //胜平负单关边框
        if ("1".equals(hadBean.getSingle()))
            helper.setBackgroundResource(R.id.ll_single, R.drawable.shape_red_frame);
        else
            helper.setBackgroundResource(R.id.ll_single, R.drawable.shape_grey_frame);
        //让球胜平负单关边框
        if ("1".equals(hhadBean.getSingle()))
            helper.setBackgroundResource(R.id.ll_single2, R.drawable.shape_red_frame);
        else
            helper.setBackgroundResource(R.id.ll_single2, R.drawable.shape_grey_frame);//灰色
        checkBox4.setText("胜  " + hhadBean.getH());//胜
        checkBox5.setText("平  " + hhadBean.getD());//平
        checkBox6.setText("负  " + hhadBean.getA());//负

        // Only the home odds are tested: an empty value hides the whole three-box group and shows
        // the not-on-sale text, and the else branch undoes this for a reused row.
        if ("".equals(hadBean.getH())) {//不销售此玩法
            helper.getView(R.id.ll_win1).setVisibility(View.GONE);
            helper.getView(R.id.tv_unsale1).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_win1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_unsale1).setVisibility(View.GONE);
        }

        if ("".equals(hhadBean.getH())) {//不销售此玩法
            helper.getView(R.id.ll_win2).setVisibility(View.GONE);
            helper.getView(R.id.tv_unsale2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_win2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_unsale2).setVisibility(View.GONE);
        }

        // CompoundButton toggles its checked state before it calls this listener, so isChecked
        // here is the new state. This listener replaces the one from any earlier bind of the
        // reused view, so it captures this match. Add and remove both get a SelectedBeen with the
        // same values: match id, position 0, the "win" key, the "wins" label, the home odds and
        // the single flag.
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox1.isChecked())
                    activity.addSelectList(new SelectedBeen(bean.getId(), 0, checkBox1.isChecked(), "win", "wins", hadBean.getH(), checkBox1.getId(), hadBean.getSingle()));
                else
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 0, checkBox1.isChecked(), "win", "wins", hadBean.getH(), checkBox1.getId(), hadBean.getSingle()));
                // The label is worked out again from the activity's map after the change; two
                // selections give "已选\n2项", and none gives the more-play text.
                if (getPlayType(bean) > 0)
                    helper.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                else
                    helper.setText(R.id.tv_more_play, "更多\n玩法");
            }
        });
        // This follows the same pattern for position 1, with the draw odds under "flat".
        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox2.isChecked())
                    activity.addSelectList(new SelectedBeen(bean.getId(), 1, checkBox2.isChecked(), "win", "flat", hadBean.getD(), checkBox2.getId(),  hadBean.getSingle()));
                else
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 1, checkBox2.isChecked(), "win", "flat", hadBean.getD(), checkBox2.getId(),  hadBean.getSingle()));
                if (getPlayType(bean) > 0)
                    helper.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                else
                    helper.setText(R.id.tv_more_play, "更多\n玩法");
            }
        });
        // Position 2 uses the away odds under "lose".
        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox3.isChecked())
                    activity.addSelectList(new SelectedBeen(bean.getId(), 2, checkBox3.isChecked(), "win", "lose", hadBean.getA(), checkBox3.getId(),  hadBean.getSingle()));
                else
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 2, checkBox3.isChecked(), "win", "lose", hadBean.getA(), checkBox3.getId(),  hadBean.getSingle()));
                if (getPlayType(bean) > 0)
                    helper.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                else
                    helper.setText(R.id.tv_more_play, "更多\n玩法");
            }
        });
        // Boxes 4 to 6 use positions 3 to 5 with the handicap odds and the handicap single flag,
        // still under the "win" key.
        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox4.isChecked())
                    activity.addSelectList(new SelectedBeen(bean.getId(), 3, checkBox1.isChecked(), "win", "wins", hhadBean.getH(), checkBox4.getId(),  hhadBean.getSingle()));
                else
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 3, checkBox1.isChecked(), "win", "wins", hhadBean.getH(), checkBox4.getId(),  hhadBean.getSingle()));
                if (getPlayType(bean) > 0)
                    helper.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                else
                    helper.setText(R.id.tv_more_play, "更多\n玩法");
            }
        });
        // Position 4 uses the handicap draw odds.
        checkBox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox5.isChecked())
                    activity.addSelectList(new SelectedBeen(bean.getId(), 4, checkBox1.isChecked(), "win", "flat", hhadBean.getD(), checkBox5.getId(),  hhadBean.getSingle()));
                else
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 4, checkBox1.isChecked(), "win", "flat", hhadBean.getD(), checkBox5.getId(),  hhadBean.getSingle()));
                if (getPlayType(bean) > 0)
                    helper.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                else
                    helper.setText(R.id.tv_more_play, "更多\n玩法");
            }
        });
        checkBox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox6.isChecked())
                    activity.addSelectList(new SelectedBeen(bean.getId(), 5, checkBox1.isChecked(), "win", "lose", hhadBean.getA(), checkBox6.getId(),  hhadBean.getSingle()));
                else
                    activity.removeSelectList(new SelectedBeen(bean.getId(), 5, checkBox1.isChecked(), "win", "lose", hhadBean.getA(), checkBox6.getId(),  hhadBean.getSingle()));
                if (getPlayType(bean) > 0)
                    helper.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
                else
                    helper.setText(R.id.tv_more_play, "更多\n玩法");
            }
        });

    }

    /**
     * 获得此赛事已选玩法的项数
     */
    int getPlayType(FootballScheduleBeen.DataBean.MatchlistBean.ContentBean bean) {
        // This sums the list sizes under every play key of the match, not just "win", so
        // selections under other keys count too, and a match with no entry gives 0. Example: "win"
        // with 2 entries and another key with 1 entry gives 3.
        int count = 0;
        HashMap<String, List<SelectedBeen>> selectList = activity.getSelectList().get(bean.getId());
        if (selectList != null) {
            for (Map.Entry<String, List<SelectedBeen>> streamOutItem : selectList.entrySet()) {
                count += streamOutItem.getValue().size();
            }
        }
        return count;
    }
}
