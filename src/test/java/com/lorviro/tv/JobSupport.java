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

    /** Calls the stand-in server's API (path below /v/api/v1/) with the token the app holds; returns the reply's data. */
    static com.google.gson.JsonElement api(String method, String path, String jsonBody) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server().baseUrl() + "/v/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", unnamed.ViewVisibility.getToken());
        c.setRequestProperty("Content-Type", "application/json");
        if (jsonBody != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(jsonBody.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStreamReader r = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(r).getAsJsonObject().get("data");
        }
    }

    /**
     * Home for {@code user}: by QR login on a first launch; when an earlier test in this JVM
     * already added the server (it outlives the test), through the screens the launch then shows:
     * connecting, and the login screen, whose QR code is confirmed as a phone would.
     */
    static TvStart home(String user) throws Exception {
        TvStart tv = new TvStart();
        tv.launchLauncher();
        tv.settle(2000);
        if (tv.foreground() instanceof com.lorviro.tv.ui.protocol.AgreementActivity) return loginByQr(user);
        MediaServerStub s = server();
        if (tv.foreground() instanceof com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity) {
            tv.step("CENTER");   // agreed before, but no server added yet: the add tile, as loginByQr does
            tv.settle(500);
            tv.step("DOWN");
            tv.step("text 127.0.0.1");
            tv.step("DOWN");
            ((android.widget.EditText) tv.focused()).setText(String.valueOf(s.port()));
            for (int i = 0; i < 4 && tv.focused().getId() != R.id.tv_connect; i++) tv.step("DOWN");
            tv.step("CENTER");
            tv.settle(3000);
        }
        for (int i = 0; i < 20 && !(tv.foreground() instanceof com.lorviro.tv.ui.main.MainActivity); i++) {
            if (tv.foreground() instanceof com.lorviro.tv.modules.login.LoginActivity && s.latestLoginCode() != null) {
                s.confirmLoginCode(s.latestLoginCode(), user);
            }
            tv.settle(1000);
        }
        return tv;
    }
}
