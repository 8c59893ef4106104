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
    public void firstLaunchShowsTheAgreementAndAgreeingGoesOnToTheScanScreen() {
        TvStart tv = new TvStart();
        tv.launchLauncher();
        assertEquals("com.lorviro.tv.ui.protocol.AgreementActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().size() > 2);

        tv.key(KeyEvent.KEYCODE_DPAD_DOWN);
        tv.key(KeyEvent.KEYCODE_DPAD_CENTER);
        tv.settle(1500);
        assertEquals("com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity",
                tv.foreground().getClass().getName());
    }
}
