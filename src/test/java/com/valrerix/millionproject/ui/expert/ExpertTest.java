/*
 * Tests the expert tab of the main screen and the screens it leads to: the header with its banner,
 * star shops and unread badge, the shortcut buttons, the paged plan feed, and the 名人 expert and
 * plan pages. Most tests log in, open the tab through expertTabOf, which keeps the main activity
 * in a field, and then read the intent the main activity asked to start after each tap. feedRow
 * turns a plan id into a laid-out feed row; PayTest reuses it together with expertTabOf.
 */
package com.valrerix.millionproject.ui.expert;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.ManitoFlow;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.SearchActivity;
import com.valrerix.millionproject.ui.expert.follow.FollowActivity;
import com.valrerix.millionproject.ui.expert.free.ManitoflowFreeActivity;
import com.valrerix.millionproject.ui.expert.prize.PrizeOpenActivity;
import com.valrerix.millionproject.ui.expert.rank.RankActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.real.basketball.ExpertBasketBallPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.star.ExpertStarActivity;
import com.valrerix.millionproject.ui.home.BannerDetailActivity;
import com.valrerix.millionproject.ui.login.LoginActivity;
import com.valrerix.millionproject.ui.mine.msg.MsgActivity;
import com.valrerix.millionproject.ui.news.TopNewsActivity;
import com.valrerix.millionproject.ui.result.ResultActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sets the test screen height to 900dp, so that more of the header and the feed are laid out at
 * the same time.
 */
@Config(qualifiers = "h900dp")
public class ExpertTest extends AppTest {

    /**
     * Set by expertTabOf; assertOpens and the tests use it to read which intent the main screen
     * started next.
     */
    private MainActivity2 main;

    /** Opens the Expert tab (tab 4) of the main screen as the user taps it. */
    ExpertFragment2 expertTab() {
        return expertTabOf(start(MainActivity2.class));
    }

    /**
     * Taps tab 4 and idles so the fragment transaction runs, then picks the ExpertFragment2 out of
     * the fragment manager, failing the test if none was added.
     */
    ExpertFragment2 expertTabOf(MainActivity2 main) {
        this.main = main;
        main.findViewById(R.id.ll_tab4).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ExpertFragment2) return (ExpertFragment2) f;
        throw new AssertionError("no expert tab");
    }

    /** The row of the feed item holding this plan, scrolled into view. */
    static View feedRow(ExpertFragment2 f, int planId) {
        // The feed loads asynchronously, so this waits until at least one plan is present before
        // searching for the id.
        waitFor(() -> !f.mManitoFlowAdapter.getData().isEmpty());
        // Counting starts at 1 because adapter position 0 holds the header view; plan 501, the
        // first item, sits at position 1. An id missing from the data yields a position one past
        // the last plan.
        int pos = 1;
        for (ManitoFlow.DataBean b : f.mManitoFlowAdapter.getData()) {
            if (b.getId() == planId) break;
            pos++;
        }
        // The row has to be scrolled into view and laid out after idle, because a view holder
        // exists only for positions that have been laid out.
        f.rv_game.scrollToPosition(pos);
        idle();
        return f.rv_game.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Taps the view, idles so any posted work runs, then checks the activity class of the next
     * intent the main screen started.
     */
    private void assertOpens(View v, Class<?> cls) {
        v.performClick();
        idle();
        Intent i = nextStarted(main);
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    // E1: banner, star shops with red streaks, unread badge; stars route by role
    @Test
    public void expertHomeShowsBannerStarsAndBadge() {
        login("13800000001");
        ExpertFragment2 f = expertTab();
        waitForText(main, "数据观察员");
        View root = f.getView();
        // the unread count comes with its own reply
        waitFor(() -> "4".contentEquals(((android.widget.TextView) root.findViewById(R.id.tv_noticenum)).getText()));
        // A star shop's text reads the streak count and then the name, so 5 followed by 绿茵老张 is
        // expert 1's red streak.
        assertTrue(texts(root).contains("5\n绿茵老张\n"));
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView as its first child;
        // page views exist there only once the banner data has arrived.
        RecyclerView banner = (RecyclerView) f.mBanner.getViewPager2().getChildAt(0);
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent news = nextStarted(main);
        assertEquals(BannerDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("newsId", 0));
        // Stars route by role: 绿茵老张 (uid 1) opens the real-expert screen, while 数据观察员 (uid 3)
        // opens the detail screen.
        clickable(viewWithText(f.headView, "绿茵老张")).performClick();
        Intent real = nextStarted(main);
        assertEquals(ExpertRealActivity.class.getName(), real.getComponent().getClassName());
        assertEquals(1, real.getIntExtra("manito_uid", 0));
        clickable(viewWithText(f.headView, "数据观察员")).performClick();
        Intent detail = nextStarted(main);
        assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("manito_uid", 0));
    }

    // E1: the shortcuts open their screens; 赛事 switches the main screen to tab 2
    @Test
    public void shortcutsOpenTheirScreens() {
        login("13800000001");
        ExpertFragment2 f = expertTab();
        View head = f.headView;
        // Each shortcut is tapped in turn and checked against the screen class it should start.
        assertOpens(head.findViewById(R.id.rl_kj), ResultActivity.class);
        assertOpens(head.findViewById(R.id.rl_zs), PrizeOpenActivity.class);
        assertOpens(head.findViewById(R.id.ll_top), TopNewsActivity.class);
        assertOpens(head.findViewById(R.id.ll_follow), FollowActivity.class);
        assertOpens(head.findViewById(R.id.ll_rank), RankActivity.class);
        assertOpens(head.findViewById(R.id.ll_free), ManitoflowFreeActivity.class);
        assertOpens(head.findViewById(R.id.tv_ex_more), ExpertStarActivity.class);
        // the search box and 消息 share the top row, both with room to show
        assertTrue(f.getView().findViewById(R.id.ll_search).getWidth() > f.getView().findViewById(R.id.rl_msg).getWidth());
        assertTrue(f.getView().findViewById(R.id.rl_msg).getWidth() > 0);
        assertOpens(f.getView().findViewById(R.id.ll_search), SearchActivity.class);
        assertOpens(f.getView().findViewById(R.id.rl_msg), MsgActivity.class);
        // 赛事 starts no activity; it switches the main screen's current item to 2.
        head.findViewById(R.id.ll_game).performClick();
        idle();
        assertEquals(2, main.getCurrentItem());
    }

    // E1: messages need a login (code 11)
    @Test
    public void messagesWithoutLoginAskForLogin() {
        login("13800000001");
        ExpertFragment2 f = expertTab();
        // Clearing the stored token makes the app treat the user as logged out, without starting
        // the screen again.
        SharedPreferencesHelper.put(app, "token", "");
        f.getView().findViewById(R.id.rl_msg).performClick();
        Intent i = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        // The message entry passes 11 as toActivity, while the plan payment path in PayTest passes
        // 12.
        assertEquals(11, i.getIntExtra("toActivity", 0));
    }

    // E2: the feed shows each plan with its price; an empty later page ends paging
    @Test
    public void feedShowsPlansAndEndsOnEmptyPage() {
        login("13800000001");
        ExpertFragment2 f = expertTab();
        String row = texts(feedRow(f, 501));
        // One row's texts in layout order: author, streak, hit rate, title, league and kickoff
        // time, teams, push time, and price.
        assertTrue(row, row.contains("绿茵老张\n5连红\n命中率:68%\n甲级焦点：蓝海主场不败\n甲级  |  05-04 19:30\n蓝海 VS 金狮\n05-03 12:00\n8金币"));
        // A 十四场 plan shows its issue number 21046 instead of teams, and plan 502 shows 免费 instead
        // of a price.
        assertTrue(texts(feedRow(f, 504)).contains("十四场\n21046"));
        assertTrue(texts(feedRow(f, 502)).contains("免费"));
        // Eight plans are loaded before paging. Scrolling to the last position triggers load more;
        // once mPage reaches 3 the list still holds eight plans and load more is switched off, so
        // the empty page added nothing and ended paging.
        assertEquals(8, f.mManitoFlowAdapter.getData().size());
        f.rv_game.scrollToPosition(f.mManitoFlowAdapter.getItemCount() - 1);
        waitFor(() -> f.mPage == 3);
        assertEquals(8, f.mManitoFlowAdapter.getData().size());
        assertFalse(f.mManitoFlowAdapter.getLoadMoreModule().isEnableLoadMore());
    }

    // E2: open plans route by game type and role; avatars route by role
    @Test
    public void feedRoutesPlansAndExperts() {
        login("13900000001"); // expert 1: own paid plans open directly
        ExpertFragment2 f = expertTab();
        // Plan screens route by game type: the football, basketball and win plans of the real
        // expert carry manito_uid 0, while plan 508 of the detail-page expert carries that
        // expert's uid, 3.
        assertPlanOpens(feedRow(f, 501), ExpertFootballPlaninfoActivity.class, 501, 0);
        assertPlanOpens(feedRow(f, 503), ExpertBasketBallPlaninfoActivity.class, 503, 0);
        assertPlanOpens(feedRow(f, 508), ExpertDetailPlaninfoActivity.class, 508, 3);
        assertPlanOpens(feedRow(f, 505), ExpertWinPlaninfoActivity.class, 505, 0);
        // Avatars route by role in the same way as stars: plan 506's author (uid 3) leads to the
        // detail screen, and plan 504's author (uid 2) leads to the real-expert screen.
        feedRow(f, 506).findViewById(R.id.iv_head).performClick();
        Intent i = nextStarted(main);
        assertEquals(ExpertDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("manito_uid", 0));
        feedRow(f, 504).findViewById(R.id.ll_user).performClick();
        i = nextStarted(main);
        assertEquals(ExpertRealActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("manito_uid", 0));
    }

    /**
     * Taps the plan area of the row and checks the target screen together with the id and
     * manito_uid extras; an extra that is absent reads as 0.
     */
    private void assertPlanOpens(View row, Class<?> cls, int id, int uid) {
        row.findViewById(R.id.ll_plan).performClick();
        Intent i = nextStarted(main);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getIntExtra("id", 0));
        assertEquals(uid, i.getIntExtra("manito_uid", 0));
    }

    // E4: a 名人 expert's page shows the profile and plans; a plan opens E5
    @Test
    public void virtualExpertPageListsPlans() {
        // Expert 4 is a 名人 expert, so its detail screen is started directly, with the uid as an
        // extra.
        ExpertDetailActivity a = start(ExpertDetailActivity.class, new Intent(app, ExpertDetailActivity.class).putExtra("manito_uid", 4));
        waitForText(a, "看球小王");
        String t = texts(a.getWindow().getDecorView());
        // The joined texts run bio, recent match count, hit rate, fans and best streak, then the
        // first plan with its match, type, push time and 已命中.
        assertTrue(t, t.contains("喜欢冷门比分。\n近1场\n近期推荐\n40%\n命中率\n15\n粉丝\n0\n最高连红\n冷门比分：蓝海2比1\n周六001     甲级\n红星   VS  蓝海\n单场·已开奖\n发布时间:2021-04-24 10:00:00\n已命中"));
        clickable(viewWithText(a.getWindow().getDecorView(), "冷门比分：蓝海2比1")).performClick();
        Intent i = nextStarted(a);
        assertEquals(ExpertDetailPlaninfoActivity.class.getName(), i.getComponent().getClassName());
        // The plan opens E5 carrying the expert's uid 4 and the plan id 507.
        assertEquals(4, i.getIntExtra("manito_uid", 0));
        assertEquals(507, i.getIntExtra("id", 0));
    }

    // E5: a settled single-match plan shows the score, state and picked options
    @Test
    public void virtualPlanShowsMatchAndOptions() {
        Intent in = new Intent(app, ExpertDetailPlaninfoActivity.class).putExtra("manito_uid", 4).putExtra("id", 507);
        ExpertDetailPlaninfoActivity a = start(ExpertDetailPlaninfoActivity.class, in);
        waitForText(a, "冷门比分：蓝海2比1");
        String t = texts(a.getWindow().getDecorView());
        // A settled plan shows the final score 2 : 1, the state 已完场, and the picked option with
        // its odds, 2:1 at 17.70.
        assertTrue(t, t.contains("冷门比分：蓝海2比1\n红\n发布时间: 2021-04-24 10:00:00\n周六001  甲级\n开赛时间: 2021-04-24 19:30\n红星\n2   :   1\n已完场\n蓝海\n2:1 17.70"));
    }

    // E5: an unsettled paid plan keeps its options hidden
    @Test
    public void unpaidVirtualPlanHidesOptions() {
        Intent in = new Intent(app, ExpertDetailPlaninfoActivity.class).putExtra("manito_uid", 3).putExtra("id", 506);
        ExpertDetailPlaninfoActivity a = start(ExpertDetailPlaninfoActivity.class, in);
        waitForText(a, "乙级：白鹰主场让球");
        String t = texts(a.getWindow().getDecorView());
        // An unsettled paid plan shows 待 in place of a result and dashes for the score, and 付费查看
        // stands where the picked options would be.
        assertTrue(t, t.contains("乙级：白鹰主场让球\n待\n"));
        assertTrue(t, t.contains("白鹰\n-   :   -\n未开赛\n黑豹\n付费查看"));
    }
}
