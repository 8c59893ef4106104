package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.MediaServerStub;

/** Jobs 11, 35, 36 and 39: FN Connect open button, cast play, settings and start-up handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CastPlayAndConfigJobsTest {

    @Test
    public void fnOpenButtonShowsWhenTheRemoteConfigOffersItAndOpensThePurchaseQr() throws Exception {
        MediaServerStub s = JobSupport.server();
        System.setProperty("app.cloud.base", s.baseUrl());
        s.setRemoteConfig("openFn", "true");
        try {
            TvStart tv = JobSupport.loginByQr("admin");
            tv.restart();   // a later start: the splash screen fetches the remote config
            JobSupport.until(tv, () -> "true".equals(unnamed.ConfigStoreProvider.getConfigStore().getConfigValues().get("openFn"))
                    && JobSupport.HOME.equals(tv.foreground().getClass().getName()));
            tv.settle(1500);
            JobSupport.openFromHomeMenu(tv, R.id.fb_person);
            View open = tv.foreground().findViewById(R.id.iv_open_fn);
            JobSupport.until(tv, () -> open.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, open.getVisibility());
            // base (unpaid): no membership tag
            assertEquals(View.GONE, tv.foreground().findViewById(R.id.iv_fn_tag).getVisibility());
            for (int i = 0; i < 4 && tv.focused() != open; i++) tv.step("UP");
            assertEquals(R.id.iv_open_fn, tv.focused().getId());
            tv.step("CENTER");
            tv.settle(1000);
            assertEquals("com.lorviro.tv.modules.openFnVip.OpenFnVipActivity", tv.foreground().getClass().getName());
            assertEquals(View.VISIBLE, tv.foreground().findViewById(R.id.iv_qr).getVisibility());
        } finally {
            s.setRemoteConfig("openFn", "false");
        }
    }

    @Test
    public void launchMonitorProviderIsCreatedAtStartAndLogLinesReachTheLogFiles() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        TvStart tv = new TvStart();
        tv.launchLauncher();
        // The manifest's provider ran its onCreate as the process started.
        assertEquals(app, unnamed.AppState.host.applicationRef.get());
        unnamed.AppLogger.info("CastPlayAndConfig", "a line for the files");
        java.io.File log = new java.io.File(app.getFilesDir(), "logs/logs_0.csv");
        JobSupport.until(tv, () -> log.exists() && read(log).contains("a line for the files"));
        assertTrue(read(log).contains("CastPlayAndConfig"));
    }

    static String read(java.io.File f) {
        try {
            return new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
