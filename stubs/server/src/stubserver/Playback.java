/*
 * Part of the stand-in for the home media server (see MediaServerStub): playback and subtitles, play/info,
 * play/play, stream, play/quality, media/p sessions, play/setConfigByItem, play records and the
 * continue-watching list, subtitle search/download/mark/delete/dl, the authorized directory tree (data/fs
 * shown under server.json's auth_dir), and the playable file. Own code, written from the app's callers and
 * entities.
 */
package stubserver;

import static stubserver.Js.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Keeps playback state in memory and answers the app's playback calls from it: handle dispatches
 * on method plus path and returns a JSON value, a Raw byte response, or null for a path it does
 * not own. A play/play call makes a session keyed by its play link, which media/p later reads,
 * changes and, on media.quit, removes. One counter, seq, numbers sessions, orders play records and
 * names added subtitles. Subtitles from download or mark join the media's subs, with their text or
 * file kept in lib.subtitleSource for subtitle/dl and subtitle/del. Media and drive byte requests
 * all get the tone through range, counted in served.
 */
final class Playback {
    private final Library lib;
    private final Path fsRoot;
    private final String authDir;
    private final List<JsonObject> online = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, JsonObject> playConfig = new HashMap<>();
    /** How often each file was fetched: "media/range/<media>" through the server, "drive/<media>" from the drive. */
    final Map<String, Integer> served = new java.util.concurrent.ConcurrentHashMap<>();
    private long seq;
    /** The stand-in's own address, which the absolute links of live lines start with. */
    String base = "";
    /** The one playable file every media item plays: a tone in a WAV container, made at start. */
    final byte[] tone;

    private static final String[][] LADDER = {{"8k", "60000000"}, {"4k", "20000000"}, {"1080", "8000000"}, {"720", "4000000"}, {"480", "1500000"}};

    Playback(Library lib, Path dataDir, JsonObject server) {
        this.lib = lib;
        this.fsRoot = dataDir.resolve("fs").toAbsolutePath().normalize();
        this.authDir = str(server, "auth_dir", "/vol1/1000/media");
        for (JsonElement e : read(dataDir.resolve("online_subtitles.json")).getAsJsonArray()) online.add(e.getAsJsonObject());
        this.tone = wav((int) num(server, "tone_seconds", 2));
    }

    /** 8 kHz, 8-bit mono PCM of a 440 Hz tone. */
    static byte[] wav(int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteArrayOutputStream b = new ByteArrayOutputStream(44 + n);
        b.writeBytes("RIFF".getBytes()); le(b, 36 + n, 4); b.writeBytes("WAVEfmt ".getBytes());
        le(b, 16, 4); le(b, 1, 2); le(b, 1, 2); le(b, rate, 4); le(b, rate, 4); le(b, 1, 2); le(b, 8, 2);
        b.writeBytes("data".getBytes()); le(b, n, 4);
        for (int i = 0; i < n; i++) b.write(128 + (int) (40 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.toByteArray();
    }

    private static void le(ByteArrayOutputStream b, int v, int bytes) {
        for (int i = 0; i < bytes; i++) b.write((v >> (8 * i)) & 0xff);
    }

    /** Serves bytes with HTTP Range support (single range). */
    static Raw range(byte[] file, String rangeHeader, String type) {
        long len = file.length;
        if (rangeHeader == null || !rangeHeader.startsWith("bytes=")) return new Raw(200, type, file, Map.of("Accept-Ranges", "bytes"));
        String[] r = rangeHeader.substring(6).split(",")[0].trim().split("-", -1);
        long start, end;
        try {
            if (r[0].isEmpty()) { start = Math.max(0, len - Long.parseLong(r[1])); end = len - 1; }
            else { start = Long.parseLong(r[0]); end = r[1].isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(r[1])); }
        } catch (NumberFormatException e) {
            start = len; end = -1;
        }
        if (start >= len || start > end) return new Raw(416, type, new byte[0], Map.of("Content-Range", "bytes */" + len));
        return new Raw(206, type, Arrays.copyOfRange(file, (int) start, (int) end + 1),
                Map.of("Accept-Ranges", "bytes", "Content-Range", "bytes " + start + "-" + end + "/" + len));
    }

    private JsonObject media(String mediaGuid) {
        JsonObject m = lib.mediaByGuid.get(mediaGuid);
        if (m == null) throw new ApiError(404, "media not found: " + mediaGuid);
        return m;
    }

    private static JsonObject find(JsonArray streams, String key, String value) {
        for (JsonElement e : streams) if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** The first stream in the user's preferred language (lan / audio_lan of user/info), else [dflt]. */
    private String preferred(JsonArray streams, String lan, String dflt) {
        JsonObject e = find(streams, "language", iso2(lan));
        return e != null ? str(e, "guid") : dflt;
    }

    private static String first(JsonArray a) {
        return a.isEmpty() ? null : str(a.get(0).getAsJsonObject(), "guid");
    }

    JsonArray qualities(JsonObject m) {
        JsonArray r = new JsonArray();
        String res = str(m, "res").replaceAll("p$", "");   // the app adds the P of a progressive quality itself
        r.add(obj("resolution", res, "bitrate", num(m, "bps", 0), "progressive", true));
        boolean below = false;
        for (String[] q : LADDER) {
            if (below) r.add(obj("resolution", q[0], "bitrate", Long.parseLong(q[1]), "progressive", true));
            below |= q[0].equals(res);
        }
        return r;
    }

    /** Handles playback and subtitle paths below /v/api/v1; returns null when the path is not one of them. */
    Object handle(String method, String path, JsonObject b, String userGuid, String rangeHeader) {
        Library.UserData u = userGuid == null ? null : lib.user(userGuid);
        switch (method + " " + path) {
            case "POST play/info": return playInfo(u, b);
            case "POST stream": {
                JsonObject m = media(str(b, "media_guid"));
                JsonObject h = o(b, "header");
                JsonObject r = obj("video_stream", o(m, "video"), "file_stream", o(m, "file"), "audio_streams", a(m, "audio"),
                        "subtitle_streams", a(m, "subs"), "qualities", qualities(m), "header", h == null ? new JsonObject() : h);
                if (o(m, "cloud") != null) { // a cloud-drive file: its drive, and its link on the drive (served at /stub/drive/)
                    r.add("cloud_storage_info", o(m, "cloud"));
                    r.add("direct_link_qualities", arr(List.of(obj("resolution", str(m, "res").replaceAll("p$", ""), "bitrate", num(m, "bps", 0),
                            "progressive", true, "url", base + "/stub/drive/" + str(m, "guid")))));
                    r.add("direct_link_audio_streams", a(m, "audio"));
                }
                return r;
            }
            case "POST play/quality": return qualities(media(str(b, "media_guid")));
            case "POST play/play": return play(b);
            case "POST media/p": return mediaAction(b);
            case "POST play/setConfigByItem": {
                JsonObject c = obj("guid", str(lib.item(str(b, "guid")), "guid"), "skip_opening", num(b, "skip_opening", 0), "skip_ending", num(b, "skip_ending", 0));
                playConfig.put(str(c, "guid"), c);
                return c;
            }
            case "POST play/record": return record(u, b);
            case "DELETE play/record":
                u.records.remove(str(lib.item(str(b, "item_guid")), "guid"));
                return true;
            case "GET play/list": return playList(u);
            case "POST subtitle/search": return searchSubtitles(b);
            case "POST subtitle/predownload": {
                media(str(b, "media_guid"));
                onlineEntry(str(b, "subtitle_guid"));
                return true;
            }
            case "POST subtitle/download": return download(b);
            case "PUT subtitle/mark": return mark(b);
            case "DELETE subtitle/del": return deleteSubtitle(str(b, "subtitle_guid"));
            case "GET server/getAppAuthorizedDir":
                return obj("isFnOS", true, "authDirList", arr(List.of(obj("path", authDir, "filename", authDir.substring(authDir.lastIndexOf('/') + 1),
                        "is_dir", true, "type", 0, "storageType", 0, "comment", ""))));
            case "POST server/path": return listDir(str(b, "path", authDir));
            default: break;
        }
        if (method.equals("GET") && path.startsWith("subtitle/dl/")) return subtitleFile(path.substring("subtitle/dl/".length()));
        if ((method.equals("GET") || method.equals("HEAD")) && path.startsWith("media/range/")) {
            served.merge("media/range/" + media(path.substring("media/range/".length())).get("guid").getAsString(), 1, Integer::sum);
            return range(tone, rangeHeader, "audio/wav");
        }
        return null;
    }

    /** Stands in for a cloud drive serving one of its files (the direct link of a cloud-drive item); null for any other. */
    Raw drive(String method, String mediaGuid, String rangeHeader) {
        JsonObject m = lib.mediaByGuid.get(mediaGuid);
        if (m == null || o(m, "cloud") == null || !(method.equals("GET") || method.equals("HEAD"))) return null;
        served.merge("drive/" + mediaGuid, 1, Integer::sum);
        return range(tone, rangeHeader, "audio/wav");
    }

    private JsonObject configFor(JsonObject it) {
        for (JsonObject x = it; x != null; x = lib.items.get(str(x, "parent_guid")))
            if (playConfig.containsKey(str(x, "guid"))) return playConfig.get(str(x, "guid"));
        return obj("guid", str(it, "guid"), "skip_opening", 0, "skip_ending", 0);
    }

    private JsonObject playInfo(Library.UserData u, JsonObject b) {
        JsonObject asked = lib.item(str(b, "item_guid"));
        JsonObject it = lib.nextToPlay(u, asked);
        if (it == null || !lib.mediaByItem.containsKey(str(it, "guid"))) throw new ApiError(404, "nothing to play in " + str(asked, "guid"));
        String g = str(it, "guid");
        JsonObject rec = u.records.get(g);
        String mg = str(b, "media_guid", "");
        JsonObject m = lib.mediaByGuid.containsKey(mg) && g.equals(str(lib.mediaByGuid.get(mg), "item")) ? lib.mediaByGuid.get(mg) : lib.mediaByItem.get(g);
        JsonObject item = lib.detail(u, it);
        item.add("posters", item.get("poster"));
        JsonObject r = obj("guid", g, "type", str(it, "type"), "title", str(it, "title"), "original_title", str(it, "original_title"),
                "media_guid", str(m, "guid"), "video_guid", str(o(m, "video"), "guid"),
                "audio_guid", find(a(m, "audio"), "guid", str(b, "audio_guid")) != null ? str(b, "audio_guid")
                        : str(rec, "audio_guid", preferred(a(m, "audio"), str(u.account, "audio_lan"), first(a(m, "audio")))),
                "subtitle_guid", find(a(m, "subs"), "guid", str(b, "subtitle_guid")) != null ? str(b, "subtitle_guid")
                        : rec != null ? str(rec, "subtitle_guid") : preferred(a(m, "subs"), str(u.account, "lan"), null),
                "ts", rec == null ? 0 : num(rec, "ts", 0), "item", item, "play_config", configFor(it));
        if (str(it, "type").equals("Episode")) {
            JsonObject season = lib.item(str(it, "parent_guid")), tv = lib.tvOf(it);
            r.addProperty("parent_guid", str(season, "guid"));
            r.addProperty("parent_title", str(season, "title"));
            r.addProperty("grand_guid", str(tv, "guid"));
            r.addProperty("grand_title", str(tv, "title"));
            r.addProperty("season_number", num(it, "season_number", 0));
            r.addProperty("episode_number", num(it, "episode_number", 0));
            item.addProperty("parent_title", str(season, "title"));
        }
        if (str(it, "type").equals("LiveChannel")) r.add("live_channels", liveLines(it, m));
        return r;
    }

    /** The lines of a live channel, each a stream of its own (the tone, told apart by the line's guid). */
    private JsonArray liveLines(JsonObject it, JsonObject m) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a(it, "lines"))
            r.add(obj("guid", e.getAsString(), "path", base + "/v/api/v1/media/range/" + str(m, "guid") + "?line=" + e.getAsString(), "can_play", 1));
        return r;
    }

    private JsonObject play(JsonObject b) {
        JsonObject m = media(str(b, "media_guid"));
        JsonObject audio = find(a(m, "audio"), "guid", str(b, "audio_guid"));
        if (audio == null && !a(m, "audio").isEmpty()) audio = a(m, "audio").get(0).getAsJsonObject();
        JsonObject sub = find(a(m, "subs"), "guid", str(b, "subtitle_guid"));
        String link = "/v/api/v1/media/range/" + str(m, "guid") + "?sid=" + (++seq);
        sessions.put(link, obj("media_guid", str(m, "guid"), "resolution", str(b, "resolution", str(m, "res").replaceAll("p$", "")), "bitrate", num(b, "bitrate", num(m, "bps", 0)),
                "audio_index", audio == null ? null : num(audio, "index", 1), "subtitle_index", sub == null ? -1 : num(sub, "index", -1)));
        return obj("play_link", link, "media_guid", str(m, "guid"), "video_guid", str(o(m, "video"), "guid"), "video_index", 0,
                "audio_guid", str(audio, "guid"), "audio_index", audio == null ? null : num(audio, "index", 1),
                "subtitle_guid", str(sub, "guid"), "subtitle_index", sub == null ? null : num(sub, "index", 0),
                "is_subtitle_external", sub == null ? 0 : num(sub, "is_external", 0), "subtitle_link", str(sub, "url"),
                "hls_time", num(b, "startTimestamp", 0), "non_fatal_errno", new JsonArray());
    }

    String session(String link) {
        JsonObject s = sessions.get(link);
        return s == null ? null : s.toString();
    }

    /** The actions the app posts to media/p, told apart by "req", on a session made by play/play. */
    private Object mediaAction(JsonObject b) {
        String req = str(b, "req", ""), link = str(b, "playLink");
        JsonObject s = link == null ? null : sessions.get(link);
        if (req.equals("media.quit")) {
            sessions.remove(link);
            return new JsonObject();
        }
        if (s == null) return obj("result", "fail", "errno", 1, "errmsg", "unknown playLink", "hlsTime", null, "updateM3u8", false);
        switch (req) {
            case "media.transcodeStatis":
                return obj("result", "succ", "reqid", link, "resolution", str(s, "resolution"), "bitrate", num(s, "bitrate", 0), "transcoded", false,
                        "transcodingReason", new JsonArray(), "video", obj("encoder", "copy", "dynamicRange", "SDR", "transcodingRate", "1.0x",
                        "droppedFrames", 0, "corruptedFrames", 0, "decodeMethod", 0, "encodeMethod", 0, "selectedGpu", ""), "audio", obj("encoder", "copy", "channels", 2));
            case "media.resetQuality": {
                JsonObject q = o(b, "quality");
                s.addProperty("resolution", str(q, "resolution", str(s, "resolution")));
                s.addProperty("bitrate", num(q, "bitrate", num(s, "bitrate", 0)));
                break;
            }
            case "media.resetAudio": s.addProperty("audio_index", num(b, "audioIndex", 1)); break;
            case "media.resetSubtitle": s.addProperty("subtitle_index", num(b, "subtitleIndex", -1)); break;
            default: throw new ApiError(400, "unknown req: " + req);
        }
        return obj("result", "succ", "hlsTime", num(b, "startTimestamp", 0), "updateM3u8", false);
    }

    private boolean record(Library.UserData u, JsonObject b) {
        JsonObject it = lib.item(str(b, "item_guid"));
        String g = str(it, "guid");
        served.merge("play/record/" + g, 1, Integer::sum);
        JsonObject m = lib.mediaByItem.get(g);
        long ts = num(b, "ts", 0), dur = num(m, "duration", 0);
        if (num(b, "watched", 0) == 1 || (dur > 0 && ts >= dur * 95 / 100)) {
            u.watched.add(g);
            u.records.remove(g);
            return true;
        }
        JsonObject r = obj("item_guid", g, "ts", ts, "updated", ++seq);
        copy(b, r, "media_guid", "video_guid", "audio_guid", "subtitle_guid", "resolution", "bitrate");
        u.records.put(g, r);
        u.watched.remove(g);
        return true;
    }

    /** Continue watching: unfinished records, newest first, one entry per series. */
    private JsonArray playList(Library.UserData u) {
        JsonArray out = new JsonArray();
        Set<String> shows = new HashSet<>();
        List<JsonObject> recs = u.records.values().stream().sorted(Comparator.comparingLong((JsonObject r) -> num(r, "updated", 0)).reversed()).collect(Collectors.toList());
        for (JsonObject r : recs) {
            JsonObject it = lib.items.get(str(r, "item_guid"));
            if (it == null || !shows.add(str(lib.tvOf(it), "guid"))) continue;
            JsonObject m = lib.mediaByItem.get(str(it, "guid"));
            JsonObject x = obj("guid", str(it, "guid"), "media_guid", str(r, "media_guid", str(m, "guid")), "parent_guid", str(it, "parent_guid"),
                    "poster", str(it, "poster"), "runtime", num(it, "runtime", 0), "duration", num(m, "duration", 0), "title", str(it, "title"),
                    "type", str(it, "type"), "ts", num(r, "ts", 0), "is_favorite", u.favorites.contains(str(it, "guid")) ? 1 : 0, "watched", 0);
            if (str(it, "type").equals("Episode")) {
                x.addProperty("tv_title", str(lib.tvOf(it), "title"));
                x.addProperty("season_number", num(it, "season_number", 0));
                x.addProperty("episode_number", num(it, "episode_number", 0));
            }
            out.add(x);
        }
        return out;
    }

    // ---- subtitles ----

    private String iso2(String lan) {
        if (lan == null || lan.isBlank()) return null;
        for (JsonElement e : a(lib.data, "languages")) {
            JsonObject l = e.getAsJsonObject();
            if (lan.equalsIgnoreCase(str(l, "iso2")) || lan.toLowerCase().startsWith(str(l, "iso1"))) return str(l, "iso2");
        }
        return lan;
    }

    private JsonObject onlineEntry(String trimId) {
        return online.stream().filter(e -> str(e, "trim_id").equals(trimId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "subtitle not found: " + trimId));
    }

    private JsonObject searchSubtitles(JsonObject b) {
        JsonObject m = media(str(b, "media_guid"));
        String lan = iso2(str(b, "lan"));
        JsonArray r = new JsonArray();
        for (JsonObject e : online)
            if (str(e, "item").equals(str(m, "item")) && (lan == null || lan.equals(str(e, "lan"))))
                r.add(obj("filename", str(e, "filename"), "download", num(e, "download", 0), "source_id", str(e, "source_id"), "source", str(e, "source"),
                        "trim_id", str(e, "trim_id"), "format", str(e, "format")));
        return obj("lan", str(b, "lan", ""), "subtitles", r);
    }

    private JsonObject addExternal(JsonObject m, String lang, String title, String trimId, Object source) {
        JsonArray subs = a(m, "subs");
        int index = 1;
        for (JsonElement e : a(m, "audio")) index = (int) Math.max(index, num(e.getAsJsonObject(), "index", 0) + 1);
        for (JsonElement e : subs) index = (int) Math.max(index, num(e.getAsJsonObject(), "index", 0) + 1);
        JsonObject s = Library.subtitle("s-x-" + (++seq), str(m, "guid"), index, lang, title, 1, trimId);
        subs.add(s);
        lib.subtitleSource.put(str(s, "guid"), source);
        return s;
    }

    private JsonObject download(JsonObject b) {
        JsonObject m = media(str(b, "media_guid"));
        JsonObject e = onlineEntry(str(b, "trim_id"));
        JsonObject have = find(a(m, "subs"), "trim_id", str(e, "trim_id"));
        return have != null ? have : addExternal(m, str(e, "lan"), str(e, "filename"), str(e, "trim_id"), Library.srt(a(e, "lines")));
    }

    private JsonObject mark(JsonObject b) {
        JsonObject m = media(str(b, "media_guid")), last = null;
        for (JsonElement p : a(b, "filepaths")) {
            Path f = real(p.getAsString());
            if (!Files.isRegularFile(f)) throw new ApiError(404, "no such file: " + p.getAsString());
            for (JsonElement s : a(m, "subs"))   // a file already marked for this media is refused (-50)
                if (f.equals(lib.subtitleSource.get(str(s.getAsJsonObject(), "guid")))) throw new ApiError(-50, "subtitle already added");
            String name = f.getFileName().toString();
            String[] parts = name.split("\\.");
            last = addExternal(m, parts.length > 2 ? iso2(parts[parts.length - 2]) : "und", name, null, f);
        }
        if (last == null) throw new ApiError(400, "no file paths");
        return last;
    }

    private boolean deleteSubtitle(String guid) {
        for (JsonObject m : lib.mediaByGuid.values()) {
            JsonObject s = find(a(m, "subs"), "guid", guid);
            if (s == null) continue;
            if (num(s, "is_external", 0) != 1) throw new ApiError(400, "only external subtitles can be deleted");
            a(m, "subs").remove(s);
            lib.subtitleSource.remove(guid);
            return true;
        }
        throw new ApiError(404, "subtitle not found: " + guid);
    }

    private Raw subtitleFile(String guid) {
        Object src = lib.subtitleSource.get(guid);
        if (src == null) return new Raw(404, "text/plain", ("no subtitle " + guid).getBytes(StandardCharsets.UTF_8), Map.of());
        try {
            byte[] body = src instanceof Path p ? Files.readAllBytes(p) : ((String) src).getBytes(StandardCharsets.UTF_8);
            return new Raw(200, "application/x-subrip; charset=utf-8", body, Map.of("Content-Disposition", "attachment; filename=\"" + guid + ".srt\""));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- server directory tree ----

    private Path real(String virtualPath) {
        if (virtualPath == null || !(virtualPath + "/").startsWith(authDir + "/")) throw new ApiError(403, "path outside the authorized directory");
        Path p = fsRoot.resolve(virtualPath.substring(authDir.length()).replaceFirst("^/+", "")).normalize();
        if (!p.startsWith(fsRoot)) throw new ApiError(403, "path outside the authorized directory");
        return p;
    }

    private JsonArray listDir(String virtualPath) {
        Path dir = real(virtualPath.replaceFirst("/+$", ""));
        if (!Files.isDirectory(dir)) throw new ApiError(404, "no such directory: " + virtualPath);
        String base = virtualPath.replaceFirst("/+$", "");
        try (Stream<Path> s = Files.list(dir)) {
            return arr(s.sorted(Comparator.comparing((Path p) -> !Files.isDirectory(p)).thenComparing(p -> p.getFileName().toString()))
                    .map(p -> obj("path", base + "/" + p.getFileName(), "filename", p.getFileName().toString(), "is_dir", Files.isDirectory(p), "type", 0, "storageType", 0))
                    .collect(Collectors.toList()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
