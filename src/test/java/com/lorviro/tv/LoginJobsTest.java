/*
 * Drives the login flow on a simulated TV: each test connects to the shared media server stub
 * through JobSupport, moves with D-pad steps and typed text, then checks the foreground activity,
 * toasts, dialogs or focus. Every TvStart a test starts goes into `started`, and the @After hook
 * ends each one, so no app process outlives its test. Tests that make the stub require an access
 * code set that requirement back to null in a finally block, because the same stub serves every
 * later test. LoginRulesTest reuses signIn and LOGIN.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import com.lorviro.tv.modules.login.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.MediaServerStub;

/** Connect, access code, QR login, account login, and the later start with a saved login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LoginJobsTest {
    /**
     * Compared as a string with the foreground activity's class name and with what
     * JobSupport.opens returns, which is also a class name.
     */
    static final String LOGIN = "com.lorviro.tv.modules.login.LoginActivity";
    /**
     * Holds each TvStart started in this class: those made by connectTo, plus any added by hand,
     * such as the relaunched app in the saved-login test.
     */
    private final List<TvStart> started = new ArrayList<>();

    @org.junit.After
    public void endTheApp() {
        // JUnit runs @After even when the test failed, so every process a test started is ended
        // either way.
        for (TvStart tv : started) JobSupport.endProcess(tv);
    }

    TvStart connectTo(int port) throws Exception {
        // This wraps JobSupport.connectTo only to record the started app for endTheApp.
        TvStart tv = JobSupport.connectTo(port);
        started.add(tv);
        return tv;
    }

    static List<String> dialogTexts() {
        // The latest dialog may already be closed, so its texts are read only while it shows;
        // otherwise the list stays empty and a get(0) on it throws.
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (d != null && d.isShowing()) TvStart.texts(d.getWindow().getDecorView(), texts);
        return texts;
    }

    /** On the login screen: the Account tab, then user name, password and Sign in by the D-pad. */
    static void signIn(TvStart tv, String user, String password) throws Exception {
        // The login screen opens on its QR tab, and RIGHT moves to the Account tab; each DOWN then
        // moves the focus to the next field and finally to Sign in.
        tv.step("RIGHT");
        tv.step("DOWN");
        tv.step("text " + user);
        tv.step("DOWN");
        tv.step("text " + password);
        tv.step("DOWN");
        // After the last DOWN the focus is on Sign in, and this key press submits the form.
        tv.key(android.view.KeyEvent.KEYCODE_DPAD_CENTER);   // Sign in
    }

    @Test
    public void connectReadsTheServerAndAnUnreachableOneShowsConnectFail() throws Exception {
        TvStart tv = connectTo(JobSupport.server().port());
        assertEquals(LOGIN, tv.foreground().getClass().getName());
        assertTrue(tv.visibleTexts().contains("Stub Media Server"));   // the name sys/config gave

        int closed;
        // Binding port 0 picks a free port, and the try block closes the socket at once, so the
        // port has no listener when the app connects to it.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        TvStart other = connectTo(closed);
        // The failed connect needs time before its dialog appears.
        other.settle(2000);
        assertEquals("com.lorviro.tv.modules.server.dialog.ConnectFailDialog",
                ShadowDialog.getLatestDialog().getClass().getName());
        assertTrue(dialogTexts().toString(), dialogTexts().get(0).startsWith("Could not connect to"));
    }

    @Test
    public void accessCodeIsAskedCheckedAndKept() throws Exception {
        MediaServerStub s = JobSupport.server();
        s.requireAccessCode("1234");
        try {
            TvStart tv = connectTo(s.port());
            // A wrong code is typed first; the two DOWN steps reach the submit button, which
            // CENTER presses.
            tv.step("text 9999");
            tv.step("DOWN");
            tv.step("DOWN");
            tv.step("CENTER");
            tv.settle(1500);
            // A refused code leaves the app on the access-code page and shows one toast.
            assertEquals("com.lorviro.tv.modules.access.AccessCodeActivity", tv.foreground().getClass().getName());
            assertEquals("Access code invalid", ShadowToast.getTextOfLatestToast());
            android.widget.EditText field = tv.foreground().findViewById(R.id.et_access_code);
            // The wrong code is cleared and the field refocused, so the next typed text is the
            // whole new code.
            field.setText("");
            field.requestFocus();
            tv.step("text 1234");
            tv.step("DOWN");
            tv.step("DOWN");
            tv.step("CENTER");
            assertEquals(LOGIN, JobSupport.opens(tv, 4000));   // the code was taken and the connect went on
            // The first process ends here, so the second connect shows whether the accepted code
            // was stored.
            JobSupport.endProcess(tv);

            TvStart later = connectTo(s.port());   // the kept code: no access-code page this time
            assertEquals(LOGIN, later.foreground().getClass().getName());
        } finally {
            // The shared stub goes back to needing no code, or every later connect would stop at
            // the access-code page.
            s.requireAccessCode(null);
        }
    }

    @Test
    public void aChangedAccessCodeEnteredOnTheCodePageReachesHome() throws Exception {
        MediaServerStub s = JobSupport.server();
        s.requireAccessCode("1234");
        try {
            TvStart tv = connectTo(s.port());
            tv.step("text 1234");
            tv.step("DOWN");
            tv.step("DOWN");
            tv.step("CENTER");
            assertEquals(LOGIN, JobSupport.opens(tv, 4000));
            signIn(tv, "admin", "admin123");
            assertEquals(JobSupport.HOME, JobSupport.opens(tv, 3000));

            // The login and the old code are both saved by now; after the server's code changes, a
            // restart must still show the access-code page.
            s.requireAccessCode("5678");   // the server's code changed, then the app starts again
            tv.restart();
            tv.settle(2000);
            assertEquals("com.lorviro.tv.modules.access.AccessCodeActivity", tv.foreground().getClass().getName());
            tv.step("text 5678");
            tv.step("DOWN");
            tv.step("DOWN");
            tv.step("CENTER");
            assertEquals(JobSupport.HOME, JobSupport.opens(tv, 4000));   // the requests after it carry 5678
        } finally {
            s.requireAccessCode(null);
        }
    }

    @Test
    public void qrCodeConfirmedOnTheServerOpensHome() throws Exception {
        MediaServerStub s = JobSupport.server();
        TvStart tv = connectTo(s.port());
        // The QR page has asked the stub for a code by now; confirming that code on the server as
        // "admin" should move the waiting app on to home.
        String code = s.latestLoginCode();
        assertTrue(code != null);   // the QR page asked the server for a code
        s.confirmLoginCode(code, "admin");
        assertEquals(JobSupport.HOME, JobSupport.opens(tv, 4000));
    }

    @Test
    public void accountAndPasswordLogin() throws Exception {
        TvStart tv = connectTo(JobSupport.server().port());
        signIn(tv, "admin", "wrong");
        tv.settle(1500);
        assertEquals(LOGIN, tv.foreground().getClass().getName());
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        // shownToastCount counts every toast since the last reset, which is why
        // ShadowToast.reset() comes before the second check.
        assertEquals(1, ShadowToast.shownToastCount());   // one message per failure

        ShadowToast.reset();
        android.widget.EditText password = tv.foreground().findViewById(R.id.et_password);
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);   // typed, not shown
        // With the field empty and focused, one DOWN reaches Sign in, so the empty password is
        // sent as it is.
        password.setText("");   // an empty password
        password.requestFocus();
        tv.step("DOWN");
        tv.step("CENTER");
        tv.settle(1500);
        assertEquals(LOGIN, tv.foreground().getClass().getName());
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());   // refused by the server: no client-side check
        assertEquals(1, ShadowToast.shownToastCount());

        // The sixth failed password of one user: the fail dialog, whose "Got it" closes it.
        for (int i = 0; i < 4; i++) {
            // The focus is still on Sign in, so each CENTER sends the empty password again; the
            // two failures above plus these four make six.
            tv.step("CENTER");
            tv.settle(1500);
        }
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("com.lorviro.tv.modules.login.dialog.LoginFailDialog", fail.getClass().getName());
        // The view model counts failed attempts per user name, so the six failures are all under
        // "admin".
        assertEquals(6, (int) ((com.lorviro.tv.modules.login.LoginViewModel)
                ((LoginActivity) tv.foreground()).getViewModel()).getLoginAttempts().get("admin"));
        assertEquals(List.of("Sign-in failed", "Could not sign in", "Got it"), dialogTexts());
        // CENTER presses "Got it", the dialog's only button, which closes it.
        tv.step("CENTER");
        assertTrue(!fail.isShowing());
    }

    @Test
    public void upToTheSwitchButtonAndDownAgainFocusesTheTabs() throws Exception {
        TvStart tv = connectTo(JobSupport.server().port());
        tv.step("UP");     // from the tabs to the switch-server button
        assertEquals(R.id.tv_switch, tv.focused().getId());
        tv.step("DOWN");   // and back to the tabs
        assertEquals(R.id.login_focus_tab, tv.focused().getId());
    }

    @Test
    public void aBorderDeclaredWithoutAFocusSizeStaysOnFocus() throws Exception {
        TvStart tv = connectTo(JobSupport.server().port());
        // Only a border size and a colour are declared, with no focus size, so focus must not
        // change the stroke width.
        android.util.AttributeSet attrs = org.robolectric.Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tv_border_size, "4px")
                .addAttribute(R.attr.tv_border_color, "#FFFFFFFF")
                .build();
        com.lorviro.tv.widgets.TvConstraintLayout box =
                new com.lorviro.tv.widgets.TvConstraintLayout(tv.foreground(), attrs);
        // Focus is given by calling the listener directly, not by moving the D-pad focus.
        box.onFocusChange(box, true);
        List<Float> widths = new ArrayList<>();
        // This Canvas draws nothing; it records the stroke width of each path drawBorder asks it
        // to draw.
        box.drawBorder(new android.graphics.Canvas() {
            @Override public void drawPath(android.graphics.Path path, android.graphics.Paint paint) {
                widths.add(paint.getStrokeWidth());
            }
        }, box.get_config(), 0f);
        // Exactly one path is drawn, at the declared 4 px width.
        assertEquals(List.of(4f), widths);   // the focused border keeps the declared size
    }

    @Test
    public void aLaterStartWithTheSavedLoginGoesStraightHome() throws Exception {
        TvStart tv = connectTo(JobSupport.server().port());
        signIn(tv, "guest", "guest123");
        assertEquals(JobSupport.HOME, JobSupport.opens(tv, 3000));
        JobSupport.endProcess(tv);   // the app is closed, then started again
        // Made directly rather than through connectTo, so it is added to `started` by hand.
        TvStart later = new TvStart();
        started.add(later);
        try {
            // A RuntimeException is tolerated only when home is already in front; any other
            // failure of the launch is thrown on.
            later.launchLauncher();
        } catch (RuntimeException e) {   // a crash of home's own is home's job
            if (!JobSupport.HOME.equals(later.foreground().getClass().getName())) throw e;
        }
        assertEquals(JobSupport.HOME, JobSupport.opens(later, 3000));
    }
}
