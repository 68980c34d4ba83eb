/*
 * Draws one match row with two three-way odds groups and keeps its six check boxes in step with a
 * selection map held by the hosting GameHighScheduleActivity. Each bind clears the boxes,
 * re-checks those saved under the match id and the "win" key, and sets the more-plays label from
 * the count returned by getPlayType. A box click adds or removes a SelectedBeen in the activity,
 * then recounts. Boxes one to three use the had odds and boxes four to six the hhad odds; all six
 * share the "win" key with positions 0 to 5.
 */
package com.valrerix.millionproject.adapter.schedule.high;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.ui.schedule.high.GameHighScheduleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HighEveryDayPlayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean.ContentBean, BaseViewHolder> {
    /**
     * Set at the start of every convert call; the click listeners and getPlayType read the
     * selection map through it.
     */
    GameHighScheduleActivity activity;
    public HighEveryDayPlayAdapter() {
        super(R.layout.item_list_every_day_play);
        // Registers the more-plays label and all six boxes as child-click views. The outer
        // adapter's listener handles only tv_more_play.
        addChildClickViewIds(R.id.tv_more_play, R.id.checkbox1,R.id.checkbox2,R.id.checkbox3,R.id.checkbox4,R.id.checkbox5,R.id.checkbox6);

    }

    @Override
    protected void convert(BaseViewHolder helper, FootballScheduleBeen.DataBean.MatchlistBean.ContentBean item) {
        // The context must be a GameHighScheduleActivity, or this cast throws a
        // ClassCastException.
        activity=(GameHighScheduleActivity)getContext();
        helper.setText(R.id.tv_home_court_name, item.getH_cn_abbr());
        // An order of "0" shows the bare home marker. Any other value is appended in brackets, so
        // order 3 shows 主[3].
        if ("0".equals(item.getH_order())) {
            helper.setText(R.id.tv_home_court_name_sub, "主");
        }else{
            helper.setText(R.id.tv_home_court_name_sub, "主["+item.getH_order()+"]");
        }
        helper.setText(R.id.tv_away_name, item.getA_cn_abbr());
        // The away side shows nothing for order "0", or the order in brackets, such as [3].
        if ("0".equals(item.getA_order())) {
            helper.setText(R.id.tv_away_name_sub, "");
        }else{
            helper.setText(R.id.tv_away_name_sub,"["+item.getA_order()+"]");
        }
        helper.setText(R.id.tv_num, item.getNum());
        helper.setText(R.id.tv_l_cn_abbr, item.getL_cn_abbr());
        String date=item.getDate();
        // Takes the second space-separated token and drops its last three characters, so a token
        // "21:30:00" becomes "21:30" before 止 is appended. A value with no space throws
        // ArrayIndexOutOfBoundsException.
        date=date.split(" ")[1].substring(0,date.split(" ")[1].length()-3)+"止";
        helper.setText(R.id.tv_data, date);
        CheckBox checkbox1 = helper.getView(R.id.checkbox1);
        CheckBox checkbox2 = helper.getView(R.id.checkbox2);
        CheckBox checkbox3 = helper.getView(R.id.checkbox3);

        CheckBox checkbox4 = helper.getView(R.id.checkbox4);
        CheckBox checkbox5 = helper.getView(R.id.checkbox5);
        CheckBox checkbox6 = helper.getView(R.id.checkbox6);

        // Selections are keyed by match id, then by play type; every box is cleared first, then
        // only existing entries turn boxes on here.
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
        checkbox3.setChecked(false);
        checkbox4.setChecked(false);
        checkbox5.setChecked(false);
        checkbox6.setChecked(false);
        // Outer key is the match id. The inner map groups selections by play key, and each list
        // holds that key's SelectedBeen entries.
        HashMap<Integer, HashMap<String, List<SelectedBeen>>> selectMaps=activity.getSelectList();
        // With no entry for this match, the label falls back to the more-plays text in the else
        // branch.
        if(selectMaps.get(item.getId())!=null){
            int big=getPlayType(item);
            if(big>0){
                // The count covers every play key for the match, not only the "win" boxes here.
                // Two "win" picks plus one other pick show 已选, then 3, then 项.
                helper.setText(R.id.tv_more_play,"已选\n"+big+"项");
            }else{
                helper.setText(R.id.tv_more_play,"更多\n玩法");
            }

            List<SelectedBeen> list=selectMaps.get(item.getId()).get("win");
            if(list!=null){
                for(int i=0;i<list.size();i++){
                    // A saved position selects the box: 0 to 2 are the had boxes and 3 to 5 the
                    // hhad boxes. Any other position is ignored here.
                    int po=list.get(i).getPosition();
                    switch (po){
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

        }else{
            helper.setText(R.id.tv_more_play,"更多\n玩法");
        }

        // The had and hhad objects are dereferenced directly, so a match must supply both.
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean hhadListBean = item.getHhad_list();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HhadBean hadBean = hhadListBean.getHhad();
        FootballScheduleBeen.DataBean.MatchlistBean.ContentBean.HhadListBean.HadBean hadBean1 = hhadListBean.getHad();

        checkbox1.setText("胜  " + hadBean1.getH());
        checkbox2.setText("平  " + hadBean1.getD());
        checkbox3.setText("负  " + hadBean1.getA());

        // An empty home odd for a market hides that market's option row and shows its not-on-sale
        // view instead. Group 1 is keyed on had and group 2 on hhad.
        if("".equals(hadBean1.getH())){
            helper.getView(R.id.ll_win1).setVisibility(View.GONE);
            helper.getView(R.id.tv_unsale1).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_win1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_unsale1).setVisibility(View.GONE);
        }

        if("".equals(hadBean.getH())){
            helper.getView(R.id.ll_win2).setVisibility(View.GONE);
            helper.getView(R.id.tv_unsale2).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_win2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_unsale2).setVisibility(View.GONE);
        }
        // The fixed odds value sets the badge colour by its sign: a leading "-" gets the first
        // colour, and anything else, including an empty string, gets the second.
        if (hadBean.getFixedodds().startsWith("-")) { //带 - 号 泻红色
            helper.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#E43023"));
        } else {
            helper.setBackgroundColor(R.id.tv_had_num, Color.parseColor("#58D46E"));
        }
        helper.setText(R.id.tv_had_num, hadBean.getFixedodds());

        // A single flag of "1" gives the group a red frame; any other value gives it a grey frame.
        if ("1".equals(hadBean.getSingle())) {
            helper.setBackgroundResource(R.id.ll_single2, R.drawable.shape_red_frame);
        } else {
            helper.setBackgroundResource(R.id.ll_single2, R.drawable.shape_grey_frame);
        }

        if ("1".equals(hadBean1.getSingle())) {
            helper.setBackgroundResource(R.id.ll_single, R.drawable.shape_red_frame);
        } else {
            helper.setBackgroundResource(R.id.ll_single, R.drawable.shape_grey_frame);
        }

        checkbox4.setText("胜  " + hadBean.getH());
        checkbox5.setText("平  " + hadBean.getD());
        checkbox6.setText("负  " + hadBean.getA());

        // A CheckBox toggles before onClick runs, so isChecked() already holds the new state. Add
        // and remove receive the same fields, differing only in that flag.
        checkbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each SelectedBeen records match id, position, checked state, the play key "win",
                // a side tag, the shown odd, the box view id and the market's single flag.
                if (checkbox1.isChecked()) {
                    activity.addSelectList(new SelectedBeen(item.getId(),0,checkbox1.isChecked(),"win","wins",hadBean1.getH(),checkbox1.getId(),hadBean1.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(item.getId(),0,checkbox1.isChecked(),"win","wins",hadBean1.getH(),checkbox1.getId(),hadBean1.getSingle()));
                }
                // Recounts after the change so the label tracks the activity's map, for example
                // going from 1 back to the more-plays text when the last pick is cleared.
                int big=getPlayType(item);
                if(big>0){
                    helper.setText(R.id.tv_more_play,"已选\n"+getPlayType(item)+"项");
                }else{
                    helper.setText(R.id.tv_more_play,"更多\n玩法");
                }

            }
        });

        checkbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox2.isChecked()) {
                    activity.addSelectList(new SelectedBeen(item.getId(),1,checkbox2.isChecked(),"win","flat",hadBean1.getD(),checkbox2.getId(),hadBean1.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(item.getId(),1,checkbox2.isChecked(),"win","flat",hadBean1.getD(),checkbox2.getId(),hadBean1.getSingle()));
                }

                int big=getPlayType(item);
                if(big>0){
                    helper.setText(R.id.tv_more_play,"已选\n"+getPlayType(item)+"项");
                }else{
                    helper.setText(R.id.tv_more_play,"更多\n玩法");
                }

            }
        });
        checkbox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox3.isChecked()) {
                    activity.addSelectList(new SelectedBeen(item.getId(),2,checkbox3.isChecked(),"win","lose",hadBean1.getA(),checkbox3.getId(),hadBean1.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(item.getId(),2,checkbox3.isChecked(),"win","lose",hadBean1.getA(),checkbox3.getId(),hadBean1.getSingle()));
                }
                int big=getPlayType(item);
                if(big>0){
                    helper.setText(R.id.tv_more_play,"已选\n"+getPlayType(item)+"项");
                }else{
                    helper.setText(R.id.tv_more_play,"更多\n玩法");
                }

            }
        });


        // Boxes four to six repeat the same pattern with positions 3 to 5 and the hhad odds and
        // single flag.
        checkbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox4.isChecked()) {
                    activity.addSelectList(new SelectedBeen(item.getId(),3,checkbox4.isChecked(),"win","wins",hadBean.getH(),checkbox4.getId(),hadBean.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(item.getId(),3,checkbox4.isChecked(),"win","wins",hadBean.getH(),checkbox4.getId(),hadBean.getSingle()));
                }
                int big=getPlayType(item);
                if(big>0){
                    helper.setText(R.id.tv_more_play,"已选\n"+getPlayType(item)+"项");
                }else{
                    helper.setText(R.id.tv_more_play,"更多\n玩法");
                }

            }
        });

        checkbox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox5.isChecked()) {
                    activity.addSelectList(new SelectedBeen(item.getId(),4,checkbox5.isChecked(),"win","flat",hadBean.getD(),checkbox5.getId(),hadBean.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(item.getId(),4,checkbox5.isChecked(),"win","flat",hadBean.getD(),checkbox5.getId(),hadBean.getSingle()));
                }
                int big=getPlayType(item);
                if(big>0){
                    helper.setText(R.id.tv_more_play,"已选\n"+getPlayType(item)+"项");
                }else{
                    helper.setText(R.id.tv_more_play,"更多\n玩法");
                }

            }
        });

        checkbox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox6.isChecked()) {
                    activity.addSelectList(new SelectedBeen(item.getId(),5,checkbox6.isChecked(),"win","lose",hadBean.getA(),checkbox6.getId(),hadBean.getSingle()));
                } else {
                    activity.removeSelectList(new SelectedBeen(item.getId(),5,checkbox6.isChecked(),"win","lose",hadBean.getA(),checkbox6.getId(),hadBean.getSingle()));
                }

                int big=getPlayType(item);
                if(big>0){
                    helper.setText(R.id.tv_more_play,"已选\n"+getPlayType(item)+"项");
                }else{
                    helper.setText(R.id.tv_more_play,"更多\n玩法");
                }

            }
        });

    }

     /**
      * Sums the list sizes under every play key stored for this match id. If the match has no
      * entry it returns 0, which callers show as the more-plays text.
      */
     int  getPlayType(FootballScheduleBeen.DataBean.MatchlistBean.ContentBean item){
        int big=0;
        HashMap<String, List<SelectedBeen>> hashMap = activity.getSelectList().get(item.getId());
        if(hashMap!=null){
            for(Map.Entry<String, List<SelectedBeen>> entry: hashMap.entrySet()) {
                List<SelectedBeen> arr=entry.getValue();
                // Each list's size adds to the total. A key that has an empty list adds 0.
                big=big+arr.size();
            }
        }
            return big;
    }

}
