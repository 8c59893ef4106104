package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings' play tab: the preferred subtitle language is the user's on the server (user/info lan);
 * the page shows it, a choice is sent there, and a new process shows it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LanguageSettingJobTest {

    @Test
    public void subtitleLanguageChosenByKeysIsKeptOnTheServer() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        ViewGroup options = openPlayTab(tv);
        // The server's languages for admin (zh-CN, both) are marked.
        ViewGroup audio = tv.foreground().findViewById(R.id.ll_audio_language_options);
        JobSupport.until(tv, () -> marked(options) == 1 && marked(audio) == 1);
        assertEquals(1, marked(options));
        assertEquals(1, marked(audio));

        tv.step("RIGHT");   // from the tab to the first row, any language
        tv.step("DOWN");
        tv.step("DOWN");
        assertEquals(2, options.indexOfChild(tv.focused()));
        tv.step("CENTER");  // English
        JobSupport.until(tv, () -> marked(options) == 2);
        assertEquals(2, marked(options));
        assertTrue(JobSupport.serverGet("admin", "admin123", "user/info").contains("\"lan\":\"en\""));
        // The server plays the user's language: an unplayed movie starts with its English subtitles.
        String info = JobSupport.serverCall("admin", "POST", "play/info", "{\"item_guid\":\"mv-harbor\"}");
        assertTrue(info, info.contains("\"subtitle_guid\":\"s-mv-harbor-1\""));

        // A new process shows the server's choice.
        JobSupport.endProcess(tv);
        JobSupport.freshProcess();
        TvStart again = JobSupport.home("admin");
        ViewGroup shown = openPlayTab(again);
        JobSupport.until(again, () -> marked(shown) == 2);
        assertEquals(2, marked(shown));
    }

    static ViewGroup openPlayTab(TvStart tv) {
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        tv.foreground().findViewById(R.id.cl_setting).performClick();
        tv.settle(1500);
        assertEquals("com.lorviro.tv.ui.setting.SettingActivity", tv.foreground().getClass().getName());
        return tv.foreground().findViewById(R.id.ll_subtitle_language_options);
    }

    /** The index of the marked row (0 any language, 1 简体中文, 2 English, 3 日本語), or -1. */
    static int marked(ViewGroup options) {
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i).findViewById(R.id.ic_selected).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }
}
