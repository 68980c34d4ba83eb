/*
 * Renders one basketball match row with two markets, "hdc" and "hilo", each with two selectable
 * cells, and keeps the selection in step with BasketballScheduleActivity. Each bind fills in team
 * names, odds, cutoff time and single-bet frames, sets click listeners on the four cells, and then
 * paints each cell from the bean's checked flags. A click flips the flag on the bean, sends a
 * SelectedBeen to the activity's add or remove method, and calls notifyItemChanged so the next
 * convert repaints the cell. The "more play" label shows a count read back from the activity's
 * selection map, so the activity holds the shared selection state.
 */
package com.valrerix.millionproject.adapter.schedule.basketball;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.BasketballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.ui.schedule.basketball.BasketballScheduleActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BasketballDayPlayAdapter extends BaseQuickAdapter<BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean, BaseViewHolder> {
    /**
     * Host activity, read from the context on every bind. getPlayType depends on it, so it is null
     * until convert has run at least once.
     */
    BasketballScheduleActivity activity;

    public BasketballDayPlayAdapter() {
        super(R.layout.item_basketball_day_play);
        // Child clicks on the "more play" button and the six checkbox ids go to the listener set
        // by the owning adapter. The four odds cells use plain click listeners instead.
        addChildClickViewIds(R.id.tv_more_play, R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4, R.id.checkbox5, R.id.checkbox6);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean bean) {
        // This cast requires the host context to be BasketballScheduleActivity.
        activity = (BasketballScheduleActivity) getContext();

        RelativeLayout rl1 = helper.getView(R.id.rl_1);
        RelativeLayout rl2 = helper.getView(R.id.rl_2);
        RelativeLayout rl3 = helper.getView(R.id.rl_3);
        RelativeLayout rl4 = helper.getView(R.id.rl_4);

        TextView tvWin1 = helper.getView(R.id.tv_win1);
        TextView tvWin2 = helper.getView(R.id.tv_win2);
        TextView tvWin3 = helper.getView(R.id.tv_win3);
        TextView tvWin4 = helper.getView(R.id.tv_win4);

        TextView tvOdd1 = helper.getView(R.id.tv_odds1);
        TextView tvOdd2 = helper.getView(R.id.tv_odds2);
        TextView tvOdd3 = helper.getView(R.id.tv_odds3);
        TextView tvOdd4 = helper.getView(R.id.tv_odds4);

        TextView tvNum1 = helper.getView(R.id.tv_num1);
        TextView tvNum2 = helper.getView(R.id.tv_num2);
        TextView tvNum3 = helper.getView(R.id.tv_num3);
        TextView tvNum4 = helper.getView(R.id.tv_num4);

        helper.setText(R.id.tv_home_court_name, bean.getH_cn_abbr());
        helper.setText(R.id.tv_home_court_name_sub, "主");
        helper.setText(R.id.tv_away_name, bean.getA_cn_abbr());
        helper.setText(R.id.tv_odds1, bean.getHdc().getA());
        helper.setText(R.id.tv_odds2, bean.getHdc().getH());
        // Fixed odds of exactly "-" give the number one text color; any other value gives the
        // other.
        if (bean.getHdc().getFixedodds().equals("-")) {
            helper.setTextColor(R.id.tv_num2, Color.parseColor("#E43023"));
        } else {
            helper.setTextColor(R.id.tv_num2, Color.parseColor("#58D46E"));
        }
        helper.setText(R.id.tv_num2, bean.getHdc().getFixedodds());
        helper.setText(R.id.tv_num, bean.getNum());
        helper.setText(R.id.tv_num3,bean.getHilo().getFixedodds());
        helper.setText(R.id.tv_odds3, bean.getHilo().getH());
        helper.setText(R.id.tv_odds4, bean.getHilo().getL());
        helper.setText(R.id.tv_num3, trimNms(bean.getHilo().getFixedodds()));
        // Both hilo cells show the same fixed-odds line with its sign stripped by trimNms.
        helper.setText(R.id.tv_num4, trimNms(bean.getHilo().getFixedodds()));
        helper.setText(R.id.tv_l_cn_abbr, bean.getL_cn_abbr());
        String date = bean.getDate();
        // Assumes date contains at least one space. The second space-separated token loses its
        // last three characters, so "19:30:00" becomes "19:30", and 止 is appended below.
        String[] split = date.split(" ");
        String substring = split[1];
        String string = substring.substring(0, substring.length() - 3);

        helper.setText(R.id.tv_data, string + "止");
        //用于判断这个选项能否单关
        String single = bean.getHdc().getSingle();
        // A value of "1" selects the red frame; any other value, including null, selects the grey
        // one. Putting the literal first lets a null value be compared without failing.
        if ("1".equals(single)) {
            helper.setBackgroundResource(R.id.ll_single1, R.drawable.shape_red_frame);
        } else {
            helper.setBackgroundResource(R.id.ll_single1, R.drawable.shape_grey_frame);
        }
        String single1 = bean.getHilo().getSingle();
        if ("1".equals(single1)) {
            helper.setBackgroundResource(R.id.ll_single2, R.drawable.shape_red_frame);
        } else {
            helper.setBackgroundResource(R.id.ll_single2, R.drawable.shape_grey_frame);
        }

        // Listeners are rebuilt on every bind, so each captures the current bean and holder. A
        // click toggles aChecked, then passes the match id, -1, the new flag, market "hdc", option
        // "a", its odds, the cell's view id and the single flag to the activity.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getHdc().isaChecked()) {
                    bean.getHdc().setaChecked(false);
                    // The SelectedBeen is built after the flag is cleared, so the remove call
                    // carries false, while the add call below carries true.
                    activity.removeSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.getHdc().isaChecked(), "hdc", "a", bean.getHdc().getA(), rl1.getId(), bean.getHdc().getSingle()));

                } else {
                    bean.getHdc().setaChecked(true);
                    activity.addSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.getHdc().isaChecked(), "hdc", "a", bean.getHdc().getA(), rl1.getId(), bean.getHdc().getSingle()));

                }
                // getAdapterPosition is read at click time, so the rebind targets the row's
                // current position even if the row has moved since it was bound.
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
        // Same toggle for the hdc "h" option, keyed by rl2's view id.
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getHdc().ishChecked()) {
                    bean.getHdc().sethChecked(false);
                    activity.removeSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.getHdc().ishChecked(), "hdc", "h", bean.getHdc().getH(), rl2.getId(), bean.getHdc().getSingle()));

                } else {
                    bean.getHdc().sethChecked(true);
                    activity.addSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.getHdc().ishChecked(), "hdc", "h", bean.getHdc().getH(), rl2.getId(), bean.getHdc().getSingle()));
                }
                notifyItemChanged(helper.getAdapterPosition());

            }
        });
        // The hilo cells follow the same add/remove pattern, with market "hilo" and options "h"
        // and "l".
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getHilo().ishChecked()) {
                    bean.getHilo().sethChecked(false);
                    activity.removeSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.isChecked(), "hilo", "h", bean.getHilo().getH(), rl3.getId(), bean.getHilo().getSingle()));

                } else {
                    bean.getHilo().sethChecked(true);
                    activity.addSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.isChecked(), "hilo", "h", bean.getHilo().getH(), rl3.getId(), bean.getHilo().getSingle()));
                }
                notifyItemChanged(helper.getAdapterPosition());

            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getHilo().islChecked()) {
                    bean.getHilo().setlChecked(false);
                    activity.removeSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.isChecked(), "hilo", "l", bean.getHilo().getL(), rl4.getId(), bean.getHilo().getSingle()));

                } else {
                    bean.getHilo().setlChecked(true);
                    activity.addSelectList(new SelectedBeen(bean.getId(), -1,
                            bean.isChecked(), "hilo", "l", bean.getHilo().getL(), rl4.getId(), bean.getHilo().getSingle()));
                }
                notifyItemChanged(helper.getAdapterPosition());

            }
        });

        //显示更多玩法的已选项数
        if (getPlayType(bean) > 0) {
            helper.setText(R.id.tv_more_play, "已选\n" + getPlayType(bean) + "项");
        } else {
            helper.setText(R.id.tv_more_play, "更多\n玩法");

        }

        // Painting runs after the listeners are set and reads the flags they change. After
        // notifyItemChanged, a checked cell shows white text on the highlight background and an
        // unchecked cell shows grey text on white.
        if (bean.getHdc().isaChecked()) {
            tvWin1.setTextColor(Color.parseColor("#FFFFFF"));
            tvOdd1.setTextColor(Color.parseColor("#FFFFFF"));
            rl1.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            tvWin1.setTextColor(Color.parseColor("#666666"));
            tvOdd1.setTextColor(Color.parseColor("#666666"));
            rl1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if (bean.getHdc().ishChecked()) {
            tvWin2.setTextColor(Color.parseColor("#FFFFFF"));
            tvOdd2.setTextColor(Color.parseColor("#FFFFFF"));
            rl2.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            tvWin2.setTextColor(Color.parseColor("#666666"));
            tvOdd2.setTextColor(Color.parseColor("#666666"));
            rl2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The hilo cells also recolor their line-number text so it stays readable on the highlight
        // background.
        if (bean.getHilo().ishChecked()) {
            tvWin3.setTextColor(Color.parseColor("#FFFFFF"));
            tvOdd3.setTextColor(Color.parseColor("#FFFFFF"));
            tvNum3.setTextColor(Color.parseColor("#FFFFFF"));
            rl3.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            tvWin3.setTextColor(Color.parseColor("#666666"));
            tvOdd3.setTextColor(Color.parseColor("#666666"));
            tvNum3.setTextColor(Color.parseColor("#666666"));
            rl3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if (bean.getHilo().islChecked()) {
            tvWin4.setTextColor(Color.parseColor("#FFFFFF"));
            tvOdd4.setTextColor(Color.parseColor("#FFFFFF"));
            tvNum4.setTextColor(Color.parseColor("#FFFFFF"));
            rl4.setBackgroundColor(Color.parseColor("#E43023"));
        } else {
            tvWin4.setTextColor(Color.parseColor("#666666"));
            tvOdd4.setTextColor(Color.parseColor("#666666"));
            tvNum4.setTextColor(Color.parseColor("#666666"));
            rl4.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }


    }

    /**
     * 获取当前item更多玩法已选的项数
     *
     * @param bean 赛事内容实体类
     * @return 已选项数
     */
    int getPlayType(BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean bean) {
        // Sums the list sizes of every entry in the activity's selection map under this match id;
        // for example, lists of 2 and 1 give 3. A missing entry gives 0. Needs activity to have
        // been set by convert.
        int playType = 0;
        // The raw HashMap cast assumes the activity stores, per match id, a HashMap from string
        // keys to lists of SelectedBeen.
        HashMap<String, List<SelectedBeen>> poch = (HashMap) activity.getSelectList().get(bean.getId());
        if (poch != null) {
            Iterator<Map.Entry<String, List<SelectedBeen>>> it = poch.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, List<SelectedBeen>> entry = it.next();
                playType += entry.getValue().size();
            }

        }

        return playType;
    }

    /**
     * 去掉字符串里的+和-
     *
     * @param res 原赔率字符串
     * @return 去掉之后的赔率
     */
    String trimNms(String res) {
        // replaceAll takes a regex, so the plus is escaped. "+5.5" and "-5.5" both become "5.5",
        // and a lone "-" becomes an empty string.
        return res.replaceAll("\\+", "").replaceAll("-", "");
    }
}
