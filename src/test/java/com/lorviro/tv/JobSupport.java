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
     * Clicks one entry of the home screen's top menu (R.id.fb_person, fb_search or fb_setting), as
     * CENTER on it would, and lets the screen it opens come up.
     */
    static void openFromHomeMenu(TvStart tv, int id) {
        for (int i = 0; i < 40 && tv.foreground().findViewById(id) == null; i++) tv.settle(250);
        tv.foreground().findViewById(id).performClick();
        tv.settle(1500);
    }
}
