package com.alibaba.sdk.android.push.c;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;
import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;
import com.valrerix.millionproject.AppTest;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * a_2 is one instance per process (and per Robolectric sandbox, which later test classes reuse): every test
 * takes it through a_2.a(app), turns the switch on and clears the hits recorded so far. Its three-second window
 * runs on the wall clock from the moment it was built (private field e), so each test opens it anew.
 */
public class ReportTest extends AppTest {
    private a_2 report;
    private AlicloudTracker tracker;

    @Before
    public void setUp() {
        // The same instance comes back in every test, so the switch and hits are reset here, not
        // inherited.
        report = a_2.a(app);
        report.a(true);
        tracker = AlicloudTrackerManager.getInstance((Application) app).getTracker("push", "3.1.3");
        // Clearing the hits here lets size checks count only this test's reports.
        tracker.hits.clear();
        windowOpened(0);
    }

    /** Moves the start of the three-second window to ms milliseconds ago. */
    private void windowOpened(long ms) {
        try {
            // The field is private and is looked up by its name "e". If it is renamed, every test
            // fails here with an AssertionError.
            Field e = a_2.class.getDeclaredField("e");
            e.setAccessible(true);
            // ms 0 opens the window now, and ms 3500 puts its start 3.5 s ago, past the three
            // seconds.
            e.setLong(report, System.currentTimeMillis() - ms);
        } catch (ReflectiveOperationException x) {
            throw new AssertionError(x);
        }
    }

    private AlicloudTracker.Hit last() {
        // If no hit was recorded, this throws IndexOutOfBoundsException rather than failing an
        // assert.
        return tracker.hits.get(tracker.hits.size() - 1);
    }

    private void appInBackground() {
        // The list then holds only this process, marked as background.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    // issue 19, the push report front end: an arrived push is reported with its arguments; alive = app in the foreground within the
    // first three seconds, always alive after them
    @Test
    public void pushArrivedIsAliveInForegroundOrAfterThreeSeconds() {
        report.a("dev1", "msg1", 1);
        assertEquals("biz_push_arrive", last().event);
        Map<String, String> p = last().properties;
        // The four properties are joined so one assert checks them all. Before appInBackground the
        // expected isAlive is "1".
        assertEquals("dev1/msg1/1/1", p.get("deviceId") + "/" + p.get("msgId") + "/" + p.get("type") + "/" + p.get("isAlive"));
        appInBackground();
        report.a("dev1", "msg2", 2);
        assertEquals("0", last().properties.get("isAlive"));
        // At 3.5 s the report counts as alive even though the app is in the background.
        windowOpened(3500);
        report.a("dev1", "msg3", 2);
        assertEquals("1", last().properties.get("isAlive"));
        assertEquals(3, tracker.hits.size());
    }

    // an app transfer is alive only after the three seconds, whatever the app's state
    @Test
    public void appTransferIsAliveOnlyAfterThreeSeconds() {
        report.a("dev1", "msg1", "com.other");
        assertEquals("biz_app_transfer", last().event);
        assertEquals("com.other", last().properties.get("sourceApp"));
        assertEquals("0", last().properties.get("isAlive"));
        // At 2.5 s the report is still inside the window, so it is not alive.
        windowOpened(2500);
        report.a("dev1", "msg1", "com.other");
        assertEquals("0", last().properties.get("isAlive"));
        windowOpened(3500);
        report.a("dev1", "msg1", "com.other");
        assertEquals("1", last().properties.get("isAlive"));
    }

    // request time is reported per api, capped at 15 s; error reports carry code and message
    @Test
    public void requestTimeAndErrors() {
        report.a("login", "dev1", 40000L);
        assertEquals("perf_vip_request", last().event);
        // 40000 ms is capped to 15000. Exactly 15000 stays, and 120 is left unchanged.
        assertEquals(15000, last().duration);
        assertEquals("login", last().properties.get("api"));
        report.a("login", "dev1", 15000L);
        assertEquals(15000, last().duration);
        report.a("login", "dev1", 120L);
        assertEquals(120, last().duration);

        report.a(null, "timeout", "dev1", "login");
        assertEquals("err_vip_request", last().event);
        // A null error code is accepted, but an empty message is dropped, as the next test shows.
        assertNull(last().properties.get("errorCode"));
        assertEquals("timeout", last().properties.get("errorMsg"));
        report.b("E1", "no network", null);
        assertEquals("err_init", last().event);
        // A null device id is reported as an empty string.
        assertEquals("", last().properties.get("deviceId"));
        assertEquals("E1", last().properties.get("errorCode"));
        report.b();
        assertEquals("biz_active", last().event);
        assertNull(last().properties);
    }

    // a report with a missing or wrong argument is dropped
    @Test
    public void invalidArgumentsAreDropped() {
        // Each call carries one bad argument: an empty or null id, type 3 (only 1 and 2 pass
        // above), a zero duration, an empty source app or message, or a null api.
        report.a("", "msg1", 1);
        report.a("dev1", null, 1);
        report.a("dev1", "msg1", 3);
        report.a("", "dev1", 100L);
        report.a("login", "", 100L);
        report.a("login", "dev1", 0L);
        report.a("dev1", "msg1", "");
        report.a("E1", "", "dev1", "login");
        report.a("E1", "timeout", "", "login");
        report.a("E1", "timeout", "dev1", null);
        report.b("E1", "", "dev1");
        assertTrue(tracker.hits.isEmpty());
    }

    // the switch turned off drops every report until it is turned on again
    @Test
    public void switchOffDropsReports() {
        report.a(false);
        report.b();
        report.a("dev1", "msg1", 1);
        report.a("dev1", "msg1", "com.other");
        report.a("login", "dev1", 100L);
        report.a("E1", "timeout", "dev1", "login");
        report.b("E1", "no network", "dev1");
        assertTrue(tracker.hits.isEmpty());
        // Only the report made after switching back on is recorded.
        report.a(true);
        report.b();
        assertEquals(1, tracker.hits.size());
    }

    // one instance per process; the app key goes to the tracker (an empty one is ignored); crash defence is
    // registered for push 3.1.3
    @Test
    public void oneInstanceWithAppKeyAndCrashDefence() {
        assertSame(report, a_2.a());
        // A null context still returns the existing instance.
        assertSame(report, a_2.a((Context) null));
        report.a("key1");
        // The empty key is ignored, so "key1" stays.
        report.a("");
        assertEquals("key1", tracker.globalProperties.get("appKey"));
        SDKMessageCallback callback = (limit, count) -> { };
        assertTrue(report.a(callback));
        assertSame(callback, AlicloudTrackerManager.getInstance((Application) app).crashDefends.get("push/3.1.3"));
    }

    // built without an Application there is no tracker: reports are only logged, crash defence is refused
    @Test
    public void withoutApplicationNothingIsReported() throws Exception {
        // The private constructor is called through reflection to build a second, bare instance,
        // leaving the shared one as it was.
        Constructor<a_2> constructor = a_2.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        a_2 bare = constructor.newInstance((Context) null);
        bare.a("key2");
        bare.b();
        bare.a("dev1", "msg1", 1);
        bare.a("login", "dev1", 100L);
        // The bare instance has no tracker, so the shared tracker must stay empty.
        assertTrue(tracker.hits.isEmpty());
        assertFalse(tracker.globalProperties.containsValue("key2"));
        assertFalse(bare.a((limit, count) -> { }));
    }
}
