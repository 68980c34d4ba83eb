/*
 * Exercises SettingsActivity after a login against the test backend: avatar loading, the version
 * check and its update dialog, storage permission refusals, cache clearing and logout. checkUpdate
 * clicks rl_check and waits until a new VersionUpdateDialog becomes the latest dialog. Between
 * checks the tests edit backend.version() to switch between an optional update, a forced one and
 * no update. Permission answers are delivered by calling onRequestPermissionsResult directly with
 * request code 1, and logout is judged by the session preferences it leaves.
 */
package com.valrerix.millionproject.ui.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.ui.dialog.VersionUpdateDialog;
import com.valrerix.millionproject.ui.mine.settings.SettingsActivity;
import com.valrerix.millionproject.ui.mine.settings.UserInfoActivity;
import com.valrerix.millionproject.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private SettingsActivity settings() {
        // Logging in before start means the screen opens with a stored session.
        login("13800000001");
        return start(SettingsActivity.class);
    }

    private static String text(Dialog d, int id) {
        // Fails with ClassCastException if the view is not a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps 检查更新 and waits for the update dialog. */
    private static Dialog checkUpdate(SettingsActivity s) {
        // Remembering the previous latest dialog stops the wait from accepting a dialog left over
        // from an earlier check.
        Dialog before = ShadowDialog.getLatestDialog();
        s.findViewById(R.id.rl_check).performClick();
        // The instanceof test skips other kinds of dialog that may be shown meanwhile.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForToast(String text) {
        // Reset first so an old toast with the same text cannot end the wait early.
        ShadowToast.reset();
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // H2: the avatar comes from the profile and opens it; a newer version is offered, downloaded, and refused
    // because the download is not an APK signed like this app
    @Test
    public void avatarAndVersionUpdate() {
        SettingsActivity s = settings();
        ImageView head = s.findViewById(R.id.iv_head);
        // the placeholder is a resource bitmap; the server's avatar arrives circle-cropped
        waitFor(() -> !shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getDescription().contains("default_head"));
        // The avatar row opens the profile screen.
        s.findViewById(R.id.rl_head).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(s).getComponent().getClassName());

        // Granted beforehand so confirming the update can download without a permission request.
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        // The Download folder is created for the download to land in; after the refusal no app.apk
        // may remain there.
        download.mkdirs();
        Dialog dialog = checkUpdate(s);
        assertEquals("发现新版本(V2)", text(dialog, R.id.tv_ver_title));
        assertEquals("修复已知问题，优化体验", text(dialog, R.id.tv_ver_content));
        assertEquals("暂不更新", text(dialog, R.id.tv_close));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The downloaded file is refused and the screen stays open, so only this toast follows.
        waitForToast("升级失败");
        assertFalse(new File(download, "app.apk").exists());
        assertFalse(s.isFinishing());
    }

    // H2: the label shows the manifest's version; a version not above this build's is up to date;
    // 暂不更新 only closes the dialog
    @Test
    public void sameVersionIsUpToDate() {
        SettingsActivity s = settings();
        // The label reads the manifest's version name.
        assertEquals("V1.0", ((TextView) s.findViewById(R.id.tv_version)).getText().toString());
        Dialog dialog = checkUpdate(s);
        dialog.findViewById(R.id.tv_close).performClick();
        // 暂不更新 closes the dialog and leaves settings open.
        assertFalse(dialog.isShowing());
        assertFalse(s.isFinishing());
        // Sets the offered version to this build's own code, so the check reports up to date
        // instead of showing a dialog.
        backend.version().addProperty("versions", String.valueOf(CommonUtil.getVersionCode(s)));
        s.findViewById(R.id.rl_check).performClick();
        waitForToast("已是最新版本");
    }

    // H2: a forced update (is_update 2) offers 退出, which closes settings; refusing storage closes them too,
    // while refusing an optional update only says it failed
    @Test
    public void forcedUpdateAndRefusedPermission() {
        SettingsActivity s = settings();
        Dialog dialog = checkUpdate(s);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Request code 1 with a denied result; for an optional update this only toasts and
        // settings stay open.
        s.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("升级失败", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        // is_update 2 makes the update forced: the close button reads 退出 and a refused permission
        // finishes the screen.
        backend.version().addProperty("is_update", 2);
        dialog = checkUpdate(s);
        assertEquals("退出", text(dialog, R.id.tv_close));
        dialog.findViewById(R.id.tv_confirm).performClick();
        s.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(s.isFinishing());

        // A fresh screen is needed since the first is finishing; the backend still offers the
        // forced update, so 退出 finishes this one too.
        SettingsActivity again = start(SettingsActivity.class);
        checkUpdate(again).findViewById(R.id.tv_close).performClick();
        assertTrue(again.isFinishing());
    }

    // H2: clearing the cache asks first and only reports; logging out clears the session and closes
    @Test
    public void clearCacheAndLogout() {
        SettingsActivity s = settings();
        s.findViewById(R.id.ll_clear).performClick();
        // The confirm dialog is read as the latest dialog right after the click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除所有缓存吗？", text(confirm, R.id.tv_title));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Confirming reports completion with a toast during the click.
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());

        s.findViewById(R.id.tv_logout).performClick();
        // Cancelling the logout dialog leaves the stored phone in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("13800000001", SharedPreferencesHelper.get(app, "phone", ""));
        s.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(s.isFinishing());
        assertEquals("", SharedPreferencesHelper.get(app, "token", ""));
        assertEquals("", SharedPreferencesHelper.get(app, "phone", ""));
        // Logout also stores jump as 1, beside clearing token and phone.
        assertEquals(1, SharedPreferencesHelper.get(app, "jump", 0));
    }
}
