package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorviro.base.entity.play.PlayQualityModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.MediaUtils2;
import unnamed.PlaybackState;

/** The player (jobs 24–25), opened the way the detail page's play button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerJobsTest {

    /**
     * Robolectric keeps one sandbox, and so the MMKV stand-in's cached stores, across test
     * classes: without this a test run after another finds the agreement already accepted.
     */
    @Before
    public void freshStores() throws Exception {
        java.lang.reflect.Field f = com.tencent.mmkv.MMKV.class.getDeclaredField("INSTANCES");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    @Test
    public void playAsksTheServerForPlayInfoStreamAndLinkAndListsItsQualities() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        MediaUtils2.Companion.startPlayer(tv.foreground(), "mv-harbor", null);
        PlaybackState state = PlaybackState.Companion.getInstance();
        for (int i = 0; i < 60 && (state.getPlayModel() == null || state.getQualityList().isEmpty()); i++) tv.settle(500);
        tv.settle(500);

        assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", tv.foreground().getClass().getName());
        assertEquals("mv-harbor", state.getPlayInfo().getGuid());
        assertTrue(tv.visibleTexts().contains("Harbor Lights"));
        // play/play answered with the served file's link
        assertTrue(state.getPlayModel().getPlayLink().startsWith("/v/api/v1/media/range/m-mv-harbor"));
        // the quality list is the server's (the file's 1080p and the steps below it)
        List<String> resolutions = new ArrayList<>();
        for (PlayQualityModel q : state.getQualityList()) resolutions.add(q.getResolution());
        assertTrue(resolutions.toString(), resolutions.containsAll(List.of("1080p", "720p", "480p")));
        assertTrue(tv.visibleTexts().contains("Original quality"));
    }
}
