/*
 * Checks app-wide wiring in the Robolectric application: the installed uncaught-exception handler
 * writes a crash record under files/crash, the network callback and connectivity receiver set a
 * shared flag, and a noisy-audio broadcast makes the session coordinator update its media registry
 * on its worker thread. A second test gives the cast XML parser, the cling time-string helpers and
 * the AV transport controller known inputs and checks what each reads or refuses.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import com.lorviro.tv.bean.DLNAModel;
import java.io.File;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.support.avtransport.AVTransportException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.DlnaCastHolder;
import unnamed.AvTransportController;
import unnamed.NetworkCallbackImpl;
import unnamed.NetworkState;
import unnamed.SessionAction;
import unnamed.SessionCoordinator;

/** The crash handler and the receivers; the rules a cast rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HandlersAndCastRulesTest {

    @Test
    public void crashesAreLoggedAndReceiversAndProviderAreWiredAsTheAppSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An uncaught exception is written to files/crash.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof unnamed.AppCrashHandler);
        // The default handler is cleared while a second instance handles the exception directly,
        // then restored so the rest of the run keeps the app's handler.
        Thread.setDefaultUncaughtExceptionHandler(null);
        new unnamed.AppCrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Thread.setDefaultUncaughtExceptionHandler(handler);
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        // Exactly one record is expected, so the crash directory must be empty before this call.
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));

        // The Application watches the default network; a connectivity broadcast reaches the receiver.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        assertTrue(shadowOf(cm).getNetworkCallbacks().stream().anyMatch(c -> c instanceof NetworkCallbackImpl));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The broadcast is delivered on the main looper, which must run before the shared flag is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, NetworkState.networkAvailable);

        // Audio becoming noisy makes the session re-check the route 1.5 s on.
        SessionCoordinator coordinator = new SessionCoordinator(app);
        new SessionAction(coordinator, 3).run();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The receiver's work runs on the coordinator's worker thread, so that looper is drained
        // before the registry's update time is checked.
        shadowOf(coordinator.workerThread.getLooper()).idle();
        assertTrue(coordinator.mediaRegistry.getLastUpdateMillis() > 0);
    }

    @Test
    public void castMetadataAndTransportTimesAreReadAsTheCasterWritesThem() throws Exception {
        // Only a document rooted in trim-dlna yields a model; its user and media fields are read
        // into typed values, as the Long bitrate and the Integer audio index below show.
        DLNAModel model = DlnaCastHolder.parseXml("<?xml version=\"1.0\"?><trim-dlna><user><token>t1</token>"
                + "<url>http://nas:5666</url></user><media><guid>g1</guid><bitrate>800</bitrate><autoPlay>true</autoPlay>"
                + "<speed>1.5</speed><directLinkAudioIndex>2</directLinkAudioIndex></media></trim-dlna>");
        assertEquals("t1", model.getUser().getToken());
        assertEquals("http://nas:5666", model.getUrl());
        assertEquals("g1", model.getMedia().getGuid());
        assertEquals(Long.valueOf(800), model.getMedia().getBitrate());
        assertTrue(model.getMedia().getAutoPlay());
        assertEquals(1.5, model.getMedia().getSpeed(), 0.0);
        assertEquals(Integer.valueOf(2), model.getMedia().getDirectLinkAudioIndex());
        // Plain DIDL-Lite (another caster) is no trim-dlna document.
        assertNull(DlnaCastHolder.parseXml("<DIDL-Lite><item/></DIDL-Lite>"));

        // 3723 s is 1 h, 2 min and 3 s. Parsing drops the .500 fraction, and a two-part string is
        // read as minutes and seconds, so 01:02 gives 62.
        assertEquals("01:02:03", ModelUtil.toTimeString(3723));
        assertEquals(3723, ModelUtil.fromTimeString("1:02:03.500"));
        assertEquals(62, ModelUtil.fromTimeString("01:02"));

        // A malformed URI or seek target is refused with an error to the caster; nothing is opened.
        AvTransportController controller = new AvTransportController(RuntimeEnvironment.getApplication());
        try {
            // The space makes the host unparseable, so the call throws before any URI is stored or
            // any player activity is started.
            controller.setAvTransportUri("http://bad host/x", null);
            fail();
        } catch (AVTransportException expected) {
            assertNull(controller.currentUri);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        try {
            // A seek target that is not a time string is refused the same way.
            controller.seek("soon");
            fail();
        } catch (AVTransportException expected) {
            // refused
        }
    }
}
