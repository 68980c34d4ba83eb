package com.valrerix.millionproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valrerix.millionproject.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, then the manifest's LAUNCHER activity
 * under Robolectric, goes through the first run as a new user would (accept, skip the guide) and
 * prints the visible texts of each screen it reaches, ending on the main screen.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        // The backend starts before the app, so the app's first requests get answers.
        System.out.println("backend stand-in at " + BackendStub.start().url());
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The start screen comes from the manifest's LAUNCHER entry, not from a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        // No preferences are set here, unlike in AppTest, so the splash takes the first-run path
        // and shows the privacy dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("Privacy dialog", AppTest.texts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.tv_confirm).performClick();
        // This lets the confirm click's posted work start the next screen.
        AppTest.idle();
        Activity guide = open(shadowOf(splash).getNextStartedActivity());
        print(guide.getClass().getSimpleName(), AppTest.texts(guide.getWindow().getDecorView()));
        guide.findViewById(R.id.tv_jump).performClick();
        Activity main = open(shadowOf(guide).getNextStartedActivity());
        // the home tab is filled once the backend's replies have arrived
        AppTest.waitFor(() -> AppTest.texts(main.getWindow().getDecorView()).contains("红星两连胜领跑甲级联赛"));
        print(main.getClass().getSimpleName(), AppTest.texts(main.getWindow().getDecorView()));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the intent's component. A name that is not found throws
        // ClassNotFoundException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppTest.idle();
        return activity;
    }

    private static void print(String screen, String texts) {
        System.out.println("==== " + screen + " ====");
        // print, not println, because texts already ends each line with a newline.
        System.out.print(texts);
    }
}
