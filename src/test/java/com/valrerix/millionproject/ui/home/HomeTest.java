package com.valrerix.millionproject.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.home.HomeData;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.news.NewsActivity;
import com.valrerix.millionproject.ui.news.NewsDetailActivity;
import com.valrerix.millionproject.ui.score.ScoreDetailActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    private MainActivity2 main;

    /** Starts the app's main screen (home tab) and waits for the channel tabs. */
    private SlidingTabLayout home() {
        main = start(MainActivity2.class);
        SlidingTabLayout tabs = main.findViewById(R.id.tablayout);
        waitFor(() -> tabs.getTabCount() > 0);
        return tabs;
    }

    /** Shows channel tab i and returns its page. */
    private View channel(int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        idle();
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        return f.getView();
    }

    private static BaseQuickAdapter<?, ?> news(View page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.newsRecyclerView)).getAdapter();
    }

    // B1: the channels the server sends become the home tabs, in order
    @Test
    public void channelsBecomeTabs() {
        SlidingTabLayout tabs = home();
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTitleView(0).getText().toString());
        assertEquals("篮球", tabs.getTitleView(2).getText().toString());
    }

    // B1: a failed channel request leaves the home page empty and says why
    @Test
    public void failedChannelsLeaveHomeEmpty() {
        Url.baseUrl = "http://127.0.0.1:1";
        main = start(MainActivity2.class);
        SlidingTabLayout tabs = main.findViewById(R.id.tablayout);
        settle();
        assertEquals(0, tabs.getTabCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    // B2: the channel's news pages in until an empty page; the tag shows only when set; a tap opens the article
    @Test
    public void channelNewsPagesAndOpensArticle() {
        home();
        View page = channel(0);
        waitFor(() -> news(page).getData().size() == 3 && news(page).getLoadMoreModule().isEnableLoadMore());
        // scrolling to the end asks for page 3, which is empty and ends paging
        RecyclerView list = page.findViewById(R.id.newsRecyclerView);
        list.scrollToPosition(news(page).getItemCount() - 1);
        waitFor(() -> !news(page).getLoadMoreModule().isEnableLoadMore());
        settle();
        assertEquals(3, news(page).getData().size());
        assertFalse(news(page).getLoadMoreModule().isEnableLoadMore());
        String shown = texts(page);
        assertTrue(shown, shown.contains("红星两连胜领跑甲级联赛\n赛事编辑部\n"));
        assertTrue(shown, shown.contains("冠军杯首轮抽签结果出炉"));
        assertEquals(View.VISIBLE, row(page, "红星两连胜领跑甲级联赛").findViewById(R.id.tv_top).getVisibility());
        assertEquals(View.GONE, row(page, "蓝海主帅：下一场必须拿分").findViewById(R.id.tv_top).getVisibility());
        row(page, "蓝海主帅：下一场必须拿分").performClick();
        Intent detail = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("newsId"));
        assertEquals("资讯详情", detail.getStringExtra("type"));
        assertEquals("推荐", detail.getStringExtra("typeName"));
    }

    // B2: pull-to-refresh after paging has ended reloads page 1 in place of the list and pages on again
    @Test
    public void pullToRefreshReloadsAndPagesAgain() {
        home();
        View page = channel(0);
        ViewPager pager = main.findViewById(R.id.viewpager);
        HomeFragmentItem item = (HomeFragmentItem) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = page.findViewById(R.id.newsRecyclerView);
        waitFor(() -> news(page).getData().size() == 3);
        list.scrollToPosition(3);
        // the reply of the empty page 3 has come (it moves the page on to 4): paging has ended
        waitFor(() -> item.mPage == 4);
        assertFalse(news(page).getLoadMoreModule().isEnableLoadMore());
        // a new article on top: page 1 is now 7, 1 and page 2 is 2, 6
        JsonObject added = backend.list("news").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", 7);
        synchronized (backend) {
            backend.list("news").asList().add(0, added);
        }
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        assertTrue(refresh.autoRefresh());
        // page 1 replaces the list; the header closes 500 ms after a reply (an earlier page's may close it first)
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None && newsIds(page).startsWith("7,1,");
        });
        // scrolling to the end pages on: page 2, then the empty page 3 ends paging again
        waitFor(() -> {
            list.scrollToPosition(news(page).getItemCount() - 1);
            return item.mPage == 4;
        });
        assertEquals("7,1,2,6,", newsIds(page));
        assertFalse(news(page).getLoadMoreModule().isEnableLoadMore());
    }

    private static String newsIds(View page) {
        StringBuilder ids = new StringBuilder();
        for (Object n : news(page).getData()) {
            ids.append(((HomeData.DataBean) n).getId()).append(',');
        }
        return ids.toString();
    }

    // B2: a channel other than 推荐 with no news shows 暂无数据 and no banner or matches
    @Test
    public void emptyChannelShowsNoData() {
        home();
        View page = channel(3);
        waitFor(() -> texts(page).contains("暂无数据"));
        assertEquals(View.GONE, page.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_game).getVisibility());
    }

    // B5: 更多资讯 on a channel opens the news by league
    @Test
    public void moreNewsOpensNewsByLeague() {
        home();
        channel(0).findViewById(R.id.ll_news).performClick();
        assertEquals(NewsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // B3: 推荐 shows the banners and the two featured matches; a match card opens the match
    @Test
    public void bannerAndFeaturedMatches() {
        home();
        View page = channel(0);
        waitFor(() -> texts(page).contains("甲级联赛第三轮前瞻") && texts(page).contains("进行中"));
        String shown = texts(page.findViewById(R.id.ll_game));
        // an empty score (not started) shows "-"
        assertEquals(shown, "进行中\n05-03 19:30\n红星\n1\n青松\n0\n未开赛\n05-04 19:30\n蓝海\n-\n金狮\n-\n", shown);
        page.findViewById(R.id.ll_game1).performClick();
        Intent match = nextStarted(main);
        assertEquals(ScoreDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(1005, match.getIntExtra("mid", 0));
        page.findViewById(R.id.ll_game2).performClick();
        assertEquals(1006, nextStarted(main).getIntExtra("mid", 0));
    }

    // B3: a banner with jump_status 1 opens its article (title, author, time, HTML body); others open nothing
    @Test
    public void bannerOpensItsArticle() {
        home();
        View page = channel(0);
        waitFor(() -> texts(page).contains("甲级联赛第三轮前瞻"));
        row(page, "甲级联赛第三轮前瞻").performClick();
        Intent intent = nextStarted(main);
        assertEquals(BannerDetailActivity.class.getName(), intent.getComponent().getClassName());
        Banner<?, ?> banner = page.findViewById(R.id.banner);
        banner.setCurrentItem(2, false);
        idle();
        row(page, "五一充值送金币").performClick();
        assertNull(nextStarted(main));

        BannerDetailActivity detail = start(BannerDetailActivity.class, intent);
        waitForText(detail, "赛事编辑部");
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("详情\n甲级联赛第三轮前瞻\n赛事编辑部\n2021-05-02 10:00:00"));
        WebView web = detail.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第三轮红星主场迎战青松"));
    }
}
