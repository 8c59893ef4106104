package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lorviro.tv.bean.VideoServerModel;
import com.lorviro.tv.modules.server.addDevice.AddDeviceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import unnamed.AddDeviceAction;

/** The add-device form's address rules (AddDeviceAction, the connect button's action). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AddressRulesTest {

    /** Types the address and port, presses connect; returns the connect screen's intent, or null. */
    private static Intent connect(AddDeviceActivity activity, String address, String port) {
        activity.getBinding().etIpHost.setText(address);
        activity.getBinding().etPort.setText(port);
        new AddDeviceAction(activity, 1).invoke();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    private static String server(Intent intent) {
        VideoServerModel m = (VideoServerModel) intent.getSerializableExtra("SERVER");
        return m.getServerUrl();
    }

    @Test
    public void addressesAreReadAsUrlHostPortOrHostAndBadOnesAreRefused() {
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();

        // host:port, a host with the port field, a URL (its scheme and port win), a URL path's code
        assertEquals("http://127.0.0.1:5601", server(connect(activity, "127.0.0.1:5601", "5666")));
        assertEquals("http://nas.local:5666", server(connect(activity, "nas.local", "5666")));
        assertEquals("https://nas.local:5667", server(connect(activity, "https://nas.local", "5666")));
        assertEquals("http://10.0.0.2:8080", server(connect(activity, "http://10.0.0.2:8080", "5666")));
        Intent withCode = connect(activity, "http://10.0.0.2:8080/abcd", "5666");
        assertEquals("abcd", withCode.getStringExtra("PATH_ACCESS_CODE"));

        // blank: refused, nothing opens
        assertNull(connect(activity, "", "5666"));
        // a port out of range or not a number: refused with the code's message
        assertNull(connect(activity, "127.0.0.1:99999", "5666"));
        assertEquals("请输入0到65535范围内的端口", ShadowToast.getTextOfLatestToast());
        assertNull(connect(activity, "nas.local", "port"));
        assertEquals("请输入0到65535范围内的端口", ShadowToast.getTextOfLatestToast());
    }
}
