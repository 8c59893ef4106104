package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorviro.player.widget.controller.VideoDataController;
import com.lorviro.player.widget.media.IjkVideoView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import unnamed.PlaybackState;

/** The player's quality (25) and audio track (26) tabs and the subtitle list's off entry (27), driven by keys from the playing video's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class QualityAudioJobsTest {
    private TvStart tv;

    /** The player of one test would otherwise stay subscribed to the player's event bus and take the next test's picks too. */
    @After
    public void endTheApp() {
        if (tv != null) JobSupport.endProcess(tv);
    }

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
        // the video data of a new process (the tests share one JVM): the file itself plays until a quality is chosen
        VideoDataController.getInstance().setOriginal(true);
    }

    private static IjkVideoView video(TvStart tv) {
        return PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
    }

    /** The stream session the stand-in server keeps for the player's current play link. */
    private static JsonObject session() {
        return JsonParser.parseString(JobSupport.server().session(PlaybackState.getInstance().getPlayModel().getPlayLink())).getAsJsonObject();
    }

    /** From the playing video: the tab bar, RIGHT to the tab named {@code tab}, DOWN into its list. */
    private static void openTab(TvStart tv, String tab) throws Exception {
        PlayerSettingsJobsTest.toTabs(tv);
        for (int i = 0; i < 6 && !SubtitleJobsTest.texts(tv.focused()).contains(tab); i++) tv.step("RIGHT");
        tv.step("DOWN");
    }

    /** In the Resolutions tab's list: DOWN to the row {@code label}, CENTER; waits until the player plays the new link. */
    private static void chooseQuality(TvStart tv, String label) throws Exception {
        String before = PlaybackState.getInstance().getPlayModel().getPlayLink();
        for (int i = 0; i < 6 && !SubtitleJobsTest.texts(tv.focused()).contains(label); i++) tv.step("DOWN");
        assertTrue(SubtitleJobsTest.texts(tv.focused()).toString(), SubtitleJobsTest.texts(tv.focused()).contains(label));
        tv.step("CENTER");
        PlaybackState state = PlaybackState.getInstance();
        JobSupport.until(tv, () -> !before.equals(state.getPlayModel().getPlayLink())
                && String.valueOf(((IjkMediaPlayer) video(tv).getMediaPlayer()).getDataSource()).endsWith(state.getPlayModel().getPlayLink())
                && video(tv).isPlaying());
    }

    /** In the open list: DOWN (then UP) to the row showing {@code text}, CENTER. */
    private static void choose(TvStart tv, String text) throws Exception {
        SubtitleJobsTest.moveToRow(tv, text);
        tv.step("CENTER");
    }

    /** From a tab's page UP to the tab bar (or the seek bar above it). */
    private static void toTabBar(TvStart tv) throws Exception {
        for (int i = 0; i < 4 && tv.focused() != null && tv.focused().getParent() != tv.foreground().findViewById(R.id.tab_view) && tv.focused().getId() != R.id.seekBar; i++) tv.step("UP");
    }

    /** The audio stream the Audio tab's list marks. */
    private static String markedAudio(TvStart tv) {
        com.lorviro.tv.widgets.play.PlayerSelectListView list = tv.foreground().findViewById(R.id.audio_list_view);
        return ((com.lorviro.base.entity.detail.AudioStream) list.getPresenter().getSelectedItem()).getGuid();
    }

    /** The other of the item's two audio streams than {@code guid}: its guid, row text and index in the file. */
    private static String[] other(String guid) {
        return guid.equals("a-mv-harbor-0") ? new String[]{"a-mv-harbor-1", "中文", "2"} : new String[]{"a-mv-harbor-0", "英语 (Default)", "1"};
    }

    @Test
    public void anAudioTrackOfTheOriginalFileIsTakenByThePlayer() throws Exception {
        tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        video(tv).pause();
        openTab(tv, "Audio");
        // the item's two streams, the playing one marked
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().containsAll(java.util.List.of("英语 (Default)", "中文")));
        String[] other = other(markedAudio(tv));
        choose(tv, other[1]);
        // the original file: the player selects the track itself, the video data (the play record's) takes it
        JobSupport.until(tv, () -> other[0].equals(VideoDataController.getInstance().getAudioGuid()));
        assertEquals(other[0], VideoDataController.getInstance().getAudioGuid());
        assertEquals(other[0], markedAudio(tv));
        // playing and pausing again posts two records: each carries it, so a resume plays it
        int records = JobSupport.server().servedCount("play/record/mv-harbor");
        video(tv).start();
        JobSupport.until(tv, () -> video(tv).getCurrentPosition() > 1500);
        video(tv).pause();
        JobSupport.until(tv, () -> JobSupport.server().servedCount("play/record/mv-harbor") >= records + 2);
        JsonObject info = JsonParser.parseString(JobSupport.serverCall("admin", "POST", "play/info", "{\"item_guid\":\"mv-harbor\"}"))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(other[0], info.get("audio_guid").getAsString());
        JsonObject item = JsonParser.parseString(JobSupport.serverCall("admin", "GET", "item/mv-harbor", null)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(other[0], item.get("audio_guid").getAsString());
    }

    /** The texts of the player's tab bar. */
    private static java.util.List<String> tabTexts(TvStart tv) {
        return SubtitleJobsTest.texts(tv.foreground().findViewById(R.id.tab_view));
    }

    @Test
    public void aChosenQualityShowsInItsTabAndOriginalCanBeChosenAgain() throws Exception {
        tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        video(tv).pause();
        video(tv).seekTo(0);   // each quality plays on from here: the 10 s tone does not end meanwhile
        openTab(tv, "Resolutions");
        chooseQuality(tv, "480P");
        video(tv).pause();
        assertTrue(tabTexts(tv).toString(), tabTexts(tv).contains("480P"));
        // UP moves up the list (not to the Routine tab) to Original, which plays the file again
        for (int i = 0; i < 4 && !SubtitleJobsTest.texts(tv.focused()).contains("Original quality"); i++) tv.step("UP");
        assertTrue(SubtitleJobsTest.texts(tv.focused()).toString(), SubtitleJobsTest.texts(tv.focused()).contains("Original quality"));
        PlaybackState state = PlaybackState.getInstance();
        String link480 = state.getPlayModel().getPlayLink();
        tv.step("CENTER");
        String file = "/v/api/v1/media/range/m-mv-harbor";
        JobSupport.until(tv, () -> state.getQuality().isOriginalQuality() && video(tv).isPlaying()
                && String.valueOf(((IjkMediaPlayer) video(tv).getMediaPlayer()).getDataSource()).contains(file)
                && !link480.equals(state.getPlayModel().getPlayLink()));
        video(tv).pause();
        assertTrue(state.getQuality().isOriginalQuality());
        assertTrue(String.valueOf(((IjkMediaPlayer) video(tv).getMediaPlayer()).getDataSource()).contains(file));
        assertTrue(tabTexts(tv).toString(), tabTexts(tv).contains("Original"));
        // what the play records carry: the original's resolution and a play session at it, no longer the 480's
        assertEquals("1080", VideoDataController.getInstance().getResolution());
        assertEquals("1080", session().get("resolution").getAsString());
        // the list's top edge: Auto, then the Routine tab
        tv.step("UP");
        assertTrue(SubtitleJobsTest.texts(tv.focused()).contains(tv.foreground().getString(R.string.auto)));
        tv.step("UP");
        assertEquals(R.id.lt_routine, tv.focused().getId());
    }

    @Test
    public void anAudioTrackOfATranscodedStreamIsSwitchedByTheServer() throws Exception {
        tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        video(tv).pause();
        openTab(tv, "Resolutions");
        chooseQuality(tv, "720P");
        video(tv).pause();
        String link = PlaybackState.getInstance().getPlayModel().getPlayLink();
        // play/play was asked again at 720 (the server's session for the new link), the player prepared that link
        assertEquals("720", PlaybackState.getInstance().getQuality().getResolution());
        assertEquals("720", session().get("resolution").getAsString());
        assertEquals(4_000_000L, session().get("bitrate").getAsLong());
        assertTrue(((IjkMediaPlayer) video(tv).getMediaPlayer()).getDataSource().endsWith(link));
        // back up to the tab bar, to Audio, the other stream
        toTabBar(tv);
        openTab(tv, "Audio");
        String[] other = other(markedAudio(tv));
        assertNotEquals(other[2], session().get("audio_index").getAsString());
        choose(tv, other[1]);
        PlaybackState state = PlaybackState.getInstance();
        JobSupport.until(tv, () -> state.getCurrentAudio() != null);
        // media/p asked the server to switch the session's audio; its answer made it the current track
        assertEquals(other[0], state.getCurrentAudio().getGuid());
        assertEquals(other[2], session().get("audio_index").getAsString());
        assertEquals(link, state.getPlayModel().getPlayLink());
        assertEquals(other[0], markedAudio(tv));
        // the video data, which the play records read, has it too
        assertEquals(other[0], VideoDataController.getInstance().getAudioGuid());
    }

    /** A 720P switch plays on from the paused second, and the next title's play record carries its own audio and quality, not the 720P's. */
    @Test
    public void aQualitySwitchPlaysOnFromItsSecondAndLeavesTheNextTitlesRecordItsOwn() throws Exception {
        tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        JobSupport.until(tv, () -> video(tv).getCurrentPosition() > 2500);
        video(tv).pause();
        int at = video(tv).getCurrentPosition() / 1000;
        openTab(tv, "Resolutions");
        chooseQuality(tv, "720P");
        assertTrue("pos " + video(tv).getCurrentPosition(), video(tv).getCurrentPosition() >= at * 1000L);
        PlayerSettingsJobsTest.exitPlayer(tv);
        // the home video: playing and pausing posts its record
        int records = JobSupport.server().servedCount("play/record/vd-garden");
        PlayerSettingsJobsTest.play(tv, "vd-garden");
        JobSupport.until(tv, () -> video(tv).getCurrentPosition() > 1500);
        video(tv).pause();
        JobSupport.until(tv, () -> JobSupport.server().servedCount("play/record/vd-garden") > records);
        JsonObject record = JsonParser.parseString(JobSupport.server().record("u-admin", "vd-garden")).getAsJsonObject();
        assertEquals(record.toString(), "a-vd-garden-0", record.get("audio_guid").getAsString());
        assertNotEquals(record.toString(), "720", String.valueOf(record.get("resolution")).replace("\"", ""));
    }

    /** A quality switch asks play/play for the audio and subtitle in use: a track the player took on the original, a subtitle closed on a transcode. */
    @Test
    public void aQualitySwitchKeepsTheAudioAndSubtitleInUse() throws Exception {
        tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        video(tv).pause();
        openTab(tv, "Audio");
        String[] other = other(markedAudio(tv));
        choose(tv, other[1]);
        JobSupport.until(tv, () -> other[0].equals(VideoDataController.getInstance().getAudioGuid()));
        tv.step("BACK");   // the page closes: the tab bar is below the seek bar, Resolutions two tabs left of Audio
        PlayerSettingsJobsTest.toTabs(tv);
        PlayerSettingsJobsTest.keys(tv, "LEFT", "LEFT", "DOWN");
        chooseQuality(tv, "720P");
        video(tv).pause();
        assertEquals(other[2], session().get("audio_index").getAsString());
        // on 720P the subtitle is closed (by the server), then Original is chosen
        toTabBar(tv);
        openTab(tv, "Subtitle");
        choose(tv, tv.foreground().getString(R.string.close));
        JobSupport.until(tv, () -> VideoDataController.getInstance().getSubtitleGuid() == null);
        tv.step("BACK");
        PlayerSettingsJobsTest.toTabs(tv);
        PlayerSettingsJobsTest.keys(tv, "LEFT", "DOWN");
        PlaybackState state = PlaybackState.getInstance();
        String link720 = state.getPlayModel().getPlayLink();
        choose(tv, "Original quality");
        JobSupport.until(tv, () -> !link720.equals(state.getPlayModel().getPlayLink()) && video(tv).isPlaying());
        video(tv).pause();
        tv.settle(1000);
        assertEquals(other[2], session().get("audio_index").getAsString());
        assertEquals(-1, session().get("subtitle_index").getAsInt());
        assertEquals(null, VideoDataController.getInstance().getSubtitleGuid());
    }

    @Test
    public void theSubtitleListsOffEntryHidesTheLines() throws Exception {
        tv = SubtitleJobsTest.play("mv-ferry");
        SubtitleJobsTest.openSubtitleList(tv);
        choose(tv, "SRT English");
        IjkVideoView video = video(tv);
        video.pause();
        video.seekTo(500);
        JobSupport.until(tv, () -> tv.visibleTexts().contains("Don't open it."));
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Don't open it."));
        // the list's off entry, below Add subtitle
        choose(tv, tv.foreground().getString(R.string.close));
        PlaybackState state = PlaybackState.getInstance();
        JobSupport.until(tv, () -> state.getCurrentSubtitle() != null && state.getCurrentSubtitle().getClose());
        video.seekTo(1500);
        tv.settle(1500);
        assertTrue(state.getCurrentSubtitle().getClose());
        assertTrue(tv.visibleTexts().toString(), !tv.visibleTexts().contains("I won't.") && !tv.visibleTexts().contains("Don't open it."));
        assertEquals(null, VideoDataController.getInstance().getSubtitleGuid());
    }
}
