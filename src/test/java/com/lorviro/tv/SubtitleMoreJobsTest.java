package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The subtitles: online search and download, adding a server file, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubtitleMoreJobsTest {

    @Before
    public void noClickYet() throws Exception {
        java.lang.reflect.Field last = unnamed.LogUploader.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Detail page → subtitle row → "add" → Search: the stand-in's results; choosing one downloads it. */
    @Test
    public void searchListsOnlineSubtitlesAndChoosingOneAddsItToTheItem() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-harbor");
        DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ll_subtitle));
        tv.settle(1000);
        assertEquals("SelectSubtitleStreamDialog", tv.showingDialog().getClass().getSimpleName());
        SubtitleJobsTest.moveToRow(tv, tv.foreground().getString(R.string.add_subtitle));   // the add row, by keys
        tv.step("CENTER");
        tv.settle(1000);
        assertEquals("AddSubtitleActionDialog", tv.showingDialog().getClass().getSimpleName());
        tv.step("CENTER");   // Search takes the focus first
        JobSupport.until(tv, () -> tv.showingDialog() != null && SubtitleJobsTest.texts(tv.showingDialog().getWindow().getDecorView()).contains("Harbor.Lights.2019.zh.srt"));
        java.util.List<String> shown = SubtitleJobsTest.texts(tv.showingDialog().getWindow().getDecorView());
        assertEquals("SearchSubtitleDialog", tv.showingDialog().getClass().getSimpleName());
        assertTrue(shown.toString(), shown.contains("Harbor.Lights.2019.zh.srt"));
        tv.step("CENTER");   // the focused result: the server downloads it into the media
        JobSupport.until(tv, () -> streams("m-mv-harbor").contains("os-harbor"));
        assertTrue(streams("m-mv-harbor"), streams("m-mv-harbor").contains("Harbor.Lights.2019.zh.srt"));
        JobSupport.until(tv, () -> SubtitleJobsTest.texts(tv.showingDialog().getWindow().getDecorView()).contains("\u2713"));
        assertTrue(SubtitleJobsTest.texts(tv.showingDialog().getWindow().getDecorView()).contains("\u2713"));   // the row is marked downloaded

        // UP from the first result: the language; English in its dialog searches again in English
        com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog search = (com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog) tv.showingDialog();
        tv.step("UP");
        assertTrue(search.getBinding().layoutSelectLanguage.isFocused());
        tv.step("CENTER");
        assertEquals("SelectSubtitleLanguageDialog", tv.showingDialog().getClass().getSimpleName());
        SubtitleJobsTest.moveToRow(tv, tv.foreground().getString(R.string.lang_en));
        tv.step("CENTER");
        JobSupport.until(tv, () -> tv.showingDialog() == search && SubtitleJobsTest.texts(search.getWindow().getDecorView()).contains("Harbor.Lights.2019.en.srt"));
        java.util.List<String> english = SubtitleJobsTest.texts(search.getWindow().getDecorView());
        assertTrue(english.toString(), english.contains("Harbor.Lights.2019.en.srt") && !english.contains("Harbor.Lights.2019.zh.srt"));
        assertEquals(tv.foreground().getString(R.string.lang_en), search.getBinding().tvSelectLanguage.getText().toString());

        // BACK out of the search and the add dialog: the detail page's subtitle list shows the downloaded one
        for (int i = 0; i < 3 && tv.showingDialog() != null; i++) tv.step("BACK");
        DetailJobsTest.press(tv, tv.foreground().findViewById(R.id.ll_subtitle));
        tv.settle(1000);
        assertTrue(SubtitleJobsTest.texts(tv.showingDialog().getWindow().getDecorView()).contains("Harbor.Lights.2019.zh.srt"));
    }

    /** The subtitle streams the stand-in lists for a media file. */
    static String streams(String mediaGuid) {
        try {
            return JobSupport.api("POST", "stream", "{\"media_guid\":\"" + mediaGuid + "\"}")
                    .getAsJsonObject().get("subtitle_streams").toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
