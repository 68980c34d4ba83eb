/*
 * Checks the star-shop lists by category, the free-plan zone, and the draw-result entries that
 * open web pages. tap climbs from the view holding a text to the nearest view with a click
 * listener, so tests can name a row by its text; page reads a ViewPager page's view through its
 * FragmentPagerAdapter. Each navigation is checked through the intent the screen asked to start.
 */
package com.valrerix.millionproject.ui.expert;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.CommonWebviewActivity;
import com.valrerix.millionproject.ui.expert.free.ManitoflowFreeActivity;
import com.valrerix.millionproject.ui.expert.prize.PrizeOpenActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.ui.expert.star.ExpertStarActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StarTest extends AppTest {

    /** Clicks the view showing the text, or the nearest parent that listens for clicks. */
    private static void tap(View root, String text) {
        // viewWithText finds the view showing the text, and the loop then walks up through its
        // parents, so some ancestor must have a click listener.
        View v = viewWithText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    // E14: each category tab lists its star shops; a tap opens the expert's page
    @Test
    public void starShopsByCategory() {
        ExpertStarActivity a = start(ExpertStarActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpage);
        // Tab 0 is filled only after its reply arrives, so the test waits for 绿茵老张 before reading
        // the page.
        waitFor(() -> texts(page(pager, 0)).contains("绿茵老张"));
        String first = texts(page(pager, 0));
        // The first category holds 绿茵老张 with its tag and hit record but not 足彩阿明, who appears only
        // in tab 1, so each tab lists its own category.
        assertTrue(first.contains("甲级专家") && first.contains("近10中7"));
        assertFalse(first.contains("足彩阿明"));
        pager.setCurrentItem(1);
        waitFor(() -> texts(page(pager, 1)).contains("足彩阿明"));
        assertFalse(texts(page(pager, 1)).contains("绿茵老张"));
        tap(page(pager, 1), "足彩阿明");
        Intent next = nextStarted(a);
        assertEquals(ExpertRealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("manito_uid", 0));
    }

    /**
     * Reads the page at position i through the adapter's getItem and returns that fragment's view.
     */
    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    // E15: the free zone lists only free plans, with tag and push time; a tap opens the plan
    @Test
    public void freeZoneListsFreePlans() {
        ManitoflowFreeActivity a = start(ManitoflowFreeActivity.class);
        waitForText(a, "红星客场取胜");
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.contains("免费专区"));
        // Free plans show 免费 with their push time, plus the author's streak and hit rate; the paid
        // plan 甲级焦点 must not appear.
        assertTrue(shown.contains("免费  2021-05-03 08:00:00") && shown.contains("3连红") && shown.contains("命中率:61%"));
        assertFalse(shown.contains("甲级焦点：蓝海主场不败"));
        tap(a.getWindow().getDecorView(), "红星对青松总进球");
        Intent next = nextStarted(a);
        assertEquals(ExpertDetailPlaninfoActivity.class.getName(), next.getComponent().getClassName());
        // Plan 508 of expert 3 opens the plan detail screen carrying both ids.
        assertEquals(3, next.getIntExtra("manito_uid", 0));
        assertEquals(508, next.getIntExtra("id", 0));
    }

    // E18: each draw-result entry opens the web page of its lottery
    @Test
    public void drawTrendPagesOpenInWebView() {
        PrizeOpenActivity a = start(PrizeOpenActivity.class);
        // Each title and URL sits at the same index as its entry id, so entry i is checked against
        // entries[i].
        String[][] entries = {{"排列三", Url.P3}, {"排列五", Url.P5}, {"福建11选5", Url.P11}};
        int[] ids = {R.id.tv_god3, R.id.tv_god5, R.id.tv_god11};
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            Intent next = nextStarted(a);
            assertEquals(entries[i][0], next.getStringExtra("title"));
            // Each intent is launched to confirm that the web view loads the URL and that the
            // title text is shown.
            CommonWebviewActivity web = start(CommonWebviewActivity.class, next);
            assertEquals(entries[i][1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            assertTrue(texts(web.getWindow().getDecorView()).contains(entries[i][0]));
        }
    }
}
