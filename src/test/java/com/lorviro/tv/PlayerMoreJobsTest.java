package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorviro.player.widget.media.IjkVideoView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.MediaUtils2;
import unnamed.PlaybackState;

/** The player's other jobs: the next episode and the licence error (24). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerMoreJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    /** Opens the player on {@code guid} as the detail page's play button does, and waits until it plays. */
    private static IjkVideoView play(TvStart tv, String guid) {
        MediaUtils2.Companion.startPlayer(tv.foreground(), guid, null);
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.until(tv, () -> state.getPlayModel() != null
                && PlayerJobsTest.find(tv.foreground().getWindow().getDecorView()) != null);
        IjkVideoView video = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        JobSupport.until(tv, video::isPlaying);
        return video;
    }

    @Test
    public void theNextEpisodeFollowsAtTheEndOfOne() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        IjkVideoView video = play(tv, "ep-coast-1-1");
        PlaybackState state = PlaybackState.Companion.getInstance();
        // the player learnt the length of the served file (the server's 10 s tone)
        assertEquals(10_000, video.getDuration());
        assertTrue(tv.visibleTexts().contains("Episode 1 · Low Tide"));
        // at its end the app itself picks the next episode of the season and plays it
        JobSupport.until(tv, () -> "ep-coast-1-2".equals(state.getPlayInfo().getGuid()));
        JobSupport.until(tv, () -> tv.visibleTexts().contains("Episode 2 · Salt"));
        assertEquals("ep-coast-1-2", state.getPlayInfo().getGuid());
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Episode 2 · Salt"));
        IjkVideoView next = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        JobSupport.until(tv, next::isPlaying);
        assertTrue(next.isPlaying());

        // the menu's episode panel: each card's title, with its time below it
        PlayerSettingsJobsTest.toTabs(tv);
        JobSupport.until(tv, () -> tv.visibleTexts().contains("3.Fog Bell"));
        android.view.ViewGroup cards = tv.foreground().findViewById(R.id.rl_episode);
        assertTrue(cards.getChildCount() >= 2);
        for (int i = 0; i < cards.getChildCount(); i++) {
            com.lorviro.tv.databinding.ItemEpisodeCardSmallBinding card =
                    ((com.lorviro.tv.ui.detail.view.EpisodeSmallCardView) cards.getChildAt(i)).getBinding();
            assertTrue(card.tvTitle.getText() + " above " + card.tvTime.getText(), card.tvTime.getTop() >= card.tvTitle.getBottom());
        }
    }

    /** A later player loads the episodes of its own season: after Season 1, Season 2's first episode goes on to its second. */
    @Test
    public void aLaterPlayerGoesOnInItsOwnSeason() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        play(tv, "ep-coast-1-1");
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.until(tv, () -> state.getEpisodes().size() == 3);
        PlayerSettingsJobsTest.exitPlayer(tv);
        play(tv, "ep-coast-2-1");
        JobSupport.until(tv, () -> "ep-coast-2-2".equals(state.getPlayInfo().getGuid()));
        assertEquals("ep-coast-2-2", state.getPlayInfo().getGuid());
        PlayerSettingsJobsTest.exitPlayer(tv);
    }

    @Test
    public void aServerWithoutLicenceShowsTheCodesMessage() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.server().setLicensed(false);
        try {
            MediaUtils2.Companion.startPlayer(tv.foreground(), "mv-harbor", null);
            JobSupport.until(tv, () -> tv.visibleTexts().contains("Error no valid license"));
            assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", tv.foreground().getClass().getName());
            assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Error no valid license"));
            // the server gave no play link, so nothing plays
            assertEquals("mv-harbor", PlaybackState.Companion.getInstance().getPlayInfo().getGuid());
            assertFalse(PlayerJobsTest.find(tv.foreground().getWindow().getDecorView()).isPlaying());
        } finally {
            JobSupport.server().setLicensed(true);
        }
    }
}
