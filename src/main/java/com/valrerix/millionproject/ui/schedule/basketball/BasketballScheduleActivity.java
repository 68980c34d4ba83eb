package com.valrerix.millionproject.ui.schedule.basketball;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.schedule.basketball.BasketballDayAdapter;
import com.valrerix.millionproject.been.BasketballScheduleBeen;
import com.valrerix.millionproject.been.SelectedBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.schedule.GameScheduleActivity;

import java.util.HashMap;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 篮球推荐: GameScheduleActivity's selection rules (1–2 matches, single picks, bonus and odds) on the
 * basketball list (basketBallMatch; the parent reads restcount from the same reply), sent on to
 * BasketballPushSheetActivity. A pick is one side of a play (mnl, hdc, hilo: h/a/l; wnm_h, wnm_a: a
 * points band), so it is kept once and removed by that side.
 */
public class BasketballScheduleActivity extends GameScheduleActivity {
    private BasketballDayAdapter adapter;

    {
        // An instance initializer runs before onCreate, so the parent's lifecycle code already
        // sees these values.
        sheet = BasketballPushSheetActivity.class;
        // This screen sets no upper limit on the combined odds.
        maxOdds = Double.MAX_VALUE;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText("篮球推荐");
        adapter = new BasketballDayAdapter();
        // A child click toggles the match's expanded state, and only that row is redrawn.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            BasketballScheduleBeen.DataBean.MatchlistBean item = adapter.getItem(position);
            item.setOpen(!item.getOpen());
            adapter.notifyItemChanged(position);
        });
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
    }

    @Override
    protected RxHttpFormParam schedule() {
        return RxHttp.postForm(Url.basketBallMatch);
    }

    @Override
    protected void showDays(String json) {
        adapter.setFirtOpen(true);
        adapter.setList(new Gson().fromJson(json, BasketballScheduleBeen.class).getData().getMatchlist());
    }

    /** As the parent's, on this screen's adapter (the parent's own list is not shown). */
    @Override
    public void notifyEveryDayPalyData() {
        // Drops matches whose play map became empty before the adapter redraws and checkError
        // counts.
        getSelectList().values().removeIf(HashMap::isEmpty);
        adapter.notifyEveryDayPalyData();
        checkError();
    }

    @Override
    public void addSelectList(SelectedBeen selected) {
        // Dropping first means a second add of the same side replaces the pick instead of doubling
        // it.
        drop(selected);
        super.addSelectList(selected);
    }

    @Override
    public void removeSelectList(SelectedBeen selected) {
        // Removes every pick with the same side (by typeValue), not only this object.
        drop(selected);
        checkMapItemEmpty();
        checkError();
    }

    private void drop(SelectedBeen selected) {
        HashMap<String, List<SelectedBeen>> plays = getSelectList().get(selected.getId());
        List<SelectedBeen> picks = plays == null ? null : plays.get(selected.getType());
        // A match or play with no picks yet is a no-op.
        if (picks != null) picks.removeIf(s -> s.getTypeValue().equals(selected.getTypeValue()));
    }

    /** {matchId: {play: [side, or the band key s0–s5 for wnm_h/wnm_a]}}. */
    @Override
    public String formJosnContent() {
        JsonObject content = new JsonObject();
        getSelectList().forEach((id, plays) -> {
            JsonObject match = new JsonObject();
            plays.forEach((type, picks) -> {
                JsonArray sides = new JsonArray();
                // The key is sent when present, otherwise the side. For example
                // {"12":{"mnl":["h"],"wnm_h":["s2"]}}.
                for (SelectedBeen s : picks) sides.add(s.getKey() != null ? s.getKey() : s.getTypeValue());
                match.add(type, sides);
            });
            // JSON object keys are strings, so the Integer match id is converted.
            content.add(String.valueOf(id), match);
        });
        return content.toString();
    }
}
