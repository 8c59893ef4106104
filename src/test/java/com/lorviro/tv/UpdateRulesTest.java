package com.lorviro.tv;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.lorviro.tv.modules.more.MoreActivity;
import com.lorviro.tv.utils.upgrade.AppUpgrade;
import com.lorviro.tv.widgets.dialog.UpdateTipDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.MediaServerStub;

/**
 * The update check's rules: a release is offered only when its version code is above the
 * installed one (1), and the daily check tips once a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class UpdateRulesTest {

    @Test
    public void onlyAHigherVersionCodeIsOfferedAndTheDailyTipShowsOnceADay() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_setting);
        MoreActivity more = (MoreActivity) tv.foreground();
        AppUpgrade upgrade = new AppUpgrade(more, more.getLifecycle());
        try {
            s.publishUpdate(1, "1.0.0");             // the installed version itself
            upgrade.showTipOnceADay();
            tv.settle(1500);
            assertNull(ShadowDialog.getLatestDialog());

            s.publishUpdate(3, "1.2.0");
            upgrade.showTipOnceADay();
            tv.settle(1500);
            Dialog first = ShadowDialog.getLatestDialog();
            assertTrue(first instanceof UpdateTipDialog && first.isShowing());
            first.dismiss();

            upgrade.showTipOnceADay();               // the same day again: no second tip
            tv.settle(1500);
            assertSame(first, ShadowDialog.getLatestDialog());
        } finally {
            s.publishUpdate(0, "0.0.0");
        }
    }
}
