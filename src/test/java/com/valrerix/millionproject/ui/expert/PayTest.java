/*
 * Each test reaches a plan through a different screen, opens the pay dialog, and checks both the
 * dialog and the test backend's record of gold and bought plans. payDialog taps a plan and waits
 * for the latest dialog to show the balance; paysFor then pays, waits for the success panel, reads
 * the user back from the backend and closes the panel. richUser logs in and gives 10 gold, and
 * some tests add 10 more so that they can afford dearer plans.
 */
package com.valrerix.millionproject.ui.expert;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealTest;
import com.valrerix.millionproject.ui.expert.real.basketball.ExpertBasketballFragment;
import com.valrerix.millionproject.ui.login.LoginActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.ui.score.ScoreDetailActivity;
import com.valrerix.millionproject.ui.score.ScoreWinLoseDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1: paying gold coins to unlock a plan, in each screen that offers it. */
@Config(qualifiers = "h900dp")
public class PayTest extends AppTest {

    /** The pay dialog opened by tapping a plan, once it shows the balance. */
    private static Dialog payDialog(View plan, String balance) {
        // The wait requires the dialog to be showing and its text to contain the expected balance,
        // so the test acts only once the dialog reflects the current gold.
        clickable(plan).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前余额￥" + balance));
        return ShadowDialog.getLatestDialog();
    }

    /** Pays in the dialog; checks the success panel, the backend's charge and the confirm. */
    private void paysFor(View plan, String token, int planId, String price, double left) {
        // Every caller has exactly 10 gold from richUser, so the dialog must show 10.0.
        Dialog d = payDialog(plan, "10.0");
        assertTrue(texts(d.getWindow().getDecorView()).contains("您将支付" + price + "金币查看方案解读"));
        d.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("支付完成"));
        // After payment the backend must list the plan as bought and hold the remaining gold; for
        // an 8.0 plan that is 10 minus 8, so left is 2.
        JsonObject me = backend.user(token);
        assertTrue(me.getAsJsonArray("bought").toString().contains(String.valueOf(planId)));
        assertEquals(left, me.get("gold").getAsDouble(), 0.001);
        // The confirm button closes the dialog; idle lets the dismissal run before isShowing is
        // read.
        d.findViewById(R.id.tv_success_confirm).performClick();
        idle();
        assertTrue(!d.isShowing());
    }

    /**
     * Logs in the test user and tops up 10 gold on the backend, returning the token that is later
     * used to look the user up.
     */
    private String richUser() {
        String token = login("13800000001");
        backend.giveGold(token, 10);
        return token;
    }

    /**
     * Borrows ExpertTest's tab opener; the ExpertTest instance only keeps the main activity in its
     * own field.
     */
    private ExpertFragment2 expertTab() {
        return new ExpertTest().expertTabOf(start(com.valrerix.millionproject.MainActivity2.class));
    }

    // P1 in the expert feed: pay, then the row shows 已付费
    @Test
    public void payFromExpertFeed() {
        String token = richUser();
        ExpertFragment2 f = expertTab();
        paysFor(ExpertTest.feedRow(f, 501).findViewById(R.id.ll_plan), token, 501, "8.0", 2);
        // After paying, the same feed row is fetched again and must now show 已付费.
        assertTrue(texts(ExpertTest.feedRow(f, 501)).contains("已付费"));
    }

    // P1: too little gold hides the pay button and offers recharge
    @Test
    public void tooLittleGoldOffersRecharge() {
        login("13800000001");
        ExpertFragment2 f = expertTab();
        // Without any gold the balance reads 0.0.
        Dialog d = payDialog(ExpertTest.feedRow(f, 501).findViewById(R.id.ll_plan), "0.0");
        assertTrue(texts(d.getWindow().getDecorView()).contains("金币不足,请充值"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_pay).getVisibility());
        d.findViewById(R.id.rl_recharge).performClick();
        idle();
        // The recharge screen is started from the fragment's activity.
        assertEquals(RechargeActivity.class.getName(), nextStarted(f.getActivity()).getComponent().getClassName());
    }

    // P1: a refused payment keeps the dialog and shows the server's message
    @Test
    public void refusedPaymentShowsMessage() {
        String token = richUser();
        ExpertFragment2 f = expertTab();
        Dialog d = payDialog(ExpertTest.feedRow(f, 501).findViewById(R.id.ll_plan), "10.0");
        backend.giveGold(token, -10); // spent elsewhere meanwhile
        d.findViewById(R.id.tv_pay).performClick();
        // The backend refuses because the gold was taken back after the dialog had shown 10.0; the
        // refusal arrives as a toast and the dialog stays open.
        waitFor(() -> "金币不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
    }

    // P1: the expert feed asks a logged-out user to log in first (code 12)
    @Test
    public void feedPaymentNeedsLogin() {
        login("13800000001");
        ExpertFragment2 f = expertTab();
        View plan = ExpertTest.feedRow(f, 501).findViewById(R.id.ll_plan);
        // The token is cleared only after the row has been found, so the feed loaded as a
        // logged-in user but the tap happens while logged out.
        SharedPreferencesHelper.put(app, "token", "");
        plan.performClick();
        Intent i = nextStarted(f.getActivity());
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(12, i.getIntExtra("toActivity", 0));
    }

    /**
     * FragmentPagerAdapter tags its fragments with android:switcher: followed by the pager id and
     * the position, so this finds the page fragment at position i and returns its view.
     */
    private static View page(ExpertRealActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + i).getView();
    }

    // P1 in a 大神's 竞足 tab
    @Test
    public void payFromFootballTab() {
        String token = richUser();
        ExpertRealActivity a = ExpertRealTest.real(backend, 1);
        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(1);
        waitForText(a, "付费8.0金币查看");
        // Expert 1's paid football plan is plan 501 at 8.0 gold, leaving 2 of the 10.
        paysFor(viewWithText(page(a, 1), "付费8.0金币查看"), token, 501, "8.0", 2);
    }

    // P1 in a 大神's 胜负彩 tab
    @Test
    public void payFromWinTab() {
        String token = richUser();
        // A second top-up brings the balance to 20.0; paying leaves 2, so this win plan costs 18.
        backend.giveGold(token, 10);
        ExpertRealActivity a = ExpertRealTest.real(backend, 2);
        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(2);
        waitForText(a, "第21046期");
        // This path does not go through paysFor, because that helper expects a balance of 10.0.
        Dialog d = payDialog(viewWithText(page(a, 2), "第21046期"), "20.0");
        d.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("支付完成"));
        assertEquals(2, backend.user(token).get("gold").getAsDouble(), 0.001);
    }

    // P1 in the basketball plans of a 大神 (ExpertBasketballFragment, hosted directly)
    @Test
    public void payFromBasketballPlans() {
        String token = richUser();
        ExpertRealActivity a = ExpertRealTest.real(backend, 1);
        // The basketball fragment for expert 1 is added over the page content with commitNow, so
        // its view exists at once and the wait only has to cover its data.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ExpertBasketballFragment.getInstance(1)).commitNow();
        waitForText(a, "付费6.0金币查看");
        // Plan 503 costs 6.0, which leaves 4 of the 10.
        paysFor(viewWithText(a.getWindow().getDecorView(), "付费6.0金币查看"), token, 503, "6.0", 4);
    }

    // P1 in the 解读 tab of a match
    @Test
    public void payFromMatchReading() {
        String token = richUser();
        // The reading tab of match 1006 lists plan 501.
        ScoreDetailActivity a = start(ScoreDetailActivity.class, new Intent(app, ScoreDetailActivity.class).putExtra("mid", 1006));
        // the tabs come with the match reply
        waitFor(() -> ((ViewPager) a.findViewById(R.id.viewpage)).getAdapter() != null);
        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(1);
        waitForText(a, "甲级焦点：蓝海主场不败");
        paysFor(viewWithText(a.getWindow().getDecorView(), "甲级焦点：蓝海主场不败"), token, 501, "8.0", 2);
    }

    // P1 in the plans of a 14-match issue
    @Test
    public void payFromIssuePlans() {
        String token = richUser();
        // As on the win tab, this issue plan needs 20 gold, and paying leaves 2.
        backend.giveGold(token, 10);
        ScoreWinLoseDetailActivity a = start(ScoreWinLoseDetailActivity.class);
        waitForText(a, "十四场21046期稳健方案");
        Dialog d = payDialog(viewWithText(a.getWindow().getDecorView(), "十四场21046期稳健方案"), "20.0");
        d.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("支付完成"));
        assertEquals(2, backend.user(token).get("gold").getAsDouble(), 0.001);
    }
}
