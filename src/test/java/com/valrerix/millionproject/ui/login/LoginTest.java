/*
 * Drives the login screen under Robolectric against a test backend. Each test opens LoginActivity
 * with a "toActivity" request code, types a phone number, and asks for an SMS code. It reads back
 * the code the backend issued, then clicks login and checks the session stored in shared
 * preferences and which screen was started next. The helpers must run in order: open, then
 * requestCode, which waits for the sent toast before reading the code, then loginTo, which clicks
 * login and waits for the screen to finish.
 */
package com.valrerix.millionproject.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.mine.RegisterActivity;
import com.valrerix.millionproject.ui.mine.UserAuthActivity;
import com.valrerix.millionproject.ui.mine.UserAuthResultActivity;
import com.valrerix.millionproject.ui.mine.settings.SettingsActivity;
import com.valrerix.millionproject.ui.mine.settings.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /**
     * The explicit component in the app's own package starts the activity as if from inside the
     * app; toActivity picks where a successful login leads, for example 8 leads to
     * SettingsActivity in the first test and -1 to no further screen.
     */
    private static LoginActivity open(int toActivity) {
        return start(LoginActivity.class, new Intent().setClassName("com.valrerix.millionproject", LoginActivity.class.getName())
                .putExtra("toActivity", toActivity));
    }

    /**
     * Sets the text directly, without key events; the view with that id must be an EditText or the
     * cast throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the toast the last click leads to (replies arrive only while the looper runs). */
    private static void waitForToast(String text) {
        // Resetting first keeps a toast with the same text from an earlier click from ending the
        // wait before the new reply has arrived.
        ShadowToast.reset();
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Requests a code on the screen and waits until the server has sent it. */
    private String requestCode(LoginActivity login, String phone) {
        type(login, R.id.editPhone, phone);
        login.findViewById(R.id.btn_getmsmcode).performClick();
        // The backend's code is read only after this toast, so it is the code issued for this
        // request and not one from before.
        waitForToast("验证码已发送");
        return backend.lastSmsCode(phone);
    }

    /** Logs in through the screen opened with the code; returns the screen it opened (null if none). */
    private Intent loginTo(int toActivity, String phone) {
        LoginActivity login = open(toActivity);
        type(login, R.id.editCode, requestCode(login, phone));
        login.findViewById(R.id.btnLogin).performClick();
        // Once the screen is finishing, the login reply has been handled and any follow-up screen
        // has been started, so nextStarted can see it.
        waitFor(login::isFinishing);
        return nextStarted(login);
    }

    // A3: phone + SMS code logs in, stores the session and opens the screen asked for (settings)
    @Test
    public void loginWithSmsCodeOpensRequestedScreen() {
        LoginActivity login = open(8);
        // The title confirms the screen opened in login mode before anything is typed.
        assertEquals("登录", ((TextView) login.findViewById(R.id.tvTitle)).getText().toString());
        String code = requestCode(login, "13800000001");
        // The button switching to the countdown text shows the resend timer started after a
        // successful code request.
        assertTrue(((TextView) login.findViewById(R.id.btn_getmsmcode)).getText().toString().contains("秒后可重新发送"));
        type(login, R.id.editCode, code);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        // The stored value comes back as Object, hence String.valueOf; the default "" stands for
        // no stored token.
        String token = String.valueOf(SharedPreferencesHelper.get(app, "token", ""));
        // Ties the stored token to the phone that logged in, as the backend sees it.
        assertEquals("13800000001", backend.user(token).get("phone").getAsString());
        assertEquals("13800000001", SharedPreferencesHelper.get(app, "phone", ""));
        assertEquals(SettingsActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    // A3: the code after login picks the screen: own expert page by role, profile, shop certification by status
    @Test
    public void loginRoutesByRequestCode() {
        // With code 5, phone 13900000001 opens its own ExpertRealActivity with manito_uid 1, while
        // 13800000002 gets ExpertDetailActivity instead.
        Intent own = loginTo(5, "13900000001");
        assertEquals(ExpertRealActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(1, own.getIntExtra("manito_uid", 0));
        Intent plain = loginTo(5, "13800000002");
        assertEquals(ExpertDetailActivity.class.getName(), plain.getComponent().getClassName());
        // Code 6 opens UserInfoActivity; code 9 opens UserAuthActivity while the user has no cert
        // record.
        assertEquals(UserInfoActivity.class.getName(), loginTo(6, "13800000002").getComponent().getClassName());
        assertEquals(UserAuthActivity.class.getName(), loginTo(9, "13800000002").getComponent().getClassName());
        // Adds a cert with status 3 and a reason to this user's backend JSON, so the next login
        // with code 9 routes to the result screen and passes status 3.
        backend.user(backend.login("13800000002")).add("cert", JsonParser.parseString("{\"status\":3,\"reason_text\":\"照片不清晰\"}"));
        Intent failed = loginTo(9, "13800000002");
        assertEquals(UserAuthResultActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(3, failed.getIntExtra("status", 0));
        assertNull(loginTo(9, "13900000001")); // a 大神 has no certification to do
        // With -1 the login finishes without starting a screen, so loginTo returns null.
        assertNull(loginTo(-1, "13800000002"));
    }

    // A3: input checks before any request, and the server's refusals
    @Test
    public void loginChecksPhoneAndCode() {
        LoginActivity login = open(-1);
        // A 7-digit number is refused on the device before any request, so the toast is read at
        // once without waiting.
        type(login, R.id.editPhone, "1380000");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editPhone, "13800000001");
        // A 3-digit code fails the 4-digit check, again without a request.
        type(login, R.id.editCode, "123");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        String code = requestCode(login, "13800000001");
        // Picks a 4-digit code that surely differs from the real one, so the server, not the
        // device check, rejects it.
        type(login, R.id.editCode, code.equals("9999") ? "1111" : "9999");
        login.findViewById(R.id.btnLogin).performClick();
        waitForToast("验证码错误");
        // This number gets past the device check and is refused by the server, hence the wait for
        // its toast.
        type(login, R.id.editPhone, "2380000000x");
        login.findViewById(R.id.btnLogin).performClick();
        waitForToast("手机号有误");
        // After every refusal the screen stays open and no token has been stored.
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesHelper.get(app, "token", ""));
    }

    // A3: the code request checks no phone on the device; the server's refusal is shown and no countdown starts
    @Test
    public void codeRequestShowsServerRefusal() {
        LoginActivity login = open(-1);
        // "123" is sent without a device check; the refusal text comes from the server reply.
        type(login, R.id.editPhone, "123");
        login.findViewById(R.id.btn_getmsmcode).performClick();
        waitForToast("手机号格式错误");
        // The unchanged label shows no countdown started after the refusal.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.btn_getmsmcode)).getText().toString());
    }

    // A4: 注册 opens the register screen; phone + the SMS code as password logs in
    @Test
    public void registerScreenLogsInWithCode() {
        LoginActivity login = open(-1);
        // The code is requested on the login screen and later typed into the register screen's
        // password field.
        String code = requestCode(login, "13800000003");
        login.findViewById(R.id.btnReg).performClick();
        Intent reg = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        // Starts RegisterActivity with the very intent the login screen produced, so it gets the
        // same extras.
        RegisterActivity register = start(RegisterActivity.class, reg);
        type(register, R.id.editPhone, "13800000003");
        // A wrong password is refused with the same toast as a wrong code.
        type(register, R.id.editPassword, "0000");
        register.findViewById(R.id.btnLogin).performClick();
        waitForToast("验证码错误");
        type(register, R.id.editPassword, code);
        register.findViewById(R.id.btnLogin).performClick();
        waitFor(register::isFinishing);
        // Success sets isLogin and stores a token that the backend maps to the registered phone.
        assertTrue((boolean) SharedPreferencesHelper.get(app, "isLogin", false));
        assertEquals("13800000003", backend.user(String.valueOf(SharedPreferencesHelper.get(app, "token", ""))).get("phone").getAsString());
    }
}
