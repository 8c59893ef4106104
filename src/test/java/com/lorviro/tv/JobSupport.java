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
     * Logs in by QR as {@code user} with the steps of {@link #loginByQr} on a TV that leaves home
     * unopened, then opens the item the way home's rows do ({@link unnamed.MediaNavigator}) and
     * lets its page load.
     */
    static TvStart openItem(String user, String type, String guid) throws Exception {
        // A first launch: the store starts empty in this test's files folder (the app sets it up
        // once per process, so an earlier test's agreement and server would still be in it).
        com.tencent.mmkv.MMKV.initialize(org.robolectric.RuntimeEnvironment.getApplication());
        MediaServerStub s = server();
        TvStart tv = new TvStart() {
            @Override
            void start(android.content.Intent intent, Screen caller, int requestCode) {
                if (intent.getComponent() != null
                        && intent.getComponent().getClassName().equals("com.lorviro.tv.ui.main.MainActivity")) return;
                super.start(intent, caller, requestCode);
            }
        };
        tv.launchLauncher();
        tv.step("DOWN");
        tv.step("CENTER");
        tv.settle(1000);
        tv.step("CENTER");   // the add tile of the scan screen
        tv.settle(500);
        android.app.Activity add = tv.foreground();
        if (add != null && add.findViewById(R.id.et_ip_host) != null) {   // else still logged in from an earlier test
            ((android.widget.EditText) add.findViewById(R.id.et_ip_host)).setText("127.0.0.1");
            ((android.widget.EditText) add.findViewById(R.id.et_port)).setText(String.valueOf(s.port()));
            add.findViewById(R.id.tv_connect).requestFocus();
            tv.step("CENTER");   // connect
            tv.settle(3000);
            s.confirmLoginCode(s.latestLoginCode(), user);
            tv.settle(4000);
        }
        unnamed.MediaNavigator.open(org.robolectric.RuntimeEnvironment.getApplication(), type, guid, "");
        tv.settle(3000);
        return tv;
    }

    /** The stand-in's answer to {@code GET /v/api/v1/<path>} for a user logged in with a password. */
    static String serverGet(String user, String password, String path) throws Exception {
        String base = server().baseUrl() + "/v/api/v1/";
        String login = http("POST", base + "login", null,
                "{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}");
        String token = login.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        return http("GET", base + path, token, null);
    }

    private static String http(String method, String url, String token, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
