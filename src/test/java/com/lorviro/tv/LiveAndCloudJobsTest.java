package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorviro.player.widget.media.IjkVideoView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import unnamed.MediaUtils2;
import unnamed.PlaybackState;

/** Live TV with its lines, driven from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveAndCloudJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    private static String source(IjkVideoView v) {
        return ((IjkMediaPlayer) v.getMediaPlayer()).getDataSource();
    }

    @Test
    public void liveChannelPlaysItsFirstLineAndSwitchesToAnotherFromTheLineMenu() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        MediaUtils2.Companion.startPlayer(tv.foreground(), "lv-news", null);
        JobSupport.until(tv, () -> {
            IjkVideoView v = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
            return v != null && v.isPlaying();
        });
        IjkVideoView video = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        // the channel's first line plays as it is (its own absolute link, not through the server's play link)
        String base = "http://127.0.0.1:" + JobSupport.server().port() + "/v/api/v1/media/range/m-lv-news?line=";
        assertEquals(base + "ln-news-1", source(video));
        // the line button has the focus; DOWN opens the line list (its lines listed), DOWN moves to line 2, CENTER plays it
        assertEquals(R.id.iptv_line_view, tv.focused().getId());
        tv.step("DOWN");
        assertEquals(R.id.routine_list_tile, tv.focused().getId());
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().containsAll(java.util.List.of("IPTV line1", "IPTV line2")));
        tv.step("DOWN");
        JobSupport.until(tv, () -> JobSupport.server().servedCount("play/record/lv-news") > 0);   // the first line's
        int records = JobSupport.server().servedCount("play/record/lv-news");
        tv.step("CENTER");
        JobSupport.until(tv, () -> video.isPlaying() && (base + "ln-news-2").equals(source(video)));
        assertEquals("ln-news-2", PlaybackState.getInstance().getMediaFile().getGuid());
        assertEquals("IPTV line2", ((android.widget.TextView) tv.foreground().findViewById(R.id.iptv_line_view)).getText().toString());
        // the switch posts the play record once (not once more than the play before it)
        JobSupport.until(tv, () -> JobSupport.server().servedCount("play/record/lv-news") > records);
        tv.settle(1000);
        assertEquals(records + 1, JobSupport.server().servedCount("play/record/lv-news"));
    }
}
