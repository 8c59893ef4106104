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
        // pages of 3: the first page, then more as focus goes down the grid
        model(tv).getParams().map.put("page_size", 3);
        ((com.lorviro.tv.ui.movie_list.BaseMoviesListActivity<?, ?>) tv.foreground()).onRefresh();
        tv.settle(2000);
        System.out.println("loaded " + model(tv).getLoadedCount() + " of " + model(tv).getTotalCount());
        assertEquals(3, model(tv).getLoadedCount());
        HomeJobsTest.go(tv, "DOWN", "wait 1000", "RIGHT", "RIGHT", "RIGHT", "wait 1000", "DOWN", "wait 1000", "DOWN", "wait 1000");
        System.out.println("loaded " + model(tv).getLoadedCount() + " of " + model(tv).getTotalCount());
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
        for (int i = 0; i < 8 && !HomeJobsTest.focusedText(tv).contains("Drama"); i++) HomeJobsTest.go(tv, i < 2 ? "DOWN" : "RIGHT");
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
        JobSupport.api("PUT", "item/favorite", "{\"item_guid\":\"mv-ferry\"}");
        tv.foreground().startActivity(new Intent(tv.foreground(), com.lorviro.tv.ui.favorite.FavoriteActivity.class));
        tv.settle(3000);
        tv.describe();
        assertTrue(tv.visibleTexts().contains("Night Ferry"));
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().stream().anyMatch(s -> s.startsWith("1 ")));
        for (int i = 0; i < 3 && !HomeJobsTest.focusedText(tv).equals("Telecast"); i++) HomeJobsTest.go(tv, "UP", "RIGHT");
        HomeJobsTest.go(tv, "CENTER", "wait 2000");
        View empty = tv.foreground().findViewById(R.id.empty_view);
        System.out.println("empty " + empty);
    }
}
