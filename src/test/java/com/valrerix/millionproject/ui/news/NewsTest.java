/*
 * Robolectric tests for news articles, news by league and the expert headlines list, run against
 * test backend data. Most tests start a screen, wait until its adapter or data has loaded, and
 * compare the joined view texts. They then tap a row and check the Intent the screen started.
 * Paging is driven through SmartRefreshLayout or by scrolling the RecyclerView to its end, and
 * each step waits for the adapter's data size.
 */
package com.valrerix.millionproject.ui.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    /** Opens an article the way a news row does. */
    private NewsDetailActivity detail(String id, String typeName) {
        // Passes the same two extras a news row uses, so the article opens as it would from a
        // list.
        Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("newsId", id).putExtra("typeName", typeName);
        NewsDetailActivity activity = start(NewsDetailActivity.class, intent);
        // An adapter set on the related list marks the point where the article response has been
        // applied.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.newsRecyclerView)).getAdapter() != null);
        return activity;
    }

    /**
     * Selecting the page and idling creates its fragment, so instantiateItem returns that page's
     * fragment and its view.
     */
    private static View page(NewsActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.viewpage);
        pager.setCurrentItem(i);
        idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    private static BaseQuickAdapter<?, ?> list(View page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    // B4: an article shows its title bar, title, author, time, body and related articles; a related one opens
    @Test
    public void articleShowsBodyAndRelated() {
        NewsDetailActivity activity = detail("1", "推荐");
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("推荐\n红星两连胜领跑甲级联赛\n赛事编辑部\n2021-05-02 09:00:00\n"));
        WebView web = activity.findViewById(R.id.webView);
        // The body is loaded into the WebView with loadDataWithBaseURL, so the shadow's last call
        // is checked instead of any view text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>红星客场3:1击败金狮，积分榜继续领跑。</p>"));
        assertTrue(shown, shown.contains("蓝海主帅：下一场必须拿分\n记者小李\n"));
        row(activity.getWindow().getDecorView(), "青松门将连续三场零封").performClick();
        Intent next = nextStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("newsId"));
        // A related article opens with the fixed title "资讯详情" rather than the current article's
        // "推荐".
        assertEquals("资讯详情", next.getStringExtra("typeName"));
        activity.findViewById(R.id.rl_all).performClick();
        assertEquals(NewsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    // B4: the back-to-top button shows once a long article is scrolled past 80 % of the screen, and scrolls back
    @Test
    public void backToTopAfterScrolling() {
        NewsDetailActivity activity = detail("1", "推荐");
        // The large minimum height makes the article taller than the screen, so the scroll view
        // can move past 90 % of the screen height.
        activity.findViewById(R.id.webView).setMinimumHeight(10000);
        NestedScrollView scroll = activity.findViewById(R.id.scrollView);
        scroll.requestLayout();
        // Without a layout pass the scroll view keeps its old height, and scrollTo would clamp to
        // 0.
        idle();
        View toTop = activity.findViewById(R.id.iv_to_top);
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        // The 0.7 and 0.9 offsets sit on either side of the 80 % threshold; on an 800 px screen
        // that is 560 and 720 against 640.
        scroll.scrollTo(0, (int) (screen * 0.7));
        assertEquals(View.GONE, toTop.getVisibility());
        scroll.scrollTo(0, (int) (screen * 0.9));
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        // The tap scrolls back to the top and also hides the button again.
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, toTop.getVisibility());
    }

    // B5: news by league: seven tabs; 足球 pages on with load-more, refresh goes back to page 1; a row opens the article
    @Test
    public void newsByLeaguePagesAndRefreshes() {
        NewsActivity activity = start(NewsActivity.class);
        SlidingTabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(7, tabs.getTabCount());
        // Tab 6 is the last of the seven tabs.
        assertEquals("中超", tabs.getTitleView(6).getText().toString());
        View page = page(activity, 0);
        // The first page holds two items; load-more appends the next two for four, and refresh
        // replaces them with page 1 again.
        waitFor(() -> list(page).getData().size() == 2);
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> list(page).getData().size() == 4);
        assertTrue(texts(page).contains("青松门将连续三场零封"));
        refresh.autoRefresh();
        waitFor(() -> list(page).getData().size() == 2);
        row(page, "蓝海主帅：下一场必须拿分").performClick();
        Intent next = nextStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("newsId"));
        // The first league tab passes type "1" along with the article id.
        assertEquals("1", next.getStringExtra("type"));
    }

    // B5: NewsFragment, which nothing adds (from its own start), holds the same league pages and lists their news
    @Test
    public void newsFragmentListsLeagueNews() {
        NewsActivity host = start(NewsActivity.class);
        NewsFragment fragment = new NewsFragment();
        // commitNow adds the fragment synchronously, so its view exists right after this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        ViewPager pager = fragment.getView().findViewById(R.id.viewpage);
        assertEquals(7, pager.getAdapter().getCount());
        // The pager is not moved here; instantiateItem on position 0 gives the first league page
        // directly.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        waitFor(() -> list(page).getData().size() == 2);
    }

    // B5: a league tab shows only that league's news
    @Test
    public void leagueTabShowsItsOwnNews() {
        NewsActivity activity = start(NewsActivity.class);
        View page = page(activity, 6);
        waitFor(() -> list(page).getData().size() == 1);
        assertTrue(texts(page).contains("乙级联赛揭幕战前瞻：白鹰对黑豹"));
    }

    // E16: 头条 on the expert tab opens the headlines; rows page in, the first three marked red; a tap opens the expert
    @Test
    public void expertHeadlines() {
        login("13800000009");
        MainActivity2 main = start(MainActivity2.class);
        main.findViewById(R.id.ll_tab4).performClick();
        // The expert tab's views are created only after the tab click, so the test waits for
        // ll_top to exist.
        waitFor(() -> main.findViewById(R.id.ll_top) != null);
        main.findViewById(R.id.ll_top).performClick();
        // The Intent started by ll_top is used to start the headlines screen itself.
        TopNewsActivity top = start(TopNewsActivity.class, nextStarted(main));
        RecyclerView rv = top.findViewById(R.id.rv_news);
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> a.getData().size() == 5);
        assertTrue(texts(rv).startsWith("绿茵老张：篮联：猛虎主场复仇\n2021-05-03 15:00:00\n"));
        // getDrawable returns a new instance each time, but instances of one resource share a
        // ConstantState, which makes them comparable.
        Object red = top.getDrawable(R.drawable.label_oval_red).getConstantState();
        // Child 2 is the third row, the last one marked red; child 3 is the first gray one.
        assertEquals(red, rv.getChildAt(2).findViewById(R.id.iv_label).getBackground().getConstantState());
        assertEquals(top.getDrawable(R.drawable.label_oval_gray).getConstantState(),
                rv.getChildAt(3).findViewById(R.id.iv_label).getBackground().getConstantState());
        row(rv, "绿茵老张：篮联：猛虎主场复仇").performClick();
        Intent expert = nextStarted(top);
        assertEquals(ExpertRealActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(1, expert.getIntExtra("manito_uid", 0));
        row(rv, "数据观察员：乙级：白鹰主场让球").performClick();
        expert = nextStarted(top);
        // This expert opens ExpertDetailActivity, while uid 1 above opens ExpertRealActivity.
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(3, expert.getIntExtra("manito_uid", 0));
        // scrolling to the end loads page 2; the empty page 3 ends paging
        rv.scrollToPosition(a.getItemCount() - 1);
        // The five first-page rows plus three from page 2 make eight.
        waitFor(() -> a.getData().size() == 8);
        rv.scrollToPosition(a.getItemCount() - 1);
        waitFor(() -> !a.getLoadMoreModule().isEnableLoadMore());
        // settle lets any further load finish, so the final check shows that the empty page 3
        // added no rows.
        settle();
        assertEquals(8, a.getData().size());
    }
}
