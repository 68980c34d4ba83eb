/*
 * Robolectric tests of the match detail screen and the fragments nested in it, driven through
 * helpers from AppTest (start, waitForText, texts, nextStarted, login, backend). Each test opens
 * ScoreDetailActivity with a "mid" extra and waits for header text that only appears once the
 * match reply has been shown. It then locates a page by searching nested fragment managers and
 * asserts on that page's view. Tab taps and app bar changes are followed by running the main
 * looper, so fragments and listeners update before the checks. Login, and any edits to backend
 * lists, happen before the screen starts, so the screen loads with them.
 */
package com.valrerix.millionproject.ui.score;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballPlaninfoActivity;
import com.valrerix.millionproject.ui.score.analysis.AnalysisType1Fragment;
import com.valrerix.millionproject.ui.score.analysis.AnalysisType2Fragment;
import com.valrerix.millionproject.ui.score.analysis.database.ScoreDatabaseActivity;
import com.valrerix.millionproject.ui.score.read.ScoreReadFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreDetailTest extends AppTest {

    /**
     * Returns only after waitText is on screen, so callers always see a screen whose header has
     * been filled from the reply.
     */
    private ScoreDetailActivity detail(int mid, String waitText) {
        ScoreDetailActivity a = start(ScoreDetailActivity.class, new Intent(app, ScoreDetailActivity.class).putExtra("mid", mid));
        waitForText(a, waitText);
        return a;
    }

    /**
     * Depth-first search in list order: a fragment matches by type, and otherwise its child
     * fragments are searched. Only added fragments are descended into. Gives null when nothing
     * matches anywhere.
     */
    private static <T extends Fragment> T fragment(Iterable<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Throws NullPointerException when no fragment of the class is found. It can return null if
     * that fragment has not created its view yet.
     */
    private static <T extends Fragment> View page(ScoreDetailActivity a, Class<T> cls) {
        return fragment(a.getSupportFragmentManager().getFragments(), cls).getView();
    }

    /** Taps the 解读 tab (the tab view holding the caption). */
    private static void readTab(ScoreDetailActivity a) {
        ((View) viewWithText(a.findViewById(R.id.tablayout), "解读").getParent()).performClick();
        // Lets the pager switch pages and attach the 解读 fragment, so page() can find it straight
        // after.
        idle();
    }

    private static void collapse(ScoreDetailActivity a, boolean collapse) {
        ((AppBarLayout) a.findViewById(R.id.appBarLayout)).setExpanded(!collapse, false);
        // The 50 ms of looper time lets the posted offset-change callbacks run; these swap the
        // title and the description visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    // C4: a finished match: header with score and half score; collapsing the bar shows "home score away"
    @Test
    public void finishedMatchHeaderAndCollapsedTitle() {
        // Match 1001 is finished, so the header carries the full score and the half score.
        ScoreDetailActivity a = detail(1001, "周六001  甲级");
        ScoreTest.assertTabsReadable(a.findViewById(R.id.tablayout));
        String t = texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("2021-04-24 19:30  已完赛") && t.contains("红星") && t.contains("蓝海")
                && t.contains("2:1") && t.contains("半场(1:0)"));
        // logged out (isHidden): only the 分析 tab, no plan count
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpage)).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_plan_num).getVisibility());
        // Collapsed, the title joins home, score and away with two spaces on each side, and the
        // description row is hidden.
        collapse(a, true);
        assertEquals("红星  2:1  蓝海", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.tv_title_des).getVisibility());
        // Expanding again must bring the description back, so the listener works both ways.
        collapse(a, false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_title_des).getVisibility());
    }

    // C4: a failed match request is told in a toast; the bar still collapses without a reply
    @Test
    public void failedMatchInfoIsToldAndBarStillCollapses() {
        // Nothing listens on port 1 of the loopback address, so every request fails and the screen
        // takes its error path.
        Url.baseUrl = "http://127.0.0.1:1";
        ScoreDetailActivity a = start(ScoreDetailActivity.class, new Intent(app, ScoreDetailActivity.class).putExtra("mid", 1001));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // No assertion follows: the test only requires that collapsing with no match data loaded
        // does not throw.
        collapse(a, true);
    }

    // C4: a match not started shows VS; logged in, the 解读 tab and the plan count are added
    @Test
    public void upcomingMatchLoggedInHasReadTab() {
        // Login comes before start because the tab set is decided when the screen is created.
        login("13800000001");
        ScoreDetailActivity a = detail(1006, "周二001  甲级");
        assertTrue(texts(a.getWindow().getDecorView()).contains("1个方案"));
        // A match not started shows VS where the score would be, and the collapsed title reuses
        // it.
        assertEquals("VS", text(a.getWindow().getDecorView(), R.id.tv_score));
        ViewPager pager = a.findViewById(R.id.viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("解读", pager.getAdapter().getPageTitle(1));
        collapse(a, true);
        assertEquals("蓝海  VS  金狮", text(a.getWindow().getDecorView(), R.id.tv_title));
    }

    // C4: the review phone (19900000000) is treated like a logged-out user: no 解读 tab
    @Test
    public void reviewPhoneHasNoReadTab() {
        // Same match as the logged-in test above, so the single page comes only from the phone
        // number.
        login("19900000000");
        ScoreDetailActivity a = detail(1006, "周二001  甲级");
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpage)).getAdapter().getCount());
    }

    // C5: standings, head-to-head, both teams' recent form and next matches; 更多 opens the league database
    @Test
    public void analysisShowsTablesHistoryFormAndNext() {
        ScoreDetailActivity a = detail(1001, "周六001  甲级");
        View page = page(a, AnalysisType1Fragment.class);
        // Waits for texts from the standings, both teams' recent form and the next-matches block
        // before reading the page.
        waitFor(() -> texts(page).contains("近10场，红星足球俱乐部胜1平1负0") && texts(page).contains("3/0/0")
                && texts(page).contains("近10场，胜0平1负2") && texts(page).contains("蓝海足球俱乐部未来三场"));
        String t = texts(page);
        assertTrue(t, t.contains("主场胜1平0负0") && t.contains("近10场，胜2平1负0") && t.contains("8/3") && t.contains("9"));
        assertTrue(t, t.contains("2020-10-10") && t.contains("1-1") && t.contains("5天"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_history_more).getVisibility()); // 2 meetings
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.rv_rank)).getAdapter().getItemCount());
        // Tapping the second team switches the standings list from 6 rows to 2.
        page.findViewById(R.id.ll_team2).performClick();
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_rank)).getAdapter().getItemCount());
        // 更多 starts the database screen with the league id and name taken from this match.
        page.findViewById(R.id.tv_more).performClick();
        Intent db = nextStarted(a);
        assertEquals(ScoreDatabaseActivity.class.getName(), db.getComponent().getClassName());
        assertEquals(106, db.getIntExtra("leagueid", 0));
        assertEquals("甲级", db.getStringExtra("title"));
    }

    // C5: "查看更多" shows a team's whole recent list (only the first 3 at first)
    @Test
    public void recentFormExpands() {
        JsonObject m = backend.list("matches").get(8).getAsJsonObject().deepCopy(); // a 4th finished match of 红星
        // A fresh id and an earlier date make this a distinct fourth finished match, rather than a
        // duplicate of the copied one.
        m.addProperty("id", 1100);
        m.addProperty("date", "2020-10-17 19:30:00");
        backend.list("matches").add(m);
        View page = page(detail(1001, "周六001  甲级"), AnalysisType1Fragment.class);
        RecyclerView home = page.findViewById(R.id.rv_hteam_10);
        // Four matches exist but only three rows are shown, which is the collapsed state the
        // expand button works on.
        waitFor(() -> home.getAdapter().getItemCount() == 3);
        page.findViewById(R.id.iv_hteam_more).performClick();
        assertEquals(4, home.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.iv_hteam_more).getVisibility());
    }

    // C5: the 积分 sub-tab lists the fixed league's ranking
    @Test
    public void rankTab() {
        ScoreDetailActivity a = detail(1001, "周六001  甲级");
        // The analysis page holds the sub-tabs. Tapping tv_tab2 swaps in AnalysisType2Fragment,
        // which is looked up after idle.
        View analysis = page(a, com.valrerix.millionproject.ui.score.analysis.ScoreAnalysisFragment.class);
        analysis.findViewById(R.id.tv_tab2).performClick();
        idle();
        View page = page(a, AnalysisType2Fragment.class);
        RecyclerView rv = page.findViewById(R.id.rv_rank);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertTrue(texts(rv).startsWith("1\n红星\n"));
    }

    // C6: 解读 lists the match's plans; an unbought paid plan opens the pay dialog
    @Test
    public void readTabPaidPlanOpensPayDialog() {
        // The returned token is needed later to credit gold to this user.
        String token = login("13800000001");
        ScoreDetailActivity a = detail(1006, "周二001  甲级");
        readTab(a);
        View page = page(a, ScoreReadFragment.class);
        waitFor(() -> texts(page).contains("甲级焦点：蓝海主场不败"));
        String t = texts(page);
        assertTrue(t, t.contains("绿茵老张") && t.contains("认证大神") && t.contains("5连红") && t.contains("命中率:68%")
                && t.contains("8金币") && t.contains("单关") && t.contains("周二001  甲级") && t.contains("蓝海  VS  金狮"));
        page.findViewById(R.id.ll_main).performClick();
        // A new user has too little gold for the 8-gold plan, so the dialog offers a recharge
        // instead of payment.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("金币不足,请充值"));
        ShadowDialog.getLatestDialog().dismiss();
        // After adding 10 gold the balance covers the price, and the same tap now shows the
        // payment prompt.
        backend.giveGold(token, 10);
        page.findViewById(R.id.ll_main).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您将支付8.0金币查看方案解读"));
    }

    // C6: free plans open their detail: a 认证大神 (rolename 2) the football plan screen, others the expert plan screen
    @Test
    public void readTabFreePlansOpenDetailByRole() {
        login("13800000001");
        ScoreDetailActivity a = detail(1005, "周一001  甲级");
        readTab(a);
        View page = page(a, ScoreReadFragment.class);
        waitFor(() -> texts(page).contains("红星对青松总进球"));
        assertTrue(texts(page).contains("名人专家") && texts(page).contains("免费"));
        // Match 1005's plan is by a 名人专家, not a 认证大神, so its tap goes to the expert plan screen
        // with both the expert uid and the plan id.
        page.findViewById(R.id.ll_main).performClick();
        Intent plan = nextStarted(a);
        assertEquals(ExpertDetailPlaninfoActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(3, plan.getIntExtra("manito_uid", 0));
        assertEquals(508, plan.getIntExtra("id", 0));

        // A second detail screen, for match 1004, whose plan is by a 认证大神. nextStarted is asked of
        // b, so only b's started intent is checked.
        ScoreDetailActivity b = detail(1004, "周六004  甲级");
        readTab(b);
        View page2 = page(b, ScoreReadFragment.class);
        waitFor(() -> texts(page2).contains("红星客场取胜"));
        page2.findViewById(R.id.ll_main).performClick();
        plan = nextStarted(b);
        assertEquals(ExpertFootballPlaninfoActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(502, plan.getIntExtra("id", 0));
    }

    // C6: a match without plans shows the empty view
    @Test
    public void readTabEmpty() {
        login("13800000001");
        // Match 1011 has no plans, so once the reply comes the read page shows the empty view.
        ScoreDetailActivity a = detail(1011, "周六001  甲级");
        readTab(a);
        View page = page(a, ScoreReadFragment.class);
        waitFor(() -> texts(page).contains("暂无数据"));
    }
}
