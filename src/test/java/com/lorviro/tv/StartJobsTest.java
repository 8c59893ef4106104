package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.MediaServerStub;
import unnamed.ServerList;

/** The scan screen, adding a server by its address, removing a saved one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartJobsTest {

    /** From a first launch: agrees and returns on the scan screen. */
    private static TvStart toScanScreen() throws Exception {
        TvStart tv = new TvStart();
        tv.launchLauncher();
        tv.step("CENTER");   // Agree holds the focus
        tv.settle(1000);
        assertEquals(ScanDeviceActivity.class, tv.foreground().getClass());
        return tv;
    }

    /** On the scan screen: the add tile, the address typed, connect. */
    private static void addServer(TvStart tv, String address) throws Exception {
        tv.step("CENTER");   // the add tile
        tv.settle(500);
        tv.step("text " + address);
        for (int i = 0; i < 4 && tv.focused().getId() != R.id.tv_connect; i++) tv.step("DOWN");
        tv.step("CENTER");
        tv.settle(3000);
    }

    @Test
    public void aServerDiscoveryFindsIsResolvedListedAfterTheAddTileAndConnects() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = toScanScreen();
        ScanDeviceActivity scan = (ScanDeviceActivity) tv.foreground();
        // Nothing is found on this host: only the add tile.
        assertEquals(1, ((unnamed.MultiItemAdapter) ReflectionHelpers.getField(scan, "adapter")).getItems().size());
        assertTrue(tv.visibleTexts().contains("Add server"));

        // A server on the LAN: discovery finds its name, resolving gives its address; its tile connects.
        tv.step("nsd Living room NAS 127.0.0.1 " + s.port());
        assertTrue(tv.visibleTexts().contains("127.0.0.1:" + s.port()));
        assertTrue(tv.visibleTexts().contains("Living room NAS"));
        tv.step("RIGHT");
        tv.step("CENTER");
        JobSupport.until(tv, () -> tv.foreground().getClass().getSimpleName().equals("LoginActivity"));
        assertEquals("com.lorviro.tv.modules.login.LoginActivity", tv.foreground().getClass().getName());
    }

    @Test
    public void typingTheServersAddressConnectsToIt() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = toScanScreen();
        addServer(tv, "127.0.0.1:" + s.port());
        assertEquals("com.lorviro.tv.modules.login.LoginActivity", tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().contains("Stub Media Server"));
    }

    @Test
    public void aSavedServerIsListedAndRemovedFromTheScanScreen() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = toScanScreen();
        addServer(tv, "127.0.0.1:" + s.port());
        tv.restart();
        tv.settle(1000);
        String address = "127.0.0.1:" + s.port();
        assertTrue(tv.visibleTexts().contains(address));

        // The remote's RIGHT does not move the grid's focus under Robolectric; the tile is selected.
        ((androidx.leanback.widget.BaseGridView) tv.focused().getParent()).setSelectedPosition(1);
        tv.settle(200);
        tv.hold(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvStart.showingDialog());
        tv.step("CENTER");   // Remove holds the focus
        tv.settle(500);
        assertFalse(tv.visibleTexts().contains(address));
        assertEquals("Server remove success", ShadowToast.getTextOfLatestToast());
        assertTrue(new ServerList(2).getServerList().isEmpty());
    }
}
