/*
 * Drives the TV app by key steps through TvStart and checks the results against the stub media
 * server. One test types the stub's address to save a server, restarts, and removes the server
 * with a held CENTER. One seeds a 30-second play record and checks that the dialog's
 * play-from-beginning row opens the player and lowers the record. One resets the favorites to two
 * items and checks that moving right from the All tab filters them. Every test asserts on visible
 * texts, the focused view's id, the foreground activity or data read back from the server.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubserver.MediaServerStub;
import unnamed.ServerList;

/** Removing a saved server, playing from the start, and the favorites' tabs, driven by the remote's keys from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BrowseKeysJobsTest {

    /**
     * Yields 0 when nothing holds focus, so loops that compare against an R.id value keep stepping
     * instead of throwing; 0 is never a valid resource id.
     */
    private static int focusedId(TvStart tv) {
        return tv.focused() == null ? 0 : tv.focused().getId();
    }

    @Test
    public void rightReachesTheSavedServerAndAHeldCenterRemovesIt() throws Exception {
        MediaServerStub s = JobSupport.server();
        JobSupport.freshProcess();
        TvStart tv = new TvStart();
        tv.launchLauncher();
        tv.step("CENTER");   // Agree holds the focus
        tv.settle(1000);
        tv.step("CENTER");   // the add tile
        tv.settle(500);
        // The typed address is the same string that is later looked for among the server list's
        // visible texts.
        tv.step("text 127.0.0.1:" + s.port());
        // At most four DOWN presses look for the connect button; the bound stops the loop on an
        // unexpected layout, and a CENTER on the wrong view then fails the later assertions.
        for (int i = 0; i < 4 && focusedId(tv) != R.id.tv_connect; i++) tv.step("DOWN");
        tv.step("CENTER");
        tv.settle(3000);
        // The restart makes the saved list load again on a later start, where the scan-device
        // screen must be in front and list the address.
        tv.restart();
        tv.settle(1000);
        String address = "127.0.0.1:" + s.port();
        assertEquals(ScanDeviceActivity.class, tv.foreground().getClass());
        assertTrue(tv.visibleTexts().contains(address));

        tv.step("RIGHT");    // from the add tile to the saved server
        tv.step("hold CENTER");
        assertNotNull(TvStart.showingDialog());
        tv.step("CENTER");   // Remove holds the focus
        tv.settle(500);
        assertFalse(tv.visibleTexts().contains(address));
        assertEquals("Server remove success", ShadowToast.getTextOfLatestToast());
        // A fresh ServerList(2) reads an empty list, so the server was removed from what is stored
        // and not just from the view.
        assertTrue(new ServerList(2).getServerList().isEmpty());
    }

    @Test
    public void playFromStartSetsTheRecordToZeroAndOpensThePlayer() throws Exception {
        // The record at ts 30 makes mv-orbit the continue-watching item, which takes the first
        // focus on home.
        JobSupport.serverCall("admin", "POST", "play/record", "{\"item_guid\":\"mv-orbit\",\"ts\":30}");
        TvStart tv = JobSupport.home("admin");
        assertEquals(R.id.cl_movies, focusedId(tv));   // the continue-watching item
        tv.step("hold CENTER");
        assertNotNull(TvStart.showingDialog());
        // Up to six DOWN presses look for the play-from-beginning row, and the next assertion
        // fails if it was not reached.
        for (int i = 0; i < 6 && focusedId(tv) != R.id.tv_play_form_beginning; i++) tv.step("DOWN");
        assertEquals(R.id.tv_play_form_beginning, focusedId(tv));
        tv.step("CENTER");
        JobSupport.until(tv, () -> tv.foreground().getClass().getSimpleName().equals("PlayerActivity"));
        assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", tv.foreground().getClass().getName());
        // -1 remains if mv-orbit is missing from play/list, which fails the range check below.
        long ts = -1;
        for (JsonElement r : JsonParser.parseString(JobSupport.serverCall("admin", "GET", "play/list", null))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (r.getAsJsonObject().get("guid").getAsString().equals("mv-orbit")) ts = r.getAsJsonObject().get("ts").getAsLong();
        }
        // The record must have dropped below the seeded 30; playback may have moved it past 0 by
        // the time play/list is read, so any value from 0 to below 30 passes.
        assertTrue("ts " + ts, ts >= 0 && ts < 30);
    }

    @Test
    public void rightOnTheAllTabShowsTheNextTypesFavorites() throws Exception {
        TvStart tv = JobSupport.home("admin");
        // Deletes every existing favorite, so the counts below cover only the two items added
        // next.
        for (JsonElement f : JobSupport.api("POST", "favorite/list", "{}").getAsJsonObject().getAsJsonArray("list")) {
            JobSupport.api("DELETE", "item/favorite", "{\"item_guid\":\"" + f.getAsJsonObject().get("guid").getAsString() + "\"}");
        }
        JobSupport.api("PUT", "item/favorite", "{\"item_guid\":\"mv-ferry\"}");
        JobSupport.api("PUT", "item/favorite", "{\"item_guid\":\"tv-coast\"}");
        // Nothing in the app opens the favorites screen (see the report); it is started here.
        tv.foreground().startActivity(new Intent(tv.foreground(), com.lorviro.tv.ui.favorite.FavoriteActivity.class));
        tv.settle(3000);
        assertTrue(tv.visibleTexts().contains("2 items"));
        tv.step("DOWN");     // into the page
        // Up to four UP presses from the page look for the tab row.
        for (int i = 0; i < 4 && focusedId(tv) != R.id.tv_tab; i++) tv.step("UP");
        assertEquals("All", HomeJobsTest.focusedText(tv));
        tv.step("RIGHT");
        tv.settle(1000);
        // On the Telecast tab only Quiet Coast is listed, so the count drops from 2 to 1 and Night
        // Ferry disappears.
        assertEquals("Telecast", HomeJobsTest.focusedText(tv));
        assertTrue(tv.visibleTexts().contains("1 items"));
        assertTrue(tv.visibleTexts().contains("Quiet Coast"));
        assertFalse(tv.visibleTexts().contains("Night Ferry"));
    }
}
