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
        freshProcess();
        MediaServerStub s = server();
        String oldCode = s.latestLoginCode();
        TvStart tv = new TvStart();
        tv.launchLauncher();
        tv.step("CENTER");   // Agree holds the focus
        tv.settle(1000);
        tv.step("CENTER");   // the add tile of the scan screen
        tv.settle(500);
        tv.step("text 127.0.0.1:" + s.port());
        for (int i = 0; i < 4 && tv.focused().getId() != R.id.tv_connect; i++) tv.step("DOWN");
        tv.step("CENTER");   // connect
        until(tv, () -> s.latestLoginCode() != null && !s.latestLoginCode().equals(oldCode));
        s.confirmLoginCode(s.latestLoginCode(), user);
        until(tv, () -> tv.foreground() != null
                && tv.foreground().getClass().getName().equals("com.lorviro.tv.ui.main.MainActivity"));
        tv.settle(1500);
        return tv;
    }

    /**
     * Logs in by QR as {@code user} with the steps of {@link #loginByQr} on a TV that leaves home
     * unopened, then opens the item the way home's rows do ({@link unnamed.MediaNavigator}) and
     * lets its page load.
     */
    static TvStart openItem(String user, String type, String guid) throws Exception {
        return openItem(server(), user, type, guid);
    }

    /** {@link #openItem(String, String, String)} on the stand-in server {@code s}. */
    static TvStart openItem(MediaServerStub s, String user, String type, String guid) throws Exception {
        // A first launch: the store starts empty in this test's files folder (the app sets it up
        // once per process, so an earlier test's agreement and server would still be in it).
        com.tencent.mmkv.MMKV.initialize(org.robolectric.RuntimeEnvironment.getApplication());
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
        return serverCall(user, "GET", path, null);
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

    /**
     * Clicks one entry of the home screen's top menu (R.id.fb_person, fb_search or fb_setting), as
     * CENTER on it would, and lets the screen it opens come up.
     */
    static void openFromHomeMenu(TvStart tv, int id) {
        for (int i = 0; i < 40 && tv.foreground().findViewById(id) == null; i++) tv.settle(250);
        tv.foreground().findViewById(id).performClick();
        tv.settle(1500);
    }

    /** Lets the app run until {@code done} holds, or 20 s (a loaded machine answers slowly). */
    static void until(TvStart tv, java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) tv.settle(200);
    }

    /** Calls the stand-in server's API (path below /v/api/v1/) with the token the app holds; returns the reply's data. */
    static com.google.gson.JsonElement api(String method, String path, String jsonBody) throws Exception {
        return com.google.gson.JsonParser.parseString(http(method, server().baseUrl() + "/v/api/v1/" + path,
                unnamed.ViewVisibility.getToken(), jsonBody)).getAsJsonObject().get("data");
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

    /**
     * Calls the stand-in server's API as {@code user} (logged in by password on a session of its
     * own, as a second client would) and returns the answer's text, e.g. {@code ("GET", "play/list")}.
     */
    static String serverCall(String user, String method, String path, String json) throws Exception {
        String base = server().baseUrl() + "/v/api/v1/";
        String token = com.google.gson.JsonParser.parseString(http("POST", base + "login", null,
                "{\"username\":\"" + user + "\",\"password\":\"" + user + "123\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        return http(method, base + path, token, json);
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

    /**
     * Robolectric keeps one sandbox, and so the MMKV stand-in's cached stores, across test
     * classes: without this a test run after another finds the agreement already accepted.
     */
    static void freshStores() throws Exception {
        java.lang.reflect.Field f = com.tencent.mmkv.MMKV.class.getDeclaredField("INSTANCES");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }
}
