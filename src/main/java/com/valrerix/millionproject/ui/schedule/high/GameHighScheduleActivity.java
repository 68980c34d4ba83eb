package com.valrerix.millionproject.ui.schedule.high;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastUtils;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.schedule.high.HighEveryDayAdapter;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.ui.schedule.GameScheduleActivity;

import java.util.HashMap;

/**
 * 中高赔推荐: the 中低赔 screen on its own list (much 2, order gp 2, success text type 4) with the High*
 * adapters and popup; it takes the combined odds the 中低赔 screen sends here (from 3.6 up).
 */
public class GameHighScheduleActivity extends GameScheduleActivity {
    private HighEveryDayAdapter adapter;

    {
        // Set in an initializer so the values are in place before the parent's initView and data
        // load run.
        much = 2;
        pushOrderType = 4;
        // No upper limit here; the lower limit of 3.6 is enforced in checkCanSubmit.
        maxOdds = Double.MAX_VALUE;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText("中高赔推荐");
        adapter = new HighEveryDayAdapter();
        adapter.setOnItemChildClickListener((a, view, position) -> {
            FootballScheduleBeen.DataBean.MatchlistBean item = adapter.getItem(position);
            item.setOpen(!item.getOpen());
            adapter.notifyItemChanged(position);
        });
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
    }

    @Override
    protected void showDays(String json) {
        adapter.setFirtOpen(true);
        adapter.setList(new Gson().fromJson(json, FootballScheduleBeen.class).getData().getMatchlist());
    }

    /** As the parent's, on this screen's adapter (the parent's own list is not shown). */
    @Override
    public void notifyEveryDayPalyData() {
        // Drops matches whose play map became empty before this screen's adapter redraws and
        // checkError counts.
        getSelectList().values().removeIf(HashMap::isEmpty);
        adapter.notifyEveryDayPalyData();
        checkError();
    }

    @Override
    protected boolean checkCanSubmit() {
        // tv_odds must hold a number, or parseDouble throws (for example on empty text). 3.59 is
        // refused and 3.6 passes; the parent's checks run only after this one.
        if (Double.parseDouble(((TextView) findViewById(R.id.tv_odds)).getText().toString()) < 3.6) {
            ToastUtils.s(this, "高赔推荐综合赔率不得低于3.6");
            return false;
        }
        return super.checkCanSubmit();
    }
}
