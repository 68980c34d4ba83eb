/*
 * Robolectric tests for the wallet and recharge screens, run against the test backend. Each test
 * logs a user in and may seed backend state such as gold. It then starts the screen and waits for
 * text that arrives asynchronously. The recharge tests read the server's pay orders to check what
 * a tap on pay actually sent.
 */
package com.valrerix.millionproject.ui.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.utils.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Re-reads "payorders" from backend state on every call, so the waitFor lambdas below see
     * orders created after the tap.
     */
    private JsonArray orders() {
        return backend.state().getAsJsonArray("payorders");
    }

    // I1: the wallet shows total, withdrawable and non-withdrawable coins; 充值 opens the recharge screen
    @Test
    public void walletShowsBalancesAndOpensRecharge() {
        String token = login("13800000011");
        // Gold given this way counts toward the total but not toward the withdrawable amount, so
        // 30 shows as total 30, withdrawable 0 and non-withdrawable 30.
        backend.giveGold(token, 30);
        WalletActivity wallet = start(WalletActivity.class);
        waitFor(() -> "30".equals(text(wallet, R.id.tv_coins)));
        assertEquals("0", text(wallet, R.id.tv_coins_able));
        assertEquals("30", text(wallet, R.id.tv_coins_unable));
        wallet.findViewById(R.id.tv_recharge).performClick();
        Intent next = nextStarted(wallet);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    // I2: paying a package asks the server for a WeChat order of its price; the order stays unpaid and the
    // balance unchanged until the payment is confirmed (test hook), then the balance shows on resume
    @Test
    public void rechargeOrdersWeChatPayAndStaysUnpaid() {
        String token = login("13800000012");
        // The wait after the pay tap treats payType 1 as the sign that the pay flow ran; setting 0
        // first keeps a value left by another test from satisfying that condition early.
        IntentUtil.payType = 0;
        // The controller is kept, not just the activity, so the same screen can be paused and
        // resumed after the payment is confirmed.
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity a = c.get();
        waitFor(() -> "金币余额：0".equals(text(a, R.id.tv_coins)));
        ((View) viewWithText(a.getWindow().getDecorView(), "50金币").getParent()).performClick();
        // Lets the selection update run before the payable amount is read.
        idle();
        assertEquals("应付金额：￥50.0", ((TextView) a.findViewById(R.id.rl_advance).findViewById(R.id.tv_money)).getText().toString());
        a.findViewById(R.id.btn_pay).performClick();
        // Both conditions must hold: one order reached the server, and the app switched payType.
        waitFor(() -> orders().size() == 1 && IntentUtil.payType == 1);
        JsonObject order = orders().get(0).getAsJsonObject();
        // A delta of 0 requires the order amount to equal the package price exactly.
        assertEquals(50.0, order.get("money").getAsDouble(), 0);
        assertEquals("充值", order.get("title").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(0, backend.user(token).get("gold").getAsDouble(), 0);

        backend.markPaid(order.get("ordersn").getAsString());
        // Pausing and resuming is what makes the screen ask for the balance again; until then it
        // still shows 0.
        c.pause().resume();
        waitFor(() -> "金币余额：50".equals(text(a, R.id.tv_coins)));
    }

    // I2: the first package (5) is checked at start, and a tap moves the single red mark to the tapped one
    @Test
    public void defaultPackageIsFiveAndOnlyTheTappedOneIsChecked() {
        login("13800000013");
        RechargeActivity a = start(RechargeActivity.class);
        View root = a.getWindow().getDecorView();
        // getCurrentTextColor returns an ARGB int, so the expected colour includes the opaque
        // alpha byte.
        int red = 0xFFFF3A3A;
        assertEquals(red, ((TextView) viewWithText(root, "5金币")).getCurrentTextColor());
        ((View) viewWithText(root, "200金币").getParent()).performClick();
        idle();
        assertEquals(red, ((TextView) viewWithText(root, "200金币")).getCurrentTextColor());
        assertTrue(red != ((TextView) viewWithText(root, "5金币")).getCurrentTextColor());
        ((View) viewWithText(root, "5金币").getParent()).performClick();
        idle();
        a.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> orders().size() == 1);
        assertEquals(5.0, orders().get(0).getAsJsonObject().get("money").getAsDouble(), 0);
    }
}
