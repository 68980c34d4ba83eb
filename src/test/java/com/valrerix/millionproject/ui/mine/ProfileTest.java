/*
 * Robolectric tests check that the profile screens send each edit to the backend: after login,
 * me(token) reads the backend's record for that user, and assertions compare its fields with what
 * was typed or switched. Text goes in through setText, and replies are awaited through toasts;
 * each wait clears the last toast first, so an earlier identical toast cannot satisfy it. Both
 * phone screens are covered, with their input checks, verification codes and already-bound
 * numbers. One test registers this instance on the default EventBus to collect the BusMsg events
 * the editors post.
 */
package com.valrerix.millionproject.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.ui.mine.settings.AddressDetailActivity;
import com.valrerix.millionproject.ui.mine.settings.IntroductionActivity;
import com.valrerix.millionproject.ui.mine.settings.NewPhoneActivity;
import com.valrerix.millionproject.ui.mine.settings.NicknameActivity;
import com.valrerix.millionproject.ui.mine.settings.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {
    /**
     * Filled in posting order by onEvent, and only in tests that register this instance.
     */
    private final List<BusMsg> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BusMsg msg) {
        events.add(msg);
    }

    @After
    public void stopListening() {
        // Runs after every test, including those that never registered, so the default bus keeps
        // no finished test instance.
        EventBus.getDefault().unregister(this);
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fires any TextWatcher on the field, so screens that save on each change react as if
     * the user had typed.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Clearing first matters when the same text is expected twice in a row, as with the two
        // 修改成功 replies to the nickname edits; without the reset the second wait would pass at once
        // on the old toast.
        ShadowToast.reset();
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject me(String token) {
        // Returns the backend's record itself, so a property added to it is served on the next
        // profile request.
        return backend.user(token);
    }

    private static <T extends Activity> T startWith(Class<T> cls, String extra, String value) {
        // Sets the component explicitly by package and class name, and adds one string extra for
        // the screen to read when it starts.
        return start(cls, new Intent().setClassName("com.valrerix.millionproject", cls.getName()).putExtra(extra, value));
    }

    // H5: the profile shows the server's data; nickname, show-phone switch and avatar each go to the server at once;
    // the rows open the phone, introduction and address editors
    @Test
    public void profileEditsGoStraightToServer() throws Exception {
        String token = login("13900000001");
        // Seeded before the screen starts, so the first profile load already carries the
        // achievement.
        me(token).addProperty("achievement", "五连红");
        UserInfoActivity info = start(UserInfoActivity.class);
        waitFor(() -> text(info, R.id.editNikeName).equals("绿茵老张"));
        // the loaded switch state (on) fires the switch listener, which posts it back: let that reply land first
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("个人信息", text(info, R.id.tvTitle));
        assertEquals("13900000001", text(info, R.id.tvBundPhone));
        assertEquals("十年竞彩经验，专注甲级联赛，擅长胜平负与让球。", text(info, R.id.tvIntroduction));
        assertEquals("五连红", text(info, R.id.tvAchievement));

        // Each nickname change is sent at once; there is no save button.
        type(info, R.id.editNikeName, "绿茵老张2");
        waitForToast("修改成功");
        assertEquals("绿茵老张2", me(token).get("nickname").getAsString());
        // taking the 2 off again sends the first nickname back
        type(info, R.id.editNikeName, "绿茵老张");
        waitForToast("修改成功");
        assertEquals("绿茵老张", me(token).get("nickname").getAsString());
        // Turning the switch off stores "2" on the server and hides the bound phone.
        info.findViewById(R.id.switchButton).performClick();
        waitForToast("修改成功");
        assertEquals("2", me(token).get("switch").getAsString());
        assertEquals(View.GONE, info.findViewById(R.id.tvBundPhone).getVisibility());
        info.findViewById(R.id.switchButton).performClick();
        // The phone shows again right after the second click, without waiting for a reply.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tvBundPhone).getVisibility());

        // Storage permissions are granted first, so tapping the avatar starts the picker instead
        // of asking for them.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.userHead).performClick();
        IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        // The picker is started for a result with request code 188, and the reply below is
        // delivered against that same intent.
        assertEquals(188, gallery.requestCode);
        LocalMedia photo = new LocalMedia();
        File head = File.createTempFile("head", ".jpg");
        Files.write(head.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        // Only the compress path is set on the picked item.
        photo.setCompressPath(head.getPath());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        // the image itself is uploaded; the profile then keeps the server's address of it
        waitFor(() -> me(token).get("logo").getAsString().startsWith(backend.url() + "/img/"));

        info.findViewById(R.id.tvBundPhone).performClick();
        Intent phone = nextStarted(info);
        assertEquals(UnBandPhoneActivity.class.getName(), phone.getComponent().getClassName());
        // The phone row passes the current number to the unbind screen.
        assertEquals("13900000001", phone.getStringExtra("phone"));
        info.findViewById(R.id.tvIntroduction).performClick();
        assertEquals(EditIntroductionActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        info.findViewById(R.id.tvAddress).performClick();
        assertEquals(AddressDetailActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }

    // H5: the introduction editor needs text and closes once saved
    @Test
    public void editIntroduction() {
        String token = login("13800000001");
        EditIntroductionActivity edit = start(EditIntroductionActivity.class);
        // An empty introduction is refused at once with a prompt, and the screen stays open.
        edit.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入您的简介", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editIntroduction, "只看甲级");
        edit.findViewById(R.id.btnCommit).performClick();
        waitFor(edit::isFinishing);
        // The saved text lands in the user's "referral" field.
        assertEquals("只看甲级", me(token).get("referral").getAsString());
    }

    // H6: the bound phone is changed with the code sent to the old one; both fields are needed
    @Test
    public void unbindPhone() {
        String token = login("13800000001");
        UnBandPhoneActivity change = startWith(UnBandPhoneActivity.class, "phone", "13800000001");
        // The old number comes from the "phone" extra.
        assertEquals("13800000001", text(change, R.id.tvOldPhone));
        change.findViewById(R.id.timeButton).performClick();
        // The code button disables itself as soon as it is clicked.
        assertFalse(change.findViewById(R.id.timeButton).isEnabled());
        // Waits until the backend has recorded a code for the old phone.
        waitFor(() -> backend.lastSmsCode("13800000001") != null);
        // The new phone and the code are both still empty, so the screen asks for complete input.
        change.findViewById(R.id.btnCommit).performClick();
        assertEquals("信息请填写完整", ShadowToast.getTextOfLatestToast());
        // This number already belongs to another test account, so the server refuses it.
        type(change, R.id.editNewPhone, "13900000002");
        type(change, R.id.editVerificationCode, backend.lastSmsCode("13800000001"));
        change.findViewById(R.id.btnCommit).performClick();
        waitForToast("该手机号已被绑定");
        type(change, R.id.editNewPhone, "13800000009");
        // the code goes to the server with the new phone: a wrong one is refused
        type(change, R.id.editVerificationCode, "0000");
        change.findViewById(R.id.btnCommit).performClick();
        waitForToast("验证码错误或已过期");
        // A refused code leaves the stored phone unchanged.
        assertEquals("13800000001", me(token).get("phone").getAsString());
        // The code that was sent to the old phone is accepted together with the new number.
        type(change, R.id.editVerificationCode, backend.lastSmsCode("13800000001"));
        change.findViewById(R.id.btnCommit).performClick();
        waitForToast("修改成功");
        assertEquals("13800000009", me(token).get("phone").getAsString());

        // Without the "phone" extra there is no old number, so asking for a code prompts for one.
        UnBandPhoneActivity noOld = start(UnBandPhoneActivity.class);
        noOld.findViewById(R.id.timeButton).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    // H6: the other variant checks both numbers and a 4-digit code, and sends the code of the new phone
    @Test
    public void newPhoneWithCode() {
        String token = login("13800000001");
        NewPhoneActivity change = start(NewPhoneActivity.class);
        assertEquals("修改手机号", text(change, R.id.tvTitle));
        // The checks run in order: old phone, then new phone, then code length.
        change.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入正确的旧手机号码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_old_phone, "13800000001");
        // A 7-digit new number fails the number check.
        type(change, R.id.et_new_phone, "1380000");
        change.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入正确的新手机号码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_phone, "13900000002");
        // Asking for a code checks the new number first, so a bound number is refused at this
        // step.
        change.findViewById(R.id.btn_getmsmcode).performClick();
        waitForToast("该手机号已被绑定");
        type(change, R.id.et_new_phone, "13800000009");
        change.findViewById(R.id.btn_getmsmcode).performClick();
        waitForToast("验证码已发送");
        // A 2-digit code fails the 4-digit check before any request is made.
        type(change, R.id.et_code, "12");
        change.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_code, "0000");
        change.findViewById(R.id.btnCommit).performClick();
        waitForToast("验证码错误或已过期");
        // The valid code is the one sent to the new phone.
        type(change, R.id.et_code, backend.lastSmsCode("13800000009"));
        change.findViewById(R.id.btnCommit).performClick();
        // The screen closes only after the server accepts the change.
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000009", me(token).get("phone").getAsString());
    }

    // H7: nickname, introduction and detailed address editors prefill from "msg", count characters and save
    @Test
    public void nicknameIntroductionAndAddressEditors() {
        String token = login("13800000001");
        // Registered before the editors start, so the events they post on saving are caught.
        EventBus.getDefault().register(this);
        NicknameActivity nick = startWith(NicknameActivity.class, "msg", "老王");
        assertEquals("修改昵称", text(nick, R.id.tvTitle));
        // The count is prefill length over the limit: a two-character prefill gives 2/16.
        assertEquals("2/16", text(nick, R.id.tv_count));
        type(nick, R.id.et_name, "");
        nick.findViewById(R.id.btnCommit).performClick();
        // An empty nickname is refused and the screen stays open.
        waitForToast("昵称不能为空");
        assertFalse(nick.isFinishing());
        type(nick, R.id.et_name, "新王");
        nick.findViewById(R.id.btnCommit).performClick();
        waitFor(nick::isFinishing);
        assertEquals("新王", me(token).get("nickname").getAsString());

        IntroductionActivity intro = startWith(IntroductionActivity.class, "msg", "简介");
        // The two-character prefill counts as 2 of 60.
        assertEquals("2/60", text(intro, R.id.tv_count));
        type(intro, R.id.editIntroduction, "专注竞彩");
        intro.findViewById(R.id.btnCommit).performClick();
        waitFor(intro::isFinishing);
        assertEquals("专注竞彩", me(token).get("referral").getAsString());

        AddressDetailActivity address = startWith(AddressDetailActivity.class, "msg", "");
        // An empty prefill gives 0/32.
        assertEquals("0/32", text(address, R.id.tv_count));
        type(address, R.id.editIntroduction, "科技园1号");
        address.findViewById(R.id.btnCommit).performClick();
        waitFor(address::isFinishing);
        assertEquals("科技园1号", me(token).get("address").getAsString());

        // Exactly two events arrive: the nickname editor posts none, the introduction editor posts
        // id 1 with its text, and the address editor posts id 2 with its text.
        assertEquals(2, events.size());
        assertEquals(1, events.get(0).getMsgId());
        assertEquals("专注竞彩", events.get(0).getMsgContent());
        assertEquals(2, events.get(1).getMsgId());
        assertEquals("科技园1号", events.get(1).getMsgContent());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
