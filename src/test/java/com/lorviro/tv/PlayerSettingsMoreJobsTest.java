package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.lorviro.player.widget.media.IjkVideoView;
import com.lorviro.tv.bean.PlayerAudioPassSwitchModel;
import com.lorviro.tv.bean.PlayerVideoDisplaySwitchModel;
import com.lorviro.tv.widgets.play.PlayerSelectListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import unnamed.ColorType;
import unnamed.DisplayColorMapper;
import unnamed.PlaybackState;
import unnamed.PlayerKt;

/** The player's settings not covered by PlayerSettingsJobsTest: aspect ratio, passthrough, display, subtitle size/position, credits skip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerSettingsMoreJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    /** From the tab bar to the tab named {@code tab} (RIGHT at most 6 times) and DOWN into its page, once the page holds {@code pageView}. */
    static void toTab(TvStart tv, String tab, int pageView) throws Exception {
        // DOWN until the tab bar has the focus (the controls may first show, or hide after a while)
        for (int i = 0; i < 6 && (tv.focused() == null || tv.focused().getParent() != tv.foreground().findViewById(R.id.tab_view)); i++) tv.step("DOWN");
        for (int i = 0; i < 6 && !(tv.focused() instanceof android.widget.TextView && tab.equals(((android.widget.TextView) tv.focused()).getText().toString())); i++) tv.step("RIGHT");
        assertEquals(tab, ((android.widget.TextView) tv.focused()).getText().toString());
        tv.step("DOWN");
        JobSupport.until(tv, () -> tv.foreground().findViewById(pageView) != null);
    }

    static void toSettingPage(TvStart tv) throws Exception {
        toTab(tv, "Setting", R.id.list_view_aspect_ratio);
    }

    /** The view {@code id} of the Setting tab's page (the Resolutions page has tiles and lists of the same ids). */
    static <T extends View> T page(TvStart tv, int id) {
        return ((View) tv.foreground().findViewById(R.id.list_view_aspect_ratio).getParent()).findViewById(id);
    }

    /** RIGHT into the lists beside the focused tile (or list), DOWN then UP to row {@code index} of {@code listId}. */
    static void toRow(TvStart tv, int listId, int index) throws Exception {
        PlayerSelectListView list = page(tv, listId);
        tv.step("RIGHT");
        for (int i = 0; i < 8 && !(list.hasFocus() && list.getSelectedPosition() >= index); i++) tv.step("DOWN");
        for (int i = 0; i < 8 && list.getSelectedPosition() > index; i++) tv.step("UP");
        assertTrue(list.hasFocus());
        assertEquals(index, list.getSelectedPosition());
    }

    /** {@link #toRow}, then CENTER on the row. */
    static void centerRow(TvStart tv, int listId, int index) throws Exception {
        toRow(tv, listId, index);
        tv.step("CENTER");
    }

    /** From the focused tile of the Setting page, DOWN or UP to the tile {@code id} (the tiles are one column). */
    static void toTile(TvStart tv, int id) throws Exception {
        View target = page(tv, id);
        for (int i = 0; i < 6 && !target.isFocused(); i++) tv.step(tv.focused().getTop() < target.getTop() ? "DOWN" : "UP");
        assertTrue(target.isFocused());
    }

    /** From the subtitle page: RIGHT to its adjust column, DOWN or UP to the row {@code id}. */
    static void toAdjustRow(TvStart tv, int id) throws Exception {
        android.view.ViewGroup column = tv.foreground().findViewById(R.id.lv_adjust);
        for (int i = 0; i < 3 && !column.hasFocus(); i++) tv.step("RIGHT");
        View target = column.findViewById(id);
        for (int i = 0; i < 6 && !target.isFocused(); i++) tv.step(tv.focused().getTop() < target.getTop() ? "DOWN" : "UP");
        assertTrue(target.isFocused());
    }

    static int aspectRatio(IjkVideoView video) throws Exception {
        java.lang.reflect.Field f = IjkVideoView.class.getDeclaredField("mCurrentAspectRatio");
        f.setAccessible(true);
        return f.getInt(video);
    }

    @Test
    public void aspectRatioPassthroughChannelAndDisplayChosenInTheSettingTabApplyAndAreKept() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        IjkVideoView video = PlayerSettingsJobsTest.play(tv, "mv-harbor");
        video.pause();
        toSettingPage(tv);
        // the page opens on the aspect ratio tile: RIGHT into its list, 4:3
        assertEquals(R.id.lt_aspect_ratio, tv.focused().getId());
        centerRow(tv, R.id.list_view_aspect_ratio, 1);
        assertEquals(5, aspectRatio(video));
        assertEquals(Integer.valueOf(5), unnamed.StringUtils.getInstance().getVideoPlayEntity().getAspectRatio());

        // the advanced tile: its list's rows (display, channel, passthrough) each show their own switch list
        tv.step("LEFT");
        toTile(tv, R.id.lt_advanced);
        tv.step("RIGHT");
        View display = page(tv, R.id.tv_video_display_switch);
        View channel = page(tv, R.id.tv_audio_channel_switch);
        View passthrough = page(tv, R.id.tv_audio_passthrough_switch);
        assertTrue(((View) page(tv, R.id.list_view_advance_setting)).hasFocus());
        assertEquals(View.VISIBLE, display.getVisibility());
        assertEquals(View.GONE, passthrough.getVisibility());
        PlayerSettingsJobsTest.keys(tv, "DOWN", "DOWN");
        assertEquals(View.VISIBLE, passthrough.getVisibility());
        assertEquals(View.GONE, display.getVisibility());
        // passthrough on: RIGHT into its list, kept globally and handed to the playing video
        centerRow(tv, R.id.tv_audio_passthrough_switch, 1);
        int open = PlayerAudioPassSwitchModel.Companion.getOpen().getSwitch();
        assertEquals(open, PlayerKt.settingsStore().current().getAudioPassthrough());
        assertEquals(open, video.getIjkOption().getAudioPassthrough());
        // surround channels: LEFT back to the advanced list, UP to its channel row
        PlayerSettingsJobsTest.keys(tv, "LEFT", "UP");
        assertEquals(View.VISIBLE, channel.getVisibility());
        centerRow(tv, R.id.tv_audio_channel_switch, 1);
        int surround = com.lorviro.tv.bean.PlayerAudioChannelMode.Companion.getSurround().getAudioType();
        assertEquals(surround, PlayerKt.settingsStore().current().getAudioType());
        // display SDR: kept, and the colour type the player maps to is SDR
        PlayerSettingsJobsTest.keys(tv, "LEFT", "UP");
        assertEquals(View.VISIBLE, display.getVisibility());
        centerRow(tv, R.id.tv_video_display_switch, 1);
        int sdr = PlayerVideoDisplaySwitchModel.Companion.getSdr().getSwitch();
        assertEquals(sdr, PlayerKt.settingsStore().current().getVideoDisplay());
        assertEquals(ColorType.SDR, DisplayColorMapper.detectedColorType);
        PlayerSettingsJobsTest.exitPlayer(tv);

        // the next play starts with all four
        video = PlayerSettingsJobsTest.play(tv, "mv-harbor");
        assertEquals(5, aspectRatio(video));
        assertEquals(open, video.getIjkOption().getAudioPassthrough());
        assertEquals(surround, video.getIjkOption().getAudioOutput());
        toSettingPage(tv);
        assertEquals(1, ((PlayerSelectListView) PlayerSettingsMoreJobsTest.<View>page(tv, R.id.tv_audio_passthrough_switch)).getCurrentSelectViewIndex());
        assertEquals(1, ((PlayerSelectListView) PlayerSettingsMoreJobsTest.<View>page(tv, R.id.tv_audio_channel_switch)).getCurrentSelectViewIndex());
        assertEquals(1, ((PlayerSelectListView) PlayerSettingsMoreJobsTest.<View>page(tv, R.id.tv_video_display_switch)).getCurrentSelectViewIndex());
        assertEquals(1, ((PlayerSelectListView) PlayerSettingsMoreJobsTest.<View>page(tv, R.id.list_view_aspect_ratio)).getCurrentSelectViewIndex());
    }

    @Test
    public void creditsSetAtThePlayedPositionAreSentAndTheNextEpisodeEndsThere() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.api("POST", "play/setConfigByItem", "{\"guid\":\"sn-coast-1\",\"skip_opening\":0,\"skip_ending\":0}");
        IjkVideoView video = PlayerSettingsJobsTest.play(tv, "ep-coast-1-1");
        video.seekTo(0);
        toSettingPage(tv);
        // the credits row of the intro/credits list (RIGHT into auto-next, DOWN past it); CENTER on it
        // 5 s before the end of the 10 s episode (the dialog pauses the video)
        assertEquals(R.id.lt_auto_next_play, tv.focused().getId());
        toRow(tv, R.id.list_view_title_trailer, 1);
        for (int i = 0; i < 100 && video.getCurrentPosition() < 5100; i++) tv.settle(100);
        tv.step("CENTER");
        assertTrue(TvStart.showingDialog() instanceof com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog);
        PlayerSettingsJobsTest.centerOn(tv, R.id.title_trailer_setting_played_duration);   // the credits start here
        PlayerSettingsJobsTest.centerOn(tv, R.id.title_trailer_setting_confirm);
        JobSupport.until(tv, () -> TvStart.showingDialog() == null);
        com.google.gson.JsonObject cfg = JobSupport.api("POST", "play/info", "{\"item_guid\":\"ep-coast-1-2\"}")
                .getAsJsonObject().getAsJsonObject("play_config");
        assertEquals(5, cfg.get("skip_ending").getAsInt());

        // this episode now ends at its credits, and the next one, which follows, at its own: a tip
        // 5 s before its end, then it ends there and the one after starts
        JobSupport.until(tv, () -> "ep-coast-1-2".equals(PlaybackState.getInstance().getPlayInfo().getGuid()));
        ShadowToast.reset();
        IjkVideoView next = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        JobSupport.until(tv, next::isPlaying);
        String tips = tv.foreground().getString(R.string.movie_trailer_auto_skip_tips);
        JobSupport.until(tv, () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(tips));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(tips));
        long[] last = {0};
        for (int i = 0; i < 40 && next.isPlaying(); i++) {
            last[0] = next.getCurrentPosition();
            tv.settle(100);
        }
        assertTrue("ended at " + last[0], !next.isPlaying() && last[0] < 9700);
        JobSupport.until(tv, () -> "ep-coast-1-3".equals(PlaybackState.getInstance().getPlayInfo().getGuid()));
        assertEquals("ep-coast-1-3", PlaybackState.getInstance().getPlayInfo().getGuid());
    }

    @Test
    public void autoNextTurnedOffInTheSettingTabIsKeptForTheTitle() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "ep-coast-1-1").pause();
        toSettingPage(tv);
        assertEquals(R.id.lt_auto_next_play, tv.focused().getId());
        centerRow(tv, R.id.list_view_auto, 1);   // off
        PlayerSettingsJobsTest.exitPlayer(tv);

        // the next play of the episode still has it off (an episode's end starts no next one)
        PlayerSettingsJobsTest.play(tv, "ep-coast-1-1");
        assertTrue(!unnamed.StringUtils.getInstance().isAutoNext());
        toSettingPage(tv);
        assertEquals(1, ((PlayerSelectListView) PlayerSettingsMoreJobsTest.<View>page(tv, R.id.list_view_auto)).getCurrentSelectViewIndex());
    }

    @Test
    public void subtitleSizeAndPositionSetFromTheSubtitleTabApplyAndAreKept() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "mv-harbor").pause();
        toTab(tv, "Subtitle", R.id.lt_size);
        // the adjust column shows while a subtitle is on: the film's English one
        SubtitleJobsTest.intoSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "SRT English");
        tv.step("CENTER");
        tv.settle(500);
        // Size: the size dialog's list, two rows down to the bigger size
        toAdjustRow(tv, R.id.lt_size);
        tv.step("CENTER");
        assertTrue(TvStart.showingDialog() instanceof com.lorviro.tv.widgets.play.dialog.SubtitleAdjustSizeDialog);
        PlayerSelectListView sizes = TvStart.showingDialog().findViewById(R.id.lv_size);
        assertEquals(1, sizes.getCurrentSelectViewIndex());   // the normal size, focused
        PlayerSettingsJobsTest.keys(tv, "DOWN", "DOWN", "CENTER");
        int bigger = com.lorviro.player.widget.controller.FontScale.BIGGER.getScale();
        assertEquals(3, sizes.getCurrentSelectViewIndex());
        assertEquals(bigger, PlayerKt.settingsStore().current().getSubtitleFontScale());
        com.lorviro.player.widget.controller.SubtitleController subs = unnamed.SubtitleFragment.currentVideo().getSubtitleController();
        assertEquals((Object) bigger, subs.getMVideoData().getSubtitle().getFontScale());
        tv.step("BACK");
        // Position: two steps up in the position dialog
        toAdjustRow(tv, R.id.lt_location);
        tv.step("CENTER");
        assertTrue(TvStart.showingDialog() instanceof com.lorviro.tv.widgets.play.dialog.SubtitleAdjustPositionDialog);
        int before = subs.getMVideoData().getSubtitle().getMarginV();
        PlayerSettingsJobsTest.keys(tv, "UP", "UP", "BACK");
        int after = subs.getMVideoData().getSubtitle().getMarginV();
        assertTrue(before + " -> " + after, after > before);
        int dp = PlayerKt.settingsStore().current().getSubtitleMargin();
        assertEquals(after, com.lorviro.player.widget.util.VideoUtil.dip2px(tv.foreground(), dp));
        PlayerSettingsJobsTest.exitPlayer(tv);

        // the next play lays its subtitles out with both
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        subs = unnamed.SubtitleFragment.currentVideo().getSubtitleController();
        assertEquals((Object) bigger, subs.getMVideoData().getSubtitle().getFontScale());
        assertEquals((Object) after, subs.getMVideoData().getSubtitle().getMarginV());
    }

    @Test
    public void aSubtitleResetInTheSubtitleTabIsKeptForTheNextPlay() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        PlayerSettingsJobsTest.play(tv, "mv-harbor").pause();
        toTab(tv, "Subtitle", R.id.lt_size);
        SubtitleJobsTest.intoSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "SRT English");
        tv.step("CENTER");
        tv.settle(500);
        com.lorviro.player.widget.controller.SubtitleController subs = unnamed.SubtitleFragment.currentVideo().getSubtitleController();
        int before = subs.getMVideoData().getSubtitle().getMarginV();
        // the position two steps up, then Reset, confirmed in its dialog
        toAdjustRow(tv, R.id.lt_location);
        PlayerSettingsJobsTest.keys(tv, "CENTER", "UP", "UP", "BACK");
        assertTrue(subs.getMVideoData().getSubtitle().getMarginV() > before);
        toAdjustRow(tv, R.id.lt_reset);
        tv.step("CENTER");
        PlayerSettingsJobsTest.centerOn(tv, R.id.tv_subtitle_reset);
        PlayerSettingsJobsTest.exitPlayer(tv);

        // the next play lays its subtitles out at the default position again
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        subs = unnamed.SubtitleFragment.currentVideo().getSubtitleController();
        assertEquals((Object) before, subs.getMVideoData().getSubtitle().getMarginV());
    }
}
