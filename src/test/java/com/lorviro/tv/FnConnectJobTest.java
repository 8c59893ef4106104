package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorviro.base.entity.login.FnConnectInfoModel;
import com.lorviro.tv.modules.account.AccountManagerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import unnamed.AccountClickAction;
import unnamed.CommonExt;
import unnamed.CommonHelper;
import unnamed.ConfigPaths;

/** FN Connect status on the account screen, as the server's sys/fn answers it, and the open screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // The screen as drawn: its code reads as the address the screen gives it (no remote URL: the default).
        View root = tv.foreground().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(screen.getWidth(), screen.getHeight(), pixels)))).getText();
        assertEquals(CommonHelper.buildUrl("", "fn-connect", ConfigPaths.getBase().replaceFirst("^.*://", "")), read);
    }
}
