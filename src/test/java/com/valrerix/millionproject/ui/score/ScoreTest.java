package com.valrerix.millionproject.ui.score;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.score.ScoreSchedule;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinPlaninfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreTest extends AppTest {

    /** Opens the main screen on the score tab (ll_tab2) and returns the football page once it shows the text. */
    private View football(MainActivity2 main, String waitText) {
        main.findViewById(R.id.ll_tab2).performClick();
        idle();
        View page = score(main).mScoreItemFragment.getView();
        waitFor(() -> texts(page).contains(waitText));
        return page;
    }

    static ScoreFragment score(MainActivity2 main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScoreFragment) return (ScoreFragment) f;
        }
        throw new AssertionError("no score tab");
    }

    /** The visible list (rv_data) under the view. */
    static RecyclerView list(View root) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof RecyclerView && root.getId() == R.id.rv_data) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView rv = list(((ViewGroup) root).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    /** The row of the list showing the text. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(rv));
    }

    /** Scrolls the list to its last row and lets it lay out. */
    static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /** The tab captions are not drawn white on their white bar, as the tab library's defaults are. */
    public static void assertTabsReadable(View tablayout) {
        SlidingTabLayout tabs = (SlidingTabLayout) tablayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertNotEquals(0xFFFFFF, tabs.getTitleView(i).getCurrentTextColor() & 0xFFFFFF);
        }
    }

    // C1: the 即时 list groups matches under date headers; a match row opens the match detail
    @Test
    public void footballListShowsDaysAndOpensMatch() {
        MainActivity2 main = start(MainActivity2.class);
        View page = football(main, "2021-05-03  周一");
        assertTabsReadable(score(main).getView().findViewById(R.id.tablayout));
        String t = texts(page);
        assertTrue(t, t.contains("19:30  |  周一001 甲级  |  ") && t.contains("进行中") && t.contains("2021-05-04  周二"));
        assertTrue(t, t.contains("红星") && t.contains("[1]") && t.contains("青松") && t.contains("VS"));
        // logged out (isHidden): no 胜负彩 sub-tab, no odds, no 单关 mark
        assertFalse(t, t.contains("胜负彩") || t.contains("个方案") || t.contains("单"));
        row(list(page), "周一001").performClick();
        Intent detail = nextStarted(main);
        assertEquals(ScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1005, detail.getIntExtra("mid", 0));
    }

    // C1: 赛果 (type 2) lists finished matches with full and half-time scores; 赛程 (type 3) only those not started
    @Test
    public void resultAndScheduleTabs() {
        View page = football(start(MainActivity2.class), "2021-05-03  周一");
        page.findViewById(R.id.tv_tab2).performClick();
        waitFor(() -> texts(page).contains("半场(1:1)"));
        String t = texts(page);
        assertTrue(t, t.contains("2021-05-01  周六") && t.contains("已完赛") && t.contains("1:3") && !t.contains("进行中"));
        page.findViewById(R.id.tv_tab3).performClick();
        waitFor(() -> texts(page).contains("2021-05-04  周二") && !texts(page).contains("已完赛"));
        t = texts(page);
        assertTrue(t, t.contains("未开赛") && !t.contains("2021-05-03  周一"));
    }

    // C1: an empty first page shows the empty view
    @Test
    public void emptyListShowsEmptyView() {
        for (JsonElement m : backend.list("matches")) {
            if (m.getAsJsonObject().get("state").getAsString().equals("未开赛")) m.getAsJsonObject().addProperty("state", "进行中");
        }
        View page = football(start(MainActivity2.class), "2021-05-03  周一");
        page.findViewById(R.id.tv_tab3).performClick();
        waitFor(() -> texts(page).contains("暂无数据"));
    }

    // C1: the sticky header shows the date of the group at the top of the list
    @Test
    public void stickyHeaderFollowsScroll() {
        View page = football(start(MainActivity2.class), "2021-05-03  周一");
        RecyclerView rv = list(page);
        View list = (View) rv.getParent().getParent();
        TextView title = list.findViewById(R.id.tv_picture_time);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        rv.scrollBy(0, rv.getChildAt(1).getTop() + 1);
        rv.draw(canvas);
        assertEquals(View.VISIBLE, list.findViewById(R.id.shc_pictrues).getVisibility());
        assertEquals("2021-05-03  周一", title.getText().toString());
        rv.scrollBy(0, rv.getChildAt(1).getBottom());
        rv.draw(canvas);
        assertEquals("2021-05-04  周二", title.getText().toString());
    }

    // C1: paging: page 2 (code 2000) is appended with its own date header; pull-to-refresh reloads page 1
    @Test
    public void pagingAppendsAndPullRefreshReloads() {
        for (int k = 0; k < 2; k++) { // two more days make 6, the stand-in serves 5 days a page
            JsonObject m = backend.list("matches").get(10).getAsJsonObject().deepCopy();
            m.addProperty("id", 1100 + k);
            m.addProperty("date", "2021-05-1" + k + " 19:30:00");
            backend.list("matches").add(m);
        }
        RecyclerView rv = list(football(start(MainActivity2.class), "2021-05-03  周一"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        scrollToEnd(rv);
        waitFor(() -> adapter.getData().size() > 11);
        // page 2 holds the added days; the list is not scrolled on, so no page 3 is asked for while refreshing
        assertEquals("2021-05-11  周二", ((ScoreSchedule.DataBean.MatchlistBean.ContentBean) adapter.getData().get(11)).getTimeTitle());
        SmartRefreshLayout srl = (SmartRefreshLayout) rv.getParent();
        srl.autoRefresh();
        waitFor(() -> rv.getAdapter() != adapter);
        assertEquals(11, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        assertEquals(RefreshState.None, srl.getState());
    }

    // C1: when the system recreates the main screen, the score tab and its 即时 list come back once each, and the
    // list keeps its type
    @Test
    public void recreatedMainScreenKeepsOneListPerTab() {
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
        football(c.get(), "2021-05-03  周一");
        MainActivity2 main = c.recreate().get();
        idle();
        main.findViewById(R.id.ll_tab2).performClick();
        idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ScoreFragment).count());
        Fragment item = score(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScoreItemFragment).findFirst().get();
        List<Fragment> lists = item.getChildFragmentManager().getFragments();
        assertEquals(1, lists.size());
        assertEquals("1", ((ScoreScheduleFragment) lists.get(0)).mType);
    }

    // C1: a login posts BusMsg(10): the 胜负彩 sub-tab appears and the list reloads with odds and 单关 marks
    @Test
    public void loginMessageShowsOddsAndWinLoseTab() {
        MainActivity2 main = start(MainActivity2.class);
        View page = football(main, "2021-05-03  周一");
        login("13800000001");
        EventBus.getDefault().post(new BusMsg(10, 200));
        waitFor(() -> texts(page).contains("胜1.70   平3.60   负4.60"));
        assertTrue(texts(page).contains("胜负彩"));
        assertTrue(texts(row(list(page), "周一001")).contains("单"));
        assertTrue(texts(page).contains("1个方案"));
    }

    // C2: 胜负彩 shows the open issue's 14 matches; tapping an older issue shows results and prizes; the plan count opens C3
    @Test
    public void winLoseIssueView() {
        login("13800000001");
        MainActivity2 main = start(MainActivity2.class);
        View page = football(main, "胜负彩");
        page.findViewById(R.id.tv_tab4).performClick();
        // the matches and the issue list come in two replies
        waitFor(() -> texts(page).contains("1.甲级   |   05-08 19:30") && texts(page).contains("第21045期"));
        String t = texts(page);
        assertTrue(t, t.contains("第21046期") && t.contains("第21045期") && t.contains("未开赛"));
        assertTrue(t, t.contains("红星") && t.contains("胜2.10   平3.20   负3.30") && t.contains("1个专家方案"));
        View winLose = score(main).mScoreItemFragment.fragment4.getView();
        assertEquals(14, ((RecyclerView) winLose.findViewById(R.id.rv_data)).getAdapter().getItemCount());
        RecyclerView nums = winLose.findViewById(R.id.rv_nums);
        // the first load asks for the open issue twice (before and after the issue list): let both replies land
        waitFor(() -> nums.getAdapter().getItemCount() == 2);
        settle();
        row(nums, "第21045期").performClick();
        waitFor(() -> texts(page).contains("已完赛"));
        t = texts(page);
        assertTrue(t, t.contains("0:2") && t.contains("31254678") && t.contains("12500000") && t.contains("￥812345") && t.contains("1208"));
        winLose.findViewById(R.id.tv_plan_num).performClick();
        Intent plans = nextStarted(main);
        assertEquals(ScoreWinLoseDetailActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(1, plans.getIntExtra("position", 0));
    }

    // C3: the open issue's plans; an unbought paid plan opens the pay dialog, a free one its detail; the popup switches issue
    @Test
    public void winLosePlansPayOrOpen() {
        String token = login("13800000001");
        Intent intent = new Intent(app, ScoreWinLoseDetailActivity.class).putExtra("position", 0);
        ScoreWinLoseDetailActivity a = start(ScoreWinLoseDetailActivity.class, intent);
        waitForText(a, "十四场21046期稳健方案");
        String t = texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("21046期推荐") && t.contains("足彩阿明") && t.contains("认证大神") && t.contains("2连红")
                && t.contains("命中率:55%") && t.contains("18金币") && t.contains("1个专家方案"));
        RecyclerView rv = a.findViewById(R.id.rv_data);
        row(rv, "足彩阿明").findViewById(R.id.ll_plan).performClick();
        waitFor(() -> dialogTexts().contains("金币不足,请充值"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        backend.giveGold(token, 20);
        row(rv, "足彩阿明").findViewById(R.id.ll_plan).performClick();
        waitFor(() -> dialogTexts().contains("您将支付18.0金币查看方案解读"));
        assertTrue(dialogTexts().contains("当前余额￥20.0"));
        ShadowDialog.getLatestDialog().dismiss();
        row(rv, "足彩阿明").findViewById(R.id.iv_head).performClick();
        Intent expert = nextStarted(a);
        assertEquals(ExpertRealActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(2, expert.getIntExtra("manito_uid", 0));

        a.findViewById(R.id.ll_title).performClick();
        RecyclerView menus = a.mPopupWindow.getContentView().findViewById(R.id.rv_menus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        row(menus, "21045期").performClick();
        waitForText(a, "十四场21045期复盘");
        assertTrue(texts(a.getWindow().getDecorView()).contains("21045期推荐"));
        row(rv, "十四场21045期复盘").findViewById(R.id.ll_plan).performClick();
        Intent detail = nextStarted(a);
        assertEquals(ExpertWinPlaninfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(505, detail.getIntExtra("id", 0));
    }

    // C7: the 篮球 page of the score tab lists basketball games by day; 赛果 shows the final score; an empty 赛程 shows
    // the empty view
    @Test
    public void basketballPage() {
        MainActivity2 main = start(MainActivity2.class);
        football(main, "2021-05-03  周一");
        ((View) viewWithText(score(main).getView().findViewById(R.id.tablayout), "篮球").getParent()).performClick();
        idle();
        ScoreBasketballItemFragment basketball = null;
        for (Fragment f : score(main).getChildFragmentManager().getFragments()) {
            if (f instanceof ScoreBasketballItemFragment) basketball = (ScoreBasketballItemFragment) f;
        }
        View page = basketball.getView();
        waitFor(() -> texts(page).contains("2021-05-04  周二"));
        assertTrue(texts(page).contains("猛虎") && texts(page).contains("周二301 篮联"));
        page.findViewById(R.id.tv_tab2).performClick();
        waitFor(() -> texts(page).contains("102:98"));
        // with every game under way, 赛程 (type 3) has an empty first page
        for (JsonElement m : backend.list("matches")) {
            if (m.getAsJsonObject().get("state").getAsString().equals("未开赛")) m.getAsJsonObject().addProperty("state", "进行中");
        }
        page.findViewById(R.id.tv_tab3).performClick();
        waitFor(() -> texts(page).contains("暂无数据"));
    }
}
