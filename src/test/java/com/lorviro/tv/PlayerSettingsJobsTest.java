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

/** The player's settings, reached by keys from the playing video's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerSettingsJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    /** Opens the player on {@code guid} as the detail page's play button does, and waits until it plays. */
    static IjkVideoView play(TvStart tv, String guid) {
        MediaUtils2.Companion.startPlayer(tv.foreground(), guid, null);
        JobSupport.until(tv, () -> {
            IjkVideoView v = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
            return v != null && v.isPlaying();
        });
        // a resumed title first offers its resume panel, which closes itself after 5 s
        JobSupport.until(tv, () -> !tv.foreground().findViewById(R.id.play_switch_view).isShown());
        tv.settle(500);
        return PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
    }

    /** DOWN until the menu's tab bar has the focus (the first DOWN shows the controls when they are hidden). */
    static void toTabs(TvStart tv) throws Exception {
        for (int i = 0; i < 3 && (tv.focused() == null || tv.focused().getParent() != tv.foreground().findViewById(R.id.tab_view)); i++) tv.step("DOWN");
    }

    static void keys(TvStart tv, String... keys) throws Exception {
        for (String k : keys) tv.step(k);
    }

    /** Back until the player has closed. */
    static void exitPlayer(TvStart tv) throws Exception {
        for (int i = 0; i < 6 && tv.foreground().getClass().getSimpleName().equals("PlayerActivity"); i++) tv.step("BACK");
        tv.settle(1000);
    }

    @Test
    public void speedAndDecoderChosenInTheMenuApplyAndAreKeptForTheTitle() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        IjkVideoView video = play(tv, "mv-harbor");
        // DOWN: the tab bar (Resolutions); RIGHT x3: Speed; DOWN: its list; DOWN, CENTER: a slower speed
        toTabs(tv);
        keys(tv, "RIGHT", "RIGHT", "RIGHT", "DOWN", "DOWN", "CENTER");
        float speed = PlaybackState.getInstance().getPlaybackSpeed();
        assertTrue("speed " + speed, speed < 1.0f);
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains(speed + "x"));
        assertEquals(speed, unnamed.StringUtils.getInstance().getVideoPlayEntity().getSpeed(), 0f);
        exitPlayer(tv);

        // Setting tab: the decoding list; software decoding
        video = play(tv, "mv-harbor");
        assertEquals(IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC, ((IjkMediaPlayer) video.getMediaPlayer()).getVideoDecoder());
        assertTrue("speed kept", tv.visibleTexts().contains(speed + "x"));
        PlayerSettingsMoreJobsTest.toSettingPage(tv);
        PlayerSettingsMoreJobsTest.toTile(tv, R.id.lt_decoding_mode);
        PlayerSettingsMoreJobsTest.centerRow(tv, R.id.list_view_decoding_mode, 1);
        IjkVideoView v1 = video;
        JobSupport.until(tv, () -> v1.isPlaying() && ((IjkMediaPlayer) v1.getMediaPlayer()).getVideoDecoder() == IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC);
        assertEquals(IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC, ((IjkMediaPlayer) video.getMediaPlayer()).getVideoDecoder());
        assertEquals(Integer.valueOf(1), unnamed.StringUtils.getInstance().getVideoPlayEntity().getDecoder());
        exitPlayer(tv);

        // a later play of the title starts with both
        video = play(tv, "mv-harbor");
        assertEquals(IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC, ((IjkMediaPlayer) video.getMediaPlayer()).getVideoDecoder());
        assertTrue(tv.visibleTexts().contains(speed + "x"));
        assertEquals(speed, PlaybackState.getInstance().getPlaybackSpeed(), 0f);
    }

    /** In the showing dialog, DOWN (then UP) to {@code id} and CENTER on it. */
    static void centerOn(TvStart tv, int id) throws Exception {
        android.view.View target = TvStart.showingDialog().findViewById(id);
        for (int i = 0; i < 6 && !target.isFocused(); i++) tv.step("DOWN");
        for (int i = 0; i < 6 && !target.isFocused(); i++) tv.step("UP");
        assertTrue(target.isFocused());
        tv.step("CENTER");
    }

    @Test
    public void introAndCreditsSetAtThePlayedPositionsAreSentToTheServerAndTheIntroIsSkippedOnTheNextEpisode() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.api("POST", "play/setConfigByItem", "{\"guid\":\"sn-coast-1\",\"skip_opening\":0,\"skip_ending\":0}");
        IjkVideoView video = play(tv, "ep-coast-1-1");
        video.seekTo(0);
        // Setting tab (after Select episodes, Resolutions, Subtitle, Audio, Speed); into its page
        toTabs(tv);
        keys(tv, "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN");
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains(tv.foreground().getString(R.string.play_setting_title_trailer)));
        // the intro row of the list below auto-next (RIGHT into auto-next, DOWN past it): CENTER on it 2 s in
        PlayerSettingsMoreJobsTest.toRow(tv, R.id.list_view_title_trailer, 0);
        JobSupport.until(tv, () -> video.getCurrentPosition() >= 2000);
        tv.step("CENTER");
        assertTrue(TvStart.showingDialog() instanceof com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog);
        int at = video.getCurrentPosition() / 1000;
        centerOn(tv, R.id.title_trailer_setting_played_duration);   // take the played position as the intro's end
        centerOn(tv, R.id.title_trailer_setting_confirm);
        JobSupport.until(tv, () -> TvStart.showingDialog() == null);
        // DOWN to the credits row, CENTER on it 7 s in (the menu would hide meanwhile: a seek): the
        // credits are the last 3 s, and the intro stays
        tv.step("DOWN");
        video.seekTo(7000);
        tv.settle(200);
        tv.step("CENTER");
        assertTrue(TvStart.showingDialog() instanceof com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog);
        int end = video.getDuration() / 1000 - video.getCurrentPosition() / 1000;
        centerOn(tv, R.id.title_trailer_setting_played_duration);
        centerOn(tv, R.id.title_trailer_setting_confirm);
        JobSupport.until(tv, () -> TvStart.showingDialog() == null);

        // the server keeps both for the season, and hands them out with the play info of its episodes
        com.google.gson.JsonObject cfg = JobSupport.api("POST", "play/info", "{\"item_guid\":\"ep-coast-1-2\"}")
                .getAsJsonObject().getAsJsonObject("play_config");
        assertEquals("sn-coast-1", cfg.get("guid").getAsString());
        assertEquals(at, cfg.get("skip_opening").getAsInt());
        assertEquals(end, cfg.get("skip_ending").getAsInt());
        exitPlayer(tv);

        // the next episode starts where the intro ends
        IjkVideoView next = play(tv, "ep-coast-1-2");
        assertEquals("ep-coast-1-2", PlaybackState.getInstance().getPlayInfo().getGuid());
        assertTrue("pos " + next.getCurrentPosition(), next.getCurrentPosition() >= at * 1000L);
    }

    /** With an intro set, the episode auto-next plays starts past the intro (as its start tip says). */
    @Test
    public void theNextEpisodeThatPlaysOnItsOwnStartsPastTheIntro() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.api("POST", "play/setConfigByItem", "{\"guid\":\"sn-coast-1\",\"skip_opening\":3,\"skip_ending\":0}");
        IjkVideoView video = play(tv, "ep-coast-1-1");
        // episode 1 plays to its end, and episode 2 follows
        for (int i = 0; i < 2 && !"ep-coast-1-2".equals(PlaybackState.getInstance().getPlayInfo().getGuid()); i++)
            JobSupport.until(tv, () -> "ep-coast-1-2".equals(PlaybackState.getInstance().getPlayInfo().getGuid()));
        JobSupport.until(tv, () -> video.isPlaying());
        assertTrue("pos " + video.getCurrentPosition(), video.getCurrentPosition() >= 3000);
    }

    /** The custom credits time: LEFT from the picker's minute column takes the picked time back to the setting dialog, which warns of a time longer than the video and sends it on Confirm. */
    @Test
    public void aCustomCreditsTimeTakenInThePickerIsCheckedAndSentByTheSettingDialog() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.api("POST", "play/setConfigByItem", "{\"guid\":\"sn-coast-2\",\"skip_opening\":0,\"skip_ending\":0}");
        play(tv, "ep-coast-2-1").seekTo(0);   // a season the other tests leave alone
        toTabs(tv);
        keys(tv, "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN");
        PlayerSettingsMoreJobsTest.toRow(tv, R.id.list_view_title_trailer, 1);
        tv.step("CENTER");
        centerOn(tv, R.id.title_trailer_setting_custom);
        assertTrue(TvStart.showingDialog() instanceof com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog);
        // RIGHT to the seconds, DOWN: a second later; LEFT back to the minutes, DOWN: a minute later (longer than the 10 s episode); LEFT: taken
        keys(tv, "RIGHT", "DOWN");
        int seconds = Integer.parseInt(SubtitleJobsTest.texts(tv.focused()).get(0));
        keys(tv, "LEFT", "DOWN");
        int minutes = Integer.parseInt(SubtitleJobsTest.texts(tv.focused()).get(0));
        tv.step("LEFT");
        JobSupport.until(tv, () -> TvStart.showingDialog() instanceof com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog);
        // the setting dialog shows the picked time with the over-length warning; nothing is sent yet
        assertTrue(TvStart.showingDialog().findViewById(R.id.title_trailer_warn_tips_layout).isShown());
        assertEquals(tv.foreground().getString(R.string.movie_title_warn_over_duration),
                ((android.widget.TextView) TvStart.showingDialog().findViewById(R.id.title_trailer_warn_tips_text)).getText().toString());
        com.google.gson.JsonObject before = JobSupport.api("POST", "play/info", "{\"item_guid\":\"ep-coast-2-2\"}")
                .getAsJsonObject().getAsJsonObject("play_config");
        assertEquals(0, before.get("skip_ending").getAsInt());
        centerOn(tv, R.id.title_trailer_setting_confirm);
        JobSupport.until(tv, () -> TvStart.showingDialog() == null);
        com.google.gson.JsonObject cfg = JobSupport.api("POST", "play/info", "{\"item_guid\":\"ep-coast-2-2\"}")
                .getAsJsonObject().getAsJsonObject("play_config");
        assertEquals("sn-coast-2", cfg.get("guid").getAsString());
        assertEquals(minutes * 60 + seconds, cfg.get("skip_ending").getAsInt());
    }

    /** Where a play starts with the intro/credits config: skips are dropped when they would cover (almost) the whole video. */
    @Test
    public void skipRulesOfThePlayConfig() {
        PlaybackState state = new PlaybackState();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.util.function.BiConsumer<String, Integer> info = (cfg, watched) -> state.setPlayInfo(gson.fromJson(
                "{\"guid\":\"e\",\"item\":{\"duration\":100,\"watched_ts\":" + watched + "},\"play_config\":" + cfg + "}",
                com.lorviro.base.entity.play.PlayInfoModel.class));
        info.accept("{\"skip_opening\":10,\"skip_ending\":20}", 0);
        assertEquals(10, state.getSkipOpening());
        assertEquals(20, state.getSkipEnding());
        assertEquals(10L, state.getWatchedPosition(true));   // a first play starts past the intro
        assertEquals(0L, state.getWatchedPosition(false));
        info.accept("{\"skip_opening\":10,\"skip_ending\":20}", 40);
        assertEquals(40L, state.getWatchedPosition(true));   // a resume later than the intro stays
        info.accept("{\"skip_opening\":60,\"skip_ending\":40}", 0);
        assertEquals(0, state.getSkipOpening());              // 100 s of skips in a 100 s video: none
        assertEquals(0, state.getSkipEnding());
        info.accept("{\"skip_opening\":0,\"skip_ending\":2}", 0);
        assertEquals(0, state.getSkipEnding());               // endings under 3 s are ignored
        info.accept("{\"skip_opening\":10,\"skip_ending\":20}", 100);
        assertEquals(0L, state.getWatchedPosition(true));    // at the end: from the start
    }
}
