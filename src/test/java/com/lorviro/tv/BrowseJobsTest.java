/*
 * Drives the app on a simulated TV screen by key presses to check browsing: a media library's
 * paging and layout picker, a category's filter and sort tabs, nested folders, the return from a
 * detail page, and the favorites. Each test starts from the home screen of a logged-in admin
 * through JobSupport.home. It moves the focus with HomeJobsTest.go and tv.step, waits with settle
 * or "wait" steps, then checks the visible texts, the focused ids, and the list view model's
 * request parameters and loaded count. The static helpers find tiles, check where the focus is,
 * and walk the focus until a given text is focused. Some tests change the server's data through
 * JobSupport.api before they open a screen.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A category, a media library, a folder, the favorites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BrowseJobsTest {

    /** Moves down the home rows until the focused tile holds a view with {@code id}. */
    static void downTo(TvStart tv, int id) throws Exception {
        // Stops after four DOWN presses even if no tile holds the id, so a missing row ends the
        // loop and the caller's later checks report it. The null check covers a moment when
        // nothing has focus.
        for (int i = 0; i < 4 && (tv.focused() == null || tv.focused().findViewById(id) == null); i++) HomeJobsTest.go(tv, "DOWN");
    }

    /**
     * Casts the foreground activity to the list base class and its view model to MoviesViewModel,
     * so this works only while a movie list screen is in front. Any other screen makes it throw
     * ClassCastException.
     */
    static com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel model(TvStart tv) {
        return (com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel)
                ((com.lorviro.tv.ui.movie_list.BaseMoviesListActivity<?, ?>) tv.foreground()).getViewModel();
    }

    /** The tile of the foreground list that shows {@code title}. */
    static View tile(TvStart tv, String title) {
        // Only the children the RecyclerView has attached are searched. A title scrolled far off
        // screen is therefore not found, and the method throws rather than returning null.
        androidx.recyclerview.widget.RecyclerView list = tv.foreground().findViewById(R.id.rl_movies_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.List<String> t = new java.util.ArrayList<>();
            TvStart.texts(list.getChildAt(i), t);
            if (t.contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not in the list");
    }

    /**
     * Searches v and then its descendants, depth first, for a view with this id that isShown
     * reports as shown, which needs the view and all its ancestors visible. A hidden match does
     * not end the search, so a shown one deeper down still counts.
     */
    static boolean shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shown(g.getChildAt(i), id)) return true;
        }
        return false;
    }

    /** A folder's card shows its poster box with the folder picture in it and its name below. */
    static void folderCardShows(View card) {
        // The poster must be a direct child of the image box, be laid out with a nonzero width and
        // height, and hold a drawable. The title's top at or below the box's bottom means the name
        // sits under the picture, not over it.
        View box = card.findViewById(R.id.cl_images), poster = card.findViewById(R.id.media_poster1);
        assertTrue(poster.getParent() == box && poster.isShown() && poster.getWidth() > 0 && poster.getHeight() > 0);
        assertTrue(((android.widget.ImageView) poster).getDrawable() != null);
        assertTrue(card.findViewById(R.id.tv_title).getTop() >= box.getBottom());
    }

    /**
     * Returns the first index of s so callers can compare positions to check order: index 2 before
     * index 5 means the first text comes earlier on screen. A text that is missing fails with the
     * whole list in the message.
     */
    static int at(List<String> texts, String s) {
        int i = texts.indexOf(s);
        assertTrue(s + " in " + texts, i >= 0);
        return i;
    }

    /**
     * Gives 0 when nothing has focus, so an id assertion then fails with a mismatch instead of a
     * NullPointerException.
     */
    static int focusedId(TvStart tv) {
        return tv.focused() == null ? 0 : tv.focused().getId();
    }

    /** True when the focus is on a tile of the foreground grid. */
    static boolean onGrid(TvStart tv) {
        // Compares the parent with the grid by identity, so a tab above the grid does not count,
        // and neither does a view nested deeper inside a tile.
        View f = tv.focused();
        return f != null && f.getParent() == tv.foreground().findViewById(R.id.rl_movies_list);
    }

    /** Moves the focus with {@code key} until the focused view shows {@code text}. */
    static void moveTo(TvStart tv, String key, String text) throws Exception {
        // Presses the key at most eight times. If the text is never reached, the assertion after
        // the loop reports the text that is actually focused.
        for (int i = 0; i < 8 && !HomeJobsTest.focusedText(tv).equals(text); i++) tv.step(key);
        assertEquals(text, HomeJobsTest.focusedText(tv));
    }

    @Test
    public void libraryShowsItsSecondPageAsTheFocusMovesDownAndComesBackAsItWasFromADetail() throws Exception {
        TvStart tv = JobSupport.home("admin");
        downTo(tv, R.id.tv_media_name);
        HomeJobsTest.go(tv, "RIGHT", "RIGHT", "CENTER", "wait 3000");   // Clips: 51 items, pages of 50
        assertEquals("com.lorviro.tv.ui.movie_list.activity.MediaLibraryListActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().contains("Clip 51"));
        // Only the first page is in at this point, so one more page is still due once the focus
        // nears the grid's end.
        assertEquals(50, model(tv).getLoadedCount());

        // the Layout tab's picker: each option takes the focus and the keys, and the grid follows
        com.lorviro.tv.widgets.moviesList.MoviesListView list = tv.foreground().findViewById(R.id.view_movies_list);
        // Two RIGHT presses move from the focused tab to the Layout tab. Its picker opens with the
        // vertical option focused.
        HomeJobsTest.go(tv, "RIGHT", "RIGHT", "CENTER", "wait 500");
        assertEquals(R.id.ll_vertical, focusedId(tv));
        // DOWN then CENTER picks the horizontal option. Reopening the picker afterwards puts the
        // focus on the option now chosen, as the next check shows.
        HomeJobsTest.go(tv, "DOWN", "CENTER", "wait 1000");
        assertEquals("horizontal_poster", list.getViewType());
        HomeJobsTest.go(tv, "CENTER", "wait 500");
        assertEquals(R.id.ll_horizontal, focusedId(tv));
        HomeJobsTest.go(tv, "UP", "UP", "CENTER", "wait 1000");
        assertEquals("list", list.getViewType());
        assertTrue(tv.visibleTexts().contains("1 min"));
        HomeJobsTest.go(tv, "CENTER", "wait 500");
        assertFalse(tv.focused().getRootView().findViewById(R.id.ll_vertical).isShown());   // no poster choice for a list
        HomeJobsTest.go(tv, "UP", "CENTER", "wait 1000");
        assertEquals("vertical_poster", list.getViewType());
        assertFalse(tv.visibleTexts().contains("1 min"));
        assertEquals(R.id.ll_layout_filter_view, focusedId(tv));
        // Presses DOWN up to 16 times toward the grid's end. The first press leaves the tab row,
        // so the focus must be on a tile only from the second press on. Clip 01 shows once page 2
        // is in, as the page and count checks below confirm.
        for (int i = 0; i < 16 && !tv.visibleTexts().contains("Clip 01"); i++) {
            tv.step("DOWN");
            tv.settle(300);
            assertTrue("the focus stays on the grid", i == 0 || onGrid(tv));
        }
        assertTrue(tv.visibleTexts().contains("Clip 01"));
        assertEquals(2, model(tv).getParams().map.get("page"));
        assertEquals(51, model(tv).getLoadedCount());
        HomeJobsTest.go(tv, "DOWN", "DOWN", "wait 1000");   // all loaded: no further page is asked for
        assertEquals(2, model(tv).getParams().map.get("page"));

        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        assertEquals("com.lorviro.tv.ui.detail.activity.MediaDetailActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("1min"));   // the clip's file
        HomeJobsTest.go(tv, "BACK", "wait 2000");
        assertEquals("com.lorviro.tv.ui.movie_list.activity.MediaLibraryListActivity", tv.foreground().getClass().getName());
        // Coming back keeps the list as it was left: all 51 items are still loaded and the focus
        // is on a grid tile.
        assertTrue(tv.visibleTexts().contains("Clip 01"));
        assertEquals(51, model(tv).getLoadedCount());
        assertTrue(onGrid(tv));

        // the clip plays from its page
        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        // Gives the play button the focus directly and then presses it with CENTER, instead of
        // reaching it by keys.
        tv.foreground().findViewById(R.id.ic_play).requestFocus();
        tv.step("CENTER");
        // JobSupport.endProcess runs whether or not the wait and the guid check pass.
        try {
            // Waits until an IjkVideoView anywhere in the foreground window reports that it is
            // playing.
            JobSupport.until(tv, () -> {
                com.lorviro.player.widget.media.IjkVideoView v = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
                return v != null && v.isPlaying();
            });
            // Checks by its guid prefix that the item now playing is the clip opened from the
            // library.
            assertTrue(unnamed.PlaybackState.Companion.getInstance().getPlayInfo().getGuid().startsWith("cl-"));
        } finally {
            JobSupport.endProcess(tv);
        }
    }

    /** Opens the Movie category from home by keys. */
    static void openMovieCategory(TvStart tv) throws Exception {
        // Finds the home row holding the category names; one RIGHT then reaches the entry that
        // opens the Movie category.
        downTo(tv, R.id.tv_classify);
        HomeJobsTest.go(tv, "RIGHT", "CENTER", "wait 3000");
        assertEquals("com.lorviro.tv.ui.movie_list.activity.CategoryListActivity", tv.foreground().getClass().getName());
    }

    /** A second load-more while the next page is still on its way asks for no page past it. */
    @Test
    public void aLoadMoreWhileTheNextPageLoadsKeepsThePageCount() throws Exception {
        TvStart tv = JobSupport.home("admin");
        downTo(tv, R.id.tv_media_name);
        HomeJobsTest.go(tv, "RIGHT", "RIGHT", "CENTER", "wait 3000");   // Clips: 51 items, pages of 50
        assertEquals(50, model(tv).getLoadedCount());
        // Drives the view model directly, without keys, so the result rests on the model alone.
        // The page stays 2 and the count reaches 51 only if the second call adds no request for a
        // later page.
        model(tv).loadNextPage(true);
        model(tv).loadNextPage(true);   // the grid's end reached again before page 2 is in
        tv.settle(2000);
        assertEquals(51, model(tv).getLoadedCount());
        assertEquals(2, model(tv).getParams().map.get("page"));
    }

    /** In an Others library (Clips) the sort picked goes into the request and is stored as the field it is read back as. */
    @Test
    public void aSortPickedInAnOthersLibraryIsRequestedAndStored() throws Exception {
        TvStart tv = JobSupport.home("admin");
        downTo(tv, R.id.tv_media_name);
        // The sort tab is one RIGHT from the tab that has the focus when the library opens.
        HomeJobsTest.go(tv, "RIGHT", "RIGHT", "CENTER", "wait 3000", "RIGHT");   // Clips, its sort tab
        assertEquals(R.id.ll_other_filter_view, focusedId(tv));
        HomeJobsTest.go(tv, "CENTER", "wait 500");
        moveTo(tv, "DOWN", "Title");
        HomeJobsTest.go(tv, "CENTER", "wait 1500", "BACK", "wait 500");
        // The picked Title sort reaches the request parameters as the value sort_title.
        assertEquals("sort_title", model(tv).getParams().map.get("sort_column"));
        // Reads the stored list setting back from the server through the user data API, keyed by
        // the library's guid.
        String stored = JobSupport.api("POST", "user/getData", "{\"key\":\"mdb:list:setting:other:folder\",\"mdb_guid\":\"mdb-clips\"}")
                .getAsJsonObject().get("value").getAsString();
        // The stored value is JSON text, so the check looks for the field as a substring instead
        // of parsing it.
        assertTrue(stored, stored.contains("\"sort_field\":\"sort_title\""));
    }

    @Test
    public void categoryFilterAndSortTabsNarrowAndReorderTheGridAndTheSortIsKept() throws Exception {
        TvStart tv = JobSupport.home("admin");
        openMovieCategory(tv);
        List<String> texts = tv.visibleTexts();
        assertTrue(at(texts, "Night Ferry") < at(texts, "Harbor Lights"));   // newest first
        assertFalse(texts.contains("Quiet Coast"));
        assertEquals(R.id.ll_filter_view, focusedId(tv));

        // the sort tab, right of the filter tab: Title, then Title again for ascending
        HomeJobsTest.go(tv, "RIGHT");
        assertEquals(R.id.ll_other_filter_view, focusedId(tv));
        HomeJobsTest.go(tv, "CENTER", "wait 500");
        moveTo(tv, "DOWN", "Title");
        HomeJobsTest.go(tv, "CENTER", "wait 1500", "CENTER", "wait 1500", "BACK");
        texts = tv.visibleTexts();
        // After the second CENTER the titles run in alphabetical order: Harbor Lights, then Last
        // Orbit, then Night Ferry.
        assertTrue(at(texts, "Harbor Lights") < at(texts, "Last Orbit"));
        assertTrue(at(texts, "Last Orbit") < at(texts, "Night Ferry"));

        // the filter tab shows the server's tags; 1990s of the decades narrows the grid
        HomeJobsTest.go(tv, "LEFT", "CENTER", "wait 1000");
        assertTrue(tv.visibleTexts().containsAll(java.util.Arrays.asList("Decades", "1990s", "Resolutions", "4K")));
        // Five DOWN presses go through the filter rows to the decades row, where moveTo then walks
        // RIGHT to 1990s.
        for (int i = 0; i < 5; i++) tv.step("DOWN");
        moveTo(tv, "RIGHT", "1990s");
        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        // The chosen decade goes into the request parameters as the tag's own text.
        assertEquals("1990s", model(tv).getParams().map.get("decade"));
        assertTrue(tv.visibleTexts().contains("Night Ferry"));
        assertFalse(tv.visibleTexts().contains("Harbor Lights"));

        // adventure in the 1990s matches nothing: the grid empties, the tabs and tags stay and take
        // the keys, and the genre's All brings the 1990s back
        for (int i = 0; i < 5; i++) tv.step("UP");
        // Five UP presses undo the five DOWN presses and return to the genre row. moveTo first
        // goes LEFT to that row's All, then RIGHT from there to the genre tag.
        moveTo(tv, "LEFT", "All");
        moveTo(tv, "RIGHT", "冒险");
        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        // A count of zero, with the Filter tab and the decades still on screen, shows that an
        // empty result leaves the filter usable.
        assertEquals(0, model(tv).getLoadedCount());
        assertTrue(tv.visibleTexts().containsAll(java.util.Arrays.asList("Filter", "Decades", "Nothing here yet")));
        moveTo(tv, "LEFT", "All");
        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        assertTrue(tv.visibleTexts().contains("Night Ferry"));
        // the decades' All: no decade in the request, every movie again
        for (int i = 0; i < 5; i++) tv.step("DOWN");
        moveTo(tv, "LEFT", "All");
        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        // Choosing All removes the decade key from the request, rather than sending it with an
        // empty value.
        assertFalse(model(tv).getParams().map.containsKey("decade"));
        assertTrue(tv.visibleTexts().contains("Harbor Lights"));

        // the sort is still chosen on the next visit and after a later start
        for (int i = 0; i < 3 && !(tv.foreground() instanceof com.lorviro.tv.ui.main.MainActivity); i++) HomeJobsTest.go(tv, "BACK", "wait 1000");
        HomeJobsTest.go(tv, "CENTER", "wait 3000");
        texts = tv.visibleTexts();
        // "Title" on screen shows that the sort tab still names the sort chosen earlier.
        assertTrue(texts.contains("Title"));
        assertTrue(at(texts, "Harbor Lights") < at(texts, "Night Ferry"));
        // After the restart, the test waits until MainActivity is in front and lets the screen
        // settle before opening the category again.
        tv.restart();
        JobSupport.until(tv, () -> tv.foreground() instanceof com.lorviro.tv.ui.main.MainActivity);
        tv.settle(3000);
        openMovieCategory(tv);
        texts = tv.visibleTexts();
        assertTrue(at(texts, "Harbor Lights") < at(texts, "Night Ferry"));
    }

    @Test
    public void folderOpensItsSubFolderAndBackShowsEachListAsItWas() throws Exception {
        TvStart tv = JobSupport.home("admin");
        downTo(tv, R.id.tv_media_name);
        HomeJobsTest.go(tv, "CENTER", "wait 3000");   // Movies
        // Keeps the library's loaded count so the return through both folders can be compared with
        // it.
        int loaded = model(tv).getLoadedCount();
        folderCardShows(tile(tv, "Home Videos"));
        tile(tv, "Home Videos").requestFocus();
        HomeJobsTest.go(tv, "CENTER", "wait 3000");
        assertEquals("com.lorviro.tv.ui.movie_list.activity.DirectoryListActivity", tv.foreground().getClass().getName());
        assertEquals("Home Videos", ((android.widget.TextView) tv.foreground().findViewById(R.id.tv_title)).getText().toString());
        List<String> texts = tv.visibleTexts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("Trips", "Garden Walk", "Drive Clip")));
        assertFalse(texts.contains("Night Ferry"));
        assertEquals(R.id.ic_collect, focusedId(tv));   // the folder's buttons
        HomeJobsTest.go(tv, "DOWN");
        assertTrue(onGrid(tv));
        folderCardShows(tile(tv, "Trips"));
        tile(tv, "Trips").requestFocus();
        HomeJobsTest.go(tv, "CENTER", "wait 3000");
        assertTrue(tv.visibleTexts().contains("Lake Day"));
        assertFalse(tv.visibleTexts().contains("Garden Walk"));

        // The first BACK returns to the parent folder's list with Trips focused. The second BACK
        // returns to the library with the Home Videos tile focused.
        HomeJobsTest.go(tv, "BACK", "wait 1500");
        assertTrue(tv.visibleTexts().containsAll(java.util.Arrays.asList("Trips", "Garden Walk", "Drive Clip")));
        assertTrue(HomeJobsTest.focusedText(tv).contains("Trips"));
        HomeJobsTest.go(tv, "BACK", "wait 2000");
        assertEquals("com.lorviro.tv.ui.movie_list.activity.MediaLibraryListActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Home Videos"));
        assertEquals(loaded, model(tv).getLoadedCount());
        assertTrue(HomeJobsTest.focusedText(tv).contains("Home Videos"));
    }

    @Test
    public void backFromAMoviePageShowsTheLibraryAsItWasAndAFurtherBackLeavesIt() throws Exception {
        TvStart tv = JobSupport.home("admin");
        downTo(tv, R.id.tv_media_name);
        HomeJobsTest.go(tv, "CENTER", "wait 3000", "DOWN");   // Movies, its first tile
        assertTrue(onGrid(tv));
        String title = HomeJobsTest.focusedText(tv);
        // getLocationInWindow fills x and y. Only y is compared, so the tile must sit at the same
        // height after the return.
        int[] before = new int[2], after = new int[2];
        tv.focused().getLocationInWindow(before);
        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        assertEquals("com.lorviro.tv.ui.detail.activity.MediaDetailActivity", tv.foreground().getClass().getName());
        HomeJobsTest.go(tv, "BACK", "wait 2000");
        assertEquals(title, HomeJobsTest.focusedText(tv));
        tv.focused().getLocationInWindow(after);
        assertEquals(before[1], after[1]);   // the grid where it was left
        // A second BACK from the library goes home.
        HomeJobsTest.go(tv, "BACK", "wait 1500");
        assertTrue(tv.foreground() instanceof com.lorviro.tv.ui.main.MainActivity);
    }

    @Test
    public void favoritesShowCountsAndItemsAndAnEmptyTypeTheEmptyView() throws Exception {
        TvStart tv = JobSupport.home("admin");
        // Removes every favorite through the API first, so the first opening finds none and shows
        // the empty view.
        for (com.google.gson.JsonElement f : JobSupport.api("POST", "favorite/list", "{}").getAsJsonObject().getAsJsonArray("list")) {
            JobSupport.api("DELETE", "item/favorite", "{\"item_guid\":\"" + f.getAsJsonObject().get("guid").getAsString() + "\"}");
        }
        // Opens the favorites by starting the activity directly, not by keys.
        tv.foreground().startActivity(new Intent(tv.foreground(), com.lorviro.tv.ui.favorite.FavoriteActivity.class));
        tv.settle(3000);
        tv.describe();
        assertTrue(tv.visibleTexts().contains("Nothing here yet"));
        // Checks the empty view through the window's view tree, because shown also needs every
        // ancestor to be visible.
        assertTrue(shown(tv.foreground().getWindow().getDecorView(), R.id.empty_view));
        // Finishes the screen and starts it again so it loads the favorites afresh after the
        // server change below.
        tv.foreground().finish();
        tv.settle(500);

        // Adds exactly one movie as a favorite, so the reopened screen lists it under a count of
        // one.
        JobSupport.api("PUT", "item/favorite", "{\"item_guid\":\"mv-ferry\"}");
        tv.foreground().startActivity(new Intent(tv.foreground(), com.lorviro.tv.ui.favorite.FavoriteActivity.class));
        tv.settle(3000);
        tv.describe();
        assertTrue(tv.visibleTexts().contains("Night Ferry"));
        // "1 items" is the count text as the screen writes it for a single favorite.
        assertTrue(tv.visibleTexts().contains("1 items"));
        assertTrue(tv.visibleTexts().contains("Telecast"));   // a tab per type
        assertFalse(shown(tv.foreground().getWindow().getDecorView(), R.id.empty_view));
    }
}
