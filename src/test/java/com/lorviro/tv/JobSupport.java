package com.lorviro.tv;

import stubserver.MediaServerStub;

/** What the job tests share: the stand-in server, started once in-process, and the way in to home. */
final class JobSupport {
    private static MediaServerStub server;

    private JobSupport() {
    }

    /** The stand-in server on a free port of this machine (started on first use). */
    static synchronized MediaServerStub server() {
        if (server == null) server = MediaServerStub.start(0);
        return server;
    }

    /**
     * From a first launch: agrees, adds the stand-in server on the add-device screen, and logs in
     * with the QR code the login screen shows, confirmed on the server for {@code user} as a phone
     * would. Returns the TV with the screen the app shows after that.
     */
    static TvStart loginByQr(String user) throws Exception {
        MediaServerStub s = server();
        TvStart tv = new TvStart();
        tv.launchLauncher();
        tv.step("DOWN");
        tv.step("CENTER");
        tv.settle(1000);
        tv.step("CENTER");   // the add tile of the scan screen
        tv.settle(500);
        tv.step("DOWN");
        tv.step("text 127.0.0.1");
        tv.step("DOWN");
        ((android.widget.EditText) tv.focused()).setText(String.valueOf(s.port()));
        for (int i = 0; i < 4 && tv.focused().getId() != R.id.tv_connect; i++) tv.step("DOWN");
        tv.step("CENTER");   // connect
        tv.settle(3000);
        s.confirmLoginCode(s.latestLoginCode(), user);
        tv.settle(4000);
        return tv;
    }

    /**
     * From a first launch: agrees and connects to 127.0.0.1:{@code port} on the add-device screen.
     * Returns the TV with the screen the app shows after that.
     */
    static TvStart connectTo(int port) throws Exception {
        freshProcess();
        TvStart tv = new TvStart();
        tv.launchLauncher();
        if (tv.foreground().getClass().getSimpleName().equals("AgreementActivity")) {
            tv.step("DOWN");
            tv.step("CENTER");
        }
        tv.settle(1000);
        tv.step("CENTER");   // the add tile of the scan screen
        tv.settle(500);
        tv.step("DOWN");
        tv.step("text 127.0.0.1");
        tv.step("DOWN");
        ((android.widget.EditText) tv.focused()).setText(String.valueOf(port));
        for (int i = 0; i < 4 && tv.focused().getId() != R.id.tv_connect; i++) tv.step("DOWN");
        tv.step("CENTER");   // connect
        tv.settle(3000);
        return tv;
    }

    /**
     * Lets the app run for {@code millis} and names the foreground activity. A crash while home
     * (ui.main.MainActivity) sets itself up is home's own and is left to its job; any other is thrown.
     */
    static String opens(TvStart tv, long millis) {
        try {
            tv.settle(millis);
        } catch (RuntimeException e) {
            if (tv.foreground() == null || !HOME.equals(tv.foreground().getClass().getName())) throw e;
        }
        return tv.foreground().getClass().getName();
    }

    static final String HOME = "com.lorviro.tv.ui.main.MainActivity";

    /**
     * What a new process of the app would hold: the tests share one JVM, where the login manager
     * keeps the saved login it read at its first use (the stores themselves start empty each test).
     */
    static void freshProcess() {
        unnamed.LoginManager.Companion.getInstance().loginInfo = new com.lorviro.tv.bean.LoginInfoModel();
        unnamed.ResultUtils.setAccessCode(null);
        unnamed.ResultUtils.setCurrentAccessCode(null);
    }

    /**
     * Ends {@code tv}'s screens as the end of a process would, so that their coroutines (login
     * polling, connects) do not carry on into the next test of the same JVM.
     */
    static void endProcess(TvStart tv) {
        for (int i = tv.screens.size() - 1; i >= 0; i--) {
            try {
                tv.screens.get(i).controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or never fully set up
            }
        }
        tv.screens.clear();
    }
}
