package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import unnamed.PlaybackState;

/** The player's subtitle files: adding one from the server's folders, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubtitleFilesJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    /** The list's add row opens the folder of the playing file; choosing its .srt adds it on the server and the player shows it. */
    @Test
    public void addingAFileFromTheServersFolderMarksItAndThePlayerSwitchesToIt() throws Exception {
        TvStart tv = SubtitleJobsTest.play("mv-harbor");
        SubtitleJobsTest.openSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "Add subtitle");
        tv.step("CENTER");
        JobSupport.until(tv, () -> dialogTexts(tv).contains("Harbor Lights (2019).zh.srt"));
        assertTrue(dialogTexts(tv).toString(), dialogTexts(tv).contains("Harbor Lights (2019).zh.srt"));
        tv.step("CENTER");   // the focused file
        JobSupport.until(tv, () -> SubtitleMoreJobsTest.streams("m-mv-harbor").contains("Harbor Lights (2019).zh.srt"));
        assertTrue(SubtitleMoreJobsTest.streams("m-mv-harbor"), SubtitleMoreJobsTest.streams("m-mv-harbor").contains("Harbor Lights (2019).zh.srt"));
        // the player switches to the added subtitle and shows its lines
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.until(tv, () -> state.getCurrentSubtitle() != null && "Harbor Lights (2019).zh.srt".equals(state.getCurrentSubtitle().getTitle()));
        assertEquals("Harbor Lights (2019).zh.srt", state.getCurrentSubtitle().getTitle());
        // the open subtitle list shows it
        com.lorviro.tv.widgets.play.PlayerSelectListView list = tv.foreground().findViewById(R.id.lv_select);
        assertTrue(list.getDataList().toString(), list.getDataList().contains(state.getCurrentSubtitle()));
        com.lorviro.player.widget.media.IjkVideoView video = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        video.pause();
        video.seekTo(500);
        JobSupport.until(tv, () -> tv.visibleTexts().contains("Harbor Lights, subtitle from a file."));
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Harbor Lights, subtitle from a file."));
    }

    /** A long press on an external subtitle's row asks to delete it; Delete removes it from the server, the list and the detail page's list. */
    @Test
    public void deletingAnExternalSubtitleRemovesItFromTheServerAndTheList() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-ferry");
        DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ll_subtitle));
        tv.settle(1000);
        java.util.List<String> before = dialogTexts(tv);
        assertTrue(before.toString(), before.contains("English"));
        tv.step("BACK");
        DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ic_play));
        JobSupport.until(tv, () -> PlaybackState.Companion.getInstance().getSubtitles().size() > 1);
        tv.settle(1000);
        assertTrue(SubtitleMoreJobsTest.streams("m-mv-ferry"), SubtitleMoreJobsTest.streams("m-mv-ferry").contains("s-mv-ferry-0"));
        SubtitleJobsTest.openSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "SRT English");
        tv.hold(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("SubtitleDeleteDialog", tv.showingDialog().getClass().getSimpleName());
        assertTrue(dialogTexts(tv).toString(), dialogTexts(tv).contains("English"));   // the subtitle's title
        // from Cancel to Delete
        for (int i = 0; i < 3 && !SubtitleJobsTest.texts(dialogFocus(tv)).contains("Delete"); i++) tv.step("UP");
        for (int i = 0; i < 3 && !SubtitleJobsTest.texts(dialogFocus(tv)).contains("Delete"); i++) tv.step("DOWN");
        tv.step("CENTER");
        JobSupport.until(tv, () -> !SubtitleMoreJobsTest.streams("m-mv-ferry").contains("s-mv-ferry-0"));
        assertFalse(SubtitleMoreJobsTest.streams("m-mv-ferry").contains("s-mv-ferry-0"));
        JobSupport.until(tv, () -> !tv.visibleTexts().contains("SRT English"));
        assertFalse(tv.visibleTexts().toString(), tv.visibleTexts().contains("SRT English"));
        PlayerSettingsJobsTest.exitPlayer(tv);
        DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ll_subtitle));
        tv.settle(1000);
        assertEquals(dialogTexts(tv).toString(), before.size() - 2, dialogTexts(tv).size());   // its title and language
    }

    /** The detail page's subtitle list follows a server file added from it (the repository's listener the list sets). */
    @Test
    public void aFileAddedFromTheDetailPageShowsInItsSubtitleList() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-orbit");
        // subtitle row > Add subtitle > Add NAS subtitle file > Drama > the .srt; Close, and the add dialog beneath
        DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ll_subtitle));
        SubtitleJobsTest.moveToRow(tv, "Add subtitle");
        tv.step("CENTER");
        tv.step("DOWN");
        tv.step("CENTER");
        JobSupport.until(tv, () -> dialogTexts(tv).contains("Drama"));
        tv.step("CENTER");
        JobSupport.until(tv, () -> dialogTexts(tv).contains("Harbor Lights (2019).zh.srt"));
        tv.step("CENTER");
        JobSupport.until(tv, () -> SubtitleMoreJobsTest.streams("m-mv-orbit").contains("Harbor Lights (2019).zh.srt"));
        for (int i = 0; i < 3 && dialogFocus(tv).getId() != R.id.tv_close; i++) tv.step("UP");
        tv.step("CENTER");
        tv.step("BACK");
        tv.settle(1000);
        DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ll_subtitle));
        tv.settle(1000);
        assertTrue(dialogTexts(tv).toString(), dialogTexts(tv).contains("Harbor Lights (2019).zh.srt"));
    }

    /** A file already marked for the media is refused by the server (-50), which the app words as already added. */
    @Test
    public void choosingAFileTwiceAddsItOnceAndSaysItIsAlreadyAdded() throws Exception {
        // another film of the same folder, so that the add test's choice for its own film stays apart
        TvStart tv = play("mv-paper", null);
        SubtitleJobsTest.openSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "Add subtitle");
        tv.step("CENTER");
        JobSupport.until(tv, () -> dialogTexts(tv).contains("Harbor Lights (2019).zh.srt"));
        tv.step("CENTER");
        JobSupport.until(tv, () -> SubtitleMoreJobsTest.streams("m-mv-paper").contains("Harbor Lights (2019).zh.srt"));
        ShadowToast.reset();
        tv.step("CENTER");   // the same file again
        JobSupport.until(tv, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Subtitle already added", ShadowToast.getTextOfLatestToast());
        String streams = SubtitleMoreJobsTest.streams("m-mv-paper");
        assertEquals(streams, streams.indexOf("Harbor Lights (2019).zh.srt"), streams.lastIndexOf("Harbor Lights (2019).zh.srt"));
    }

    /** Deleting the subtitle shown switches the player's subtitles off when no default or internal one is left. */
    @Test
    public void deletingTheShownSubtitleSwitchesSubtitlesOff() throws Exception {
        // a second external subtitle of its own, so that the delete test's stays for it
        TvStart tv = play("mv-ferry", "/vol1/1000/media/TV/Quiet Coast/Season 1/S01E01.en.srt");
        SubtitleJobsTest.openSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "SRT S01E01.en.srt");
        tv.step("CENTER");   // show it
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.until(tv, () -> state.getCurrentSubtitle() != null && "S01E01.en.srt".equals(state.getCurrentSubtitle().getTitle()));
        String guid = state.getCurrentSubtitle().getGuid();
        tv.hold(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 3 && !SubtitleJobsTest.texts(dialogFocus(tv)).contains("Delete"); i++) tv.step("DOWN");
        tv.step("CENTER");
        JobSupport.until(tv, () -> state.getCurrentSubtitle() != null && state.getCurrentSubtitle().getClose());
        assertTrue(state.getCurrentSubtitle().getClose());
        assertFalse(SubtitleMoreJobsTest.streams("m-mv-ferry").contains(guid));
    }

    /** Logs in, marks {@code serverFile} (if any) for the item's media on the server, and plays the item. */
    static TvStart play(String guid, String serverFile) throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        if (serverFile != null) JobSupport.api("PUT", "subtitle/mark", "{\"media_guid\":\"m-" + guid + "\",\"filepaths\":[\"" + serverFile + "\"]}");
        unnamed.MediaUtils2.Companion.startPlayer(tv.foreground(), guid, null);
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.until(tv, () -> state.getStreamInfo() != null && state.getSubtitles().size() > 0);
        tv.settle(1000);
        return tv;
    }

    static java.util.List<String> dialogTexts(TvStart tv) {
        android.app.Dialog d = tv.showingDialog();
        return d == null ? java.util.List.of() : SubtitleJobsTest.texts(d.getWindow().getDecorView());
    }

    static android.view.View dialogFocus(TvStart tv) {
        android.app.Dialog d = tv.showingDialog();
        return d == null ? null : d.getWindow().getDecorView().findFocus();
    }
}
