package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import unnamed.PlaybackState;

/** The player's subtitle files (jobs 29, 30): adding one from the server's folders, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubtitleFilesJobsTest {

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    /** Job 29: the list's add row opens the folder of the playing file; choosing its .srt adds it on the server and the player shows it. */
    @Test
    public void job29_addingAFileFromTheServersFolderMarksItAndThePlayerSwitchesToIt() throws Exception {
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
        com.lorviro.player.widget.media.IjkVideoView video = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        video.pause();
        video.seekTo(500);
        JobSupport.until(tv, () -> tv.visibleTexts().contains("Harbor Lights, subtitle from a file."));
        assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Harbor Lights, subtitle from a file."));
    }

    /** Job 30: a long press on an external subtitle's row asks to delete it; Delete removes it from the server and the list. */
    @Test
    public void job30_deletingAnExternalSubtitleRemovesItFromTheServerAndTheList() throws Exception {
        TvStart tv = SubtitleJobsTest.play("mv-ferry");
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
    }

    /** Rule of job 29: a file already marked for the media is refused by the server (-50), which the app words as already added. */
    @Test
    public void choosingAFileTwiceAddsItOnceAndSaysItIsAlreadyAdded() throws Exception {
        TvStart tv = SubtitleJobsTest.play("mv-harbor");
        SubtitleJobsTest.openSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "Add subtitle");
        tv.step("CENTER");
        JobSupport.until(tv, () -> dialogTexts(tv).contains("Harbor Lights (2019).zh.srt"));
        tv.step("CENTER");
        JobSupport.until(tv, () -> SubtitleMoreJobsTest.streams("m-mv-harbor").contains("Harbor Lights (2019).zh.srt"));
        ShadowToast.reset();
        tv.step("CENTER");   // the same file again
        JobSupport.until(tv, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Subtitle already added", ShadowToast.getTextOfLatestToast());
        String streams = SubtitleMoreJobsTest.streams("m-mv-harbor");
        assertEquals(streams, streams.indexOf("Harbor Lights (2019).zh.srt"), streams.lastIndexOf("Harbor Lights (2019).zh.srt"));
    }

    /** Rules of job 30: only an external subtitle's row offers the delete; deleting the one shown switches the player off when no other is left. */
    @Test
    public void onlyExternalSubtitlesOfferDeleteAndDeletingTheShownOneSwitchesItOff() throws Exception {
        TvStart tv = SubtitleJobsTest.play("mv-ferry");
        SubtitleJobsTest.openSubtitleList(tv);
        SubtitleJobsTest.moveToRow(tv, "Add subtitle");
        tv.hold(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(tv.showingDialog());   // the add row: no delete
        SubtitleJobsTest.moveToRow(tv, "SRT English");
        tv.step("CENTER");   // show it
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.until(tv, () -> state.getCurrentSubtitle() != null && "s-mv-ferry-0".equals(state.getCurrentSubtitle().getGuid()));
        tv.hold(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 3 && !SubtitleJobsTest.texts(dialogFocus(tv)).contains("Delete"); i++) tv.step("UP");
        tv.step("CENTER");
        JobSupport.until(tv, () -> state.getCurrentSubtitle() != null && state.getCurrentSubtitle().getClose());
        assertTrue(state.getCurrentSubtitle().getClose());
        assertFalse(SubtitleMoreJobsTest.streams("m-mv-ferry").contains("s-mv-ferry-0"));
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
