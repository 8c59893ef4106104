package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.lorviro.tv.bean.MovieListBundle2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * More screens of the other version (and of the first commit's other copies), each opened by its
 * intent after a login, show the stand-in's data.
 * The login starts from a first launch, so these tests take a sandbox of their own (the
 * instrumented package below names nothing; it only keys the sandbox), away from the app's
 * static state that earlier test classes leave behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", instrumentedPackages = "com.lorviro.tv.otherversion2")
public class MoreOtherVersionScreensTest {

    /** Opens {@code screen} by its intent after a login, as OtherVersionScreensTest does. */
    private static TvStart open(Class<? extends Activity> screen, String guid) throws Exception {
        return OtherVersionScreensTest.open(screen, guid);
    }

    private static TvStart open(Intent intent) throws Exception {
        return OtherVersionScreensTest.open(intent);
    }

    /** Opens a list screen on {@code bundle} (its "moviesParam") and waits until it shows {@code shown}. */
    private static TvStart openList(Class<?> screen, MovieListBundle2 bundle, String shown) throws Exception {
        TvStart tv = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("moviesParam", bundle));
        JobSupport.until(tv, () -> String.join("|", tv.visibleTexts()).contains(shown));
        return tv;
    }

    @Test
    public void seasonDetailShowsTheSeasonsEpisodes() throws Exception {
        TvStart tv = open(com.lorviro.tv.modules.detail.season.SeasonDetailActivity.class, "sn-coast-1");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Low Tide"));
        assertTrue(texts, texts.contains("Fog Bell"));
        assertTrue(texts, texts.contains("Season 2"));
    }

    @Test
    public void classifyListShowsTheLibraryItems() throws Exception {
        TvStart tv = openList(com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity.class,
                MovieListBundle2.Companion.media("Movies", "mdb-movie", "Movie"), "Harbor Lights");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Harbor Lights"));
        assertTrue(texts, texts.contains("Night Ferry"));
    }

    @Test
    public void folderScreenShowsTheFolderItems() throws Exception {
        TvStart tv = openList(com.lorviro.tv.modules.list.type.FolderActivity.class,
                MovieListBundle2.Companion.folder("dir-drama", "Drama", null), "Paper Kites");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Harbor Lights"));
        assertTrue(texts, texts.contains("Paper Kites"));
        assertTrue(texts, texts.contains("Drama"));
    }

    @Test
    public void classifyScreenShowsTheLibraryItemsAndOpensOne() throws Exception {
        TvStart tv = openList(com.lorviro.tv.modules.list.type.MovieClassifyActivity.class,
                MovieListBundle2.Companion.media("Movies", "mdb-movie", "Movie"), "Night Ferry");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Harbor Lights"));
        assertTrue(texts, texts.contains("Night Ferry"));
        android.view.View card = tv.focused();
        assertTrue(String.valueOf(card), card instanceof android.widget.TextView);
        String title = ((android.widget.TextView) card).getText().toString();
        tv.step("CENTER");
        tv.settle(2000);
        String opened = String.join("|", tv.visibleTexts());
        assertTrue(opened, tv.foreground().getClass().getName().contains("detail"));
        assertTrue(opened, opened.contains(title));
    }


    @Test
    public void classifyScreenOfAFolderShowsItsHeader() throws Exception {
        TvStart tv = openList(com.lorviro.tv.modules.list.type.MovieClassifyActivity.class,
                MovieListBundle2.Companion.folder("dir-drama", "Drama", null), "Paper Kites");
        com.lorviro.tv.modules.list.type.MovieClassifyActivity screen =
                (com.lorviro.tv.modules.list.type.MovieClassifyActivity) tv.foreground();
        assertEquals("Drama", screen.binding.tvFolderTitle.getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.binding.viewFolder.getRoot().getVisibility());
        assertEquals(android.view.View.GONE, screen.binding.titleContainer.getVisibility());
        JobSupport.until(tv, () -> screen.binding.viewFolder.operateView.getActivityMovieOperate() != null);
        assertEquals(2, screen.binding.viewFolder.operateView.getActivityMovieOperate().size());
    }

}
