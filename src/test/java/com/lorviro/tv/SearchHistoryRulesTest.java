/*
 * Checks the search history that SearchActivity.saveSearchHistory feeds and SearchHistoryView
 * shows: newest key first, a repeated key moved to the front rather than copied, empty keys
 * dropped, ten entries at most, and the list kept in SearchHistory.history. Each new
 * SearchHistoryView reads that kept list, and its clear control empties it.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.lorviro.tv.modules.search.SearchActivity;
import com.lorviro.tv.modules.search.component.SearchHistoryView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.SearchHistory;

/** The search history's rules: newest first, one copy of each key, empty keys ignored, ten at most, kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchHistoryRulesTest {

    @Test
    public void historyKeepsTheLastTenKeysOnceEachAndSurvivesANewScreen() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchHistoryView view = search.binding.searchHistory;
        assertEquals(View.VISIBLE, view.getMBinding().emptyView.getVisibility());

        search.saveSearchHistory("a");
        search.saveSearchHistory("b");
        search.saveSearchHistory("");
        search.saveSearchHistory("a");
        // Traced: a gives [a], b gives [b, a], the empty key changes nothing, and a again moves to
        // the front, giving [a, b].
        assertEquals(Arrays.asList("a", "b"), view.historyList);
        assertEquals(View.VISIBLE, view.getMBinding().groupHistory.getVisibility());
        assertEquals(View.GONE, view.getMBinding().emptyView.getVisibility());

        // Ten new keys fill the cap, so a and b drop off the end: k9 sits first and k0 last.
        for (int i = 0; i < 10; i++) search.saveSearchHistory("k" + i);
        assertEquals(10, view.historyList.size());
        assertEquals("k9", view.historyList.get(0));
        assertEquals("k0", view.historyList.get(9));

        // A new history view reads what was stored.
        SearchHistoryView again = new SearchHistoryView(search);
        // The second view is built on the same activity and shows the same entries, which match
        // the static SearchHistory.history.
        assertEquals(view.historyList, again.historyList);
        assertEquals(view.historyList, SearchHistory.history);

        // Clear empties it, and the store with it.
        again.getMBinding().tvClear.performClick();
        assertEquals(View.VISIBLE, again.getMBinding().emptyView.getVisibility());
        assertEquals(0, new SearchHistoryView(search).historyList.size());
    }

    @Test
    public void aKeySearchedAgainComesFirstInANewScreen() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.saveSearchHistory("a");
        search.saveSearchHistory("b");
        search.saveSearchHistory("a");
        SearchHistoryView again = new SearchHistoryView(search);
        // The finally block clears the kept history even when the assertion fails, so these keys
        // do not carry over into another test.
        try {
            assertEquals(Arrays.asList("a", "b"), again.historyList.subList(0, 2));
        } finally {
            again.getMBinding().tvClear.performClick();
        }
    }
}
