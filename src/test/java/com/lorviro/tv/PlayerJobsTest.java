package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The player, opened the way the detail page's play button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    @Test
    public void playAsksTheServerPlaysTheServedFileAndBackSavesThePosition() throws Exception {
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
        // the quality list is the server's (the file's 1080 and the steps below it)
        List<String> resolutions = new ArrayList<>();
        for (PlayQualityModel q : state.getQualityList()) resolutions.add(q.getResolution());
        assertTrue(resolutions.toString(), resolutions.containsAll(List.of("1080", "720", "480")));
        // the TV creates the video surface; the player prepares the served file and plays
        com.lorviro.player.widget.media.IjkVideoView video = find(tv.foreground().getWindow().getDecorView());
        JobSupport.until(tv, () -> video.getCurrentPosition() > 4000);
        assertTrue(video.isPlaying());
        // Back hides the controls, then twice exits; the position is posted as the play record
        for (int i = 0; i < 3; i++) tv.step("BACK");
        tv.settle(1500);
        assertEquals(JobSupport.HOME, tv.foreground().getClass().getName());
        com.google.gson.JsonObject rec = com.google.gson.JsonParser.parseString(JobSupport.serverCall("admin", "GET", "play/list", null))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("mv-harbor", rec.get("guid").getAsString());
        long ts = rec.get("ts").getAsLong();
        assertTrue("ts " + ts, ts >= 4);
        // playing it again resumes there
        MediaUtils2.Companion.startPlayer(tv.foreground(), "mv-harbor", null);
        tv.settle(500);
        com.lorviro.player.widget.media.IjkVideoView again = find(tv.foreground().getWindow().getDecorView());
        JobSupport.until(tv, () -> again.isPlaying());
        assertTrue(again.getCurrentPosition() >= ts * 1000);
    }

    /** Pausing and playing to the end each save the play record while the player stays open. */
    @Test
    public void pauseAndEndEachSaveThePlayRecord() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        com.lorviro.player.widget.media.IjkVideoView video = PlayerSettingsJobsTest.play(tv, "mv-paper");
        JobSupport.until(tv, () -> video.getCurrentPosition() > 3000);
        tv.step("CENTER");   // pause: the position is the record
        JobSupport.until(tv, () -> recordTs(tv, "mv-paper") >= 3);
        assertTrue(recordTs(tv, "mv-paper") >= 3);
        tv.step("CENTER");   // play on to the end: the ended play is recorded at its end (the 10 s tone's), not at the reset engine's 0
        JobSupport.until(tv, () -> tv.foreground().findViewById(R.id.play_end_view).isShown());
        JobSupport.until(tv, () -> recordTs(tv, "mv-paper") == 10);
        assertEquals(10, recordTs(tv, "mv-paper"));
    }

    /** A tab page opened and closed leaves CENTER its pause and resume (the OK key needs the closed page at height 0). */
    @Test
    public void centerPausesAndResumesAfterATabPageWasClosed() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        com.lorviro.player.widget.media.IjkVideoView video = PlayerSettingsJobsTest.play(tv, "mv-orbit");
        PlayerSettingsJobsTest.toTabs(tv);
        PlayerSettingsJobsTest.keys(tv, "DOWN", "BACK");   // the Resolutions page opens and closes
        JobSupport.until(tv, () -> video.getCurrentPosition() > 2000);
        tv.step("CENTER");   // pause: the position is the record, and the clock stands
        JobSupport.until(tv, () -> recordTs(tv, "mv-orbit") >= 2);
        long ts = recordTs(tv, "mv-orbit");
        assertTrue("ts " + ts + " playing " + video.isPlaying(), ts >= 2 && ts < 10 && !video.isPlaying());
        tv.step("CENTER");   // plays on
        JobSupport.until(tv, video::isPlaying);
        assertTrue(video.isPlaying());
    }

    /** The continue-watching position (s) of {@code guid} on the server, -1 when it has none. */
    static long recordTs(TvStart tv, String guid) {
        try {
            for (com.google.gson.JsonElement e : JobSupport.api("GET", "play/list", null).getAsJsonArray())
                if (e.getAsJsonObject().get("guid").getAsString().equals(guid)) return e.getAsJsonObject().get("ts").getAsLong();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return -1;
    }

    /** The error and end panels start hidden; closing a tab page (BACK, or UP from the tab bar) leaves the video with no panel and the keys with the player. */
    @Test
    public void closingAnyTabPageReturnsToThePlayingVideo() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        com.lorviro.player.widget.media.IjkVideoView video = PlayerSettingsJobsTest.play(tv, "mv-harbor");
        android.view.View error = tv.foreground().findViewById(R.id.play_error_view);
        android.view.View end = tv.foreground().findViewById(R.id.play_end_view);
        android.view.View pages = tv.foreground().findViewById(R.id.tab_page_view);
        assertFalse(error.isShown());
        assertFalse(end.isShown());
        video.pause();   // the 10 s tone stays on while each page opens and closes
        // with the control bar showing, LEFT/RIGHT on its seek bar move the video (+10 s: to the tone's last second; -10 s: to its start)
        android.view.View bar = tv.foreground().findViewById(R.id.control_group);
        if (!bar.isShown()) tv.step("MENU");
        assertTrue(bar.isShown() && tv.focused().getId() == R.id.seekBar);
        video.seekTo(0);
        tv.step("RIGHT");
        JobSupport.until(tv, () -> video.getCurrentPosition() >= 8000);
        assertTrue("pos " + video.getCurrentPosition(), video.getCurrentPosition() >= 8000);
        tv.step("LEFT");
        JobSupport.until(tv, () -> video.getCurrentPosition() < 2000);
        assertTrue("pos " + video.getCurrentPosition(), video.getCurrentPosition() < 2000);
        for (String tab : List.of("Resolutions", "Subtitle", "Audio", "Speed", "Setting", "UP")) {
            PlayerSettingsJobsTest.toTabs(tv);
            if (tab.equals("UP")) {
                tv.step("UP");   // from the tab bar: it closes the tabs
            } else {
                for (int i = 0; i < 6 && !SubtitleJobsTest.texts(tv.focused()).contains(tab); i++) tv.step("RIGHT");
                tv.step("DOWN");
                assertTrue(tab, pages.isShown() && pages.hasFocus());
                tv.step("BACK");
            }
            tv.settle(600);
            assertFalse(tab, error.isShown());
            assertFalse(tab, pages.isShown() || pages.hasFocus());
            assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", tv.foreground().getClass().getName());
        }
    }

    static com.lorviro.player.widget.media.IjkVideoView find(android.view.View v) {
        if (v instanceof com.lorviro.player.widget.media.IjkVideoView) return (com.lorviro.player.widget.media.IjkVideoView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                com.lorviro.player.widget.media.IjkVideoView f = find(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
