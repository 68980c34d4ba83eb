package com.valrerix.millionproject.ui.expert.real;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.ImageLookActivity;
import com.valrerix.millionproject.ui.TakePhotoActivity;
import com.valrerix.millionproject.ui.expert.real.basketball.ExpertBasketBallPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.basketball.ExpertBasketballFragment;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.win.ExpertWinPlaninfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h900dp")
public class ExpertRealTest extends AppTest {

    /** Opens a 大神 page; its tabs are laid out before the first reply, as on a device where replies take longer. */
    public static ExpertRealActivity real(Object backend, int uid) {
        synchronized (backend) {
            ExpertRealActivity a = Robolectric.buildActivity(ExpertRealActivity.class,
                    new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExpertRealActivity.class)
                            .putExtra("manito_uid", uid)).setup().get();
            idle();
            return a;
        }
    }

    static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the text on tab page i of a 大神 page; returns the screen it opened, if any. */
    static Intent tap(ExpertRealActivity a, int page, String text) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + page);
        clickable(viewWithText(f.getView(), text)).performClick();
        idle();
        return nextStarted(a);
    }

    private static <T extends Activity> T open(Class<T> cls, int id) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("id", id));
    }

    // E6: a 大神 page shows the profile, stats and tabs; 联系TA shows the WeChat code
    @Test
    public void certifiedExpertPageShowsProfileAndTabs() {
        login("13800000001");
        ExpertRealActivity a = real(backend, 1);
        waitForText(a, "绿茵老张");
        String t = shown(a);
        assertTrue(t, t.contains("绿茵老张\n认证大神\n金牌店主\n十年竞彩经验，专注甲级联赛，擅长胜平负与让球。\n展开\n+  关注\n联系TA\n3\n方案\n120\n粉丝\n0\n关注\n860\n积分\n计划单\n竞足\n胜负彩"));
        a.findViewById(R.id.tv_more).performClick();
        assertEquals("收起", ((android.widget.TextView) a.findViewById(R.id.tv_more)).getText().toString());
        a.findViewById(R.id.tv_talk).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // E6: on one's own page follow and contact are hidden
    @Test
    public void ownPageHidesFollowAndContact() {
        login("13900000001");
        ExpertRealActivity a = real(backend, 1);
        waitFor(() -> a.getIsMe() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_talk).getVisibility());
    }

    // E7: plan images open the full-screen preview
    @Test
    public void planImagesOpenPreview() {
        ExpertRealActivity a = real(backend, 1);
        RecyclerView rv = a.fragment1.getView().findViewById(R.id.rv_data);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.img).performClick();
        Intent i = nextStarted(a);
        assertEquals(ImageLookActivity.class.getName(), i.getComponent().getClassName());
    }

    // E7: others' empty list says so; one's own empty list offers the add image → E8
    @Test
    public void emptyPlanListShowsTextOrAddImage() {
        ExpertRealActivity other = real(backend, 2);
        waitForText(other, "暂无计划单");
        login("13900000002");
        ExpertRealActivity own = real(backend, 2);
        View add = own.fragment1.getView().findViewById(R.id.iv_plan);
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        assertEquals(ExpertPlanAddActivity.class.getName(), nextStarted(own).getComponent().getClassName());
    }

    // E7: one's own page with plans lists them under an add header
    @Test
    public void ownPlansListUnderAddHeader() {
        login("13900000001");
        ExpertRealActivity a = real(backend, 1);
        RecyclerView rv = a.fragment1.getView().findViewById(R.id.rv_data);
        waitFor(() -> rv.getChildCount() == 2);
        ((ViewGroup) rv.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ExpertPlanAddActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    private String png() throws Exception {
        File f = File.createTempFile("plan", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return f.getAbsolutePath();
    }

    // E8: an album image is uploaded, then 发布 saves the plan and closes
    @Test
    public void uploadPlanImageFromAlbum() throws Exception {
        String token = login("13900000002");
        ExpertPlanAddActivity a = start(ExpertPlanAddActivity.class);
        RecyclerView grid = a.findViewById(R.id.rv_imgs);
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Intent pick = nextStarted(a);
        assertEquals(TakePhotoActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("flag", 0));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", png()));
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.tv_send).performClick();
        waitFor(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonArray plan = backend.user(token).getAsJsonArray("plan");
        assertEquals(1, plan.size());
        assertTrue(plan.get(0).getAsString().startsWith(backend.url() + "/img/"));
    }

    // E8: a camera photo is uploaded; deleting it brings back the add cell; 发布 then needs an image
    @Test
    public void cameraPhotoUploadsAndDeleteNeedsAnImage() throws Exception {
        login("13900000002");
        ExpertPlanAddActivity a = start(ExpertPlanAddActivity.class);
        RecyclerView grid = a.findViewById(R.id.rv_imgs);
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takephoto).performClick();
        Intent camera = nextStarted(a);
        assertNotNull(camera);
        LocalMedia photo = new LocalMedia();
        photo.setCompressPath(png());
        photo.setCompressed(true);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(photo))));
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        idle();
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择最少一张图片", ShadowToast.getTextOfLatestToast());
    }

    // E9: 竞足 latest shows the species, label and paid row; history rows open E11
    @Test
    public void footballTabShowsLatestAndHistory() {
        login("13800000001");
        ExpertRealActivity a = real(backend, 1);
        a.viewpage.setCurrentItem(1);
        waitForText(a, "付费8.0金币查看");
        String t = shown(a);
        assertTrue(t, t.contains("胜平负\n ▼\n近1中1\n甲级  周二001  05-04 19:30\n蓝海   VS   金狮\n付费查看\n付费8.0金币查看"));
        tap(a, 1, "历史");
        waitForText(a, "金狮   VS   红星");
        Intent i = tap(a, 1, "金狮   VS   红星");
        assertEquals(ExpertFootballPlaninfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(502, i.getIntExtra("id", 0));
    }

    // E9: a history list that cannot be had shows the empty view
    @Test
    public void footballHistoryFailureShowsEmptyView() {
        ExpertRealActivity a = real(backend, 1);
        a.viewpage.setCurrentItem(1);
        waitForText(a, "付费8.0金币查看");
        Url.baseUrl = "http://127.0.0.1:1";
        tap(a, 1, "历史");
        waitForText(a, "暂无数据");
    }

    // E10: 胜负彩 latest hides a paid plan's content; history opens E13
    @Test
    public void winTabShowsLatestAndHistory() {
        login("13800000001");
        ExpertRealActivity a = real(backend, 2);
        a.viewpage.setCurrentItem(2);
        waitForText(a, "第21046期");
        assertTrue(shown(a).contains("21045期 中12场\n第21046期\n方案金额: \n付费查看: \n18.0\n 金币"));
        tap(a, 2, "历史");
        waitForText(a, "第21045期");
        assertTrue(shown(a).contains("第21045期\n2021-05-01 18:00:00\n方案金额: \n3 0 3 1 3 1 0 3 1 0 1 3 3 3\n"));
        Intent i = tap(a, 2, "第21045期");
        assertEquals(ExpertWinPlaninfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(505, i.getIntExtra("id", 0));
    }

    // E11: a settled plan shows its match, pick and content; the user row opens the 大神 page
    @Test
    public void footballPlanDetailShowsMatchesAndContent() {
        ExpertFootballPlaninfoActivity a = open(ExpertFootballPlaninfoActivity.class, 502);
        waitForText(a, "红星客场取胜");
        assertTrue(shown(a).contains("红星客场取胜\n胜平负\n2021-05-01 12:00:00\n绿茵老张\n+ 关注\n甲级 周六004 05-01 21:00\n红\n金狮\n1:3\n红星\n负 1.95\n红星攻强守稳，客胜可期。"));
        a.findViewById(R.id.ll_user).performClick();
        Intent i = nextStarted(a);
        assertEquals(ExpertRealActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("manito_uid", 0));
    }

    // E11: an unbought paid plan hides its picks and content
    @Test
    public void unboughtFootballPlanHidesPicks() {
        ExpertFootballPlaninfoActivity b = open(ExpertFootballPlaninfoActivity.class, 501);
        waitForText(b, "甲级焦点：蓝海主场不败");
        assertTrue(shown(b).contains("待\n蓝海\n0   :   0\n未开赛\n金狮\n付费查看\n付费后查看方案内容"));
    }

    // E12: the expert's own basketball plan shows the match, pick and content
    @Test
    public void basketballPlanDetailShowsMatchAndContent() {
        login("13900000001");
        ExpertBasketBallPlaninfoActivity a = open(ExpertBasketBallPlaninfoActivity.class, 503);
        waitForText(a, "篮联：猛虎主场复仇");
        assertTrue(shown(a).contains("篮联：猛虎主场复仇\n胜负\n2021-05-03 15:00:00\n绿茵老张\n篮联 周二301 05-04 20:00\n待\n猛虎\n0   :   0\n未开赛\n飞鹰\n主胜 1.75\n猛虎主场战绩出色。"));
    }

    // E12: ExpertBasketballFragment (nothing adds it; hosted here on a 大神 page) lists latest basketball plans
    @Test
    public void basketballPlansListLatest() {
        ExpertRealActivity a = real(backend, 1);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ExpertBasketballFragment.getInstance(1)).commitNow();
        waitForText(a, "付费6.0金币查看");
        assertTrue(shown(a).contains("篮联  周二301  05-04 20:00\n猛虎   VS   飞鹰\n付费查看\n付费6.0金币查看"));
    }

    // ExpertNumberFragment (nothing adds it) shows its empty plan page
    @Test
    public void numberFragmentShowsItsPage() {
        ExpertRealActivity a = real(backend, 1);
        ExpertNumberFragment f = ExpertNumberFragment.getInstance("数字彩");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNotNull(f.getView().findViewById(R.id.rv_data));
    }

    // E13: a settled 14-match plan shows bets, draw, sales, prizes and content
    @Test
    public void winPlanDetailShowsDrawAndPrizes() {
        ExpertWinPlaninfoActivity a = open(ExpertWinPlaninfoActivity.class, 505);
        waitForText(a, "十四场21045期复盘");
        String t = shown(a);
        assertTrue(t, t.contains("十四场21045期复盘\n十四场\n2021-04-30 10:00:00\n足彩阿明\n+  关注\n第21045期\n1\n蓝海\n青松\n胜平负\n"));
        assertTrue(t, t.contains("中12场\n本期销量: \n31254678\n   奖池: \n12500000\n奖级\n中奖注数\n单注奖金\n一等奖\n3\n812345\n"));
        assertTrue(t, t.contains("上期方案命中十二场。"));
    }
}
