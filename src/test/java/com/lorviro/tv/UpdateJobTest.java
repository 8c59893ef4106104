/*
 * Drives the More screen's update check on the Robolectric TV twice against the stub media server.
 * With no update published, it expects no dialog and the latest-version status. After the stub
 * publishes 1.1.0, it expects the tip dialog, then a download dialog at full progress and a
 * package file of the served size. The finally block puts the published update back to 0 and
 * "0.0.0", whatever the outcome.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lorviro.tv.modules.more.MoreActivity;
import com.lorviro.tv.widgets.dialog.DownloadAppDialog;
import com.lorviro.tv.widgets.dialog.UpdateTipDialog;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.MediaServerStub;

/** The update check from More against the stand-in's check-update, and the download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class UpdateJobTest {

    @Test
    public void updateCheckSaysCurrentOrOpensTheDialogAndDownloadsTheApkWithProgress() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        MoreActivity more = (MoreActivity) tv.foreground();
        try {
            more.findViewById(R.id.tv_check_update).performClick();
            // settle idles the main looper while background threads run in real time for 1.5 s, so
            // the check's reply reaches the screen before the assertions.
            tv.settle(1500);
            // No dialog has shown in this test yet, so the latest dialog is still null.
            assertEquals(null, ShadowDialog.getLatestDialog());
            assertEquals(more.getString(R.string.this_is_the_latest_version_s, "V1.0.0"),
                    ((TextView) more.findViewById(R.id.tv_version_status)).getText().toString());

            s.publishUpdate(2, "1.1.0");
            more.findViewById(R.id.tv_check_update).performClick();
            tv.settle(1500);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof UpdateTipDialog && tip.isShowing());
            assertEquals("1.1.0", ((TextView) tip.findViewById(R.id.tv_new_version)).getText().toString());
            assertEquals(more.getString(R.string.discover_new_version, "1.1.0"),
                    ((TextView) more.findViewById(R.id.tv_version_status)).getText().toString());

            tip.findViewById(R.id.tv_update).performClick();
            // The download and its progress updates must complete within this 3 s window, or the
            // progress and file-size checks below fail.
            tv.settle(3000);
            // The download dialog showed the progress to the end and closed when the package was in.
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download instanceof DownloadAppDialog);
            assertEquals(100, ((ProgressBar) download.findViewById(R.id.progressBar)).getProgress());
            assertEquals(more.getString(R.string.download_the_update_s, "100%"),
                    ((TextView) download.findViewById(R.id.tv_progress)).getText().toString());
            // The package is looked for in the external cache folder, or in the internal one when
            // getExternalCacheDir returns null.
            File apk = new File(more.getExternalCacheDir() != null ? more.getExternalCacheDir() : more.getCacheDir(), "FN_TV_2.apk");
            // 256 * 1024 is 262144 bytes.
            assertEquals(256 * 1024, apk.length());
        } finally {
            s.publishUpdate(0, "0.0.0");
        }
    }
}
