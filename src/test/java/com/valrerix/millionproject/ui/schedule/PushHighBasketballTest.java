/*
 * Robolectric tests that drive the high-odds, basketball, GameSchedule2Activity and web-view
 * schedule screens on a tall screen, reusing PushOrderTest's static helpers to open screens from
 * 我的, find match rows by their shown text, tap 下一步 and wait for the success dialog. The publishing
 * tests take one path: list screen, picks, the draft request read back from backend.state(), the
 * sheet activity, then the conditions screen or a direct publish. Quotas are written onto the
 * backend user before a screen starts, so its remaining count shows when it loads. Each next
 * screen is started by hand from the Intent the previous one started.
 */
package com.valrerix.millionproject.ui.schedule;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.schedule.basketball.BasketballPushSheetActivity;
import com.valrerix.millionproject.ui.schedule.basketball.BasketballScheduleActivity;
import com.valrerix.millionproject.ui.schedule.high.GameHighScheduleActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import static com.valrerix.millionproject.ui.schedule.PushOrderTest.fromMine;
import static com.valrerix.millionproject.ui.schedule.PushOrderTest.next;
import static com.valrerix.millionproject.ui.schedule.PushOrderTest.pick;
import static com.valrerix.millionproject.ui.schedule.PushOrderTest.refused;
import static com.valrerix.millionproject.ui.schedule.PushOrderTest.successDialog;
import static com.valrerix.millionproject.ui.schedule.PushOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp height lets the RecyclerView lay out enough rows for row() to find each match by its
 * shown text; rows off screen have no views to search.
 */
@Config(qualifiers = "h2000dp")
public class PushHighBasketballTest extends AppTest {

    /**
     * Reads the pick-count label of match 周二301, which the basketball test checks after every tap;
     * row() throws if that match is not shown.
     */
    private static String playCount(android.app.Activity a) {
        return ((TextView) PushOrderTest.row(a, "周二301").findViewById(R.id.tv_more_play)).getText().toString();
    }

    /**
     * Robolectric keeps the latest PopupWindow on the application, so this returns the 更多玩法 popup
     * opened last; it must be fetched after the tap that opens it.
     */
    private static PopupWindow popup(android.app.Activity a) {
        return shadowOf(a.getApplication()).getLatestPopupWindow();
    }

    // F6: 中高倍推荐 from 我的: its own quota (much 2); a pick made in the 更多玩法 popup; 下一步 (gp 2) → sheet → 查看条件 → 今日高赔还可推荐4次
    @Test
    public void highOddsOrderPublishes() {
        String token = login("13900000001");
        Intent intent = fromMine(R.id.lyMediumHighPower);
        assertEquals(GameHighScheduleActivity.class.getName(), intent.getComponent().getClassName());
        // Quota key "2" is set to 3 before the screen starts, so the list loads with 3 left and
        // the success text later shows 2, one used by this push.
        JsonObject quota = new JsonObject();
        quota.addProperty("2", 3);
        backend.user(token).add("quota", quota);
        GameHighScheduleActivity a = start(GameHighScheduleActivity.class, intent);
        waitForText(a, "今日推荐剩3场");
        assertEquals("中高赔推荐", text(a, R.id.tvTitle));
        // checkbox3 sits in the popup, not in the row; after the commit the row label shows the
        // pick count and the combined odds read 3.90.
        PushOrderTest.row(a, "周二001").findViewById(R.id.tv_more_play).performClick();
        popup(a).getContentView().findViewById(R.id.checkbox3).performClick();
        popup(a).getContentView().findViewById(R.id.btnCommit).performClick();
        idle();
        assertEquals("已选\n1项", ((TextView) PushOrderTest.row(a, "周二001").findViewById(R.id.tv_more_play)).getText().toString());
        assertEquals("3.90", text(a, R.id.tv_odds));
        Intent sheetIntent = next(a);
        assertEquals(PushSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        // The draft this screen sends is read back from the backend state; it carries gp 2.
        JsonObject order = backend.state().getAsJsonArray("drafts").get(0).getAsJsonObject().getAsJsonObject("order");
        assertEquals(2, order.get("gp").getAsInt());
        PushSheetActivity sheet = start(PushSheetActivity.class, sheetIntent);
        waitForText(sheet, "负3.90");
        sheet.findViewById(R.id.btnNext).performClick();
        // The sheet's 下一步 starts ViewConditionsActivity; Robolectric does not launch it, so the
        // test starts it from the recorded Intent.
        ViewConditionsActivity v = start(ViewConditionsActivity.class, nextStarted(sheet));
        v.findViewById(R.id.btn_send).performClick();
        assertEquals("推荐成功 今日高赔还可推荐2次", ((TextView) successDialog().findViewById(R.id.tv_times)).getText().toString());
    }

    // F6: 中高赔 takes combined odds from 3.6 up only; the 中低赔 cap does not apply
    @Test
    public void highOddsNeedAtLeast36() {
        login("13900000001");
        GameHighScheduleActivity a = start(GameHighScheduleActivity.class);
        waitForText(a, "今日推荐剩5场");
        // A lone checkbox1 pick has combined odds under 3.6 and is refused with a toast.
        pick(a, "周二001", R.id.checkbox1);
        assertEquals("高赔推荐综合赔率不得低于3.6", refused(a));
        // Taps toggle: checkbox1 is unticked and checkbox4 ticked, and that single pick is
        // accepted.
        pick(a, "周二001", R.id.checkbox1, R.id.checkbox4);
        assertEquals(PushSheetActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // F6: the basketball list (started by nothing): a 让分 pick in the row, more in the popup (a pick kept once); → BasketballPushSheetActivity → 发布成功
    @Test
    public void basketballOrderPublishes() {
        login("13900000001");
        BasketballScheduleActivity a = start(BasketballScheduleActivity.class);
        waitForText(a, "今日推荐剩5场");
        assertEquals("篮球推荐", text(a, R.id.tvTitle));
        // rl_1 is a pick in the row itself and counts as one item.
        PushOrderTest.row(a, "周二301").findViewById(R.id.rl_1).performClick();
        idle();
        assertEquals("已选\n1项", playCount(a));
        PushOrderTest.row(a, "周二301").findViewById(R.id.tv_more_play).performClick();
        // Committing the popup with no change keeps the count at one, so the row pick is not
        // counted twice.
        popup(a).getContentView().findViewById(R.id.btnCommit).performClick();
        idle();
        assertEquals("已选\n1项", playCount(a));
        PushOrderTest.row(a, "周二301").findViewById(R.id.tv_more_play).performClick();
        // rl_4 from the popup adds a second pick; tapping rl_2 in the row afterwards brings the
        // count back to one.
        popup(a).getContentView().findViewById(R.id.rl_4).performClick();
        popup(a).getContentView().findViewById(R.id.btnCommit).performClick();
        idle();
        assertEquals("已选\n2项", playCount(a));
        PushOrderTest.row(a, "周二301").findViewById(R.id.rl_2).performClick();
        idle();
        assertEquals("已选\n1项", playCount(a));
        Intent sheetIntent = next(a);
        assertEquals(BasketballPushSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        JsonObject draft = backend.state().getAsJsonArray("drafts").get(0).getAsJsonObject();
        // Only one pick reaches the draft: match 2002's hdc list holding "a".
        assertEquals("{\"2002\":{\"hdc\":[\"a\"]}}", draft.get("content").toString());
        BasketballPushSheetActivity sheet = start(BasketballPushSheetActivity.class, sheetIntent);
        waitForText(sheet, "让分客胜1.75");
        ((EditText) sheet.findViewById(R.id.editTitle)).setText("猛虎主场复仇");
        ((EditText) sheet.findViewById(R.id.editContent)).setText("看好猛虎");
        sheet.findViewById(R.id.btnNext).performClick();
        // The basketball sheet publishes itself without a conditions screen and finishes; the new
        // plan is the last in plans and has type 2.
        waitFor(sheet::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject plan = backend.state().getAsJsonArray("plans").get(backend.state().getAsJsonArray("plans").size() - 1).getAsJsonObject();
        assertEquals(2, plan.get("type").getAsInt());
        assertEquals("猛虎主场复仇", plan.get("title").getAsString());
    }

    // F6: GameSchedule2Activity (started by nothing), the older copy of the 中低赔 screen: one pick → PushSheetActivity
    @Test
    public void schedule2OrderOpensSheet() {
        login("13900000001");
        GameSchedule2Activity a = start(GameSchedule2Activity.class);
        waitForText(a, "今日推荐剩5场");
        pick(a, "周二001", R.id.checkbox1);
        assertEquals(PushSheetActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // F6: GameScheduleWebViewActivity (started by nothing) loads the bundled page
    @Test
    public void webViewLoadsBundledPage() throws Exception {
        // No login happens here: the activity loads a bundled asset page into its WebView.
        GameScheduleWebViewActivity a = start(GameScheduleWebViewActivity.class);
        WebView web = a.findViewById(R.id.webView);
        // The shadow records the last URL loaded; the same file is then opened from assets to show
        // it ships with the app.
        assertEquals("file:///android_asset/dist/index.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = a.getAssets().open("dist/index.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>赛程</title>"));
        }
    }
}
