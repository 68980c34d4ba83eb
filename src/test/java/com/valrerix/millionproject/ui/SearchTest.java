/*
 * Exercises the expert search screen: searches typed in or picked from hot words against the test
 * backend, highlighting of the matched part of a name, routing of result rows, and the search
 * history kept in the local database. The helpers type into the input box and tap the search
 * button, then read every visible text of a container joined by newlines, which is why history is
 * compared as lines such as 老张\n观察\n. Tests wait on the results list because its data arrives
 * asynchronously, while history changes are checked straight after the tap.
 */
package com.valrerix.millionproject.ui;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.AppTest;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.dao.DaoManager;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    /**
     * Runs before every test, so the first DAO access reopens against the current test's database
     * instead of reusing a connection left open by an earlier test.
     */
    @Before
    public void freshDatabase() {
        DaoManager.getInstance().closeConnection(); // the session is static; each test has its own files
    }

    /**
     * Typing alone does nothing; the tap on the search text is what starts the search and writes
     * the history entry.
     */
    private static void search(SearchActivity a, String word) {
        ((EditText) a.findViewById(R.id.input_text)).setText(word);
        a.findViewById(R.id.tv_search).performClick();
    }

    private static String history(SearchActivity a) {
        return texts(a.findViewById(R.id.fl_history));
    }

    // E19: a search lists the experts whose name holds the word, highlighted; a row opens the expert
    @Test
    public void searchFindsHighlightedExperts() {
        SearchActivity a = start(SearchActivity.class);
        search(a, "老张");
        // Waits until the list is visible and a row label has appeared, because the list can
        // become visible before the reply has filled it.
        waitFor(() -> a.findViewById(R.id.rv_search).getVisibility() == View.VISIBLE && texts(a.findViewById(R.id.rv_search)).contains("认证大神"));
        TextView name = (TextView) viewWithText(a.findViewById(R.id.rv_search), "绿茵老张");
        Spanned text = (Spanned) name.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // 老张 occupies characters 2 and 3 of 绿茵老张, so the single highlight span must start at 2 and
        // end at the exclusive index 4.
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
        assertFalse(texts(a.findViewById(R.id.rv_search)).contains("足彩阿明"));
        ((View) name.getParent()).performClick();
        Intent next = nextStarted(a);
        assertEquals(ExpertRealActivity.class.getName(), next.getComponent().getClassName());
        // The row for expert 1 leads to the real-expert screen, with that expert's id passed as
        // manito_uid.
        assertEquals(1, next.getIntExtra("manito_uid", 0));
    }

    // E19: hot words come from the server; a tap searches that word
    @Test
    public void hotWordSearches() {
        SearchActivity a = start(SearchActivity.class);
        // Hot words arrive from the server, so the test waits until one of them is laid out before
        // tapping 足彩.
        waitFor(() -> texts(a.findViewById(R.id.fl_recommend)).contains("甲级"));
        viewWithText(a.findViewById(R.id.fl_recommend), "足彩").performClick();
        assertEquals("足彩", ((EditText) a.findViewById(R.id.input_text)).getText().toString());
        waitFor(() -> texts(a.findViewById(R.id.rv_search)).contains("认证大神"));
        assertTrue(texts(a.findViewById(R.id.rv_search)).contains("足彩阿明"));
    }

    // E19: history is kept in the database, newest first without repeats, and survives the screen; the bin clears it
    @Test
    public void historyNewestFirstKeptAndCleared() {
        SearchActivity a = start(SearchActivity.class);
        // With an empty database the history block starts out hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
        search(a, "老张");
        search(a, "观察");
        // Searching 老张 a second time adds no new entry; it moves 老张 to the front, giving 老张 then
        // 观察.
        search(a, "老张");
        assertEquals("老张\n观察\n", history(a));
        // The screen is finished and reopened, and the order is unchanged, so history is read back
        // from the database rather than held by the activity.
        a.finish();
        SearchActivity again = start(SearchActivity.class);
        assertEquals("老张\n观察\n", history(again));
        // Tapping a history word runs a search for it and moves it to the front of the list.
        viewWithText(again.findViewById(R.id.fl_history), "观察").performClick();
        assertEquals("观察\n老张\n", history(again));
        waitFor(() -> texts(again.findViewById(R.id.rv_search)).contains("数据观察员"));
        assertTrue(texts(again.findViewById(R.id.rv_search)).contains("名人专家"));
        // The first result for 观察 opens ExpertDetailActivity, the screen that ExpertTest shows is
        // used for this kind of expert.
        tapFirstRow(again);
        assertEquals(ExpertDetailActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // The bin empties the stored history and hides its block, so the history container
        // afterwards holds no text at all.
        again.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        assertEquals("", history(again));
    }

    private static void tapFirstRow(SearchActivity a) {
        ((RecyclerView) a.findViewById(R.id.rv_search)).getChildAt(0).performClick();
    }

    // E19: at most seven history words are shown
    @Test
    public void historyShowsSeven() {
        SearchActivity a = start(SearchActivity.class);
        // Eight searches, 词1 to 词8, leave the newest seven on screen: 词8 first, down to 词2, with
        // 词1 dropped.
        for (int i = 1; i <= 8; i++) search(a, "词" + i);
        String shown = history(a);
        assertTrue(shown, shown.startsWith("词8\n") && shown.contains("词2") && !shown.contains("词1\n"));
    }

    // E19: a blank keyword is ignored; a word nobody has shows 暂无搜索结果
    @Test
    public void blankIgnoredAndNoResult() {
        SearchActivity a = start(SearchActivity.class);
        // A keyword made only of spaces is neither searched nor stored: history stays hidden and
        // the keyword panel stays visible.
        search(a, "   ");
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_keyword).getVisibility());
        search(a, "无此人");
        // A word that matches no name shows the empty-result text, and no row label appears in the
        // list.
        waitForText(a, "暂无搜索结果");
        assertNull(viewWithText(a.findViewById(R.id.rv_search), "认证大神"));
    }
}
