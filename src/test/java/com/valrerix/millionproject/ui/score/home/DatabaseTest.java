/*
 * Robolectric tests of the league database screens: the third tab of the main screen, and
 * ScoreDatabaseActivity opened from 我的 or from a match's analysis. Each test opens a screen and
 * finds the league page (ScoreDatabaseItemFragment) by walking the fragment managers. It then
 * takes that page's standings (ScoreIntegralFragment) or fixtures (ScoreScheduleFragment) child,
 * drives clicks, popups and the round picker, and waits until the expected text from the backend
 * data appears. Because results arrive asynchronously, every check on loaded content runs after a
 * waitFor or waitForText, never straight after a click.
 */
package com.valrerix.millionproject.ui.score.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.score.ScoreDetailActivity;
import com.valrerix.millionproject.ui.score.ScoreTest;
import com.valrerix.millionproject.ui.score.analysis.database.ScoreDatabaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DatabaseTest extends AppTest {
    /**
     * The text colour of the ◀/▶ round arrows when there is no round in that direction;
     * fixturesByRound compares getCurrentTextColor against it to tell a disabled arrow from an
     * active one.
     */
    private static final int GREY = Color.parseColor("#999999");

    /** The database tab's page of one league (type code), found among the tab's child fragments. */
    private static ScoreDatabaseItemFragment league(MainActivity2 main, String type) {
        // Looks only at ScoreDatabaseFragment tabs and their direct children. It returns null
        // while the page of that type code has not been created yet, so callers run it after
        // idle() or after the league's tab click.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ScoreDatabaseFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof ScoreDatabaseItemFragment && type.equals(((ScoreDatabaseItemFragment) f).getType())) {
                        return (ScoreDatabaseItemFragment) f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only direct children of the parent are searched, and the first instance of the class wins;
     * null means the child fragment is not attached yet, and the caller's getView() would then
     * throw.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static void waitForText(View view, String text) {
        waitFor(() -> texts(view).contains(text));
    }

    /**
     * The idle() after the click lets the tab's fragment transactions finish, so league() can find
     * the league pages as soon as this returns.
     */
    private static MainActivity2 databaseTab() {
        MainActivity2 main = start(MainActivity2.class);
        main.findViewById(R.id.ll_tab3).performClick();
        idle();
        return main;
    }

    // D1: tab 3 lists the six leagues; picking one shows its table; 积分/赛程 switch the league's two pages
    @Test
    public void pickLeagueAndSwitchPages() {
        MainActivity2 main = databaseTab();
        View decor = main.getWindow().getDecorView();
        for (String name : new String[]{"英超", "西甲", "德甲", "意甲", "法甲", "欧冠"}) {
            assertTrue(name, texts(decor).contains(name));
        }
        ((View) viewWithText(decor, "西甲").getParent()).performClick();
        // Clicking 西甲 selects the page whose type code is "93"; league() finds it by that code,
        // not by the caption.
        ScoreDatabaseItemFragment page = league(main, "93");
        ScoreTest.assertTabsReadable(page.getParentFragment().getView().findViewById(R.id.tablayout));
        View integral = child(page, ScoreIntegralFragment.class).getView();
        waitForText(integral, "白鹰");
        assertFalse(texts(integral).contains("联赛规则")); // league 93 has no rules text
        viewWithText(integral, "赛程").performClick();
        // The 赛程 label on the standings page moves the league's pager to item 1; 积分 on the
        // fixtures page moves it back to 0.
        assertEquals(1, page.mViewPager.getCurrentItem());
        View schedule = child(page, ScoreScheduleFragment.class).getView();
        waitForText(schedule, "第1轮");
        viewWithText(schedule, "球队").performClick(); // 球队 and 球员 do nothing
        assertEquals(1, page.mViewPager.getCurrentItem());
        viewWithText(schedule, "积分").performClick();
        assertEquals(0, page.mViewPager.getCurrentItem());
    }

    // D2: standings of the newest season with legend and rules; the season popup reloads another season
    @Test
    public void standingsBySeason() {
        MainActivity2 main = databaseTab();
        // The "106" page is looked up without clicking a league name, so it must already exist
        // when the tab opens.
        ScoreIntegralFragment integral = child(league(main, "106"), ScoreIntegralFragment.class);
        View view = integral.getView();
        waitForText(view, "2020-2021");
        String table = texts(view);
        // Row fields are ranking, team, played, won, drawn, lost, goals for/against and points: 3
        // wins and 0 draws give 3*3+0 = 9 points from 3 games.
        assertTrue(table, table.contains("1\n红星\n3\n3\n0\n0\n8/3\n9\n"));
        assertTrue(table.contains("冠军杯\n降级\n联赛规则\n前两名获得冠军杯资格，末位降级。"));
        view.findViewById(R.id.ll_season).performClick();
        idle();
        // idle() runs the click so the season popup is built and shown before its content view is
        // read.
        assertTrue(integral.mPopupWindow.isShowing());
        View menu = integral.mPopupWindow.getContentView();
        assertTrue(texts(menu).contains("2020-2021\n2019-2020"));
        ((View) viewWithText(menu, "2019-2020").getParent()).performClick();
        // The popup closes as soon as a season is picked, before the new table arrives, so this
        // check needs no wait.
        assertFalse(integral.mPopupWindow.isShowing());
        // The 2019-2020 row: 8 wins and 4 draws give 8*3+4 = 28 points over 8+4+3 = 15 games.
        waitForText(view, "1\n红星\n15\n8\n4\n3\n25/15\n28\n");
        assertEquals("2019-2020", integral.tv_season.getText().toString());
    }

    // D3: fixtures by round: first season and round, ◀/▶ greyed at the ends, the round picker, a season change
    @Test
    public void fixturesByRound() {
        MainActivity2 main = databaseTab();
        ScoreDatabaseItemFragment page = league(main, "106");
        // replaceFragment(1) shows the fixtures page directly, without a click on 赛程.
        page.replaceFragment(1);
        ScoreScheduleFragment schedule = child(page, ScoreScheduleFragment.class);
        View view = schedule.getView();
        waitForText(view, "2021-04-24  周六\n19:30\n红星\n2:1\n蓝海\n21:00\n青松\n1:1\n金狮");
        assertEquals("第1轮", schedule.tv_number.getText().toString());
        assertEquals("2020-2021", schedule.tv_season.getText().toString());
        // On the first round the ◀ arrow is grey, and the click on the next line must leave the
        // round unchanged.
        assertEquals(GREY, schedule.tv_last.getCurrentTextColor());
        schedule.tv_last.performClick(); // nothing before the first round
        assertEquals("第1轮", schedule.tv_number.getText().toString());

        schedule.tv_next.performClick();
        waitForText(view, "蓝海\n0:2\n青松");
        assertEquals("第2轮", schedule.tv_number.getText().toString());
        // On a middle round neither arrow is grey.
        assertTrue(schedule.tv_last.getCurrentTextColor() != GREY && schedule.tv_next.getCurrentTextColor() != GREY);

        schedule.tv_number.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ListView wheel = picker.findViewById(R.id.options1);
        assertEquals(4, wheel.getCount());
        // Position 3 is the fourth of the four wheel rows; btnSubmit then applies it, so the label
        // reads 第4轮.
        wheel.performItemClick(null, 3, 3);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertFalse(picker.isShowing());
        assertEquals("第4轮", schedule.tv_number.getText().toString());
        // A ":" with no numbers around it is a match of round 4 that has no score yet.
        waitForText(view, "2021-05-08  周六\n19:30\n青松\n:\n红星");
        assertEquals(GREY, schedule.tv_next.getCurrentTextColor());
        schedule.tv_next.performClick(); // nothing after the last round
        assertEquals("第4轮", schedule.tv_number.getText().toString());

        view.findViewById(R.id.ll_season).performClick();
        idle();
        ((View) viewWithText(schedule.mPopupWindow.getContentView(), "2019-2020").getParent()).performClick();
        waitForText(view, "蓝海\n1:1\n红星"); // 2020 has one round: the picker is rebuilt at its first
        assertEquals("第1轮", schedule.tv_number.getText().toString());
        assertEquals(GREY, schedule.tv_last.getCurrentTextColor());
        assertEquals(GREY, schedule.tv_next.getCurrentTextColor());
    }

    // D2/D3: a league the server has no data for: empty table, no legend, no season or round picker
    @Test
    public void leagueWithoutData() {
        MainActivity2 main = databaseTab();
        ((View) viewWithText(main.getWindow().getDecorView(), "意甲").getParent()).performClick();
        ScoreDatabaseItemFragment page = league(main, "92");
        ScoreIntegralFragment integral = child(page, ScoreIntegralFragment.class);
        waitForText(integral.getView(), "暂无数据");
        // ll_type holds the colour legend; it is hidden when the league has no table.
        assertEquals(View.GONE, integral.ll_type.getVisibility());
        integral.ll_season.performClick();
        // The season popup is only built when there are seasons to list, so the click leaves
        // mPopupWindow null.
        assertNull(integral.mPopupWindow);
        assertEquals("赛季", integral.tv_season.getText().toString());

        page.replaceFragment(1);
        ScoreScheduleFragment schedule = child(page, ScoreScheduleFragment.class);
        // Waits until the fixtures request has answered, so the clicks below act on the loaded
        // (empty) round data and not on a page still loading.
        waitFor(() -> schedule.mSessionSchedule != null);
        schedule.tv_number.performClick();
        schedule.tv_next.performClick();
        idle();
        // Without rounds, neither the round picker dialog nor the season popup is created, and the
        // round label keeps its placeholder.
        assertNull(schedule.bottomDialog);
        assertNull(schedule.mPopupWindow);
        assertEquals("选择轮次", schedule.tv_number.getText().toString());
    }

    // D4: from 我的 (资料库): the screen with the league tab strip, standings and fixtures of each league
    @Test
    public void databaseScreenFromMine() {
        MainActivity2 main = start(MainActivity2.class);
        main.findViewById(R.id.ll_tab5).performClick();
        idle();
        // tv_nor_zlk on the 我的 tab starts the database screen. nextStarted only returns the
        // started intent, so the screen is then started from it by hand.
        main.findViewById(R.id.tv_nor_zlk).performClick();
        Intent intent = nextStarted(main);
        assertEquals(ScoreDatabaseActivity.class.getName(), intent.getComponent().getClassName());
        ScoreDatabaseActivity screen = start(ScoreDatabaseActivity.class, intent);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tablayout).getVisibility());
        ScoreTest.assertTabsReadable(screen.findViewById(R.id.tablayout));
        // With the league tab strip shown, the single-league title view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tvTitle).getVisibility());
        // The rules text shows that the first league page's standings have loaded.
        waitForText(screen, "前两名获得冠军杯资格，末位降级。");
        viewWithText(screen.getWindow().getDecorView(), "赛程").performClick();
        waitForText(screen, "2021-04-24  周六");
    }

    // D4: from a match's analysis (更多): the screen for that league only, its name as the title
    @Test
    public void databaseScreenFromMatch() {
        Intent detail = new Intent(app, ScoreDetailActivity.class).putExtra("mid", 1010);
        ScoreDetailActivity match = start(ScoreDetailActivity.class, detail);
        // The 更多 click needs the loaded match info, since the leagueid extra of the started intent
        // comes from it.
        waitFor(() -> match.getScoreMatchInfo() != null);
        match.findViewById(R.id.tv_more).performClick();
        Intent intent = nextStarted(match);
        assertEquals(93, intent.getIntExtra("leagueid", 0));
        ScoreDatabaseActivity screen = start(ScoreDatabaseActivity.class, intent);
        // Opened for one league, the screen hides the tab strip and shows that league's name in
        // tvTitle instead.
        assertEquals(View.GONE, screen.findViewById(R.id.tablayout).getVisibility());
        assertEquals("乙级", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        waitForText(screen, "1\n白鹰\n");
        viewWithText(screen.getWindow().getDecorView(), "赛程").performClick();
        waitForText(screen, "白鹰\n2:1\n黑豹");
    }
}
