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

/** Jobs 14, 15, 16 and 18: a category, a media library, a folder, the favorites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BrowseJobsTest {

    /** Moves down the home rows until the focused tile holds a view with {@code id}. */
    static void downTo(TvStart tv, int id) throws Exception {
        for (int i = 0; i < 4 && (tv.focused() == null || tv.focused().findViewById(id) == null); i++) HomeJobsTest.go(tv, "DOWN");
    }

    static com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel model(TvStart tv) {
        return (com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel)
                ((com.lorviro.tv.ui.movie_list.BaseMoviesListActivity<?, ?>) tv.foreground()).getViewModel();
    }

    /** The tile of the foreground list that shows {@code title}. */
    static View tile(TvStart tv, String title) {
        androidx.recyclerview.widget.RecyclerView list = tv.foreground().findViewById(R.id.rl_movies_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.List<String> t = new java.util.ArrayList<>();
            TvStart.texts(list.getChildAt(i), t);
            if (t.contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not in the list");
    }

    static boolean shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shown(g.getChildAt(i), id)) return true;
        }
        return false;
    }

    static int at(List<String> texts, String s) {
        int i = texts.indexOf(s);
        assertTrue(s + " in " + texts, i >= 0);
        return i;
    }

    @Test
    public void libraryOpensItsGridPagedAsTheUserScrolls() throws Exception {
        TvStart tv = JobSupport.home("admin");
        downTo(tv, R.id.tv_media_name);
        HomeJobsTest.go(tv, "CENTER", "wait 3000");
        assertEquals("com.lorviro.tv.ui.movie_list.activity.MediaLibraryListActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().contains("Night Ferry"));
        assertTrue(tv.visibleTexts().contains("Drama"));
        // pages of 3: the first page, then the next when the list reports it scrolled near its end
        com.lorviro.tv.ui.movie_list.BaseMoviesListActivity<?, ?> a = (com.lorviro.tv.ui.movie_list.BaseMoviesListActivity<?, ?>) tv.foreground();
        model(tv).getParams().map.put("page_size", 3);
        a.onRefresh();
        tv.settle(2000);
        assertEquals(3, model(tv).getLoadedCount());
        a.loadMore();
        tv.settle(2000);
        assertEquals(model(tv).getTotalCount(), model(tv).getLoadedCount());
        assertEquals(2, model(tv).getParams().map.get("page"));
        a.loadMore();   // all loaded: no further page is asked for
        tv.settle(1000);
        assertEquals(2, model(tv).getParams().map.get("page"));
    }

    @Test
    public void categoryOpensFilteredSortedGridAndKeepsTheSort() throws Exception {
        TvStart tv = JobSupport.home("admin");
        downTo(tv, R.id.tv_classify);
        HomeJobsTest.go(tv, "RIGHT", "CENTER", "wait 3000");
        assertEquals("com.lorviro.tv.ui.movie_list.activity.CategoryListActivity", tv.foreground().getClass().getName());
        List<String> texts = tv.visibleTexts();
        assertTrue(at(texts, "Night Ferry") < at(texts, "Harbor Lights"));   // newest first
        assertFalse(texts.contains("Quiet Coast"));
        com.lorviro.tv.ui.movie_list.activity.CategoryListActivity a =
                (com.lorviro.tv.ui.movie_list.activity.CategoryListActivity) tv.foreground();
        a.onOptionChanged("sort_column", "sort_title");
        tv.settle(2000);
        a.onOptionChanged("sort_type", "ASC");
        tv.settle(2000);
        texts = tv.visibleTexts();
        tv.describe();
        assertTrue(at(texts, "Harbor Lights") < at(texts, "Night Ferry"));
        a.onFilterSelected("decade", "1990s");
        tv.settle(2000);
        tv.describe();
        assertTrue(tv.visibleTexts().contains("Night Ferry"));
        assertFalse(tv.visibleTexts().contains("Harbor Lights"));

        HomeJobsTest.go(tv, "BACK", "wait 1000");
        if (tv.foreground() == a) a.finish();
        tv.settle(500);
        HomeJobsTest.go(tv, "CENTER", "wait 3000");
        texts = tv.visibleTexts();
        assertEquals("com.lorviro.tv.ui.movie_list.activity.CategoryListActivity", tv.foreground().getClass().getName());
        assertTrue(at(texts, "Harbor Lights") < at(texts, "Night Ferry"));
    }

    @Test
    public void folderOpensItsChildrenAndASubFolderInTurn() throws Exception {
        TvStart tv = JobSupport.home("admin");
        com.lorviro.tv.ui.movie_list.activity.DirectoryListActivity.openDirectory(tv.foreground(), "Movies", "mdb-movie");
        tv.settle(3000);
        tv.describe();
        assertTrue(tv.visibleTexts().contains("Drama"));
        tile(tv, "Drama").requestFocus();
        HomeJobsTest.go(tv, "CENTER", "wait 3000");
        List<String> texts = tv.visibleTexts();
        assertEquals("com.lorviro.tv.ui.movie_list.activity.DirectoryListActivity", tv.foreground().getClass().getName());
        assertTrue(texts.contains("Harbor Lights"));
        assertTrue(texts.contains("Paper Kites"));
        assertFalse(texts.contains("Night Ferry"));
    }

    @Test
    public void favoritesShowCountsAndItemsAndAnEmptyTypeTheEmptyView() throws Exception {
        TvStart tv = JobSupport.home("admin");
        for (com.google.gson.JsonElement f : JobSupport.api("POST", "favorite/list", "{}").getAsJsonObject().getAsJsonArray("list")) {
            JobSupport.api("DELETE", "item/favorite", "{\"item_guid\":\"" + f.getAsJsonObject().get("guid").getAsString() + "\"}");
        }
        tv.foreground().startActivity(new Intent(tv.foreground(), com.lorviro.tv.ui.favorite.FavoriteActivity.class));
        tv.settle(3000);
        tv.describe();
        assertTrue(tv.visibleTexts().contains("Nothing here yet"));
        assertTrue(shown(tv.foreground().getWindow().getDecorView(), R.id.empty_view));
        tv.foreground().finish();
        tv.settle(500);

        JobSupport.api("PUT", "item/favorite", "{\"item_guid\":\"mv-ferry\"}");
        tv.foreground().startActivity(new Intent(tv.foreground(), com.lorviro.tv.ui.favorite.FavoriteActivity.class));
        tv.settle(3000);
        tv.describe();
        assertTrue(tv.visibleTexts().contains("Night Ferry"));
        assertTrue(tv.visibleTexts().contains("1 items"));
        assertTrue(tv.visibleTexts().contains("Telecast"));   // a tab per type
        assertFalse(shown(tv.foreground().getWindow().getDecorView(), R.id.empty_view));
    }
}
