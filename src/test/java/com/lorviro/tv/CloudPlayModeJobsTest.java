package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.lorviro.player.widget.media.IjkVideoView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.MediaServerStub;
import unnamed.PlaybackState;

/** A cloud-drive item plays through the NAS (proxy) or from its drive's direct link, as chosen in its drive's tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CloudPlayModeJobsTest {
    static final String TITLE = "Play mode of cloud disk files";

    @Before
    public void freshStores() throws Exception {
        JobSupport.freshStores();
    }

    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog d = TvStart.showingDialog();
        if (d != null) TvStart.texts(d.getWindow().getDecorView(), texts);
        return texts;
    }

    static boolean shown(int id) {
        View v = TvStart.showingDialog().findViewById(id);
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * From the tab bar, the drive's entry (the last, its owner's name masked) with a page of the menu open
     * (with none, OK pauses), then OK: the play-mode dialog.
     */
    static void openPlayModeDialog(TvStart tv) throws Exception {
        PlayerSettingsJobsTest.toTabs(tv);
        tv.step("DOWN");
        for (int i = 0; i < 3 && tv.focused().getId() != R.id.seekBar; i++) tv.step("UP");
        tv.step("DOWN");
        for (int i = 0; i < 8 && !"l***o".equals(String.valueOf(((TextView) tv.focused()).getText())); i++) tv.step("RIGHT");
        assertEquals("l***o", String.valueOf(((TextView) tv.focused()).getText()));
        tv.step("CENTER");
        assertTrue(dialogTexts().toString(), dialogTexts().contains(TITLE));
        assertTrue(dialogTexts().contains("l***o"));
    }

    /** Moves to the dialog's row [id] and presses OK on it. */
    static void choose(TvStart tv, int id) throws Exception {
        for (int i = 0; i < 4 && tv.focused().getId() != id; i++) tv.step(i % 2 == 0 ? "DOWN" : "UP");
        assertEquals(id, tv.focused().getId());
        tv.step("CENTER");
    }

    @Test
    public void driveTabChoosesDirectLinkAndTheItemPlaysFromTheDrive() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        MediaServerStub s = JobSupport.server();
        PlaybackState state = PlaybackState.Companion.getInstance();
        JobSupport.serverCall("admin", "POST", "play/record", "{\"item_guid\":\"vd-cloud\",\"ts\":0}");   // starts at 0:00
        IjkVideoView proxy = PlayerSettingsJobsTest.play(tv, "vd-cloud");
        JobSupport.until(tv, () -> proxy.getCurrentPosition() > 2500);
        // by default through the NAS: the player fetches the file from the server, not from the drive
        assertFalse(state.isDirectLink());
        assertTrue(s.servedCount("media/range/m-vd-cloud") > 0);
        assertEquals(0, s.servedCount("drive/m-vd-cloud"));

        openPlayModeDialog(tv);
        assertTrue(shown(R.id.iv_nas_proxy_select));   // the mode in use is marked, and has the focus
        assertFalse(shown(R.id.iv_nas_direct_select));
        assertEquals(R.id.cl_proxy, tv.focused().getId());
        choose(tv, R.id.cl_direct);
        // the item plays again, now from the drive's link, with no session on the server
        JobSupport.until(tv, () -> s.servedCount("drive/m-vd-cloud") > 0);
        assertTrue(state.isDirectLink());
        assertEquals(s.baseUrl() + "/stub/drive/m-vd-cloud", state.getCurrentQuality().getUrl());
        assertTrue(dialogTexts().isEmpty());
        IjkVideoView direct = PlayerJobsTest.find(tv.foreground().getWindow().getDecorView());
        JobSupport.until(tv, direct::isPlaying);
        // it goes on from where it was, not from the item's last record (0:00)
        assertTrue("at " + direct.getCurrentPosition(), direct.getCurrentPosition() >= 2000);
    }

    @Test
    public void onlyTheOtherModesRowSwitchesAndProxyPlaysThroughTheServerAgain() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        MediaServerStub s = JobSupport.server();
        PlaybackState state = PlaybackState.Companion.getInstance();
        state.setCloudPlay(true);   // direct chosen earlier in this run
        PlayerSettingsJobsTest.play(tv, "vd-cloud");
        assertTrue(state.isDirectLink());
        assertTrue(s.servedCount("drive/m-vd-cloud") > 0);
        int viaServer = s.servedCount("media/range/m-vd-cloud");

        openPlayModeDialog(tv);
        assertTrue(shown(R.id.iv_nas_direct_select));
        assertFalse(shown(R.id.iv_nas_proxy_select));
        // the row of the mode in use does nothing: the dialog stays, the mode too
        choose(tv, R.id.cl_direct);
        tv.settle(500);
        assertTrue(dialogTexts().contains(TITLE));
        assertTrue(state.isDirectLink());
        // the other row switches back to the NAS: the file comes through the server again
        choose(tv, R.id.cl_proxy);
        JobSupport.until(tv, () -> s.servedCount("media/range/m-vd-cloud") > viaServer);
        assertFalse(state.isDirectLink());
        assertTrue(dialogTexts().isEmpty());

        // an item not on a cloud drive has no drive entry in its menu
        PlayerSettingsJobsTest.exitPlayer(tv);
        PlayerSettingsJobsTest.play(tv, "mv-harbor");
        assertFalse(state.isDirectLink());
        assertFalse(tv.visibleTexts().contains("l***o"));
    }
}
