package com.lorviro.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.lorviro.tv.modules.login.dialog.LoginFailDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Handlers of the first commit that nothing started, now joined where the app has their place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HandlersJoinedTest {
    private TvStart tv;

    @After
    public void endTheApp() {
        if (tv != null) JobSupport.endProcess(tv);
    }

    static boolean failDialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof LoginFailDialog && d.isShowing();
    }

    /** LoginEmitter collects the failed password attempts: the sixth of one user opens the fail dialog. */
    @Test
    public void theSixthWrongPasswordOfAUserOpensTheLoginFailDialog() throws Exception {
        tv = JobSupport.connectTo(JobSupport.server().port());
        LoginJobsTest.signIn(tv, "admin", "wrong");
        tv.settle(1000);
        for (int attempt = 2; attempt <= 6; attempt++) {
            assertFalse("dialog before attempt " + attempt, failDialogShowing());
            EditText password = tv.foreground().findViewById(R.id.et_password);
            password.setText("wrong" + attempt);
            password.requestFocus();
            tv.step("DOWN");
            tv.step("CENTER");
            tv.settle(1000);
        }
        assertTrue(failDialogShowing());
        assertTrue(tv.foreground() instanceof com.lorviro.tv.modules.login.LoginActivity);   // still on the login page
    }
}
