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

/** The player's subtitles, reached from the player's tab bar by keys. */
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

    /** By keys: the subtitle list's LEFT reaches the select tile, its RIGHT the adjust column, whose offset row shifts the lines; the offset is kept for the title's next play. */
    @Test
    public void aSubtitleOffsetSetByKeysShiftsTheLinesAndIsKept() throws Exception {
        TvStart tv = play("mv-ferry");
        com.lorviro.player.widget.media.IjkVideoView video = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        video.pause();
        openSubtitleList(tv);
        moveToRow(tv, "SRT English");
        tv.step("CENTER");
        tv.settle(500);
        tv.step("LEFT");
        assertEquals(R.id.lt_select, tv.focused().getId());
        tv.step("RIGHT");
        assertTrue(tv.foreground().findViewById(R.id.lv_select).hasFocus());
        // RIGHT: the adjust column (shown while a subtitle is on); down to its offset row
        tv.step("RIGHT");
        for (int i = 0; i < 4 && tv.focused().getId() != R.id.lt_offset; i++) tv.step(tv.focused().getId() == R.id.lt_reset ? "UP" : "DOWN");
        assertEquals(R.id.lt_offset, tv.focused().getId());
        tv.step("CENTER");
        assertTrue(TvStart.showingDialog() instanceof com.lorviro.tv.widgets.play.dialog.SubtitleAdjustOffsetDialog);
        for (int i = 0; i < 10; i++) {   // ten steps of 100 ms: the lines 1 s later
            tv.step("RIGHT");
            tv.settle(300);
        }
        tv.step("BACK");
        assertEquals(Integer.valueOf(1000), unnamed.StringUtils.getInstance().getVideoPlayEntity().getSubtitleOffset());
        video.seekTo(1500);   // 0.5 s into the file: the first line
        JobSupport.until(tv, () -> tv.visibleTexts().contains("Don't open it."));
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Don't open it."));
        video.seekTo(2500);   // 1.5 s into the file: the second line
        JobSupport.until(tv, () -> tv.visibleTexts().contains("I won't."));
        assertTrue(tv.visibleTexts().contains("I won't."));
        assertFalse(tv.visibleTexts().contains("Don't open it."));
        // LEFT back to the list; UP at its top leaves the page
        tv.step("LEFT");
        android.view.View pages = tv.foreground().findViewById(R.id.tab_page_view);
        assertTrue(tv.foreground().findViewById(R.id.lv_select).hasFocus());
        for (int i = 0; i < 8 && pages.hasFocus(); i++) tv.step("UP");
        assertFalse(pages.hasFocus());
        PlayerSettingsJobsTest.exitPlayer(tv);

        // the next play of the title (the video data of a new process) starts with the offset
        com.lorviro.player.widget.controller.VideoDataController.getInstance().getSubtitle().setTimeOffset(0.0);
        MediaUtils2.Companion.startPlayer(tv.foreground(), "mv-ferry", null);
        JobSupport.until(tv, () -> unnamed.SubtitleFragment.currentVideo() != null
                && com.lorviro.player.widget.controller.VideoDataController.getInstance().getSubtitle().getTimeOffset() == 1.0);
        assertEquals(1.0, com.lorviro.player.widget.controller.VideoDataController.getInstance().getSubtitle().getTimeOffset(), 0.0);
        // the other tests play the film from its start, with no offset
        new unnamed.SubtitleFragment().onSubtitleOffsetChange(0, false);
        com.lorviro.player.widget.controller.VideoDataController.getInstance().getSubtitle().setTimeOffset(0.0);
        PlayerSettingsJobsTest.exitPlayer(tv);
        JobSupport.serverCall("admin", "DELETE", "play/record", "{\"item_guid\":\"mv-ferry\"}");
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

    /**
     * DOWN until the tab bar has the focus (the controls may first show, or the info panel hold it),
     * RIGHT to Subtitle, and once its page shows, DOWN into it and into its list.
     */
    static void openSubtitleList(TvStart tv) throws Exception {
        View bar = tv.foreground().findViewById(R.id.tab_view);
        for (int i = 0; i < 6 && !bar.hasFocus(); i++) tv.step("DOWN");
        for (int i = 0; i < 6 && !texts(tv.focused()).contains("Subtitle"); i++) tv.step("RIGHT");
        JobSupport.until(tv, () -> tv.foreground().findViewById(R.id.lt_select) != null && tv.foreground().findViewById(R.id.lt_select).isShown());
        tv.step("DOWN");
        intoSubtitleList(tv);
    }

    /** From the subtitle page: LEFT to the select tile (left of the list), RIGHT into the list once it has rows. */
    static void intoSubtitleList(TvStart tv) throws Exception {
        for (int i = 0; i < 3 && tv.focused().getId() != R.id.lt_select; i++) tv.step("LEFT");
        assertEquals(R.id.lt_select, tv.focused().getId());
        ViewGroup list = tv.foreground().findViewById(R.id.lv_select);
        JobSupport.until(tv, () -> list.getChildCount() > 0);
        tv.step("RIGHT");
        JobSupport.until(tv, list::hasFocus);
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
