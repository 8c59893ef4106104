/*
 * Stand-in for the home media server the TV app talks to (its /v/api/v1 and /v/api/v2 endpoints), and for the
 * maker's cloud endpoints the app's jobs call (/api/v1/check-update, visit/domain, fn/con, visit/info, the
 * telemetry batch /api/v1/fe_batch and the remote config /cnf). Own code, written from the app's callers and
 * entities; it serves a small library from data files over HTTP on 127.0.0.1 only.
 */
package stubserver;

import static stubserver.Js.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. Every answer of the API is the envelope the app's BaseResponse reads: {"code":0,"msg":...,"data":...};
 * code 0 is success, code -2 means the token (Authorization header) is missing or no longer valid.
 *
 * <p>Access code: when one is required ({@link #requireAccessCode}), each /v/api request must carry it in
 * x-access-code; a request without it, with a wrong one, or marked x-skip-access-code: true gets HTTP 401 with
 * the header x-access-code-required: missing|wrong. The play link (/v/api/v1/media/range/...) asks for neither
 * access code nor token, as a player fetching it may send no headers.
 *
 * <p>The app also signs requests with an authx header (nonce, timestamp, sign). The sign comes from a native
 * library (platformCalcSign) whose algorithm and key are not readable, so any authx, or none, is accepted.
 */
public final class MediaServerStub {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final JsonObject server, cloud;
    private final List<JsonObject> users = new ArrayList<>();
    private final Library lib;
    private final Playback playback;
    private final Map<String, String> tokens = new HashMap<>();           // token -> user guid
    private final Map<String, JsonObject> loginCodes = new LinkedHashMap<>(); // code -> {created, user}
    private final SecureRandom random = new SecureRandom();
    private volatile String accessCode;
    private volatile boolean licensed = true;
    private int telemetryBatches;

    private MediaServerStub(int port, Path dataDir) throws IOException {
        server = read(dataDir.resolve("server.json")).getAsJsonObject();
        cloud = read(dataDir.resolve("cloud.json")).getAsJsonObject();
        for (JsonElement e : read(dataDir.resolve("users.json")).getAsJsonArray()) users.add(e.getAsJsonObject());
        lib = new Library(dataDir);
        for (JsonObject u : users) lib.user(str(u, "guid")).account = u;
        playback = new Playback(lib, dataDir, server);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
        playback.base = "http://127.0.0.1:" + port();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with data from system property stub.data or stubs/server/data. */
    public static MediaServerStub start(int port) {
        return start(port, Path.of(System.getProperty("stub.data", "stubs/server/data")));
    }

    public static MediaServerStub start(int port, Path dataDir) {
        try {
            return new MediaServerStub(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Stands in for the phone that scans the QR code: confirms a login code for a user. False if either is unknown. */
    public synchronized boolean confirmLoginCode(String code, String user) {
        JsonObject c = loginCodes.get(code);
        JsonObject u = userByName(user);
        if (c == null || u == null || expired(c)) return false;
        c.addProperty("user", str(u, "guid"));
        return true;
    }

    /** The newest login code the app asked for (null if none), so tests can confirm it. */
    public synchronized String latestLoginCode() {
        String last = null;
        for (String k : loginCodes.keySet()) last = k;
        return last;
    }

    /** Stands in for the server's settings: the access code it asks for; null asks for none. */
    public void requireAccessCode(String code) { accessCode = code == null || code.isBlank() ? null : code; }

    public synchronized int telemetryBatches() { return telemetryBatches; }

    /** How often a media file was fetched: {@code servedCount("media/range/m-x")} through the server, {@code servedCount("drive/m-x")} from its cloud drive; {@code servedCount("play/record/x")}: play records posted for item x. */
    public synchronized int servedCount(String key) { return playback.served.getOrDefault(key, 0); }

    /** The stream session kept for a play link of play/play (resolution, bitrate, audio and subtitle index) as JSON; null when none. */
    public synchronized String session(String playLink) { return playback.session(playLink); }

    /** The play record kept for user {@code userGuid}'s item {@code item} (ts, media, audio and subtitle guid, resolution, bitrate) as JSON; null when none. */
    public synchronized String record(String userGuid, String item) { JsonObject r = lib.user(userGuid).records.get(item); return r == null ? null : r.toString(); }

    /**
     * Stands in for the server's licence: without a valid one, the calls that start or change a stream
     * (play/play, stream, play/quality) answer code 102550001, TRIM_ERROR_NO_VALID_LICENSE, and no data.
     */
    public void setLicensed(boolean valid) { licensed = valid; }

    private static final Set<String> LICENSED = Set.of("POST play/play", "POST stream", "POST play/quality");

    /** Stands in for a new release on the maker's cloud: check-update offers it, its apk is served at /stub/app.apk. */
    public synchronized void publishUpdate(int versionCode, String versionName) {
        JsonObject up = o(cloud, "update");
        up.addProperty("versionCode", versionCode);
        up.addProperty("versionName", versionName);
        up.addProperty("url", baseUrl() + "/stub/app.apk");
    }

    /** Stands in for the maker changing its remote config ("cnf"): the next fetch gets the new kv and hash. */
    public synchronized void setRemoteConfig(String key, String value) {
        o(cloud, "remote_config").addProperty(key, value);
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "5666"));
        Path data = Path.of(args.length > 1 ? args[1] : System.getProperty("stub.data", "stubs/server/data"));
        MediaServerStub s = start(port, data);
        s.requireAccessCode(System.getProperty("stub.accessCode"));
        s.setLicensed(!Boolean.getBoolean("stub.noLicence"));
        System.out.println("stand-in media server on " + s.baseUrl() + " (data " + data.toAbsolutePath() + ")");
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Object result;
            try {
                JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                result = route(ex, method, path, q, body);
            } catch (ApiError e) {
                result = envelope(e.code, e.getMessage(), null);
            } catch (com.google.gson.JsonParseException | IllegalStateException e) {
                result = status(400, "bad request body: " + e.getMessage(), Map.of());
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = new Raw(500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8), Map.of());
            }
            Raw out = result instanceof Raw r ? r
                    : new Raw(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8), Map.of());
            ex.getResponseHeaders().set("Content-Type", out.contentType());
            out.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            boolean noBody = method.equals("HEAD") || out.status() == 416;
            if (method.equals("HEAD")) ex.getResponseHeaders().set("Content-Length", String.valueOf(out.body().length));
            ex.sendResponseHeaders(out.status(), noBody ? -1 : out.body().length == 0 ? -1 : out.body().length);
            if (!noBody && out.body().length > 0) {
                try (OutputStream os = ex.getResponseBody()) { os.write(out.body()); }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static JsonObject envelope(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static Raw status(int status, String msg, Map<String, String> headers) {
        return new Raw(status, "application/json; charset=utf-8", envelope(status, msg, null).toString().getBytes(StandardCharsets.UTF_8), headers);
    }

    private static final Set<String> PUBLIC = Set.of("GET sys/version", "GET sys/config", "GET sys/fn", "PUT logincode/generate",
            "POST login", "POST v2/user/loginByPassword", "POST user/status/check");

    private Object route(HttpExchange ex, String method, String path, Map<String, String> q, JsonObject body) {
        if (path.startsWith("/v/api/v1/media/range/")) { // the play link: asks for neither token nor access code
            Object r = playback.handle(method, path.substring(10), body, null, ex.getRequestHeaders().getFirst("Range"));
            return r != null ? r : status(404, "no such endpoint: " + method + " " + path, Map.of());
        }
        if (path.startsWith("/stub/drive/")) { // a cloud drive's direct link: the drive asks for nothing of the server
            Raw r = playback.drive(method, path.substring(12), ex.getRequestHeaders().getFirst("Range"));
            return r != null ? r : status(404, "no such file on the drive: " + path, Map.of());
        }
        if (path.startsWith("/v/api/")) {
            String need = accessCode;
            if (need != null) {
                boolean skip = "true".equalsIgnoreCase(ex.getRequestHeaders().getFirst("x-skip-access-code"));
                String given = skip ? null : ex.getRequestHeaders().getFirst("x-access-code");
                if (!need.equals(given))
                    return status(401, "access code required", Map.of("x-access-code-required", given == null ? "missing" : "wrong"));
            }
            String p = path.startsWith("/v/api/v1/") ? path.substring(10) : path.substring(7);
            String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "").replaceFirst("^Bearer ", "").trim();
            synchronized (this) {
                String user = tokens.get(auth);
                boolean open = PUBLIC.contains(method + " " + p) || (method.equals("GET") && p.startsWith("logincode/"));
                if (!open && user == null) return envelope(-2, "token invalid", null);
                if (!licensed && user != null && LICENSED.contains(method + " " + p)) return envelope(102550001, "no valid license", null);
                Object data = account(method, p, body, auth, user);
                if (data == null && user != null) data = lib.handle(method, p, q, body, user);
                if (data == null && user != null) data = playback.handle(method, p, body, user, ex.getRequestHeaders().getFirst("Range"));
                if (data == null) return status(404, "no such endpoint: " + method + " " + path, Map.of());
                return data instanceof Raw ? data : envelope(0, "success", data);
            }
        }
        if (method.equals("GET") && path.equals("/stub/app.apk")) // the published release's package (placeholder bytes)
            return new Raw(200, "application/vnd.android.package-archive", new byte[256 * 1024], Map.of());
        synchronized (this) {
            Object data = path.equals("/cnf") || path.startsWith("/cnf/") || path.equals("/api/v1/cnf") ? remoteConfig(q, body)
                    : path.startsWith("/api/v1/") ? cloud(method, path.substring(8), body)
                    : path.startsWith("/stub/") ? stub(method, path.substring(6), q) : null;
            return data == null ? status(404, "no such endpoint: " + method + " " + path, Map.of()) : envelope(0, "success", data);
        }
    }

    // ---- server, users, login ----

    private JsonObject userByName(String name) {
        return users.stream().filter(u -> str(u, "username").equals(name)).findFirst().orElse(null);
    }

    private JsonObject userByGuid(String guid) {
        return users.stream().filter(u -> str(u, "guid").equals(guid)).findFirst().orElse(null);
    }

    private boolean expired(JsonObject code) {
        return System.currentTimeMillis() - num(code, "created", 0) > 1000 * num(server, "login_code_ttl_seconds", 300);
    }

    private String newToken(String userGuid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        tokens.put(t, userGuid);
        return t;
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** v1 login takes the password as typed; v2 loginByPassword takes its SHA-256 in lowercase hex, as the app sends it. */
    private JsonObject login(JsonObject b, boolean hashed) {
        JsonObject u = userByName(str(b, "username", ""));
        String pw = u == null ? null : str(u, "password");
        if (u == null || !(hashed ? sha256(pw).equalsIgnoreCase(str(b, "password", "")) : pw.equals(str(b, "password"))))
            throw new ApiError(1001, "wrong username or password");
        return obj("status", "Success", "token", newToken(str(u, "guid")), "valid", true);
    }

    private JsonObject userInfo(String userGuid, String token) {
        JsonObject u = userByGuid(userGuid);
        return obj("guid", str(u, "guid"), "username", str(u, "username"), "lan", str(u, "lan"), "audio_lan", str(u, "audio_lan"),
                "is_admin", num(u, "is_admin", 0), "last_login_time", System.currentTimeMillis() / 1000, "token", token);
    }

    private Object account(String method, String p, JsonObject b, String token, String user) {
        switch (method + " " + p) {
            case "GET sys/version": return obj("version", str(server, "version"), "mediasrvVersion", str(server, "mediasrvVersion"));
            case "GET sys/config": return obj("DefaultImg", new JsonObject(), "server_name", str(server, "name"), "server_guid", str(server, "guid"),
                    "supported_languages", server.get("supported_languages"), "default_language", str(server, "default_language"));
            case "GET server/info": return obj("guid", str(server, "guid"), "name", str(server, "name"), "lan", str(server, "lan"), "region", str(server, "region"),
                    "supported_languages", server.get("supported_languages"), "cpu_allow_decoding", 1, "file_monitor", 1, "gpu_acc", 0, "gpu_prefer", 0,
                    "meta_dir", "/var/stub/meta");
            case "GET sys/fn": return obj("connectId", str(server, "connect_id"), "connectStatus", "online",
                    "connectEntitlement", obj("type", "base", "endTime", 0));
            case "PUT logincode/generate": {
                String code;
                do code = String.format("%06d", random.nextInt(1_000_000)); while (loginCodes.containsKey(code));
                loginCodes.put(code, obj("created", System.currentTimeMillis(), "user", null));
                return obj("code", code);
            }
            case "POST login": return login(b, false);
            case "POST v2/user/loginByPassword": return login(b, true);
            case "POST user/status/check": return obj("status", user == null ? "Invalid" : "Success", "valid", user != null);
            case "GET user/info": return userInfo(user, token);
            case "POST user/info": {
                // The app sets the user's preferred subtitle (lan) and audio (audio_lan) languages here.
                JsonObject u = userByGuid(user);
                for (String k : new String[] {"lan", "audio_lan"}) if (b != null && b.has(k)) u.addProperty(k, str(b, k, ""));
                return userInfo(user, token);
            }
            case "POST user/logout":
                tokens.remove(token);
                return new JsonObject();
            case "POST user/getData": {
                JsonObject s = lib.user(user).settings.get(str(b, "key") + "|" + str(b, "mdb_guid", ""));
                return s != null ? s : obj("key", str(b, "key"), "mdb_guid", str(b, "mdb_guid", ""), "value", "");
            }
            case "POST user/setData": {
                JsonObject s = obj("key", str(b, "key"), "mdb_guid", str(b, "mdb_guid", ""), "value", str(b, "value", ""));
                lib.user(user).settings.put(str(s, "key") + "|" + str(s, "mdb_guid"), s);
                return s;
            }
            default: break;
        }
        if (method.equals("GET") && p.startsWith("logincode/")) {
            String code = p.substring(10);
            JsonObject c = loginCodes.get(code);
            if (c == null) return obj("status", "Invalid");
            if (expired(c)) {
                loginCodes.remove(code);
                return obj("status", "Expired");
            }
            if (str(c, "user") == null) return obj("status", "Pending");
            loginCodes.remove(code);
            return obj("status", "Success", "token", newToken(str(c, "user")), "valid", true);
        }
        return null;
    }

    // ---- cloud ----

    private Object cloud(String method, String p, JsonObject b) {
        switch (method + " " + p) {
            case "POST check-update": {
                JsonObject up = o(cloud, "update");
                return num(up, "versionCode", 0) > num(b, "versionCode", 0) ? up : com.google.gson.JsonNull.INSTANCE;
            }
            case "GET visit/domain": return cloud.get("visit_domains");
            case "POST fn/con": {
                fnId(b);
                return obj("ddns", List.of(), "ipv4", List.of("127.0.0.1"), "ipv6", List.of(), "publicIpv4", List.of(), "publicIpv6", List.of(),
                        "fn", List.of(), "port", obj("httpPort", port(), "httpsPort", 0));
            }
            case "POST visit/info": {
                JsonObject p2p = o(cloud, "p2p");
                return obj("fnId", fnId(b), "domain", str(p2p, "domain"), "nasId", str(p2p, "nasId"), "applyServer", o(p2p, "applyServer"));
            }
            case "POST fe_batch": {
                telemetryBatches++;
                return "received";
            }
            default: return null;
        }
    }

    private String fnId(JsonObject b) {
        String id = str(b, "fnId", "");
        for (JsonElement e : a(cloud, "fn_ids")) if (e.getAsString().equalsIgnoreCase(id)) return id;
        throw new ApiError(404, "unknown FN ID: " + id);
    }

    /** Remote config: kv is sent only when the caller's hash differs from the current one. */
    private JsonObject remoteConfig(Map<String, String> q, JsonObject b) {
        JsonObject kv = o(cloud, "remote_config");
        String hash = sha256(kv.toString()).substring(0, 16);
        String sent = str(b, "hash", q.getOrDefault("hash", q.getOrDefault("sign", "")));
        return hash.equals(sent) ? obj("hasDiff", false, "hash", hash) : obj("hasDiff", true, "hash", hash, "kv", kv);
    }

    /** Plain endpoints standing in for the phone and the server's settings, for use from a shell. */
    private Object stub(String method, String p, Map<String, String> q) {
        if (!method.equals("POST")) return null;
        switch (p) {
            case "confirm":
                if (!confirmLoginCode(q.getOrDefault("code", ""), q.getOrDefault("user", ""))) throw new ApiError(404, "unknown or expired code, or unknown user");
                return true;
            case "access-code":
                requireAccessCode(q.get("code"));
                return accessCode == null ? "none" : "required";
            case "licence":
                setLicensed(!"false".equals(q.get("valid")));
                return licensed ? "valid" : "none";
            default: return null;
        }
    }
}
