/*
 * Exercises the cast path and telemetry reporting against the stub media server. The cast tests
 * write a trim-dlna metadata XML with a user token, the server URL and a media guid, pass it to
 * the renderer's AvTransportService, then check the player intent, the transport state and the
 * positions; one test uses a bad token and leads to signing in again. The telemetry tests point
 * app.cloud.base at the stub, launch twice so the splash screen sets up reporting and remote
 * config, and compare the stub's batch counts, including around a crash handler. Helpers read
 * private fields by reflection, idle the looper in 50 ms slices and log in as the phone.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.lorviro.tv.modules.media.player.PlayerActivity;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.model.TransportState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.AvTransportService;

/** A phone casts to the TV, and telemetry batches reach the report endpoint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CastAndTelemetryJobsTest {

    @Test
    public void aCastOpensThePlayerOnTheItemAndTheCastersActionsReachIt() throws Exception {
        // The phone is logged in to the server; the TV is at its first screen.
        TvStart tv = new TvStart();
        tv.launchLauncher();
        // base is the stub's loopback URL; it fills the metadata's url element and prefixes the
        // cast stream URI.
        String base = "http://127.0.0.1:" + JobSupport.server().port();
        Path metadata = Files.createTempFile("cast", ".xml");
        // The token is one the server issued at login, unlike the bad-token test below, so the
        // player's requests to base carry a valid user.
        Files.write(metadata, ("<?xml version=\"1.0\"?><trim-dlna><user><token>" + phoneToken(base)
                + "</token><url>" + base + "</url></user><media><guid>mv-harbor</guid><title>Harbor Lights</title>"
                + "<autoPlay>true</autoPlay><speed>1.0</speed></media></trim-dlna>").getBytes(StandardCharsets.UTF_8));

        AvTransportService av = tv.caster();
        // Instance id 0 is the transport that every caster call below addresses.
        UnsignedIntegerFourBytes id = new UnsignedIntegerFourBytes(0);
        av.setAVTransportURI(id, base + "/cast/mv-harbor.mp4", new String(Files.readAllBytes(metadata), StandardCharsets.UTF_8));

        // The renderer asks for the player by the cast action; the manifest's filter names PlayerActivity.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records the renderer's start, so the intent is taken from the
        // application's started-activity queue and resolved against the manifest's filters.
        Intent cast = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lorviro.dlna.action.SetAvTransport", cast.getAction());
        ResolveInfo target = app.getPackageManager().queryIntentActivities(cast, 0).get(0);
        assertEquals(PlayerActivity.class.getName(), target.activityInfo.name);
        // Created and started only: laying out the player's tab bar is the player's own part.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, cast).create().start().get();
        // Gives the player three seconds of looper and background time to read the cast intent
        // before its guid is checked.
        idle(3000);
        assertEquals("mv-harbor", player.getGuid());
        assertTrue(av.getMediaInfo(id).getCurrentURIMetaData().contains("mv-harbor"));

        // Play at speed "1", then pause; after a short idle the transport must report
        // PAUSED_PLAYBACK.
        av.play(id, "1");
        av.pause(id);
        idle(200);
        assertEquals(TransportState.PAUSED_PLAYBACK, av.getTransportInfo(id).getCurrentTransportState());
        // Seeks by REL_TIME to 2 s; the check below accepts either the reported relative time or a
        // pending seek target of 2000 ms in the video view.
        av.seek(id, "REL_TIME", "00:00:02");
        idle(200);
        // Before the stream is prepared the player keeps the target; once playing it is the position.
        Object seek = ((com.lorviro.tv.databinding.ActivityPlayerBinding) player.getBinding()).trimPlayerView
                .getVideoView().getSeekController();
        // mIjkVideoView and mSeekWhenPrepared are private, so field walks the class chain to read
        // them.
        Object video = field(seek, "mIjkVideoView");
        assertTrue("00:00:02".equals(av.getPositionInfo(id).getRelTime()) || (int) field(video, "mSeekWhenPrepared") == 2000);
        av.stop(id);
        idle(200);
        // A stop from the caster must finish the player activity.
        assertTrue(player.isFinishing());
    }

    @Test
    public void afterACastWithABadTokenTheUserSignsInAgainAndHomeWorks() throws Exception {
        // The TV is signed in as admin before the cast, and the cast's metadata carries the
        // literal not-a-token.
        TvStart tv = JobSupport.home("admin");
        String base = JobSupport.server().baseUrl();
        Path metadata = Files.createTempFile("cast", ".xml");
        Files.write(metadata, ("<trim-dlna><user><token>not-a-token</token><url>" + base + "</url></user>"
                + "<media><guid>mv-harbor</guid></media></trim-dlna>").getBytes(StandardCharsets.UTF_8));
        try {
            // Here the cast goes in through a step command, not a direct caster call, and the app
            // must then show "token invalid".
            tv.step("cast " + base + "/cast/mv-harbor.mp4 " + metadata);
            JobSupport.until(tv, () -> tv.visibleTexts().contains("token invalid"));
            tv.step("CENTER");   // Exit
            tv.settle(2000);
            tv.step("CENTER");   // a library: its request fails on the caster's token, and the login screen opens
            JobSupport.until(tv, () -> tv.foreground() instanceof com.lorviro.tv.modules.login.LoginActivity);
            LoginJobsTest.signIn(tv, "admin", "admin123");
            // After signing in again, the home screen must open within 4000 ms.
            assertEquals(JobSupport.HOME, JobSupport.opens(tv, 4000));
            tv.step("CENTER");
            // Waits for a screen other than MainActivity that shows Harbor Lights, then checks
            // that it is the media library list, so requests work under the new sign-in.
            JobSupport.until(tv, () -> tv.visibleTexts().contains("Harbor Lights")
                    && !(tv.foreground() instanceof com.lorviro.tv.ui.main.MainActivity));
            assertEquals("com.lorviro.tv.ui.movie_list.activity.MediaLibraryListActivity", tv.foreground().getClass().getName());
        } finally {
            JobSupport.endProcess(tv);
        }
    }

    @Test
    public void eventsGoOutInBatchesTheRemoteConfigIsFetchedAndKeptAndACrashIsSentBeforeTheEnd() throws Exception {
        stubserver.MediaServerStub server = JobSupport.server();
        System.setProperty("app.cloud.base", "http://127.0.0.1:" + server.port());
        TvStart tv = new TvStart();
        tv.launchLauncher();
        tv.step("DOWN");
        tv.step("CENTER");   // agree
        tv.settle(1000);
        // before is the batch count after agreeing, so the increase checked after the second
        // launch comes from that launch's reporting.
        int before = server.telemetryBatches();
        tv.launchLauncher(); // opened again: the splash screen now sets up reporting and the config
        tv.settle(7000);
        assertTrue(server.telemetryBatches() > before);
        unnamed.ConfigStore store = unnamed.ConfigStoreProvider.getConfigStore();
        // The stub serves openFn as "false" (other tests reset it to that in finally), and a
        // non-empty hash shows the config was stored.
        assertEquals("false", store.getConfigValues().get("openFn"));
        assertTrue(!store.getConfigHash().isEmpty());

        // A crash's event goes out before the previous handler (which ends the process) takes over.
        int[] atHandOver = {-1};
        // The current default handler is saved and restored after the crash, so later tests run
        // with it.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // atHandOver stays -1 unless this handler is called; if the crash handler never passes
        // control on, -1 > sent fails.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> atHandOver[0] = server.telemetryBatches());
        int sent = server.telemetryBatches();
        new unnamed.AppCrashHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Thread.setDefaultUncaughtExceptionHandler(installed);
        // Strictly greater: at least one batch reached the stub before control was handed over.
        assertTrue(atHandOver[0] > sent);
    }

    @Test
    public void thePlayersMetricsSampleAtTheRateTheRemoteConfigSets() throws Exception {
        stubserver.MediaServerStub server = JobSupport.server();
        System.setProperty("app.cloud.base", server.baseUrl());
        // The rate is set on the stub before the app starts, and finally sets it back to "0".
        server.setRemoteConfig("media_player_performance_sample_rate", "0.25");
        try {
            TvStart tv = new TvStart();
            tv.launchLauncher();
            tv.step("DOWN");
            tv.step("CENTER");   // agree
            tv.settle(1000);
            tv.launchLauncher(); // opened again: the splash screen fetches the config
            // Polls the config store until the fetched value arrives instead of waiting a fixed
            // time.
            JobSupport.until(tv, () -> "0.25".equals(unnamed.ConfigStoreProvider.getConfigStore().getConfigValues()
                    .get("media_player_performance_sample_rate")));
            // The rate a play session's sampling reads is the configured one.
            assertEquals(0.25, com.lorviro.player.widget.metrics.PlayerPerformanceSampling.parseRate(
                    com.lorviro.player.widget.metrics.PlayerPerformanceMetrics.currentSampleRate()), 0.0);
        } finally {
            server.setRemoteConfig("media_player_performance_sample_rate", "0");
        }
    }

    /**
     * Checks the runtime class and then each superclass for a declared field by name, so private
     * fields of a superclass are found too; the nearest class wins, and NoSuchFieldException comes
     * only after the walk passes Object.
     */
    static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Lets the main looper and background work run, without opening what the screen starts. */
    static void idle(long millis) throws InterruptedException {
        // Each slice advances the main looper by 50 ms and sleeps 50 ms of real time, so looper
        // messages and real background threads both progress; 3000 gives 60 slices, and a value
        // that is not a multiple of 50 rounds up (120 gives 3).
        for (long t = 0; t < millis; t += 50) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A last idle runs whatever has become due by the end.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The token the casting phone holds: it logs in to the server with admin's password. */
    static String phoneToken(String base) throws Exception {
        // Posts admin's credentials as JSON and reads data.token from the reply; an error status
        // makes getInputStream throw, which fails the calling test.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(base + "/v/api/v1/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"username\":\"admin\",\"password\":\"admin123\"}".getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }
}
