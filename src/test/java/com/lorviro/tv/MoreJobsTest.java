/*
 * Logs in by QR, opens More from the home menu and checks that the version line is shown, then
 * opens Help, Feedback and About in turn and checks each screen's text against the app's string
 * resources.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.lorviro.tv.modules.more.MoreActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The More screen's help, feedback and about, and the app version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MoreJobsTest {

    @Test
    public void helpFeedbackAndAboutShowTheirContentAndMoreShowsTheAppVersion() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        MoreActivity more = (MoreActivity) tv.foreground();
        // The expected line is built from the same string resource as the screen's, so only the
        // version value is fixed here.
        assertTrue(tv.visibleTexts().contains(more.getString(R.string.this_is_the_latest_version_s, "V1.0.0")));

        tv.step("RIGHT");
        assertEquals(R.id.cl_help, tv.focused().getId());
        tv.step("CENTER");
        tv.settle(1000);
        assertEquals("com.lorviro.tv.modules.more.HelpCenterActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().contains(more.getString(R.string.scan_open_help_center)));
        // Finishing the child screen brings More back; Feedback and About are then opened by
        // clicking their views directly, not by D-pad steps.
        tv.foreground().finish();
        tv.settle(500);

        more.findViewById(R.id.cl_opinion).performClick();
        tv.settle(1000);
        assertEquals("com.lorviro.tv.modules.more.FeedbackActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().contains(more.getString(R.string.fn_feedback_follow_tips, more.getString(R.string.fn_fn_os))));
        tv.foreground().finish();
        tv.settle(500);

        more.findViewById(R.id.cl_about).performClick();
        tv.settle(1000);
        assertEquals("com.lorviro.tv.modules.more.AboutActivity", tv.foreground().getClass().getName());
        // About opens with the focus on the privacy agreement.
        assertEquals(R.id.tv_privacy_agreement, tv.focused().getId());
        assertTrue(tv.visibleTexts().contains(more.getString(R.string.privacy_agreement)));
    }
}
