package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.lorviro.tv.databinding.ActivitySearchLayoutBinding;
import com.lorviro.tv.modules.search.SearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.SearchHistory;

/** Search from the home menu with the on-screen keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchJobsTest {

    @Test
    public void keysSearchTheServerAResultOpensItsDetailAndNoResultShowsTheEmptyView() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_search);
        SearchActivity search = (SearchActivity) tv.foreground();
        ActivitySearchLayoutBinding b = search.binding;

        tv.step("DOWN");                       // from Clear into the keys, on the selected "O"
        assertEquals("O", ((TextView) tv.focused()).getText().toString());
        tv.step("CENTER");
        tv.settle(2500);
        assertEquals("O", b.keyboardView.getSearchKey());
        assertEquals(View.VISIBLE, b.searchResult.getVisibility());
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Harbor Lights"));
        assertFalse(tv.visibleTexts().toString(), tv.visibleTexts().toString().contains("%1$s"));   // no format string on a card
        int found = b.searchResult.getResultAdapter().getItems().size();
        assertTrue(found > 0);
        assertEquals(search.getResources().getQuantityString(R.plurals.search_contain_result, found, found),
                b.searchResult.getMBinding().tvTitle.getText().toString());
        // RIGHT along the keys' third row reaches the results; no card or grid shows See all or Reload
        for (int i = 0; i < 6 && !(tv.focused() instanceof com.lorviro.tv.widgets.MoviesView); i++) tv.step("RIGHT");
        assertTrue(tv.focused() instanceof com.lorviro.tv.widgets.MoviesView);
        assertFalse(tv.visibleTexts().toString(), tv.visibleTexts().contains("See all") || tv.visibleTexts().contains("Reload"));
        tv.step("LEFT");

        // A key nothing matches shows the empty view; the typed key again brings the results back.
        b.keyboardView.setSearchKey("qqqq");
        tv.settle(2500);
        assertEquals(0, b.searchResult.getResultAdapter().getItems().size());
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains(search.getString(R.string.empty_view_hint)));
        // UP from the keys reaches Backspace, which takes the last letter off
        tv.step("DOWN");
        tv.step("DOWN");
        for (int i = 0; i < 8 && tv.focused().getId() != R.id.ll_backspace; i++) tv.step(tv.focused().getId() == R.id.ll_clear ? "RIGHT" : "UP");
        tv.step("CENTER");
        assertEquals("qqq", b.keyboardView.getSearchKey());
        b.keyboardView.setSearchKey("O");
        tv.settle(2500);
        assertEquals(found, b.searchResult.getResultAdapter().getItems().size());

        // A result opens its detail, and the key typed on the keyboard goes into the history.
        b.searchResult.getMBinding().searchList.getRealGridView().getChildAt(0).performClick();
        tv.settle(2000);
        assertEquals("com.lorviro.tv.ui.detail.activity.MediaDetailActivity", tv.foreground().getClass().getName());
        assertEquals("O", SearchHistory.history.get(0));
    }
}
