/*
 * Checks three shared screens by driving them as a user would: the web page opened from the
 * draw-result screen, the image preview opened through GPreviewBuilder, and the three-step helper
 * overlay. Each test launches an activity, taps its views, and then either follows the intent that
 * activity asked to start into the next screen or reads views, drawable resource ids and stored
 * preferences to confirm the result.
 */
package com.valrerix.millionproject.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.prize.PrizeOpenActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonTest extends AppTest {

    // K1: 排列三 on the draw page opens the web page with its title and URL
    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        // The draw page only serves as a launcher here; tapping its 排列三 entry builds the intent
        // that carries the title and URL.
        PrizeOpenActivity prize = start(PrizeOpenActivity.class);
        prize.findViewById(R.id.tv_god3).performClick();
        // The intent the draw page asked to start is passed back into start, so the web screen
        // sees exactly the extras that the tap produced.
        CommonWebviewActivity web = start(CommonWebviewActivity.class, nextStarted(prize));
        assertEquals("排列三", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        WebView view = web.findViewById(R.id.webView);
        assertEquals(Url.P3, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        web.findViewById(R.id.imgBack).performClick();
        assertTrue(web.isFinishing());
    }

    // K2: a plan image opens the preview at the tapped image with a number indicator; swiping updates it, a tap closes
    @Test
    public void imagePreviewShowsTappedImage() {
        PrizeOpenActivity host = start(PrizeOpenActivity.class);
        // The preview opens with three images and current index 1, so the second image must show
        // and the number indicator reads 2/3 (index plus one over the count).
        GPreviewBuilder.from(host).to(ImageLookActivity.class)
                .setData(Arrays.asList(new ThumbViewInfo(backend.url() + "/static/p1.png"),
                        new ThumbViewInfo(backend.url() + "/static/p2.png"), new ThumbViewInfo(backend.url() + "/static/p3.png")))
                .setCurrentIndex(1).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
        ImageLookActivity look = start(ImageLookActivity.class, nextStarted(host));
        ViewPager pager = look.findViewById(R.id.viewPager);
        TextView index = look.findViewById(R.id.tv_index);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        // Moving to index 2 should change the indicator to 3/3; idle lets the page-change callback
        // run before the text is read.
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", index.getText().toString());
        // With single fling set, one tap on the shown page is expected to finish the preview.
        pager.getChildAt(0).performClick();
        assertTrue(look.isFinishing());
    }

    // K3: the helper overlay walks its three backgrounds; only the last tap stores helperShowed and closes it
    @Test
    public void helperWalksThreeStepsThenRemembers() {
        HelperActivity helper = start(HelperActivity.class);
        View next = helper.findViewById(R.id.iv_next);
        View main = helper.findViewById(R.id.rl_main);
        // Backgrounds are compared by the resource id each drawable was created from, because the
        // drawable objects themselves cannot be compared directly.
        assertEquals(R.mipmap.helper1, shadowOf(main.getBackground()).getCreatedFromResId());
        next.performClick();
        assertEquals(R.mipmap.helper2, shadowOf(main.getBackground()).getCreatedFromResId());
        next.performClick();
        assertEquals(R.mipmap.helper3, shadowOf(main.getBackground()).getCreatedFromResId());
        // After two taps the third image shows, but nothing is stored yet and the screen stays
        // open; only the third tap stores the flag and finishes.
        assertFalse((boolean) SharedPreferencesHelper.get(app, "helperShowed", false));
        assertFalse(helper.isFinishing());
        next.performClick();
        assertTrue((boolean) SharedPreferencesHelper.get(app, "helperShowed", false));
        assertTrue(helper.isFinishing());
    }
}
