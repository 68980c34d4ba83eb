package com.valrerix.millionproject.ui.mine.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MsgTest extends AppTest {

    /** The list row (child of the RecyclerView) that shows this text. */
    private static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    private static TextView badge(Activity a, String category) {
        // Looks inside the category's own row, because every row has a tv_num of its own.
        return row(a, category).findViewById(R.id.tv_num);
    }

    // J1: the message centre lists the four categories with their latest title and unread count; a row opens its category
    @Test
    public void messageCentreShowsCategoriesAndOpensList() {
        login("13800000021");
        MsgActivity a = start(MsgActivity.class);
        // Waiting for this category means the list has been filled.
        waitForText(a, "官方私信");
        String t = texts(a.getWindow().getDecorView());
        // Each row reads name, latest time, latest title and unread count, in that order.
        assertTrue(t.contains("活动专区\n2021-05-01 08:00:00\n五一充值送金币\n1"));
        assertTrue(t.contains("系统公告\n2021-05-02 18:00:00\n系统维护公告\n1"));
        row(a, "系统公告").performClick();
        Intent next = nextStarted(a);
        assertEquals(MsgListActivity.class.getName(), next.getComponent().getClassName());
        // 系统公告 opens type 3; the list tests use 1 for 活动专区 and 2 for recommendations.
        assertEquals(3, next.getIntExtra("type", 0));
    }

    // J2: one category lists its messages (title, HTML description as text, time); a tap opens the detail by id
    @Test
    public void categoryListsMessagesAndOpensDetail() {
        MsgListActivity a = start(MsgListActivity.class, new Intent(app, MsgListActivity.class).putExtra("type", 1));
        waitForText(a, "五一充值送金币");
        assertTrue(texts(a.getWindow().getDecorView()).contains("活动专区\n五一充值送金币\n活动期间充值即送金币。"));
        row(a, "五一充值送金币").performClick();
        Intent next = nextStarted(a);
        assertEquals(MsgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
    }

    // J2: a recommendation (type 2) opens the expert's page instead of the detail; rolename 2 → ExpertRealActivity
    @Test
    public void recommendationOpensExpertPage() {
        MsgListActivity a = start(MsgListActivity.class, new Intent(app, MsgListActivity.class).putExtra("type", 2));
        waitForText(a, "绿茵老张发布了新方案");
        row(a, "绿茵老张发布了新方案").performClick();
        Intent next = nextStarted(a);
        assertEquals(ExpertRealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("manito_uid", 0));
    }

    // J3: the detail shows title, time and HTML content; back in the centre that category's unread badge is gone
    @Test
    public void detailMarksReadAndUnreadCountFollows() {
        login("13800000022");
        ActivityController<MsgActivity> c = Robolectric.buildActivity(MsgActivity.class).setup();
        MsgActivity centre = c.get();
        waitForText(centre, "官方私信");
        assertEquals(View.VISIBLE, badge(centre, "官方私信").getVisibility());
        // The centre is paused while the detail is open and resumed afterwards, as when coming
        // back from the detail; the counts must refresh on resume.
        c.pause();
        MsgDetailActivity d = start(MsgDetailActivity.class, new Intent(app, MsgDetailActivity.class).putExtra("id", 4));
        waitForText(d, "有问题请联系客服。");
        assertTrue(texts(d.getWindow().getDecorView()).contains("消息详情\n欢迎加入\n2021-04-20 10:00:00\n有问题请联系客服。"));
        c.resume();
        waitFor(() -> badge(centre, "官方私信").getVisibility() == View.GONE);
        // Only the category that was read loses its badge.
        assertEquals(View.VISIBLE, badge(centre, "活动专区").getVisibility());
    }
}
