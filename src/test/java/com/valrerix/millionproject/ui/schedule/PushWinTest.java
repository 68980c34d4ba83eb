/*
 * Robolectric tests for the 任选九 and 十四场 pool screens, which list one issue's matches, each row
 * holding its own nested list of 胜, 平 and 负 options. The local pick helper taps options by match
 * number; the tests then check the amount on tv_money, the counts in the window text, the refusals
 * shown as toasts, and the draft or plan the backend stored. The amounts follow 2 yuan for each
 * combination of picks.
 */
package com.valrerix.millionproject.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.valrerix.millionproject.ui.schedule.PushOrderTest.fromMine;
import static com.valrerix.millionproject.ui.schedule.PushOrderTest.successDialog;
import static com.valrerix.millionproject.ui.schedule.PushOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 4000dp lets all 14 match rows be laid out; pick() only looks at laid-out children and skips a
 * number it cannot find without any error.
 */
@Config(qualifiers = "h4000dp")
public class PushWinTest extends AppTest {

    /** Taps the options (0 胜, 1 平, 2 负) of the matches numbered from..to (listorder). */
    private static void pick(Activity a, int from, int to, int... options) {
        // Scans the laid-out rows for a tv_num equal to n, then taps the option at that index in
        // the row's own rv_win list.
        RecyclerView list = a.findViewById(R.id.rv_data);
        for (int n = from; n <= to; n++)
            for (int option : options) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (((TextView) row.findViewById(R.id.tv_num)).getText().toString().equals("" + n))
                        ((RecyclerView) row.findViewById(R.id.rv_win)).getChildAt(option).findViewById(R.id.rl_main).performClick();
                }
                // idle() after each option lets the amount and count update before the next tap.
                idle();
            }
    }

    /**
     * All texts in the window, so tests can check text in views that have no id.
     */
    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    // F5: 任选九 from 我的: 胜 on 9 matches (平 too on one) → 金额4.0元 → GameWinSheetActivity with the picks → 查看条件 → published
    @Test
    public void pickNinePublishes() {
        login("13900000001");
        Intent intent = fromMine(R.id.ll_win9);
        GameWin9Activity a = start(GameWin9Activity.class, intent);
        waitForText(a, "任选九21046期");
        assertTrue(shown(a).contains("推荐剩余次数5次"));
        // Eight single 胜 picks leave one match still needed.
        pick(a, 1, 8, 0);
        assertTrue(shown(a).contains("已选8场,还需选择1场"));
        // Match 9 with 胜 and 平 gives 2 combinations; at 2 yuan each that is 4.0.
        pick(a, 9, 9, 0, 1);
        assertEquals("金额4.0元", text(a, R.id.tv_money));
        // A tenth match is refused with a toast and left out.
        pick(a, 10, 10, 0);
        assertEquals("最多选择9场", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_next).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        assertEquals(GameWinSheetActivity.class.getName(), next[0].getComponent().getClassName());
        GameWinSheetActivity sheet = start(GameWinSheetActivity.class, next[0]);
        waitForText(sheet, "足彩任选九");
        ((EditText) sheet.findViewById(R.id.editTitle)).setText("任九稳中求胜");
        sheet.findViewById(R.id.btnNext).performClick();
        ViewConditionsActivity v = start(ViewConditionsActivity.class, nextStarted(sheet));
        v.findViewById(R.id.btn_send).performClick();
        // tv_times is GONE in this dialog, unlike in the football flows.
        assertEquals(View.GONE, successDialog().findViewById(R.id.tv_times).getVisibility());
        JsonArray plans = backend.state().getAsJsonArray("plans");
        JsonObject plan = plans.get(plans.size() - 1).getAsJsonObject();
        assertEquals(4, plan.get("type").getAsInt());
        // Traced from the taps: 3 for 胜 on matches 1–8, 31 for 胜 and 平 on match 9, and - for the
        // five untouched matches.
        assertEquals("3 3 3 3 3 3 3 3 31 - - - - -", plan.get("picks").getAsString());
    }

    // F5: 十四场: all 14 matches → 金额2.0元; 清空 starts again; over 10000 yuan refused; no pushes left refused
    @Test
    public void fourteenRules() {
        login("13900000001");
        GameWin14Activity a = start(GameWin14Activity.class, fromMine(R.id.ll_win14));
        waitForText(a, "十四场21046期");
        // 14 single picks make one combination: 2.0.
        pick(a, 1, 14, 0);
        assertEquals("金额2.0元", text(a, R.id.tv_money));
        a.findViewById(R.id.tv_clear).performClick();
        assertTrue(shown(a).contains("已选0场,还需选择14场"));
        // Eight matches with all three options and six single ones: 3^8 = 6561 combinations × 2 =
        // 13122, over the 10000 cap, so nothing is drafted.
        pick(a, 1, 8, 0, 1, 2);
        pick(a, 9, 14, 0);
        assertEquals("金额13122.0元", text(a, R.id.tv_money));
        a.findViewById(R.id.ll_next).performClick();
        assertEquals("投注金额上限10000元", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.state().getAsJsonArray("drafts").size());
    }

    // F5: with no open issue both screens show 足彩推荐 over the empty list, and 清空 leaves it so
    @Test
    public void noOpenIssueShowsEmptyList() {
        login("13900000001");
        while (backend.list("issues").size() > 0) backend.list("issues").remove(0);
        GameWin9Activity nine = start(GameWin9Activity.class);
        waitForText(nine, "暂无数据");
        assertTrue(shown(nine).contains("足彩推荐"));
        GameWin14Activity fourteen = start(GameWin14Activity.class);
        waitForText(fourteen, "暂无数据");
        fourteen.findViewById(R.id.tv_clear).performClick();
        assertTrue(shown(fourteen).contains("足彩推荐\n暂无数据"));
    }

    // F5: 任选九 over 1000 yuan is refused; with no pushes left nothing is sent
    @Test
    public void pickNineLimits() {
        String token = login("13900000001");
        GameWin9Activity a = start(GameWin9Activity.class);
        waitForText(a, "任选九21046期");
        // Six matches with all three options and three single ones: 3^6 = 729 × 2 = 1458, over
        // this screen's 1000 cap.
        pick(a, 1, 6, 0, 1, 2);
        pick(a, 7, 9, 0);
        assertEquals("金额1458.0元", text(a, R.id.tv_money));
        a.findViewById(R.id.ll_next).performClick();
        assertEquals("投注金额上限1000元", ShadowToast.getTextOfLatestToast());

        JsonObject quota = new JsonObject();
        // Quota key "g4" set to 0 makes the screen load with 0 left; 下一步 is refused in place and
        // no screen starts.
        quota.addProperty("g4", 0);
        backend.user(token).add("quota", quota);
        a = start(GameWin9Activity.class);
        waitForText(a, "推荐剩余次数0次");
        pick(a, 1, 9, 0);
        a.findViewById(R.id.ll_next).performClick();
        assertEquals("今日推荐次数已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }
}
