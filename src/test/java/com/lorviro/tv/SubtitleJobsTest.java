package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.MediaUtils2;
import unnamed.PlaybackState;

/** The player's subtitles (jobs 27–30), reached from the player's tab bar by keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubtitleJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    @Test
    public void choosingAnExternalSubtitleLoadsItsFileAndShowsItsLinesAtTheirTimes() throws Exception {
        TvStart tv = play("mv-ferry");
        openSubtitleList(tv);
        moveToRow(tv, "SRT English");
        tv.step("CENTER");
        com.lorviro.player.widget.media.IjkVideoView video = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        video.pause();
        video.seekTo(500);
        JobSupport.until(tv, () -> tv.visibleTexts().contains("Don't open it."));
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Don't open it."));
        video.seekTo(1500);
        JobSupport.until(tv, () -> tv.visibleTexts().contains("I won't."));
        assertTrue(tv.visibleTexts().contains("I won't."));
        assertEquals("s-mv-ferry-0", PlaybackState.Companion.getInstance().getPlayInfo().getSubtitleGUID());
    }

    /** Timing rule: a line shows while the clock, less the offset set through the page's offset listener, is within it. */
    @Test
    public void aSubtitleOffsetShiftsWhichLineShowsAtATime() throws Exception {
        TvStart tv = play("mv-ferry");
        openSubtitleList(tv);
        moveToRow(tv, "SRT English");
        tv.step("CENTER");
        com.lorviro.player.widget.media.IjkVideoView video = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        video.pause();
        // the offset dialog reports through the subtitle page: 1 s later
        new unnamed.SubtitleController2().onSubtitleOffsetChange(1000, true);
        video.seekTo(1500);   // 0.5 s into the file: the first line
        JobSupport.until(tv, () -> tv.visibleTexts().contains("Don't open it."));
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Don't open it."));
        video.seekTo(2500);   // 1.5 s into the file: the second line
        JobSupport.until(tv, () -> tv.visibleTexts().contains("I won't."));
        assertTrue(tv.visibleTexts().contains("I won't."));
        assertFalse(tv.visibleTexts().contains("Don't open it."));
    }

    /** Logs in, plays the item as the detail page's play button does, and waits for the stream's lists. */
    static TvStart play(String guid) throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        MediaUtils2.Companion.startPlayer(tv.foreground(), guid, null);
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.until(tv, () -> state.getStreamInfo() != null && state.getSubtitles().size() > 1);
        tv.settle(1000);
        return tv;
    }

    /** DOWN to the tab bar, RIGHT to Subtitle, DOWN into its page to the select tile, RIGHT into the list. */
    static void openSubtitleList(TvStart tv) throws Exception {
        tv.step("DOWN");
        for (int i = 0; i < 6 && !texts(tv.focused()).contains("Subtitle"); i++) tv.step("RIGHT");
        tv.step("DOWN");
        for (int i = 0; i < 10 && tv.focused().getId() != R.id.lt_select; i++) tv.step("DOWN");
        tv.step("RIGHT");
        tv.settle(300);
    }

    static void moveToRow(TvStart tv, String text) throws Exception {
        for (int i = 0; i < 10 && !texts(tv.focused()).contains(text); i++) tv.step("DOWN");
        for (int i = 0; i < 10 && !texts(tv.focused()).contains(text); i++) tv.step("UP");
        assertTrue(texts(tv.focused()).toString(), texts(tv.focused()).contains(text));
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v != null) TvStart.texts(v, out);
        return out;
    }
}
