/*
 * Robolectric tests for the football push flows (中低赔, analysis and 稳胆), together with the static
 * helpers that PushHighBasketballTest and PushWinTest import. A test logs in, opens a schedule
 * screen directly or through fromMine, taps options in match rows found by their shown text, and
 * taps 下一步; the draft or plan the app sent is then read back from backend.state(). Started
 * activities are not launched automatically, so each next screen is started by the test from the
 * Intent that nextStarted or next returns. Refusals are read from toasts, and refused() clears the
 * app's toast throttle so each message can show.
 */
package com.valrerix.millionproject.ui.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.ToastUtils;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.schedule.analysis.GameAnalysisPushSheetActivity;
import com.valrerix.millionproject.ui.schedule.analysis.AnalysisViewConditionsActivity;
import com.valrerix.millionproject.ui.schedule.analysis.GameAnalysisScheduleActivity;
import com.valrerix.millionproject.ui.schedule.wen.GameWenScheduleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the 周二 rows and the opened 周三 group be laid out together, so row() can find
 * them without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class PushOrderTest extends AppTest {

    /** With the 大神 uid 1 logged in: 我的 → 发布推荐 → the popup row; returns the Intent it starts. */
    static Intent fromMine(int row) {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "helperShowed", true);
        MainActivity2 main = start(MainActivity2.class);
        // ll_tab5 is the 我的 tab; the code polls until vdl_auth becomes VISIBLE, and only then
        // opens the recommend popup.
        main.findViewById(R.id.ll_tab5).performClick();
        waitFor(() -> main.findViewById(R.id.vdl_auth).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_football_recommend).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        // Drains every Intent started so far and keeps the last; returns null when the tap started
        // nothing.
        Intent intent, last = null;
        while ((intent = nextStarted(main)) != null) last = intent;
        return last;
    }

    /** The row (child of a list) that holds a TextView starting with the text. */
    static View row(Activity a, String text) {
        // Searches the whole window depth-first; since find matches with startsWith, the first
        // shown TextView whose text begins with the given text wins.
        View v = find(a.getWindow().getDecorView(), text);
        // The failure message lists every text on screen, to show what was there instead.
        if (v == null) throw new AssertionError("no " + text + " in\n" + texts(a.getWindow().getDecorView()));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // isShown() skips hidden views, so a collapsed day group or a gone label cannot match.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Clicks the options (checkbox1–6: 胜平负 then 让球胜平负) in the match row showing num. */
    static void pick(Activity a, String num, int... options) {
        // The row is looked up again for each option, so a row rebound after the previous click is
        // still found by its text; each tap toggles, so tapping a ticked option unticks it.
        for (int option : options) {
            row(a, num).findViewById(option).performClick();
            // idle() runs the work posted by the click before the next tap or assertion.
            idle();
        }
    }

    /** Opens the day group whose title starts with the date. */
    static void open(Activity a, String date) {
        row(a, date).findViewById(R.id.imgMore).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks 下一步 and waits for the started screen. */
    static Intent next(Activity a) {
        a.findViewById(R.id.btnNext).performClick();
        // A one-slot array lets the lambda keep the Intent it found; waitFor polls until the
        // screen starts one.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Waits for OrderSendSuccessDialog (not the loading dialog shown before it). */
    static Dialog successDialog() {
        // The loading dialog is also a Dialog; only the success dialog has tv_times, so the wait
        // ends on that one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_times) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks 下一步 and returns the toast it shows. */
    static String refused(Activity a) {
        // Clears the previous toast so the wait below ends on the new message and not an older
        // one.
        ShadowToast.reset();
        try { // ToastUtils drops a toast within 1.5 s of the last; a user reads each message before tapping again
            Field last = ToastUtils.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            // lastToastTime is static, so the object argument is null; zero puts the last toast
            // far in the past.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits for the default count of 5 left today, so picks are made on a loaded list.
     */
    private GameScheduleActivity midLow() {
        login("13900000001");
        GameScheduleActivity a = start(GameScheduleActivity.class);
        waitForText(a, "今日推荐剩5场");
        return a;
    }

    /** A draft order of 1006 胜 made through the 中低赔 screen; returns the sheet Intent. */
    private Intent draft() {
        // Match 周二001 is sent as 1006 in the draft content, as midLowOrderOpensSheet checks.
        GameScheduleActivity a = midLow();
        pick(a, "周二001", R.id.checkbox1);
        return next(a);
    }

    private static JsonObject lastPlan(JsonObject state) {
        // The newest plan is last in the array; get fails if no plan exists.
        JsonArray plans = state.getAsJsonArray("plans");
        return plans.get(plans.size() - 1).getAsJsonObject();
    }

    // F1: 我的 → 发布推荐 → 中低倍推荐; one single pick shows bonus and odds; 下一步 drafts the order → PushSheetActivity
    @Test
    public void midLowOrderOpensSheet() {
        login("13900000001");
        Intent intent = fromMine(R.id.lyMediumLowPower);
        assertEquals(GameScheduleActivity.class.getName(), intent.getComponent().getClassName());
        GameScheduleActivity a = start(GameScheduleActivity.class, intent);
        waitForText(a, "今日推荐剩5场");
        pick(a, "周二001", R.id.checkbox1);
        // With one pick the combined odds are that pick's 1.90, and the bonus 3.80 is 1.90 times
        // 2.
        assertEquals("1.90", text(a, R.id.tv_odds));
        assertEquals("预计奖金3.80元", text(a, R.id.tv_expected_bonus));
        Intent sheet = next(a);
        assertEquals(PushSheetActivity.class.getName(), sheet.getComponent().getClassName());
        JsonObject draft = backend.state().getAsJsonArray("drafts").get(0).getAsJsonObject();
        // The ordersn carried to the sheet is the one the backend stored for the draft.
        assertEquals(sheet.getStringExtra("ordersn"), draft.get("ordersn").getAsString());
        assertEquals("{\"1006\":{\"had\":[\"wins\"]}}", draft.get("content").toString());
        assertEquals("胜平负", draft.getAsJsonObject("order").get("plan").getAsString());
    }

    // F1: a match row that showed picks, reused while scrolling for a match without any, shows no ticks and no count
    @Test
    public void reusedMatchRowDropsTheOtherMatchsPicks() {
        GameScheduleActivity a = midLow();
        pick(a, "周二001", R.id.checkbox1);
        View picked = row(a, "周二001");
        RecyclerView rv = (RecyclerView) picked.getParent();
        // Binds the picked row's holder to 周二002's position, as the adapter does when it recycles
        // a row while scrolling.
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(picked), rv.getChildAdapterPosition(row(a, "周二002")));
        assertTrue(texts(picked).contains("周二002"));
        assertFalse(((CheckBox) picked.findViewById(R.id.checkbox1)).isChecked());
        // The count label falls back to its default text, so no count from 周二001 stays on the
        // reused row.
        assertEquals("更多\n玩法", ((TextView) picked.findViewById(R.id.tv_more_play)).getText().toString());
    }

    // F1: one match only with 单关 picks, at most two matches; the error line replaces 下一步
    @Test
    public void midLowMatchCount() {
        GameScheduleActivity a = midLow();
        // 周二002 alone is refused as too few and the error line takes the place of ll_next; adding
        // 周二001 makes two and brings 下一步 back.
        pick(a, "周二002", R.id.checkbox1);
        assertEquals("最少选择2场比赛", text(a, R.id.tv_errormsg));
        assertEquals(View.GONE, a.findViewById(R.id.ll_next).getVisibility());
        pick(a, "周二001", R.id.checkbox1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_next).getVisibility());
        // Opening the 2021-05-05 group shows 周三001; a third match trips the upper limit.
        open(a, "2021-05-05");
        pick(a, "周三001", R.id.checkbox1);
        assertEquals("最多选择2场比赛", text(a, R.id.tv_errormsg));
        assertEquals(View.GONE, a.findViewById(R.id.ll_next).getVisibility());
    }

    // F1: each pick rule 下一步 checks, with its message; nothing is drafted
    @Test
    public void midLowPickRules() {
        GameScheduleActivity a = midLow();
        // Since taps toggle, 周二001's ticked boxes run {1,2,3}, then {1,2,4,5}, then {1,2}, then
        // {3}, each state tripping the next rule in turn.
        pick(a, "周二001", R.id.checkbox1, R.id.checkbox2, R.id.checkbox3);
        assertEquals("胜平负不可全选", refused(a));
        pick(a, "周二001", R.id.checkbox3, R.id.checkbox4, R.id.checkbox5);
        assertEquals("每场比赛最多选择3个投注项", refused(a));
        pick(a, "周二001", R.id.checkbox4, R.id.checkbox5);
        assertEquals("最低中奖金额应大于投注金额的1.15倍", refused(a));
        pick(a, "周二001", R.id.checkbox1, R.id.checkbox2, R.id.checkbox3);
        assertEquals("最低中奖金额/投入>=3.6请去高赔推荐", refused(a));

        // A new screen: 周三001 {1,3} trips the 1.4 minimum; then 周三001 becomes {4,6}, and with
        // 周二001 {3} the combined odds pass the 3.6 cap.
        a = midLow();
        open(a, "2021-05-05");
        pick(a, "周三001", R.id.checkbox1, R.id.checkbox3);
        assertEquals("综合最低赔率最小1.4", refused(a));
        pick(a, "周三001", R.id.checkbox1, R.id.checkbox3, R.id.checkbox4, R.id.checkbox6);
        pick(a, "周二001", R.id.checkbox3);
        assertEquals("中低赔推荐综合赔率不得超过3.6", refused(a));

        // Another new screen: 周二002 {1,6} with 周二001 {1} trips the 1.8 minimum.
        a = midLow();
        pick(a, "周二002", R.id.checkbox1, R.id.checkbox6);
        pick(a, "周二001", R.id.checkbox1);
        assertEquals("综合最低赔率最小1.8", refused(a));
        // None of the refusals sent a draft request: the backend still holds no drafts.
        assertEquals(0, backend.state().getAsJsonArray("drafts").size());
    }

    // F1: no pushes left today stops before any request; a refusal from the server is shown as its msg
    @Test
    public void midLowQuotaAndServerRefusal() {
        String token = login("13900000001");
        JsonObject quota = new JsonObject();
        // Quota key "0" set to 0 makes the screen load with none left; the toast is read right
        // after the tap, without waiting, and no screen starts.
        quota.addProperty("0", 0);
        backend.user(token).add("quota", quota);
        GameScheduleActivity a = start(GameScheduleActivity.class);
        waitForText(a, "今日推荐剩0场");
        pick(a, "周二001", R.id.checkbox1);
        a.findViewById(R.id.btnNext).performClick();
        assertEquals("今日推荐次数已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        // Removing the quota brings back the default of 5; jump 1 is set only after the list has
        // loaded, so the refusal is the server's reply to 下一步, shown as its msg.
        backend.user(token).remove("quota");
        a = midLow();
        backend.user(token).addProperty("jump", 1);
        pick(a, "周二001", R.id.checkbox1);
        assertEquals("无权限，仅认证大神可推荐", refused(a));
    }

    // F2: the sheet shows the order and the server title; counters; 下一步 → 查看条件 (免费) → 发布 → success dialog
    @Test
    public void sheetThenConditionsPublishes() {
        Intent intent = draft();
        PushSheetActivity sheet = start(PushSheetActivity.class, intent);
        waitForText(sheet, "胜1.90");
        // 蓝海 comes from the order loaded from the server; the title field starts out holding the
        // play name 胜平负.
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("蓝海"));
        assertEquals("胜平负", text(sheet, R.id.editTitle));
        ((EditText) sheet.findViewById(R.id.editTitle)).setText("蓝海主场不败");
        ((EditText) sheet.findViewById(R.id.editContent)).setText("看好主队");
        // The counters count characters: the title has 6 and the content 4.
        assertEquals("字数6/100", text(sheet, R.id.tv_titleNum));
        assertEquals("字数4/3000", text(sheet, R.id.tv_contentNum));
        sheet.findViewById(R.id.btnNext).performClick();
        Intent cond = nextStarted(sheet);
        // The sheet finishes as it starts ViewConditionsActivity, passing the typed title and the
        // same ordersn.
        assertTrue(sheet.isFinishing());
        assertEquals(ViewConditionsActivity.class.getName(), cond.getComponent().getClassName());
        assertEquals("蓝海主场不败", cond.getStringExtra("title"));
        assertEquals(intent.getStringExtra("ordersn"), cond.getStringExtra("ordersn"));

        ViewConditionsActivity v = start(ViewConditionsActivity.class, cond);
        v.findViewById(R.id.btn_send).performClick();
        Dialog dialog = successDialog();
        // 4 left is the default 5 minus this push; the plan is free (money 0) and keeps the
        // sheet's content.
        assertEquals("推荐成功 今日中低赔还可推荐4次", ((TextView) dialog.findViewById(R.id.tv_times)).getText().toString());
        JsonObject plan = lastPlan(backend.state());
        assertEquals("蓝海主场不败", plan.get("title").getAsString());
        assertEquals(0, plan.get("money").getAsInt());
        assertTrue(plan.get("content").getAsString().contains("看好主队"));
        // tv_cancel goes home with FLAG_ACTIVITY_CLEAR_TOP, which clears the screens above
        // MainActivity2.
        dialog.findViewById(R.id.tv_cancel).performClick();
        Intent home = nextStarted(v);
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // F2: 收费 needs a coin amount; with one the plan costs it; the right button closes; a server refusal is toasted
    @Test
    public void conditionsChargeNeedsCoins() {
        Intent intent = draft();
        // The Intent is built by hand with an empty title, to reach the title check that follows
        // the coin check.
        Intent cond = new Intent(app, ViewConditionsActivity.class).putExtra("ordersn", intent.getStringExtra("ordersn"))
                .putExtra("title", "").putExtra("content", "看好主队");
        ViewConditionsActivity v = start(ViewConditionsActivity.class, cond);
        v.findViewById(R.id.ckCharge).performClick();
        v.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入金币", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.editMoney)).setText("8");
        v.findViewById(R.id.btn_send).performClick();
        // The coin check toasts at once; the title check comes only once a coin amount is given,
        // and its toast is awaited.
        waitFor(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));

        // The same Intent, now with a title, is read by a new activity.
        cond.putExtra("title", "蓝海主场不败");
        v = start(ViewConditionsActivity.class, cond);
        v.findViewById(R.id.ckCharge).performClick();
        ((EditText) v.findViewById(R.id.editMoney)).setText("8");
        v.findViewById(R.id.btn_send).performClick();
        successDialog();
        assertEquals(8, lastPlan(backend.state()).get("money").getAsInt());
        // tv_confirm closes the dialog's screen: the conditions activity finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(v.isFinishing());
    }

    // F3: 大神分析 from 我的: one pick → GameAnalysisPushSheetActivity; title ≥5, content ≥50; 发布成功 → 我的 (currentItem 4)
    @Test
    public void analysisPublishes() {
        login("13900000001");
        Intent intent = fromMine(R.id.lyAnalysis);
        GameAnalysisScheduleActivity a = start(GameAnalysisScheduleActivity.class, intent);
        waitForText(a, "今日推荐剩5场");
        pick(a, "周二001", R.id.checkbox1);
        Intent sheetIntent = next(a);
        assertEquals(GameAnalysisPushSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        GameAnalysisPushSheetActivity sheet = start(GameAnalysisPushSheetActivity.class, sheetIntent);
        waitForText(sheet, "胜1.90");
        EditText title = sheet.findViewById(R.id.editTitle), content = sheet.findViewById(R.id.editContent);
        // Two characters, under the 5-character minimum.
        title.setText("蓝海");
        sheet.findViewById(R.id.btnNext).performClick();
        assertEquals("推文标题不能少于5个字", ShadowToast.getTextOfLatestToast());
        title.setText("蓝海主场不败");
        content.setText("看好主队");
        sheet.findViewById(R.id.btnNext).performClick();
        assertEquals("推文内容不能少于50个字", ShadowToast.getTextOfLatestToast());
        // new char[50] holds fifty '\0' chars, each replaced, giving exactly the 50-character
        // minimum.
        content.setText(new String(new char[50]).replace('\0', '好'));
        sheet.findViewById(R.id.btnNext).performClick();
        waitFor(sheet::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Intent home = nextStarted(sheet);
        // The analysis sheet publishes itself and goes home with currentItem 4; the stored plan
        // has much 4.
        assertEquals(4, home.getIntExtra("currentItem", 0));
        assertEquals(4, lastPlan(backend.state()).get("much").getAsInt());
    }

    // F3: the analysis viewing conditions (started by nothing, from its own start): 收费 needs coins; then it publishes
    @Test
    public void analysisConditionsPublish() {
        login("13900000001");
        GameAnalysisScheduleActivity a = start(GameAnalysisScheduleActivity.class, fromMine(R.id.lyAnalysis));
        waitForText(a, "今日推荐剩5场");
        pick(a, "周二001", R.id.checkbox1);
        // The ordersn comes from the draft that 下一步 made; the Intent to
        // AnalysisViewConditionsActivity is then built by hand around it.
        Intent cond = new Intent(app, AnalysisViewConditionsActivity.class).putExtra("ordersn", next(a).getStringExtra("ordersn"))
                .putExtra("title", "蓝海主场不败").putExtra("content", "看好主队");
        AnalysisViewConditionsActivity v = start(AnalysisViewConditionsActivity.class, cond);
        v.findViewById(R.id.ckCharge).performClick();
        v.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入金币", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.editMoney)).setText("8");
        v.findViewById(R.id.btn_send).performClick();
        waitFor(v::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject plan = lastPlan(backend.state());
        assertEquals(4, plan.get("much").getAsInt());
        assertEquals(8, plan.get("money").getAsInt());
    }

    // F3: exactly one match, one play type, at most two picks, two picks each at least 2.0
    @Test
    public void analysisRules() {
        login("13900000001");
        GameAnalysisScheduleActivity a = start(GameAnalysisScheduleActivity.class);
        waitForText(a, "今日推荐剩5场");
        // Taps toggle, so the picks run 001{1}+002{1} (two matches, error line), 002 unticked,
        // 001{1,4} (two play types), {1,2,3} (three picks), {1,2} (a pair under 2.0), then none
        // (error line).
        pick(a, "周二001", R.id.checkbox1);
        pick(a, "周二002", R.id.checkbox1);
        assertEquals("最多选择1场比赛", text(a, R.id.tv_errormsg));
        pick(a, "周二002", R.id.checkbox1);
        pick(a, "周二001", R.id.checkbox4);
        assertEquals("只能选择同一种玩法", refused(a));
        pick(a, "周二001", R.id.checkbox4, R.id.checkbox2, R.id.checkbox3);
        assertEquals("每场比赛最多选择2个投注项", refused(a));
        pick(a, "周二001", R.id.checkbox3);
        assertEquals("双选最低赔率最少为2.0", refused(a));
        pick(a, "周二001", R.id.checkbox1, R.id.checkbox2);
        assertEquals("最少选择1场比赛", text(a, R.id.tv_errormsg));
    }

    // F4: 稳胆 from 我的: one pick → PushSheetActivity (stands for the missing GameWenPushSheetActivity) → 查看条件 → 今日稳胆还可推荐4次
    @Test
    public void bankerOrderPublishes() {
        login("13900000001");
        Intent intent = fromMine(R.id.ll_wd);
        GameWenScheduleActivity a = start(GameWenScheduleActivity.class, intent);
        waitForText(a, "今日推荐剩5场");
        // {1,4} mixes the two play types and is refused; tapping 4 again leaves {1}, which passes.
        pick(a, "周二001", R.id.checkbox1, R.id.checkbox4);
        assertEquals("只能选择同一种玩法", refused(a));
        pick(a, "周二001", R.id.checkbox4);
        Intent sheetIntent = next(a);
        assertEquals(PushSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        // This screen sends gp 3 and opens the same PushSheetActivity as 中低赔.
        assertEquals(3, backend.state().getAsJsonArray("drafts").get(0).getAsJsonObject().getAsJsonObject("order").get("gp").getAsInt());
        PushSheetActivity sheet = start(PushSheetActivity.class, sheetIntent);
        waitForText(sheet, "胜1.90");
        ((EditText) sheet.findViewById(R.id.editTitle)).setText("稳胆蓝海");
        sheet.findViewById(R.id.btnNext).performClick();
        ViewConditionsActivity v = start(ViewConditionsActivity.class, nextStarted(sheet));
        v.findViewById(R.id.btn_send).performClick();
        // 4 left is the default 5 minus this push.
        assertEquals("推荐成功 今日稳胆还可推荐4次", ((TextView) successDialog().findViewById(R.id.tv_times)).getText().toString());
    }
}
