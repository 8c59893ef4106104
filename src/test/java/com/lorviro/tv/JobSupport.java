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
     * Calls the stand-in server's API as {@code user} (logged in by password on a session of its
     * own, as a second client would) and returns the answer's text, e.g. {@code ("GET", "play/list")}.
     */
    static String serverCall(String user, String method, String path, String json) throws Exception {
        String token = com.google.gson.JsonParser.parseString(http("POST", "login",
                "{\"username\":\"" + user + "\",\"password\":\"" + user + "123\"}", null))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        return http(method, path, json, token);
    }

    private static String http(String method, String path, String json, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server().baseUrl() + "/v/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
