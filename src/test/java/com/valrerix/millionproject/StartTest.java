package com.valrerix.millionproject;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.BootPageActivity;
import com.valrerix.millionproject.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    // A1: a first start shows the privacy dialog; accepting opens the guide, the guide opens the main screen
    @Test
    public void firstStartAcceptsPrivacyThenGuideThenMain() {
        SharedPreferencesHelper.put(app, "privacyShowed", false);
        SharedPreferencesHelper.put(app, "first", true);
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertTrue((boolean) SharedPreferencesHelper.get(app, "privacyShowed", false));
        Intent guide = nextStarted(splash);
        assertEquals(BootPageActivity.class.getName(), guide.getComponent().getClassName());
        BootPageActivity boot = start(BootPageActivity.class, guide);
        boot.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity2.class.getName(), nextStarted(boot).getComponent().getClassName());
        assertFalse((boolean) SharedPreferencesHelper.get(app, "first", true));
    }
}
