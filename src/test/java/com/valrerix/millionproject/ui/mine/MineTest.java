/*
 * Tests the 我的 tab of MainActivity2 in its logged-out, plain-user, 大神 and unknown-token states,
 * and the feedback page. Login and backend data are set up through the base class before the
 * activity starts. Tests then wait until the asynchronous profile load has filled a known view
 * before reading the rest of the page. Each entry click is judged by the next started intent:
 * gated entries send a logged-out user to LoginActivity with a toActivity request code. A shadow
 * WebView records every postUrl call, so the identity sent to the feedback site can be compared as
 * text.
 */
package com.valrerix.millionproject.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.HelperActivity;
import com.valrerix.millionproject.ui.expert.follow.FollowActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.login.LoginActivity;
import com.valrerix.millionproject.ui.mine.msg.MsgDetailActivity;
import com.valrerix.millionproject.ui.mine.settings.SettingsActivity;
import com.valrerix.millionproject.ui.mine.settings.UserInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /** The main screen on tab 5 (我的). */
    private static MainActivity2 mine() {
        // currentItem 4 selects the fifth tab, so the index counts from zero.
        return start(MainActivity2.class, new Intent().setClassName("com.valrerix.millionproject", MainActivity2.class.getName())
                .putExtra("currentItem", 4));
    }

    private static String text(MainActivity2 main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int shown(MainActivity2 main, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE.
        return main.findViewById(id).getVisibility();
    }

    /** Clicks the entry and returns the screen it opened. */
    private static Intent click(MainActivity2 main, int id) {
        // nextStarted is read right after the click, so this fits only entries that start their
        // screen during the click itself.
        main.findViewById(id).performClick();
        return nextStarted(main);
    }

    private static String target(MainActivity2 main, int id) {
        // Throws NullPointerException if the click started nothing, since nextStarted can return
        // null.
        return click(main, id).getComponent().getClassName();
    }

    // H1: logged out, the plain page shows zeros and a login prompt; gated entries open login with their code
    @Test
    public void loggedOutPageSendsToLogin() {
        MainActivity2 main = mine();
        // Logged out, coins show with two decimals, while the logged-in page below shows a plain
        // "12".
        assertEquals("0.00", text(main, R.id.tv_nor_coins));
        assertEquals(View.VISIBLE, shown(main, R.id.tv_nor_login));
        assertEquals(View.GONE, shown(main, R.id.tv_nor_name));
        assertEquals(View.GONE, shown(main, R.id.vdl_auth));
        assertEquals(View.GONE, shown(main, R.id.tv_nor_auth));
        assertEquals(View.GONE, shown(main, R.id.tv_nor_result));
        Intent login = click(main, R.id.tv_nor_login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default -1 of getIntExtra means this holds whether the prompt passes -1 or no extra
        // at all.
        assertEquals(-1, login.getIntExtra("toActivity", -1));
        // ids and codes are paired by index: each entry must open login with codes[i], so follows
        // and the expert entry share 2 and coins uses 10.
        int[] ids = {R.id.tv_nor_settings, R.id.tv_nor_info, R.id.ll_nor_follows, R.id.tv_nor_expert, R.id.ll_coins};
        int[] codes = {8, 6, 2, 2, 10};
        for (int i = 0; i < ids.length; i++) {
            Intent next = click(main, ids[i]);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(codes[i], next.getIntExtra("toActivity", 0));
        }
        // Feedback is not gated and opens without login.
        assertEquals(FeedbackActivity.class.getName(), target(main, R.id.tv_nor_feedback));
    }

    // H1: logged in as a plain user, the page shows avatar name, coins and follows; entries open their screens
    @Test
    public void loggedInPlainPage() {
        String token = login("13800000001");
        // Gold is added on the backend before the page opens, so the first profile load already
        // shows 12.
        backend.giveGold(token, 12);
        MainActivity2 main = mine();
        // The name appears only after the profile reply, so waiting on it lets the asynchronous
        // load fill the page before other fields are read.
        waitFor(() -> text(main, R.id.tv_nor_name).equals("用户0001"));
        assertEquals("12", text(main, R.id.tv_nor_coins));
        assertEquals("0", text(main, R.id.tv_nor_follow));
        assertEquals(View.GONE, shown(main, R.id.tv_nor_login));
        assertEquals(View.VISIBLE, shown(main, R.id.tv_nor_auth));
        assertEquals(View.GONE, shown(main, R.id.vdl_auth));
        assertEquals(UserInfoActivity.class.getName(), target(main, R.id.tv_nor_info));
        assertEquals(SettingsActivity.class.getName(), target(main, R.id.tv_nor_settings));
        assertEquals(FollowActivity.class.getName(), target(main, R.id.ll_nor_follows));
        assertEquals(FollowActivity.class.getName(), target(main, R.id.tv_nor_expert));
        assertEquals(UserAuthActivity.class.getName(), target(main, R.id.tv_nor_auth));
        main.findViewById(R.id.tv_nor_grade).performClick();
        // This click copies the text to the clipboard and toasts during the click, so no wait is
        // needed.
        assertEquals("微信号已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("million_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // H1: a 大神 gets the drawer layout with fans, integral, unread count and the latest notice; the guide opens once
    @Test
    public void expertPageAndSecondFloor() {
        // 13900000001 is the same account that LoginTest sends to its own expert page with
        // manito_uid 1.
        login("13900000001");
        MainActivity2 main = mine();
        waitFor(() -> shown(main, R.id.vdl_auth) == View.VISIBLE);
        assertEquals(View.GONE, shown(main, R.id.sl_normal));
        assertEquals("绿茵老张", text(main, R.id.tvNikeName));
        assertEquals("120", text(main, R.id.tvFansNumber));
        assertEquals("860", text(main, R.id.tv_integral));
        assertEquals("系统维护公告", text(main, R.id.tv_t_msg));
        assertEquals("4", text(main, R.id.tv_noticenum));
        // The guide is started by the page itself, before any click, because helperShowed is not
        // yet set in this test.
        assertEquals(HelperActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        Intent shop = click(main, R.id.tvMyShop);
        assertEquals(ExpertRealActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("manito_uid", 0));
        Intent notice = click(main, R.id.ll_t_msg);
        assertEquals(MsgDetailActivity.class.getName(), notice.getComponent().getClassName());
        // The notice entry passes the id of the latest notice, here 3.
        assertEquals(3, notice.getIntExtra("id", 0));
        main.findViewById(R.id.tv_basktetball).performClick();
        assertEquals("功能研发中...", ShadowToast.getTextOfLatestToast());

        // pulling the page far down opens the second floor, which turns tab 5 into 大神; iv_tomine comes back
        View refresh = main.findViewById(R.id.refreshLayout);
        // A synthetic drag at x 100: down at y 10, move to 200 after 50 ms, up at 600 after 100
        // ms, pulling the page 590 pixels down.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        // The visible header marks the second floor as open, and the fifth tab's label changes
        // with it.
        assertEquals(View.VISIBLE, shown(main, R.id.header));
        assertEquals("大神", text(main, R.id.tv_tab5));
        // iv_tomine closes the second floor and restores the tab label.
        main.findViewById(R.id.iv_tomine).performClick();
        assertEquals(View.GONE, shown(main, R.id.header));
        assertEquals("我的", text(main, R.id.tv_tab5));
    }

    // H1: the guide steps through three pages and is then marked seen
    @Test
    public void helperIsShownOnce() {
        HelperActivity helper = start(HelperActivity.class);
        // Three clicks on iv_next step through the three pages; the third finishes the guide.
        for (int i = 0; i < 3; i++) {
            helper.findViewById(R.id.iv_next).performClick();
        }
        assertTrue(helper.isFinishing());
        // Finishing the guide stores helperShowed as true.
        assertTrue((boolean) SharedPreferencesHelper.get(app, "helperShowed", false));
        login("13900000001");
        MainActivity2 main = mine();
        waitFor(() -> shown(main, R.id.vdl_auth) == View.VISIBLE);
        // With helperShowed already set, the 大神 page starts no guide, unlike
        // expertPageAndSecondFloor.
        assertEquals(null, nextStarted(main));
    }

    // H1: certification entry follows the status: 3 (failed) shows the result with the reason
    @Test
    public void certEntryShowsFailedResult() {
        String token = login("13800000001");
        // The cert record with status 3 is attached before the page loads, so the entry sees the
        // failed status.
        backend.user(token).add("cert", JsonParser.parseString("{\"status\":3,\"reason_text\":\"照片不清晰\"}"));
        MainActivity2 main = mine();
        waitFor(() -> text(main, R.id.tv_nor_name).equals("用户0001"));
        Intent result = click(main, R.id.tv_nor_auth);
        assertEquals(UserAuthResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("status", 0));
        // The reason reaches the result screen in the "resion" extra.
        assertEquals("照片不清晰", result.getStringExtra("resion"));
    }

    // H1: a token the server no longer knows (10001) falls back to the logged-out figures
    @Test
    public void unknownTokenShowsLoggedOutFigures() {
        // A token the backend never issued is stored, so the page starts as if logged in until the
        // server refuses it.
        SharedPreferencesHelper.put(app, "token", "expired");
        MainActivity2 main = mine();
        // Waiting for "0.00" lets the refused profile request finish before the visibility checks.
        waitFor(() -> text(main, R.id.tv_nor_coins).equals("0.00"));
        assertEquals(View.VISIBLE, shown(main, R.id.tv_nor_login));
        assertEquals(View.GONE, shown(main, R.id.tv_nor_name));
    }

    /** Robolectric's WebView drops postUrl; this one keeps "url body" of each post. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static and shared by every instance and test, so each test clears it first; entries keep
         * posting order.
         */
        static final List<String> posts = new ArrayList<>();

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Decodes the body with the platform default charset; an empty body leaves "url " with
            // a trailing space.
            posts.add(url + " " + new String(postData));
        }
    }

    /**
     * The feedback page's address, which each post starts with.
     */
    private static final String TXC = "https://support.qq.com/product/YOUR_PRODUCT_ID";

    // H8: 意见反馈 opens the feedback page, which posts the user's identity from getTxcParams
    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void feedbackPostsIdentity() {
        // Cleared because the static list keeps posts from earlier tests.
        PostRecordingWebView.posts.clear();
        login("13800000001");
        MainActivity2 main = mine();
        waitFor(() -> text(main, R.id.tv_nor_name).equals("用户0001"));
        // Starts FeedbackActivity with the intent the 意见反馈 entry produced.
        FeedbackActivity feedback = start(FeedbackActivity.class, click(main, R.id.tv_nor_feedback));
        waitFor(() -> !PostRecordingWebView.posts.isEmpty());
        // The avatar address is built from backend.url() so it matches wherever the test backend
        // serves.
        String identity = "nickname=用户0001&avatar=" + backend.url() + "/static/avatar.png&openid=u100";
        assertEquals(TXC + " " + identity, PostRecordingWebView.posts.get(0));

        // links: weixin:// goes to WeChat, the same host gets the identity again, other hosts get nothing
        WebView web = feedback.findViewById(R.id.tv_webview);
        // true means the WebView does not load the link; a view intent carrying that URI is
        // started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals(Uri.parse("weixin://dl/business"), nextStarted(feedback).getData());
        // Both links are posted in this order, so posts 1 and 2 belong to the same-host and
        // other-host links.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TXC + "/post/1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/help");
        assertEquals(TXC + "/post/1 " + identity, PostRecordingWebView.posts.get(1));
        // The trailing space shows the other host got an empty body.
        assertEquals("https://example.com/help ", PostRecordingWebView.posts.get(2));
    }

    // H8: logged out, the page opens without an identity
    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void feedbackLoggedOutPostsNothing() {
        PostRecordingWebView.posts.clear();
        // No login here, so there is no stored identity.
        start(FeedbackActivity.class);
        waitFor(() -> !PostRecordingWebView.posts.isEmpty());
        // Only the address and a trailing space: the body is empty.
        assertEquals(TXC + " ", PostRecordingWebView.posts.get(0));
    }
}
