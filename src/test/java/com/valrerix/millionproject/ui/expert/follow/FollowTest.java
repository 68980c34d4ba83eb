/*
 * Robolectric tests for following experts: toggling follow from each detail screen, the login
 * redirect when logged out, the fan count, and the FollowActivity and FollowAllActivity lists with
 * their recommendations, tabs and empty states. Each test drives the real screens against the test
 * backend, clicks views, and polls with waitFor until the asynchronous replies have redrawn the
 * UI. What the server stored is checked by reading the user's "focus" array straight from the
 * backend JSON. Tests also edit that array directly to set up or change state between refreshes,
 * without going through the app.
 */
package com.valrerix.millionproject.ui.expert.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.expert.ExpertListAdapter;
import com.valrerix.millionproject.been.ExpertBeen;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.ExpertDetailPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.ExpertSubFragment;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.real.basketball.ExpertBasketBallPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinPlaninfoActivity;
import com.valrerix.millionproject.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts logged out, and login(phone) returns the token under which backend.user finds
 * that user's JSON.
 */
public class FollowTest extends AppTest {

    /** The detail screens with a follow button: activity, extras, the expert's uid, a text shown once loaded. */
    private static final Object[][] SCREENS = {
            {ExpertDetailActivity.class, "manito_uid", 3, null, 0, 3, "数据观察员"},
            {ExpertDetailPlaninfoActivity.class, "manito_uid", 3, "id", 506, 3, "数据观察员"},
            {ExpertRealActivity.class, "manito_uid", 1, null, 0, 1, "金牌店主"},
            {ExpertFootballPlaninfoActivity.class, "id", 501, null, 0, 1, "绿茵老张"},
            {ExpertWinPlaninfoActivity.class, "id", 504, null, 0, 2, "足彩阿明"},
            {ExpertBasketBallPlaninfoActivity.class, "id", 503, null, 0, 1, "绿茵老张"},
    };

    /**
     * Reads one SCREENS row: s[0] activity, s[1]/s[2] the first int extra, optional s[3]/s[4] a
     * second extra, s[6] the loaded text; for the planinfo row that is manito_uid=3 plus id=506.
     */
    @SuppressWarnings("unchecked")
    private static Activity open(Object[] s) {
        // The table stores Object, so the class needs an unchecked cast back to an Activity type.
        Class<? extends Activity> cls = (Class<? extends Activity>) s[0];
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra((String) s[1], (int) s[2]);
        // Only rows with a non-null s[3] carry a second extra; the others leave s[4] as an unused
        // 0.
        if (s[3] != null) i.putExtra((String) s[3], (int) s[4]);
        Activity a = start(cls, i);
        // Waiting for the loaded text means the follow button reflects the server's reply, not its
        // layout default, before any test clicks it.
        waitForText(a, (String) s[6]);
        return a;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * False when the user has no "focus" array yet, which is the state before any follow.
     */
    private boolean follows(String token, int uid) {
        JsonObject me = backend.user(token);
        return me.has("focus") && me.getAsJsonArray("focus").contains(new JsonPrimitive(uid));
    }

    /**
     * Writes straight into the backend's user JSON, creating "focus" on first use; a uid passed
     * twice is added twice.
     */
    private void follow(String token, int... uids) {
        JsonObject me = backend.user(token);
        if (!me.has("focus")) me.add("focus", new JsonArray());
        for (int uid : uids) me.getAsJsonArray("focus").add(uid);
    }

    /**
     * The fragment's view is null until the pager has created it, which is why tests wait on
     * page(a, i) != null before reading it.
     */
    private static View page(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpage);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Clicks the view showing the text, or the nearest parent that listens for clicks. */
    private static void tap(View root, String text) {
        // Walks up until a view has a click listener, so the text must sit inside some clickable
        // ancestor or the climb reaches a non-View parent and the cast fails.
        View v = viewWithText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The follow button in the row that shows the name. */
    private static TextView followOf(View root, String name) {
        // findViewById searches a view and its children, so the first ancestor that finds
        // tv_follow is the smallest subtree holding one, i.e. that name's own row.
        View v = viewWithText(root, name);
        while (v.findViewById(R.id.tv_follow) == null) v = (View) v.getParent();
        return v.findViewById(R.id.tv_follow);
    }

    /** Waits for the condition while the main clock moves on: the lists redraw 500 ms after the reply reaches the worker thread. */
    private static void waitForRedraw(BooleanSupplier condition) {
        // Each poll moves the main clock 100 ms, so a 500 ms delayed redraw has run after about
        // five polls.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    // E3: the follow button of every detail screen toggles following, drawn from data.focus_status
    @Test
    public void followAndUnfollowFromEachDetailScreen() {
        // One login serves all six screens; each pass ends unfollowed, which matters because rows
        // 3 and 6 share uid 1 and row 6 must again start with "+ ".
        String token = login("13800000001");
        for (Object[] s : SCREENS) {
            Activity a = open(s);
            int uid = (int) s[5];
            // Only the prefix is checked because the first label need not match the two-space "+
            // 关注" that the unfollow step below waits for.
            assertTrue(text(a, R.id.tv_follow).startsWith("+ "));
            a.findViewById(R.id.tv_follow).performClick();
            waitFor(() -> text(a, R.id.tv_follow).equals("已关注"));
            // The class name is the failure message, so a failing assertion names the screen.
            assertTrue(s[0].toString(), follows(token, uid));
            a.findViewById(R.id.tv_follow).performClick();
            waitFor(() -> text(a, R.id.tv_follow).equals("+  关注"));
            assertFalse(follows(token, uid));
        }
    }

    // E3: a logged-out user is sent to login (code -1) from each detail screen
    @Test
    public void detailFollowNeedsLogin() {
        // No login here, so every screen's follow click is expected to redirect instead of calling
        // the server.
        for (Object[] s : SCREENS) {
            Activity a = open(s);
            a.findViewById(R.id.tv_follow).performClick();
            Intent next = nextStarted(a);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // A default of 0 makes a missing extra fail rather than pass as -1.
            assertEquals(-1, next.getIntExtra("toActivity", 0));
        }
    }

    // E3: the 大神 page adds and takes one fan as the follow button toggles
    @Test
    public void realPageCountsFans() {
        // SCREENS[2] is the 大神 page of uid 1; the fan count is read after load, so if it shows 120
        // the test waits for 121, then 120 again.
        login("13800000001");
        Activity a = open(SCREENS[2]);
        int fans = Integer.parseInt(text(a, R.id.tv_num2));
        a.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(a, R.id.tv_num2).equals(String.valueOf(fans + 1)));
        a.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(a, R.id.tv_num2).equals(String.valueOf(fans)));
    }

    // E20: with no follows the screen recommends experts, all checked; 换一批 shows others; 关注 follows the checked ones
    @Test
    public void recommendAndFollowChecked() {
        // With no follows, the screen shows recommendations under 推荐关注, every row checked.
        String token = login("13800000001");
        FollowActivity a = start(FollowActivity.class);
        waitForText(a, "推荐关注");
        waitFor(() -> texts(a.findViewById(R.id.rv_data)).contains("数据观察员"));
        // 换一批 swaps the batch: the test waits for 看球小王, who is not in the first batch.
        a.findViewById(R.id.ll_refresh).performClick();
        waitFor(() -> texts(a.findViewById(R.id.rv_data)).contains("看球小王"));
        // Tapping a row toggles its check, so 足彩阿明 (uid 2) is unchecked here.
        tap(a.findViewById(R.id.rv_data), "足彩阿明");
        a.findViewById(R.id.tv_follow).performClick();
        waitForText(a, "我的关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Only the second batch's checked rows are followed: uid 3 (数据观察员) was replaced by 换一批 and
        // uid 2 was unchecked by the tap.
        assertTrue(follows(token, 4) && follows(token, 1));
        assertFalse(follows(token, 2) || follows(token, 3));
        // After a successful follow the screen switches from the recommendation list to the tabs.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tablayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_data).getVisibility());
    }

    // E20: without login the server refuses to follow and the recommendations stay
    @Test
    public void followAllNeedsLogin() {
        // Logged out, the list still loads; the follow request is refused, so the title must stay
        // on 推荐关注.
        FollowActivity a = start(FollowActivity.class);
        waitFor(() -> texts(a.findViewById(R.id.rv_data)).contains("绿茵老张"));
        a.findViewById(R.id.tv_follow).performClick();
        // The toast comes with the reply, hence the wait instead of a direct check.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(a.findViewById(R.id.tvTitle)).contains("推荐关注"));
    }

    // E21: 全部关注 shows the followed grid with a 查看全部 tile, the count, and their plans; tiles open pages
    @Test
    public void allFollowsTab() {
        String token = login("13800000001");
        // The follows are set before the activity starts, so its first load already sees two
        // experts.
        follow(token, 1, 3);
        FollowActivity a = start(FollowActivity.class);
        // the grid and the plans come in two replies
        waitFor(() -> texts(page(a, 0)).contains("甲级焦点：蓝海主场不败") && texts(page(a, 0)).contains("共关注"));
        String shown = texts(page(a, 0));
        // "共关注  2  个专家" counts the two uids followed above.
        assertTrue(shown, shown.contains("共关注  2  个专家") && shown.contains("查看全部") && shown.contains("数据观察员"));
        assertTrue(shown.contains("8金币") && shown.contains("认证大神"));
        assertFalse(shown.contains("十四场21046期稳健方案"));
        // The grid tile for uid 3 opens ExpertDetailActivity with manito_uid 3, the same uid
        // SCREENS row 0 uses.
        tap(page(a, 0).findViewById(R.id.recyclerView), "数据观察员");
        Intent expert = nextStarted(a);
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(3, expert.getIntExtra("manito_uid", 0));
        // The 查看全部 tile opens the full list screen tested further down.
        tap(page(a, 0), "查看全部");
        assertEquals(FollowAllActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    // E22: 名人专家 and 战绩红人 list the followed experts by role; a row's button unfollows
    @Test
    public void expertAndSensationLists() {
        String token = login("13800000001");
        // Three experts are split by role across tab 1 (名人专家) and tab 2 (战绩红人).
        follow(token, 1, 2, 3);
        FollowActivity a = start(FollowActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpage);
        // The pager builds the page next to the current one, so tab 1 appears without switching;
        // tab 2 needs setCurrentItem(2) first.
        waitFor(() -> page(a, 1) != null && texts(page(a, 1)).contains("数据观察员"));
        String experts = texts(page(a, 1));
        assertTrue(experts, experts.contains("名人专家") && experts.contains("3连红") && !experts.contains("绿茵老张"));
        pager.setCurrentItem(2);
        waitFor(() -> page(a, 2) != null && texts(page(a, 2)).contains("足彩阿明"));
        String gods = texts(page(a, 2));
        assertTrue(gods, gods.contains("绿茵老张") && gods.contains("5连红") && !gods.contains("数据观察员"));
        // Unfollowing only flips the row's label; the row stays until the refresh below reloads
        // the list without uid 2.
        followOf(page(a, 2), "足彩阿明").performClick();
        waitFor(() -> followOf(page(a, 2), "足彩阿明").getText().toString().equals("+  关注"));
        assertFalse(follows(token, 2));
        ((SmartRefreshLayout) page(a, 2).findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitFor(() -> !texts(page(a, 2)).contains("足彩阿明"));
    }

    /** Pulls the page's list to refresh and waits until the pull has ended with the list showing the text. */
    private static void refreshUntil(FollowActivity a, int page, String text) {
        // autoRefresh returns false when it cannot start a pull, and asserting it stops a silent
        // no-op from passing.
        SmartRefreshLayout layout = page(a, page).findViewById(R.id.smartRefreshLayout);
        assertTrue(layout.autoRefresh());
        // State None means the pull has closed, so the check proves each pull ends even when the
        // list stays empty.
        waitFor(() -> layout.getState() == RefreshState.None && texts(page(a, page)).contains(text));
    }

    // E22: an empty list shows its empty text, still ends each pull, and shows the rows again once a pull has some
    @Test
    public void emptyFollowList() {
        String token = login("13800000001");
        // uid 1 is listed on tab 2, so tab 1 starts empty and shows 暂无数据.
        follow(token, 1);
        FollowActivity a = start(FollowActivity.class);
        waitFor(() -> page(a, 1) != null && texts(page(a, 1)).contains("暂无数据"));
        refreshUntil(a, 1, "暂无数据");
        // Adding uid 3 to the backend only shows after a pull, since the page keeps its last
        // reply.
        follow(token, 3);
        refreshUntil(a, 1, "数据观察员");
        assertFalse(texts(page(a, 1)).contains("暂无数据"));

        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(2);
        waitFor(() -> page(a, 2) != null && texts(page(a, 2)).contains("绿茵老张"));
        // Removing uid 1 straight from the JSON makes the next pull of tab 2 come back empty.
        backend.user(token).getAsJsonArray("focus").remove(new JsonPrimitive(1));
        refreshUntil(a, 2, "暂无数据");
        follow(token, 1);
        refreshUntil(a, 2, "绿茵老张");
        assertFalse(texts(page(a, 2)).contains("暂无数据"));
    }

    // E23: all followed experts, each with its follow toggle
    @Test
    public void allFollowedExperts() {
        String token = login("13800000001");
        follow(token, 1, 3);
        FollowAllActivity a = start(FollowAllActivity.class);
        waitForText(a, "数据观察员");
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("绿茵老张") && shown.contains("认证大神") && shown.contains("名人专家") && shown.contains("5连红"));
        View root = a.getWindow().getDecorView();
        // Every row here is a followed expert, so each button starts as 已关注.
        assertEquals("已关注", followOf(root, "绿茵老张").getText().toString());
        followOf(root, "绿茵老张").performClick();
        waitFor(() -> followOf(root, "绿茵老张").getText().toString().equals("+  关注"));
        assertFalse(follows(token, 1));
        followOf(root, "绿茵老张").performClick();
        waitFor(() -> followOf(root, "绿茵老张").getText().toString().equals("已关注"));
        assertTrue(follows(token, 1));
    }

    // E3 in unreached ExpertSubFragment: the rank list's follow button needs login, then toggles
    @Test
    public void expertSubListFollow() {
        // FollowAllActivity is only a host for the fragment; no user is logged in yet.
        FollowAllActivity host = start(FollowAllActivity.class);
        ExpertSubFragment f = ExpertSubFragment.getInstance("2");
        // commitNow attaches the fragment at once, so f.getView() exists for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> texts(f.getView()).contains("绿茵老张"));
        followOf(f.getView(), "绿茵老张").performClick();
        Intent next = nextStarted(host);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The same fragment and row are clicked again after login, with no reload in between.
        String token = login("13800000001");
        followOf(f.getView(), "绿茵老张").performClick();
        // The rank list redraws after a delay, hence waitForRedraw rather than waitFor.
        waitForRedraw(() -> followOf(f.getView(), "绿茵老张").getText().toString().equals("已关注"));
        assertTrue(follows(token, 1));
    }

    // E3 in unreached adapter/expert/ExpertListAdapter: its follow button toggles through the server
    @Test
    public void expertListAdapterFollow() {
        String token = login("13800000001");
        FollowAllActivity host = start(FollowAllActivity.class);
        // A bare RecyclerView replaces the activity content, so only this adapter's row is on
        // screen.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ExpertListAdapter adapter = new ExpertListAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        // One expert, uid 3, with god_focus 2, which the assertion below expects to render as not
        // followed.
        adapter.refreshDatas(new Gson().fromJson("{\"data\":[{\"uid\":3,\"rolename\":6,\"nickname\":\"数据观察员\",\"god_focus\":2}]}", ExpertBeen.class).getData());
        // idle lets the list lay out its row before the lookups below.
        idle();
        assertEquals("+  关注", followOf(list, "数据观察员").getText().toString());
        followOf(list, "数据观察员").performClick();
        waitForRedraw(() -> followOf(list, "数据观察员").getText().toString().equals("已关注"));
        assertTrue(follows(token, 3));
    }
}
