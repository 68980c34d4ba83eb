package com.valrerix.millionproject.ui.result;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.JsonObject;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.score.ScoreDetailActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResultTest extends AppTest {

    /** The row of the outer list (child of the screen's rv_data) that shows this text. */
    private static View row(Activity a, String text) {
        View v = viewWithText(a.getWindow().getDecorView(), text);
        while (((View) v.getParent()).getId() != R.id.rv_data) v = (View) v.getParent();
        return v;
    }

    private static String started(Activity a) {
        Intent next = nextStarted(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<String> headers(ResultFootballActivity a) {
        return a.mAdapter.getData().stream().filter(c -> c.getItemType() == 1).map(c -> c.getTimeTitle()).collect(Collectors.toList());
    }

    private static String all(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    // G1: the hall shows one card per lottery with its latest result; each card opens its result screen
    @Test
    public void hallShowsLatestResultsAndOpensEachType() {
        ResultActivity a = start(ResultActivity.class);
        waitForText(a, "足彩任选九");
        String t = all(a);
        assertTrue(t, t.contains("竞彩足球\n2021-05-01 周六004\n金狮  1:3  红星"));
        // basketball prints the away team first, and its score with it: home 飞鹰 scored 102
        assertTrue(t, t.contains("竞彩篮球\n2021-05-01 周六301\n猛虎  98:102  飞鹰"));
        assertTrue(t, t.contains("足彩十四场\n第21045期\n0\n0\n3\n1\n"));
        assertEquals(1, a.mResultAdapter.getFooterLayoutCount());
        row(a, "竞彩足球").performClick();
        assertEquals(ResultFootballActivity.class.getName(), started(a));
        row(a, "竞彩篮球").performClick();
        assertEquals(ResultBasketballActivity.class.getName(), started(a));
        row(a, "足彩任选九").performClick();
        assertEquals(ResultWinActivity.class.getName(), started(a));
    }

    // G2: football results under date headers with half-time score and the result/odds table; paging ends on 3000
    @Test
    public void footballResultsByDayAndPagingEnds() {
        ResultFootballActivity a = start(ResultFootballActivity.class);
        waitForText(a, "2021-05-01  周六");
        String t = all(a);
        assertTrue(t, t.contains("2021-05-01  周六\n甲级  |  周六004\n金狮\nVS\n红星\n半场 1:1"));
        assertTrue(t, t.contains("让负\n负\n1:3\n4球\n平负\n3.70\n1.95\n24.80\n5.20\n6.47\n"));
        assertEquals(Arrays.asList("2021-05-01  周六", "2021-04-25  周日", "2021-04-24  周六", "2020-10-10  周六"), headers(a));
        int rows = a.mAdapter.getData().size();
        RecyclerView rv = a.findViewById(R.id.rv_data);
        rv.scrollToPosition(a.mAdapter.getItemCount() - 1);
        waitFor(() -> a.mResultFootball.getCode() == 3000);
        assertEquals(2, a.mPage);
        assertEquals(rows, a.mAdapter.getData().size());
        assertFalse(a.mAdapter.getLoadMoreModule().isEnableLoadMore());
        rv.scrollToPosition(0);
        idle();
        row(a, "2021-05-01  周六").performClick();
        assertNull(nextStarted(a));
    }

    // G2: the sticky header shows the date of the day the list is scrolled into
    @Test
    public void footballStickyHeaderFollowsTheDay() {
        ResultFootballActivity a = start(ResultFootballActivity.class);
        waitFor(() -> a.mAdapter != null);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        int day2 = a.mAdapter.getData().indexOf(a.mAdapter.getData().stream()
                .filter(c -> "2021-04-25  周日".equals(c.getTimeTitle())).findFirst().get());
        ((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(day2 + 1, 0);
        idle();
        rv.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shc_pictrues).getVisibility());
        assertEquals("2021-04-25  周日", ((android.widget.TextView) a.findViewById(R.id.tv_picture_time)).getText().toString());
    }

    /** The address of the logo that Glide was asked to show in the view. */
    private static String logo(View v) throws Exception {
        Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    // G3: basketball results (away team first, each logo by its name) with the sf/lt/gap/dx table settled on the
    // match's own lines (飞鹰 -4.5 won by 4: 让分客胜; 200 points under 205.5: 小分); a match tap opens its detail,
    // a header tap nothing
    @Test
    public void basketballResultsAndTaps() throws Exception {
        ResultBasketballActivity a = start(ResultBasketballActivity.class);
        waitForText(a, "猛虎");
        String t = all(a);
        assertTrue(t, t.contains("2021-05-01  周六\n"));
        assertTrue(t, t.contains("猛虎\nVS\n飞鹰\n主胜\n让分客胜\n主胜1-5\n小分\n1.60\n2.00\n3.20\n1.80\n"));
        assertTrue(logo(row(a, "猛虎").findViewById(R.id.iv_team1)).endsWith("/static/t12.png"));
        assertTrue(logo(row(a, "猛虎").findViewById(R.id.iv_team2)).endsWith("/static/t11.png"));
        row(a, "2021-05-01  周六").performClick();
        assertNull(nextStarted(a));
        row(a, "猛虎").performClick();
        Intent next = nextStarted(a);
        assertEquals(ScoreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("mid", 0));
    }

    // G3: a later page that fails leaves load-more in its failed state, so the page can be asked for again
    @Test
    public void basketballFailedPageCanBeRetried() {
        // five more days of results fill the first page, so the second is asked for only at the end of the list
        JsonObject played = backend.list("matches").get(11).getAsJsonObject();
        for (int day = 1; day <= 5; day++) {
            JsonObject m = played.deepCopy();
            m.addProperty("id", 2100 + day);
            m.addProperty("date", "2021-04-2" + day + " 20:00:00");
            backend.list("matches").add(m);
        }
        ResultBasketballActivity a = start(ResultBasketballActivity.class);
        waitForText(a, "猛虎");
        assertEquals(2, a.mPage);
        Url.baseUrl = "http://127.0.0.1:1";
        RecyclerView rv = a.findViewById(R.id.rv_data);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        BaseLoadMoreModule more = a.mAdapter.getLoadMoreModule();
        waitFor(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        assertTrue(more.isEnableLoadMore());
    }

    // G4: the 14-match list shows finished issues; a tap opens the detail with the bare issue number, which shows
    // date, numbers, sales, jackpot, the prize table and the 14 matches
    @Test
    public void fourteenIssueResultsAndPrizeDetail() {
        ResultWinActivity a = start(ResultWinActivity.class);
        waitForText(a, "第21045期");
        assertTrue(all(a).contains("第21045期\n2021-05-01\n0\n0\n"));
        row(a, "第21045期").performClick();
        Intent next = nextStarted(a);
        assertEquals(ResultWinDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21045", next.getStringExtra("issue"));
        ResultWinDetailActivity d = start(ResultWinDetailActivity.class, next);
        waitForText(d, "31254678");
        String t = all(d);
        assertTrue(t, t.contains("2021-05-01\n0\n0\n3\n1\n"));
        assertTrue(t, t.contains("12500000"));
        assertTrue(t, t.contains("一等奖\n3\n812345\n二等奖\n45\n23456\n任九\n1208\n356"));
        assertTrue(t, t.contains("1\n蓝海\n0:2\n青松\n负\n"));
        assertEquals(14, ((RecyclerView) d.findViewById(R.id.rl_table2)).getAdapter().getItemCount() - 1);
    }

    // G4: an issue without prizes hides the prize section
    @Test
    public void issueWithoutPrizesHidesPrizeTable() {
        ResultWinDetailActivity d = start(ResultWinDetailActivity.class,
                new Intent(app, ResultWinDetailActivity.class).putExtra("issue", "21046"));
        waitFor(() -> d.mResultWinDetail != null);
        assertEquals(15, ((RecyclerView) d.findViewById(R.id.rl_table2)).getAdapter().getItemCount());
        assertEquals(View.GONE, d.findViewById(R.id.ll_prize).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.rl_table1).getVisibility());
    }
}
