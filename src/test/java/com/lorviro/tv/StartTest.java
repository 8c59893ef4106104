package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: the Application, then SplashActivity, which opens the agreement on a first launch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartTest {

    @Test
    public void firstLaunchShowsTheAgreementAndAgreeingGoesOnToTheScanScreen() throws Exception {
        TvStart tv = new TvStart();
        tv.launchLauncher();
        assertEquals("com.lorviro.tv.ui.protocol.AgreementActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().size() > 2);

        // The terms and privacy entries above the buttons open the web screen with their pages.
        tv.step("LEFT");     // Disagree
        tv.step("UP");       // Privacy Policy
        assertEquals(R.id.tv_privacy, tv.focused().getId());
        tv.step("CENTER");
        assertEquals("com.lorviro.tv.modules.web.WebActivity", tv.foreground().getClass().getName());
        assertTrue(tv.foreground().getIntent().getStringExtra("url").contains("tv_privacy"));
        tv.step("BACK");
        tv.step("LEFT");     // Terms of Service
        assertEquals(R.id.tv_terms, tv.focused().getId());
        tv.step("CENTER");
        assertTrue(tv.foreground().getIntent().getStringExtra("url").contains("terms"));
        tv.step("BACK");
        assertEquals("com.lorviro.tv.ui.protocol.AgreementActivity", tv.foreground().getClass().getName());

        tv.step("DOWN");     // Disagree
        tv.step("RIGHT");    // Agree
        tv.key(KeyEvent.KEYCODE_DPAD_CENTER);
        tv.settle(1500);
        assertEquals("com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity",
                tv.foreground().getClass().getName());

        // A later start skips the agreement.
        tv.restart();
        tv.settle(500);
        assertEquals("com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity",
                tv.foreground().getClass().getName());
    }
}
