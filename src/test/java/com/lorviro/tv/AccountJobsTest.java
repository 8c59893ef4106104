package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorviro.tv.modules.account.AccountManagerActivity;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.MediaServerStub;
import unnamed.LoginManager;

/** The accounts of this server, switching between them, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AccountJobsTest {

    @Test
    public void accountsAreListedSwitchingLogsInAndLogoutEndsTheSessionAndReturnsToLogin() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_person);
        assertTrue(tv.foreground() instanceof AccountManagerActivity);
        assertTrue(tv.visibleTexts().contains("admin"));

        // Another account: "switch account" opens the server's login, where guest logs in.
        tv.step("DOWN");   // below the account grid
        assertEquals(R.id.tv_switch, tv.focused().getId());
        tv.step("CENTER");
        tv.settle(3000);
        assertEquals("com.lorviro.tv.modules.login.LoginActivity", tv.foreground().getClass().getName());
        s.confirmLoginCode(s.latestLoginCode(), "guest");
        tv.settle(4000);
        assertEquals("guest", LoginManager.Companion.getInstance().getLoginUser().getUsername());

        // Both are listed; a long press on admin switches back with admin's saved token.
        JobSupport.openFromHomeMenu(tv, R.id.fb_person);
        assertNotNull(tile(tv, "guest"));
        tile(tv, "admin").performLongClick();
        tv.settle(3000);
        assertEquals("admin", LoginManager.Companion.getInstance().getLoginUser().getUsername());
        String adminToken = LoginManager.Companion.getInstance().getLoginUser().getToken();
        assertEquals(0, code(s, adminToken));

        // Logging out the current account ends its session on the server.
        JobSupport.openFromHomeMenu(tv, R.id.fb_person);
        tile(tv, "admin").performLongClick();
        tv.settle(300);
        Dialog logout = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.tv_exit).performClick();
        tv.settle(2000);
        assertFalse(logout.isShowing());   // Exit closes the dialog
        assertEquals(-2, code(s, adminToken));
        assertNull(LoginManager.Companion.getInstance().getLoginUser());
        assertNull(tile(tv, "admin"));

        // Removing the last account too, and leaving, returns to login.
        tile(tv, "guest").performClick();
        tv.settle(300);
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.tv_exit).performClick();
        tv.settle(500);
        assertFalse(other.isShowing());
        tv.foreground().onBackPressed();   // what the back key calls
        tv.settle(2000);
        assertEquals("com.lorviro.tv.modules.login.LoginActivity", tv.foreground().getClass().getName());
    }

    /** The account tile showing this user name on the account screen, or null. */
    static View tile(TvStart tv, String name) {
        ViewGroup list = tv.foreground().findViewById(R.id.rl_user_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView user = child.findViewById(R.id.tv_user_name);
            if (user != null && user.getVisibility() == View.VISIBLE && name.contentEquals(user.getText())) return child;
        }
        return null;
    }

    /** The code the server answers to user/info for this token (0 valid, -2 not). */
    static int code(MediaServerStub s, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(s.baseUrl() + "/v/api/v1/user/info").openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt();
        }
    }
}
