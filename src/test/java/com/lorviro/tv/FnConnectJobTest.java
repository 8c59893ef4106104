package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.lorviro.base.entity.login.FnConnectInfoModel;
import com.lorviro.tv.modules.account.AccountManagerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.AccountClickAction;
import unnamed.CommonExt;

/** Job 11: FN Connect status on the account screen, as the server's sys/fn answers it, and the open screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FnConnectJobTest {

    @Test
    public void statusIsTheServersUnpaidEntitlementAndTheOpenScreenShowsItsQrCode() throws Exception {
        TvStart tv = JobSupport.loginByQr("admin");
        JobSupport.openFromHomeMenu(tv, R.id.fb_person);
        AccountManagerActivity account = (AccountManagerActivity) tv.foreground();
        tv.settle(1000);

        // The server answers a base (unpaid) entitlement; the remote config does not offer the
        // purchase entry, so the open button stays hidden.
        FnConnectInfoModel info = CommonExt.INSTANCE.getFnLogin().getFnConnectInfo();
        assertNotNull(info);
        assertEquals("base", info.getConnectEntitlement().getType());
        assertFalse(info.isVip());
        assertEquals(View.GONE, account.findViewById(R.id.iv_open_fn).getVisibility());

        // The open button's own action shows the purchase QR code.
        new AccountClickAction(account, 1).invoke();
        tv.settle(1000);
        assertEquals("com.lorviro.tv.modules.openFnVip.OpenFnVipActivity", tv.foreground().getClass().getName());
        View qr = tv.foreground().findViewById(R.id.iv_qr);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertTrue(tv.visibleTexts().size() > 0);
    }
}
