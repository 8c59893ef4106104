package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 19-23: the detail pages, opened as home opens an item, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DetailJobsTest {

    /**
     * The buttons drop a click within 500 ms of the last one (a held remote key), timed on the
     * system clock, which starts again in each test while the time of the last click stays.
     */
    @org.junit.Before
    public void noClickYet() throws Exception {
        java.lang.reflect.Field last = unnamed.LogUploader.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    static void press(TvStart tv, View view) {
        view.requestFocus();
        tv.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    static View child(TvStart tv, int listId, int position) {
        RecyclerView list = tv.foreground().findViewById(listId);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(TvStart tv, int id) {
        return ((TextView) tv.foreground().findViewById(id)).getText().toString();
    }

    @Test
    public void job19_movieShowsItsDetailAndPlayOpensThePlayer_seriesShowsSeasonsAndEpisodes() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-harbor");
        List<String> texts = tv.visibleTexts();
        assertEquals("com.lorviro.tv.ui.detail.activity.MediaDetailActivity", tv.foreground().getClass().getName());
        for (String s : new String[] {"Harbor Lights", "2019", "7.6",
                "A lighthouse keeper's daughter returns to the town she left.", "Mara Quinlan", "as Nora"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        String audio = text(tv, R.id.tv_audio);   // the audio row names the track and opens the track picker
        assertTrue(audio, !audio.isEmpty() && !audio.equals("Audio"));
        press(tv, tv.foreground().findViewById(R.id.ll_audio));
        tv.settle(500);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> tracks = new java.util.ArrayList<>();
        TvStart.texts(picker.getWindow().getDecorView(), tracks);
        assertTrue(tracks.toString(), picker.isShowing() && tracks.contains("ac3 · 5.1"));
        picker.dismiss();
        assertTrue(text(tv, R.id.ic_play).contains("Play"));
        press(tv, tv.foreground().findViewById(R.id.ic_play));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", player.getComponent().getClassName());
        assertEquals("mv-harbor", player.getStringExtra("GUID"));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        unnamed.MediaNavigator.open(tv.foreground(), "TV", "tv-coast", "");
        tv.settle(3000);
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Quiet Coast") && texts.contains("Season 1") && texts.contains("Season 2"));
        press(tv, child(tv, R.id.rl_seasons, 0));   // a season opens its page with its episodes
        tv.settle(3000);
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Low Tide") && texts.contains("Salt") && texts.contains("Fog Bell"));
    }
    @Test
    public void job20_episodePickerListsTheSeasonsEpisodesAndTheSeasonRowSwitchesSeasons() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Season", "sn-coast-1");
        assertEquals("See all", text(tv, R.id.tv_all_episode));
        press(tv, tv.foreground().findViewById(R.id.tv_all_episode));
        tv.settle(1500);
        assertEquals("com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity", tv.foreground().getClass().getName());
        List<String> texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Low Tide") && texts.contains("Salt") && texts.contains("Fog Bell"));
        for (int i = 0; i < 6 && tv.foreground().findViewById(R.id.rl_seasons_group) == null; i++) tv.step("BACK");
        tv.settle(500);
        child(tv, R.id.rl_seasons_group, 1).requestFocus();   // Season 2
        tv.settle(3000);
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Thaw") && texts.contains("Undertow") && !texts.contains("Salt"));
    }

    @Test
    public void job21_favoriteButtonAddsAndRemovesTheFavoriteOnTheServer() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-orbit");
        assertEquals("\u2661", text(tv, R.id.ic_collect));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2665", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-orbit").contains("\"is_favorite\":1"));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2661", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-orbit").contains("\"is_favorite\":0"));
    }

    @Test
    public void job22_watchedButtonMarksAndUnmarksOnTheServer() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-ferry");
        String unwatched = text(tv, R.id.ic_watch);
        press(tv, tv.foreground().findViewById(R.id.ic_watch));
        tv.settle(2000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.icon_eye_check_fill), text(tv, R.id.ic_watch));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-ferry").contains("\"is_watched\":1"));
        press(tv, tv.foreground().findViewById(R.id.ic_watch));
        tv.settle(2000);
        assertEquals(unwatched, text(tv, R.id.ic_watch));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-ferry").contains("\"is_watched\":0"));
    }

    @Test
    public void job23_castMemberOpensThePersonPageWithWorksAndItsFavoriteToggles() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-harbor");
        press(tv, child(tv, R.id.rl_members, 1));   // Mara Quinlan (the director comes first)
        tv.settle(3000);
        assertEquals("com.lorviro.tv.ui.detail.activity.PersonDetailActivity", tv.foreground().getClass().getName());
        List<String> texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Mara Quinlan") && texts.contains("Harbor Lights"));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2665", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "person/p-a1").contains("\"is_favorite\":1"));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2661", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "person/p-a1").contains("\"is_favorite\":0"));
    }
}
