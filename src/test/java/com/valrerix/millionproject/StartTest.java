/*
 * Drives the start flow and the main screen under Robolectric. It relies on AppTest's setup, which
 * marks the privacy dialog accepted and the guide seen before each test, and tests that need a
 * first start reset those preferences before starting SplashActivity. Navigation is checked
 * through the intents an activity asked to start, except where a test starts the next activity
 * itself from that intent. shownPage tells which tab fragment is on display.
 */
package com.valrerix.millionproject;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrerix.millionproject.ui.expert.ExpertFragment2;
import com.valrerix.millionproject.ui.home.HomeFragment2;
import com.valrerix.millionproject.ui.mine.MyFragment2;
import com.valrerix.millionproject.ui.score.ScoreFragment;
import com.valrerix.millionproject.ui.score.home.ScoreDatabaseFragment;

import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.BootPageActivity;
import com.valrerix.millionproject.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    // A1: a first start shows the privacy dialog; accepting opens the guide, the guide opens the main screen
    @Test
    public void firstStartAcceptsPrivacyThenGuideThenMain() {
        // Undoes the base setup so the splash screen behaves as it does on a first start.
        SharedPreferencesHelper.put(app, "privacyShowed", false);
        SharedPreferencesHelper.put(app, "first", true);
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the work the confirm click posted to the main looper before the result is checked.
        idle();
        assertTrue(splash.isFinishing());
        assertTrue((boolean) SharedPreferencesHelper.get(app, "privacyShowed", false));
        Intent guide = nextStarted(splash);
        assertEquals(BootPageActivity.class.getName(), guide.getComponent().getClassName());
        // Starts the guide from the exact intent the splash screen sent.
        BootPageActivity boot = start(BootPageActivity.class, guide);
        boot.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity2.class.getName(), nextStarted(boot).getComponent().getClassName());
        assertFalse((boolean) SharedPreferencesHelper.get(app, "first", true));
    }

    // A1: refusing closes the app and stores nothing, so the next start asks again
    @Test
    public void refusingPrivacyClosesAndAsksAgain() {
        // Only the privacy flag is reset; the guide flag stays as the base setup left it.
        SharedPreferencesHelper.put(app, "privacyShowed", false);
        SplashActivity splash = start(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // No intent means the app opened no other screen after the refusal.
        assertNull(nextStarted(splash));
        assertFalse((boolean) SharedPreferencesHelper.get(app, "privacyShowed", false));
        // A second start with the flag still unset is expected to show the dialog again.
        start(SplashActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // A1: once accepted and guided, a start goes straight to the main screen
    @Test
    public void laterStartOpensMain() {
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity2.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    // A2: each tab opens its page; the expert tab shows only when logged in; back twice exits
    @Test
    public void mainTabsOpenAndBackTwiceExits() {
        MainActivity2 main = start(MainActivity2.class);
        // When logged out, the fourth tab is hidden, which is why the loop below leaves it out.
        assertEquals(View.GONE, main.findViewById(R.id.ll_tab4).getVisibility());
        int[] tabs = {R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab5};
        // Runs parallel to tabs: each entry is the page expected after tapping the tab at the same
        // index.
        Class<?>[] pages = {HomeFragment2.class, ScoreFragment.class, ScoreDatabaseFragment.class, MyFragment2.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(pages[i], shownPage(main).getClass());
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast; the second one finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());

        // Stores a token for this phone in preferences, then starts a fresh main screen, which is
        // expected to show the fourth tab.
        login("13800000001");
        MainActivity2 loggedIn = start(MainActivity2.class);
        assertEquals(View.VISIBLE, loggedIn.findViewById(R.id.ll_tab4).getVisibility());
        loggedIn.findViewById(R.id.ll_tab4).performClick();
        idle();
        assertEquals(ExpertFragment2.class, shownPage(loggedIn).getClass());
    }

    /**
     * Returns the first fragment in the fl_content container that is not hidden, or null if there
     * is none, which makes the caller's assertEquals fail.
     */
    private static Fragment shownPage(MainActivity2 main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getId() == R.id.fl_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
