package com.valrerix.millionproject.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.TakePhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserAuthTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects the ListViews depth-first in layout order; pickRegion relies on that order to give
     * province, city and district as levels 0, 1 and 2.
     */
    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    /** Opens the region picker (once province.json is parsed) and picks the item of each level. */
    private static void pickRegion(UserAuthActivity auth, int... picks) {
        // Taps again until the dialog shows, because the picker opens only after province.json is
        // parsed.
        waitFor(() -> {
            auth.findViewById(R.id.ll_address).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<ListView> levels = new ArrayList<>();
        lists(picker.getWindow().getDecorView(), levels);
        // Uses picks[i] as both position and id with no view; more picks than levels would throw.
        for (int i = 0; i < picks.length; i++) levels.get(i).performItemClick(null, picks[i], picks[i]);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the confirmed region reach the address label before callers read it.
        idle();
    }

    /** Taps the image row, picks an entry of the photo sheet and returns the screen it started. */
    private static IntentForResult photoSheet(UserAuthActivity auth, int row, int entry) {
        auth.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return shadowOf(auth).getNextStartedActivityForResult();
    }

    /** Hands the picked photo back to the form and waits until its upload is answered (the loading dialog closes). */
    private static void returnPhoto(UserAuthActivity auth, IntentForResult started, Intent result) {
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The loading dialog closes when the upload is answered, so later steps see the stored
        // image URL.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // H3: the form is filled from the server, the region comes from the picker, the QR code from TakePhotoActivity
    // (相册) and the proof from the camera (拍照); both are uploaded and the submission opens the review screen
    @Test
    public void certificationFormSubmits() throws Exception {
        String token = login("13800000001");
        // All three permissions are granted so the photo sheet opens; certificationChecks shows
        // the three being requested when they are not.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserAuthActivity auth = start(UserAuthActivity.class);
        assertEquals("认证店铺", text(auth, R.id.tvTitle));
        // The loading dialog of the initial form request has to close before the picker is used.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the saved form has arrived
        // Indexes are zero-based, so this picks the second entry at each level.
        pickRegion(auth, 1, 1, 1);
        assertEquals("广东省深圳市南山区", text(auth, R.id.tv_address));

        // 图库: TakePhotoActivity picks the picture from the gallery and hands back its path
        IntentForResult gallery = photoSheet(auth, R.id.rl_ercode, R.id.tv_pic);
        assertEquals(101, gallery.requestCode);
        assertEquals(TakePhotoActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Robolectric does not start the activity that was asked for, so TakePhotoActivity is
        // built here from the same intent.
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, gallery.intent).setup().get();
        Intent pick = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The two files hold different bytes, and the uploaded wxqrcode and sellpic URLs are later
        // required to differ.
        File picked = new File(auth.getCacheDir(), "ercode.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{5, 6, 7, 8});
        }
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        returnPhoto(auth, gallery, shadowOf(take).getResultIntent());

        // 拍照: PictureSelector's camera returns the compressed file
        IntentForResult camera = photoSheet(auth, R.id.rl_prove, R.id.tv_takephoto);
        // The gallery result came back with 101; the camera result uses 188.
        assertEquals(188, camera.requestCode);
        File photo = new File(auth.getCacheDir(), "prove.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        LocalMedia media = new LocalMedia();
        // Only the compressed path is set, so the form must read the file from it.
        media.setCompressPath(photo.getPath());
        returnPhoto(auth, camera, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        ((EditText) auth.findViewById(R.id.et_address_detail)).setText("科技园1号");
        ((EditText) auth.findViewById(R.id.et_proxy_no)).setText("44030012345");
        ((EditText) auth.findViewById(R.id.et_introduction)).setText("老王");
        // Submitting must upload nothing more, finish the form and start the review screen.
        auth.findViewById(R.id.btnCommit).performClick();
        waitFor(auth::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(UserAuthResultActivity.class.getName(), nextStarted(auth).getComponent().getClassName());
        JsonObject shop = backend.user(token).getAsJsonObject("shop");
        assertEquals("44030012345", shop.get("shopsn").getAsString());
        // The region is stored joined with commas but shown without them.
        assertEquals("广东省,深圳市,南山区", shop.get("region_text").getAsString());
        assertEquals("科技园1号", shop.get("area").getAsString());
        assertEquals("老王", shop.get("referral").getAsString());
        assertTrue(shop.get("wxqrcode").getAsString().startsWith(backend.url() + "/img/"));
        assertTrue(shop.get("sellpic").getAsString().startsWith(backend.url() + "/img/"));
        assertFalse(shop.get("wxqrcode").getAsString().equals(shop.get("sellpic").getAsString()));
        assertEquals(2, backend.user(token).getAsJsonObject("cert").get("status").getAsInt());

        // opening the form again shows what was sent, the region without commas
        UserAuthActivity again = start(UserAuthActivity.class);
        waitFor(() -> text(again, R.id.et_proxy_no).equals("44030012345"));
        assertEquals("13800000001", text(again, R.id.et_phone));
        assertEquals("广东省深圳市南山区", text(again, R.id.tv_address));
        assertEquals("科技园1号", text(again, R.id.et_address_detail));
    }

    // H3: the licence number needs at least 11 characters; without storage/camera permission the sheet is not shown
    @Test
    public void certificationChecks() {
        login("13800000001");
        UserAuthActivity auth = start(UserAuthActivity.class);
        ((EditText) auth.findViewById(R.id.et_proxy_no)).setText("4403001234");
        // Ten characters, one short of the required eleven.
        auth.findViewById(R.id.btnCommit).performClick();
        assertEquals("体彩代销证号码必须是十一位", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        auth.findViewById(R.id.rl_ercode).performClick();
        // Without granted permissions, tapping the row asks for three permissions instead of
        // opening the sheet.
        assertEquals(3, shadowOf(auth).getLastRequestedPermission().requestedPermissions.length);
    }

    // H4: without a status the result screen says the review is running; its button closes it
    @Test
    public void resultUnderReview() {
        UserAuthResultActivity result = start(UserAuthResultActivity.class);
        assertEquals("认证审核", text(result, R.id.tvTitle));
        assertEquals("审核中", text(result, R.id.tv_status));
        result.findViewById(R.id.btnCommit).performClick();
        assertTrue(result.isFinishing());
        // With no status extra, the button only closes the screen and starts nothing.
        assertEquals(null, nextStarted(result));
    }

    // H4: status 3 shows the failure and its reason; 重新认证 reopens the form
    @Test
    public void resultFailedOffersRetry() {
        // The reason travels under the key "resion", which must match the key the activity reads.
        Intent intent = new Intent(app, UserAuthResultActivity.class).putExtra("status", 3).putExtra("resion", "照片不清晰");
        UserAuthResultActivity result = start(UserAuthResultActivity.class, intent);
        assertEquals("认证失败", text(result, R.id.tv_status));
        assertEquals("照片不清晰", text(result, R.id.tv_status_content));
        assertEquals("重新认证", text(result, R.id.btnCommit));
        result.findViewById(R.id.btnCommit).performClick();
        assertTrue(result.isFinishing());
        assertEquals(UserAuthActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }
}
