/*
 * Covers start-up and cast paths against the stub media server. One test turns on openFn in the
 * stub's remote config and follows the person screen's open button to a QR screen; one checks that
 * the application reference is set at process start and that AppLogger lines reach
 * logs/logs_0.csv. Two tests hand casts in through the start command and check
 * AvTransportService's state and positions, and the server's watch records when a second cast
 * replaces the first. One flips the card display setting and checks that it returns after a
 * restart. Cast metadata carries a token read from user/info, and positions are compared in whole
 * seconds.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.model.TransportState;
import stubserver.MediaServerStub;

/** FN Connect open button, cast play, settings and start-up handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CastPlayAndConfigJobsTest {

    @Test
    public void fnOpenButtonShowsWhenTheRemoteConfigOffersItAndOpensThePurchaseQr() throws Exception {
        MediaServerStub s = JobSupport.server();
        // The app fetches remote config from app.cloud.base, here the stub; openFn true is what
        // this test expects to show the button, and finally puts it back to "false".
        System.setProperty("app.cloud.base", s.baseUrl());
        s.setRemoteConfig("openFn", "true");
        try {
            TvStart tv = JobSupport.loginByQr("admin");
            tv.restart();   // a later start: the splash screen fetches the remote config
            // Waits for both the fetched flag and home in front, because the restart passes
            // through the splash screen first.
            JobSupport.until(tv, () -> "true".equals(unnamed.ConfigStoreProvider.getConfigStore().getConfigValues().get("openFn"))
                    && JobSupport.HOME.equals(tv.foreground().getClass().getName()));
            tv.settle(1500);
            JobSupport.openFromHomeMenu(tv, R.id.fb_person);
            View open = tv.foreground().findViewById(R.id.iv_open_fn);
            // Visibility is polled, as it can change after the person screen opens.
            JobSupport.until(tv, () -> open.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, open.getVisibility());
            tv.settle(1500);   // the saved accounts' list settles the first focus
            // base (unpaid): no membership tag
            assertEquals(View.GONE, tv.foreground().findViewById(R.id.iv_fn_tag).getVisibility());
            // Up to 20 UP presses, each with a 400 ms settle, move the focus; the loop compares by
            // identity with the view found above.
            for (int i = 0; i < 20 && tv.focused() != open; i++) { tv.step("UP"); tv.settle(400); }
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
        // The write may happen later, so the file is polled until it exists and holds the line;
        // read returns "" on an IO error, which lets the polling go on.
        JobSupport.until(tv, () -> log.exists() && read(log).contains("a line for the files"));
        assertTrue(read(log).contains("CastPlayAndConfig"));
    }

    @Test
    public void aCastHandedInByTheStartCommandPlaysAndTheCastersActionsAndInfoFollowIt() throws Exception {
        MediaServerStub s = JobSupport.server();
        // admin's token from user/info goes into the metadata, so the cast plays under admin.
        String token = com.google.gson.JsonParser.parseString(JobSupport.serverCall("admin", "GET", "user/info", null))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        java.nio.file.Path metadata = java.nio.file.Files.createTempFile("cast", ".xml");
        java.nio.file.Files.write(metadata, ("<trim-dlna><user><token>" + token + "</token><url>" + s.baseUrl()
                + "</url></user><media><guid>mv-harbor</guid><title>Harbor Lights</title><autoPlay>true</autoPlay>"
                + "</media></trim-dlna>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        TvStart tv = new TvStart();
        tv.launchLauncher();
        String uri = s.baseUrl() + "/cast/mv-harbor.mp4";
        tv.step("cast " + uri + " " + metadata);
        UnsignedIntegerFourBytes id = new UnsignedIntegerFourBytes(0);
        unnamed.AvTransportService av = tv.caster();
        // autoPlay true starts playback without a play action, so the wait is for PLAYING.
        JobSupport.until(tv, () -> av.getTransportInfo(id).getCurrentTransportState() == TransportState.PLAYING);
        assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", tv.foreground().getClass().getName());
        assertEquals("mv-harbor", ((com.lorviro.tv.modules.media.player.PlayerActivity) tv.foreground()).getGuid());
        assertEquals(uri, av.getMediaInfo(id).getCurrentURI());
        // Positions are whole seconds of REL_TIME; after 2 s of settling, at least 1 s more is
        // required, which allows for rounding.
        long start = seconds(av.getPositionInfo(id));
        tv.settle(2000);
        assertTrue(seconds(av.getPositionInfo(id)) >= start + 1);   // it plays

        tv.step("cast pause");
        tv.settle(300);
        // paused is read 300 ms after the pause, and 1.5 s later the position must be unchanged.
        long paused = seconds(av.getPositionInfo(id));
        tv.settle(1500);
        assertEquals(TransportState.PAUSED_PLAYBACK, av.getTransportInfo(id).getCurrentTransportState());
        assertEquals(paused, seconds(av.getPositionInfo(id)));
        // Sent as 0:00:01, the time comes back from the caster in two-digit hour form as 00:00:01,
        // with the same track URI.
        tv.step("cast seek 0:00:01");
        tv.settle(300);
        assertEquals("00:00:01", av.getPositionInfo(id).getRelTime());
        assertEquals(uri, av.getPositionInfo(id).getTrackURI());
        tv.step("cast play");
        // Resumed play must advance at least 2 s past paused; at is the position just before the
        // replacing cast, so paused + 2 <= at.
        JobSupport.until(tv, () -> seconds(av.getPositionInfo(id)) >= paused + 2);
        long at = seconds(av.getPositionInfo(id));
        // A second cast replaces the item in the running player (singleTask: onNewIntent), no second player.
        android.app.Activity player = tv.foreground();
        // The metadata file is rewritten with mv-orbit in place of mv-harbor, keeping the same
        // token and URL.
        java.nio.file.Files.write(metadata, new String(java.nio.file.Files.readAllBytes(metadata),
                java.nio.charset.StandardCharsets.UTF_8).replace("mv-harbor", "mv-orbit").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        tv.step("cast " + s.baseUrl() + "/cast/mv-orbit.mp4 " + metadata);
        JobSupport.until(tv, () -> av.getTransportInfo(id).getCurrentTransportState() == TransportState.PLAYING);
        assertEquals(TransportState.PLAYING, av.getTransportInfo(id).getCurrentTransportState());
        // Exactly one player among the open screens, and it is the same instance as before, so the
        // item was replaced in place.
        assertEquals(1, tv.screens.stream().filter(x -> x.activity() instanceof com.lorviro.tv.modules.media.player.PlayerActivity).count());
        assertEquals(player, tv.foreground());
        assertEquals("mv-orbit", ((com.lorviro.tv.modules.media.player.PlayerActivity) player).getGuid());
        assertEquals(s.baseUrl() + "/cast/mv-orbit.mp4", av.getMediaInfo(id).getCurrentURI());
        // the replaced item's own record is its position when replaced (not the pause before)
        com.google.gson.JsonObject harbor = com.google.gson.JsonParser.parseString(JobSupport.serverCall("admin", "GET", "item/mv-harbor", null))
                .getAsJsonObject().getAsJsonObject("data");
        // Because paused is at least 2 s below at, a record saved at the pause would fail this
        // bound.
        assertTrue(harbor.toString(), harbor.get("watched_ts").getAsLong() >= at);
        tv.step("cast stop");
        tv.settle(500);
        // After stop, the transport is STOPPED and no player remains among the screens.
        assertEquals(TransportState.STOPPED, av.getTransportInfo(id).getCurrentTransportState());
        assertTrue(tv.screens.stream().noneMatch(x -> x.activity() instanceof com.lorviro.tv.modules.media.player.PlayerActivity));
    }

    /** A cast under guest's token replacing admin's playing item saves that item's record for admin. */
    @Test
    public void aCastUnderAnotherTokenSavesTheReplacedItemsRecordForItsOwnUser() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = new TvStart();
        tv.launchLauncher();
        UnsignedIntegerFourBytes id = new UnsignedIntegerFourBytes(0);
        unnamed.AvTransportService av = tv.caster();
        // The first cast carries admin's token and the second guest's; castFile builds each
        // metadata file.
        tv.step("cast " + s.baseUrl() + "/cast/mv-harbor.mp4 " + castFile(s, "admin", "mv-harbor"));
        // Waits for at least 3 s of play, so at is well above 0.
        JobSupport.until(tv, () -> seconds(av.getPositionInfo(id)) >= 3);
        long at = seconds(av.getPositionInfo(id));
        tv.step("cast " + s.baseUrl() + "/cast/mv-orbit.mp4 " + castFile(s, "guest", "mv-orbit"));
        JobSupport.until(tv, () -> "mv-orbit".equals(((com.lorviro.tv.modules.media.player.PlayerActivity) tv.foreground()).getGuid())
                && av.getTransportInfo(id).getCurrentTransportState() == TransportState.PLAYING);
        com.google.gson.JsonObject harbor = com.google.gson.JsonParser.parseString(JobSupport.serverCall("admin", "GET", "item/mv-harbor", null))
                .getAsJsonObject().getAsJsonObject("data");
        // Read as admin, the replaced item's record must be at or past at, which shows it was
        // saved for admin and not under guest's token.
        assertTrue(harbor.toString(), harbor.get("watched_ts").getAsLong() >= at);
        String guests = JobSupport.serverCall("guest", "GET", "play/list", null);
        // guest's play list must hold the new item but not the replaced one.
        assertTrue(guests, guests.contains("mv-orbit") && !guests.contains("mv-harbor"));
        tv.step("cast stop");
    }

    /** What a phone logged in as {@code user} sends to cast {@code guid}. */
    static java.nio.file.Path castFile(MediaServerStub s, String user, String guid) throws Exception {
        // Files.write returns the temp file's path, which is passed on as the cast metadata
        // argument.
        String token = com.google.gson.JsonParser.parseString(JobSupport.serverCall(user, "GET", "user/info", null))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        return java.nio.file.Files.write(java.nio.file.Files.createTempFile("cast", ".xml"), ("<trim-dlna><user><token>" + token
                + "</token><url>" + s.baseUrl() + "</url></user><media><guid>" + guid + "</guid><autoPlay>true</autoPlay>"
                + "</media></trim-dlna>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static long seconds(org.fourthline.cling.support.model.PositionInfo p) {
        // Cling's ModelUtil turns the H:MM:SS relative time into whole seconds.
        return org.fourthline.cling.model.ModelUtil.fromTimeString(p.getRelTime());
    }

    @Test
    public void cardDisplayKeptOnTheServerComesBackInANewProcess() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        android.app.Activity more = tv.foreground();
        more.findViewById(R.id.cl_setting).performClick();
        tv.settle(1500);
        tv.step("DOWN");   // card display
        tv.settle(800);
        // before is the switch state; the click on ll_score flips it, and the 2 s settle gives
        // time for the change to be kept.
        boolean before = ((androidx.appcompat.widget.SwitchCompat) tv.foreground().findViewById(R.id.sc_score)).isChecked();
        tv.foreground().findViewById(R.id.ll_score).performClick();
        tv.settle(2000);

        // A new process starts with the default card display; opening the settings loads the kept one.
        unnamed.Preferences.getInstance().setSettingData(com.lorviro.tv.bean.UserSettingData.Companion.getDEFAULT_CARD());
        tv.restart();
        JobSupport.until(tv, () -> JobSupport.HOME.equals(tv.foreground().getClass().getName()));
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        tv.foreground().findViewById(R.id.cl_setting).performClick();
        tv.settle(1500);
        tv.step("DOWN");
        tv.settle(1500);
        // Both the switch and the stored preference must show the flipped value.
        assertEquals(!before, ((androidx.appcompat.widget.SwitchCompat) tv.foreground().findViewById(R.id.sc_score)).isChecked());
        assertEquals(!before, unnamed.Preferences.getInstance().getSettingData().getScore());
    }

    /**
     * Returns "" on any IOException, for example when the file does not exist yet, so callers can
     * poll with contains.
     */
    static String read(java.io.File f) {
        try {
            return new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
