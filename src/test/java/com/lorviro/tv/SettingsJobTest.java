/*
 * Drives the settings screen, opened from More after a QR login, and then asks the server what it
 * stored. The subtitle language is checked through user/info and the card display's rating switch
 * through user/getData. The first test reopens the screen to see both choices come back. The
 * second test ties the connection row's visibility to PlayerFnConnector. The row and cardSetting
 * helpers are shared with other tests.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.MediaServerStub;
import unnamed.LoginManager;
import unnamed.PlayerFnConnector;

/** Settings from More; the language choice and card display are kept on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsJobTest {

    @Test
    public void languageAndCardDisplayAreKeptOnTheServerAndBothComeBack() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        android.app.Activity more = tv.foreground();
        more.findViewById(R.id.cl_setting).performClick();
        tv.settle(1500);
        assertEquals("com.lorviro.tv.ui.setting.SettingActivity", tv.foreground().getClass().getName());
        // The screen opens with the play preference row focused, so that page's language options
        // are the ones shown.
        assertEquals(R.id.ll_play, tv.focused().getId());

        // Play preference: English subtitles, kept on the server (user/info lan) and marked.
        View english = row(tv.foreground().findViewById(R.id.ll_subtitle_language_options), "English");
        english.performClick();
        // The mark is awaited before the server is asked, so the check sees the saved choice.
        JobSupport.until(tv, () -> english.findViewById(R.id.ic_selected).getVisibility() == View.VISIBLE);
        assertTrue(JobSupport.serverGet("admin", "admin123", "user/info").contains("\"lan\":\"en\""));
        assertEquals(View.VISIBLE, english.findViewById(R.id.ic_selected).getVisibility());

        // Card display: the rating switch, saved on the server.
        tv.step("DOWN");
        assertEquals(R.id.ll_appearance, tv.focused().getId());
        tv.settle(800);
        SwitchCompat score = tv.foreground().findViewById(R.id.sc_score);
        // The expected values come from the switch's starting state, so the test holds either way.
        // For example, if before is false, CENTER checks the switch, the preview score turns
        // VISIBLE and the stored score is true.
        boolean before = score.isChecked();
        tv.step("RIGHT");   // into the page: the rating row, not its switch, takes the focus
        assertEquals(R.id.ll_score, tv.focused().getId());
        tv.step("CENTER");
        tv.settle(2000);
        assertEquals(!before, score.isChecked());
        assertEquals(before ? View.INVISIBLE : View.VISIBLE,   // the preview card's score follows the switch
                tv.foreground().findViewById(R.id.tv_score_view).getVisibility());
        // The logged-in user's token is sent as the Authorization header, so the server returns
        // this user's setting.
        String stored = cardSetting(s, LoginManager.Companion.getInstance().getLoginUser().getToken());
        JsonObject value = JsonParser.parseString(stored).getAsJsonObject();
        assertEquals(!before, value.get("score").getAsBoolean());

        // BACK with the focus inside the page closes the screen; a new one shows both as chosen.
        tv.step("BACK");
        tv.settle(500);
        assertEquals(more, tv.foreground());
        more.findViewById(R.id.cl_setting).performClick();
        tv.settle(1500);
        assertEquals(View.VISIBLE, row(tv.foreground().findViewById(R.id.ll_subtitle_language_options), "English")
                .findViewById(R.id.ic_selected).getVisibility());
        // DOWN again opens the appearance page, and the switch is read only after the settle.
        tv.step("DOWN");
        tv.settle(800);
        assertEquals(!before, ((SwitchCompat) tv.foreground().findViewById(R.id.sc_score)).isChecked());
    }

    @Test
    public void connectionTabShowsOnlyWhileConnected() throws Exception {
        JobSupport.server();
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        tv.foreground().findViewById(R.id.cl_setting).performClick();
        tv.settle(1500);
        assertEquals("com.lorviro.tv.ui.setting.SettingActivity", tv.foreground().getClass().getName());
        // The expected visibility is read from the connector at run time, so the test passes both
        // with and without a connection.
        assertEquals(PlayerFnConnector.getInstance().isConnected() ? View.VISIBLE : View.GONE,
                tv.foreground().findViewById(R.id.ll_fn).getVisibility());
    }

    /** The option row of this title in a row container. */
    static View row(ViewGroup options, String title) {
        // Children without a tv_option_title view are skipped. The title must match the text
        // exactly, and no match fails the test with AssertionError.
        for (int i = 0; i < options.getChildCount(); i++) {
            View child = options.getChildAt(i);
            TextView t = child.findViewById(R.id.tv_option_title);
            if (t != null && title.contentEquals(t.getText())) return child;
        }
        throw new AssertionError("no option " + title);
    }

    /** The card display settings the server keeps for this user (user/getData). */
    static String cardSetting(MediaServerStub s, String token) throws Exception {
        // The request goes to the base URL of the server returned by JobSupport.server(), as a
        // POST with a JSON body that asks for the list:card:setting key with an empty mdb_guid.
        HttpURLConnection c = (HttpURLConnection) new URL(s.baseUrl() + "/v/api/v1/user/getData").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"key\":\"list:card:setting\",\"mdb_guid\":\"\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The body must hold a data object whose value is a non-empty string. That string is
        // itself JSON, and the caller parses it.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        assertNotNull(body, data);
        assertTrue(body, data.get("value").getAsString().length() > 0);
        return data.get("value").getAsString();
    }
}
