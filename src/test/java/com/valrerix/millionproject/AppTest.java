package com.valrerix.millionproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.backend.BackendStub;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, the privacy dialog and the guide
 * already passed, and helpers that wait for replies and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendStub backend;
    protected Context app;

    @Before
    public void startBackend() {
        backend = BackendStub.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // These keys make the start screens skip the privacy dialog and the guide. StartTest
        // overrides them to test the first start.
        SharedPreferencesHelper.put(app, "privacyShowed", true);
        SharedPreferencesHelper.put(app, "first", false);
    }

    /** Logs the phone's user in as the login screen would store it; returns the token. */
    protected String login(String phone) {
        String token = backend.login(phone);
        // The token is stored under "token", the key UserUtil reads, so isLogin becomes true.
        SharedPreferencesHelper.put(app, "token", token);
        SharedPreferencesHelper.put(app, "phone", phone);
        return token;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume. idle then runs the work they posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Robolectric's paused main looper runs posted tasks only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from the backend's thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each idle. The 15 ms sleep gives the backend's thread
        // time to post its reply, and the wait fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The texts of the visible TextViews under the view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is INVISIBLE or GONE drops its whole subtree, whatever its children's own
        // visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The visible view that shows exactly this text. */
    protected static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This must match exactly, unlike the contains check on texts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    protected static View row(View root, String text) {
        View v = viewWithText(root, text);
        // The text must sit inside a RecyclerView row. Otherwise the walk reaches the root, whose
        // parent is not a View, and the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view, or its nearest parent, that handles taps. */
    public static View clickable(View v) {
        // A view that handles taps must lie on the path to the root, or the cast fails at the top.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Lets a reply still on its way arrive. */
    protected static void settle() {
        // waitFor with a true condition idles once and returns without sleeping, so this keeps
        // pumping the looper for 300 ms.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }
    }
}
