/*
 * Checks two rules of the detail screen: which fragment the detail activity adds for each item
 * type, read from a freshly set-up activity, and whether a movie page's favorite and watched
 * buttons keep their shown state when their server requests fail.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.lorviro.tv.ui.detail.activity.MediaDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the detail jobs rest on: which page a type gets, and a toggle whose request fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DetailRulesTest {

    /**
     * Runs the detail activity through create, start and resume, then returns the first fragment's
     * simple class name; only the fragment's class is read, not any loaded content.
     */
    static String pageFor(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class)
                .putExtra("guid", "x").putExtra("type", type);
        FragmentActivity activity = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
        return activity.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName();
    }

    @Test
    public void typeRouting_movieVideoEpisodeGetTheMoviePage_tvTheSeriesPage_anyOtherTheSeasonPage() {
        assertEquals("MovieDetailFragment", pageFor("Movie"));
        assertEquals("MovieDetailFragment", pageFor("Video"));
        assertEquals("MovieDetailFragment", pageFor("Episode"));
        assertEquals("TeleplayFragment", pageFor("TV"));
        assertEquals("SeasonFragment", pageFor("Season"));
        assertEquals("SeasonFragment", pageFor("Collection"));
    }

    /**
     * Resets the last-click time the buttons share, so the presses below are not dropped as
     * repeats of a click from an earlier test.
     */
    @org.junit.Before
    public void noClickYet() throws Exception {
        new DetailJobsTest().noClickYet();
    }

    @Test
    public void failedRequest_favoriteAndWatchedButtonsKeepTheirStateAndTheServerNothing() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-paper");
        assertTrue(tv.visibleTexts().contains("Paper Kites"));
        String heart = DetailJobsTest.text(tv, R.id.ic_collect);
        String watch = DetailJobsTest.text(tv, R.id.ic_watch);
        // Requests fail only between here and the finally block, which lifts the requirement even
        // if a press throws, so the server reads below and later tests get through.
        JobSupport.server().requireAccessCode("9999");   // every request of the app now fails
        try {
            DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ic_collect));
            tv.settle(2000);
            DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ic_watch));
            tv.settle(2000);
        } finally {
            JobSupport.server().requireAccessCode(null);
        }
        assertEquals(heart, DetailJobsTest.text(tv, R.id.ic_collect));
        assertEquals(watch, DetailJobsTest.text(tv, R.id.ic_watch));
        String item = JobSupport.serverGet("admin", "admin123", "item/mv-paper");
        // Both flags read 0, so the item must start unfavorited and unwatched, and neither failed
        // press changed it on the server.
        assertTrue(item, item.contains("\"is_favorite\":0") && item.contains("\"is_watched\":0"));
    }
}
