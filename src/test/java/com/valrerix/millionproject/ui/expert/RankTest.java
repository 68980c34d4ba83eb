/*
 * Robolectric tests drive the ranking screens through their views: RankActivity's two pager boards
 * with range, play and kind switches, the rules screen it opens, the rebinding of a reused row,
 * restoring after recreation, and RankActivity2, ExpertRankRoleActivity and RankWinsFragment
 * started on their own. Most tests start an activity, wait until a board's text shows an expected
 * header, act through clicks, and then check either the new text or the Intent of the next started
 * activity. The three private helpers find a pager page's view, choose an item from the latest
 * popup, and click the clickable ancestor of a text.
 */
package com.valrerix.millionproject.ui.expert;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.expert.prize.PrizeOpenActivity;
import com.valrerix.millionproject.ui.expert.rank.RankActivity;
import com.valrerix.millionproject.ui.expert.rank.RankRoleActivity;
import com.valrerix.millionproject.ui.expert.rank.RankWinsFragment;
import com.valrerix.millionproject.ui.expert.rank2.RankActivity2;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, waitFor, idle, texts and nextStarted helpers used throughout come from AppTest.
 */
public class RankTest extends AppTest {

    /**
     * Returns the view of the fragment the pager's adapter gives for position i. The cast requires
     * a FragmentPagerAdapter, and a page whose view does not exist yet yields null to callers that
     * read its text.
     */
    private static View page(FragmentActivity a, int id, int i) {
        ViewPager pager = a.findViewById(id);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Idles first so the popup opened by the previous click is showing, then takes the latest
     * popup window the application shadow recorded and clicks its entry with the given text. The
     * second idle lets work posted by the choice run before the caller starts waiting.
     */
    private static void pick(String item) {
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView(), item);
        idle();
    }

    /** Clicks the view showing the text, or the nearest parent that listens for clicks. */
    private static void tap(View root, String text) {
        View v = viewWithText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    // E17: football ranking by hit rate, week/month switch, play chips, menu kinds; a row opens the expert
    @Test
    public void footballRankingSwitchesRangePlayAndKind() {
        RankActivity a = start(RankActivity.class);
        // Rows arrive after the activity starts, so the test waits for the 7-day football header
        // before reading the board.
        waitFor(() -> texts(page(a, R.id.viewpager, 0)).contains("近7天 竞足"));
        String week = texts(page(a, R.id.viewpager, 0));
        // Rank order is checked by position in the joined text: the first expert must appear
        // before the second, and the 68% rate must be shown.
        assertTrue(week, week.indexOf("绿茵老张") < week.indexOf("数据观察员") && week.contains("68%"));
        // The month switch must change the header to the 30-day range; the play chip tapped next
        // keeps that range while swapping the play.
        a.findViewById(R.id.tv_month).performClick();
        waitFor(() -> texts(page(a, R.id.viewpager, 0)).contains("近30天 竞足"));
        tap(page(a, R.id.viewpager, 0), "单关");
        waitFor(() -> texts(page(a, R.id.viewpager, 0)).contains("近30天 单关"));
        a.findViewById(R.id.ll_select).performClick();
        // The kind menu is a popup, so the choice goes through pick rather than a direct click.
        pick("连红榜");
        waitFor(() -> texts(page(a, R.id.viewpager, 0)).contains("5连红"));
        assertTrue(texts(a.findViewById(R.id.tv_select_name)).contains("连红榜"));
        tap(page(a, R.id.viewpager, 0), "绿茵老张");
        Intent next = nextStarted(a);
        assertEquals(ExpertRealActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the expert's uid; the default of 0 makes a missing extra fail.
        assertEquals(1, next.getIntExtra("manito_uid", 0));
    }

    // E17: the number-lottery tab loads its own plays and names its yield menu 收盈榜; ll_role opens the rules of
    // each ranking
    @Test
    public void numberRankingAndRules() {
        RankActivity a = start(RankActivity.class);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> texts(page(a, R.id.viewpager, 1)).contains("近7天 排列三"));
        a.findViewById(R.id.ll_select).performClick();
        pick("收盈榜");
        waitFor(() -> texts(page(a, R.id.viewpager, 1)).contains("132%"));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Back on page 0 the menu title reads 命中榜 again, so the 收盈榜 choice belongs to page 1 only.
        assertEquals("命中榜", texts(a.findViewById(R.id.tv_select_name)).trim());
        a.findViewById(R.id.ll_role).performClick();
        Intent role = nextStarted(a);
        assertEquals(RankRoleActivity.class.getName(), role.getComponent().getClassName());
        // Starting from the captured intent gives the rules screen the same extras ll_role sent.
        RankRoleActivity r = start(RankRoleActivity.class, role);
        String tabs = texts(r.findViewById(R.id.tablayout));
        assertTrue(tabs.contains("竞足") && tabs.contains("胜负彩") && tabs.contains("数字彩") && tabs.contains("分析榜"));
        String rules = texts(page(r, R.id.viewpage, 0));
        assertTrue(rules, rules.startsWith("竞彩足球专家") && rules.contains("命中榜") && rules.contains("周榜与月榜"));
        ((ViewPager) r.findViewById(R.id.viewpage)).setCurrentItem(3);
        idle();
        assertTrue(texts(page(r, R.id.viewpage, 3)).startsWith("大神分析推荐的战绩排名"));
    }

    // E17: a row reused for first place shows the first badge again, on both boards
    @Test
    public void reusedRowShowsFirstPlaceBadge() {
        RankActivity a = start(RankActivity.class);
        // Runs the same check on the football board (0) and then on the number board (1).
        for (int i = 0; i < 2; i++) {
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(i);
            RecyclerView rv = page(a, R.id.viewpager, i).findViewById(R.id.rv_data);
            // A second row must be bound, because the check needs a row that moves into first
            // place.
            waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
            ImageView badge = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_rank1);
            // without an item animator the second row's view is bound again in place for first place
            rv.setItemAnimator(null);
            ((BaseQuickAdapter<?, ?>) rv.getAdapter()).removeAt(0);
            idle();
            // The same ImageView must now sit at position 0, which shows the row was rebound in
            // place and not inflated anew.
            assertEquals(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_rank1), badge);
            // After that rebinding, the badge drawable must come from ic_rank_n1.
            assertEquals(R.mipmap.ic_rank_n1, shadowOf(badge.getDrawable()).getCreatedFromResId());
        }
    }

    // E17: the number board is restored with the screen and loads again
    @Test
    public void recreatedScreenKeepsNumberBoard() {
        // setup then recreate destroys and rebuilds the activity, so the pager's fragments come
        // back from saved state instead of being made fresh.
        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().recreate().get();
        idle();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so this finds the restored board at position 1 without asking the adapter for one.
        Fragment board = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        waitFor(() -> texts(board.getView()).contains("近7天 排列三"));
    }

    // unreached RankActivity2: football and number boards from getRankIndex; 开奖信息 opens PrizeOpenActivity
    @Test
    public void rankIndexBoards() {
        RankActivity2 a = start(RankActivity2.class);
        // These boards are not looked up through a pager page, so the whole window's text is read.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("连红榜"));
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("命中榜") && shown.contains("收益榜") && shown.contains("绿茵老张") && shown.contains("认证大神"));
        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(1);
        idle();
        tap(a.getWindow().getDecorView(), "开奖信息");
        assertEquals(PrizeOpenActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    // unreached ExpertRankRoleActivity: two tabs of static role rules
    @Test
    public void expertRoleRules() {
        ExpertRankRoleActivity a = start(ExpertRankRoleActivity.class);
        assertTrue(texts(page(a, R.id.viewpage, 0)).contains("由平台邀请认证的知名专家"));
        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(1);
        idle();
        String second = texts(page(a, R.id.viewpage, 1));
        // The second tab must show its own rules, not a copy of the first tab's.
        assertTrue(second.contains("战绩红人") && !second.contains("由平台邀请认证的知名专家"));
    }

    // unreached RankWinsFragment: attaches and shows its (still empty) plan list
    @Test
    public void winsFragmentAttaches() {
        RankRoleActivity host = start(RankRoleActivity.class);
        RankWinsFragment f = RankWinsFragment.getInstance("2");
        // commitNow attaches the fragment before returning, so its view exists for the check right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertTrue(f.getView().findViewById(R.id.rv_data) != null);
    }
}
