package com.lorviro.tv;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.tencent.mmkv.MMKV;
import me.jessyan.autosize.utils.AutoSizeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.KeyValueStore;
import unnamed.ToastUtil;

/** The app's own callers of the library stand-ins (Toaster, AutoSize, MMKV) get what they expect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LibraryStandInsTest {

    @Test
    public void aToastShowsDp2pxConvertsAndAStoredValueOutlastsARestart() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.INSTANCE.show("Saved", false);
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(8f * density), AutoSizeUtils.dp2px(app, 8f));

        // The store's root is process-wide; an earlier test's app may have set it to its own files dir.
        MMKV.initialize(app);
        new KeyValueStore().putValue("dark", "theme_key");
        MMKV.initialize(app); // the next start of the app: a new store over the same files
        assertEquals("dark", new KeyValueStore().getString("theme_key"));
    }
}
