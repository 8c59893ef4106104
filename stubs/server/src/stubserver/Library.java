/*
 * Part of the stand-in for the home media server (see MediaServerStub): the library it keeps, items,
 * persons, media streams loaded from data/library.json, and each user's favorites, watched marks, play
 * records and settings (in memory while it runs; the server calls in under one lock). Serves the browsing
 * endpoints: mediadb, item, season, episode, stream list, person, tag, search, favorite. Own code, written
 * from the app's callers and entities.
 */
package stubserver;

import static stubserver.Js.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.file.Path;
import java.time.Year;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Library {
    final List<JsonObject> mediadb = new ArrayList<>();
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, JsonObject> persons = new LinkedHashMap<>();
    final Map<String, JsonObject> mediaByItem = new HashMap<>();
    final Map<String, JsonObject> mediaByGuid = new HashMap<>();
    /** Subtitle guid -> SRT text, or the Path of a subtitle file on the server. */
    final Map<String, Object> subtitleSource = new HashMap<>();
    final JsonObject data;
    private final Map<String, UserData> users = new HashMap<>();

    static final class UserData {
        final Set<String> favorites = new LinkedHashSet<>();
        final Set<String> watched = new HashSet<>();
        final Map<String, JsonObject> records = new HashMap<>();
        final Map<String, JsonObject> settings = new HashMap<>();
        JsonObject account; // the user's entry of users.json (lan, audio_lan)
    }

    Library(Path dataDir) {
        data = read(dataDir.resolve("library.json")).getAsJsonObject();
        for (JsonElement e : a(data, "mediadb")) mediadb.add(e.getAsJsonObject());
        for (JsonElement e : a(data, "persons")) persons.put(str(e.getAsJsonObject(), "guid"), e.getAsJsonObject());
        for (JsonElement e : a(data, "items")) {
            JsonObject it = e.getAsJsonObject();
            items.put(str(it, "guid"), it);
            if (o(it, "media") != null) buildMedia(it);
        }
    }

    UserData user(String userGuid) {
        return users.computeIfAbsent(userGuid, k -> new UserData());
    }

    /** Expands an item's compact "media" block into a file, a video stream, audio and subtitle streams. */
    private void buildMedia(JsonObject it) {
        String g = str(it, "guid");
        JsonObject m = o(it, "media");
        String mg = "m-" + g;
        String path = str(m, "path", "/" + g);
        long ct = num(it, "create_time", 0);
        JsonObject file = obj("guid", mg, "path", path, "file_name", path.substring(path.lastIndexOf('/') + 1),
                "size", num(m, "size", 0), "can_play", 1, "timestamp", ct, "create_time", ct, "update_time", ct, "file_birth_time", ct);
        long w = num(m, "w", 1920), h = num(m, "h", 1080), dur = num(m, "duration", 0);
        String color = str(m, "color", "SDR");
        JsonObject video = obj("guid", "v-" + g, "media_guid", mg, "index", 0, "codec_name", str(m, "codec"), "codec_type", "video",
                "width", w, "height", h, "coded_width", w, "coded_height", h, "duration", dur, "bps", num(m, "bps", 0),
                "avg_frame_rate", "24000/1001", "r_frame_rate", "24000/1001", "pix_fmt", "yuv420p", "profile", "Main", "level", "4.1",
                "display_aspect_ratio", "16:9", "color_range", "tv", "color_range_type", color, "resolution_type", str(m, "res"),
                "resolutionTypeName", str(m, "res"), "bit_depth", color.equals("SDR") ? 8 : 10, "progressive", 1, "wrapper", path.substring(path.lastIndexOf('.') + 1),
                "dv_profile", color.equals("DolbyVision") ? 8 : 0, "ext1", 0, "is_bluray", false, "rotation", 0);
        JsonArray audio = new JsonArray(), subs = new JsonArray();
        int idx = 1;
        for (JsonElement ae : a(m, "audio")) {
            JsonObject x = ae.getAsJsonObject();
            audio.add(obj("guid", "a-" + g + "-" + audio.size(), "media_guid", mg, "index", idx++, "codec_name", str(x, "codec"), "codec_type", "audio",
                    "language", str(x, "lang"), "channels", num(x, "channels", 2), "channel_layout", num(x, "channels", 2) > 2 ? "5.1" : "stereo",
                    "audio_type", str(x, "type"), "sample_rate", "48000", "bps", "640000", "profile", "", "is_default", audio.size() == 0 ? 1 : 0,
                    "title", str(x, "lang"), "duration", dur));
        }
        for (JsonElement se : a(m, "subs")) {
            JsonObject x = se.getAsJsonObject();
            String sg = "s-" + g + "-" + subs.size();
            subs.add(subtitle(sg, mg, idx++, str(x, "lang"), str(x, "title"), (int) num(x, "external", 0), null));
            subtitleSource.put(sg, srt(a(x, "lines")));
        }
        JsonObject media = obj("guid", mg, "item", g, "res", str(m, "res"), "color", color, "bps", num(m, "bps", 0), "duration", dur,
                "file", file, "video", video, "audio", audio, "subs", subs, "cloud", o(m, "cloud"));
        mediaByItem.put(g, media);
        mediaByGuid.put(mg, media);
    }

    static JsonObject subtitle(String guid, String mediaGuid, int index, String lang, String title, int external, String trimId) {
        return obj("guid", guid, "media_guid", mediaGuid, "index", index, "codec_name", "subrip", "codec_type", "subtitle", "format", "srt",
                "language", lang, "title", title, "forced", 0, "is_default", 0, "is_external", external, "extra_file", external,
                "isBitmap", 0, "trim_id", trimId, "url", external == 1 ? "/v/api/v1/subtitle/dl/" + guid : null);
    }

    static String srt(JsonArray lines) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lines.size(); i++)
            b.append(String.format("%d\n00:00:%02d,000 --> 00:00:%02d,000\n%s\n\n", i + 1, i, i + 1, lines.get(i).getAsString()));
        return b.toString();
    }

    JsonObject item(String guid) {
        JsonObject it = items.get(guid);
        if (it == null) throw new ApiError(404, "item not found: " + guid);
        return it;
    }

    List<JsonObject> children(String parent, String type) {
        return items.values().stream().filter(i -> parent.equals(str(i, "parent_guid")) && (type == null || type.equals(str(i, "type"))))
                .sorted(Comparator.comparingLong(i -> num(i, "season_number", 0) * 1000 + num(i, "episode_number", 0))).collect(Collectors.toList());
    }

    /** Playable items under an item: itself for movies, videos and episodes; the episodes of a season or series. */
    List<JsonObject> episodesOf(JsonObject it) {
        switch (str(it, "type")) {
            case "TV": return children(str(it, "guid"), "Season").stream().flatMap(s -> children(str(s, "guid"), "Episode").stream()).collect(Collectors.toList());
            case "Season": return children(str(it, "guid"), "Episode");
            case "Directory": return List.of();
            default: return List.of(it);
        }
    }

    JsonObject tvOf(JsonObject it) {
        String t = str(it, "type");
        if ("Episode".equals(t)) return tvOf(item(str(it, "parent_guid")));
        if ("Season".equals(t)) return item(str(it, "parent_guid"));
        return it;
    }

    boolean isWatched(UserData u, JsonObject it) {
        List<JsonObject> eps = episodesOf(it);
        return !eps.isEmpty() && eps.stream().allMatch(e -> u.watched.contains(str(e, "guid")));
    }

    /** The episode a series or season continues with: after the last played one, else the first unwatched. */
    JsonObject nextToPlay(UserData u, JsonObject it) {
        List<JsonObject> eps = episodesOf(it);
        if (eps.isEmpty()) return null;
        JsonObject last = eps.stream().filter(e -> u.records.containsKey(str(e, "guid")))
                .max(Comparator.comparingLong(e -> num(u.records.get(str(e, "guid")), "updated", 0))).orElse(null);
        if (last != null) {
            if (!u.watched.contains(str(last, "guid"))) return last;
            int i = eps.indexOf(last);
            if (i + 1 < eps.size()) return eps.get(i + 1);
        }
        return eps.stream().filter(e -> !u.watched.contains(str(e, "guid"))).findFirst().orElse(eps.get(0));
    }

    private Set<String> mediaValues(JsonObject it, String key) {
        Set<String> s = new TreeSet<>();
        for (JsonObject e : episodesOf(it)) {
            JsonObject m = mediaByItem.get(str(e, "guid"));
            if (m == null) continue;
            if (key.equals("audio_type")) a(m, "audio").forEach(x -> s.add(str(x.getAsJsonObject(), "audio_type")));
            else s.add(str(m, key));
        }
        return s;
    }

    static String decade(JsonObject it) {
        String d = str(it, "release_date", str(it, "air_date", ""));
        return d.length() >= 4 ? d.substring(0, 3) + "0s" : null;
    }

    String mdbTitle(JsonObject it) {
        String a = str(it, "ancestor_guid");
        return mediadb.stream().filter(m -> str(m, "guid").equals(a)).map(m -> str(m, "title")).findFirst().orElse(null);
    }

    /** One entry of a list (MediaItemList). */
    JsonObject listItem(UserData u, JsonObject it) {
        JsonObject r = new JsonObject();
        copy(it, r, "guid", "type", "title", "poster", "release_date", "first_air_date", "last_air_date", "air_date", "genres", "vote_average",
                "season_number", "episode_number", "number_of_seasons", "number_of_episodes", "path");
        String g = str(it, "guid"), type = str(it, "type");
        if (type.equals("Season") || type.equals("Episode")) r.addProperty("tv_title", str(tvOf(it), "title"));
        JsonObject m = mediaByItem.get(g);
        if (m != null) r.addProperty("duration", num(m, "duration", 0));
        r.add("media_stream", obj("resolutions", arr(mediaValues(it, "res"))));
        r.addProperty("watched", isWatched(u, it) ? 1 : 0);
        JsonObject rec = u.records.get(g);
        r.addProperty("watched_ts", rec == null ? 0 : num(rec, "ts", 0));
        r.addProperty("is_favorite", u.favorites.contains(g) ? 1 : 0);
        r.addProperty("ancestor_name", mdbTitle(it));
        if (type.equals("TV")) {
            r.addProperty("local_number_of_seasons", children(g, "Season").size());
            r.addProperty("local_number_of_episodes", episodesOf(it).size());
        }
        if (type.equals("Season")) r.addProperty("local_number_of_episodes", episodesOf(it).size());
        if (type.equals("Directory")) {
            r.addProperty("number_of_item", String.valueOf(children(g, null).size()));
            r.add("poster_list", new JsonArray());
        }
        return r;
    }

    /** Item detail (ItemDetailModel). */
    JsonObject detail(UserData u, JsonObject it) {
        JsonObject r = listItem(u, it);
        copy(it, r, "overview", "original_title", "content_ratings", "keywords", "runtime", "parent_guid", "ancestor_guid");
        if (it.has("locate")) r.add("production_countries", arr(List.of(str(it, "locate"))));
        // The detail pages show the year from air_date, for a movie too.
        if (!r.has("air_date") && it.has("release_date")) r.addProperty("air_date", str(it, "release_date"));
        r.addProperty("is_watched", r.get("watched").getAsInt());
        JsonObject play = nextToPlay(u, it);
        r.addProperty("can_play", play != null ? 1 : 0);
        if (play != null) {
            r.addProperty("play_item_guid", str(play, "guid"));
            JsonObject m = mediaByItem.get(str(play, "guid"));
            JsonObject rec = u.records.get(str(play, "guid"));
            if (m != null) {
                r.addProperty("media_guid", str(rec, "media_guid", str(m, "guid")));
                r.addProperty("video_guid", str(rec, "video_guid", str(o(m, "video"), "guid")));
                r.addProperty("audio_guid", str(rec, "audio_guid", a(m, "audio").isEmpty() ? null : str(a(m, "audio").get(0).getAsJsonObject(), "guid")));
                r.addProperty("subtitle_guid", str(rec, "subtitle_guid"));
            }
        }
        return r;
    }

    // ---- list queries ----

    /** A filter value from "tags" (ItemReqParams) or from the top level (the map form). */
    static String filter(JsonObject p, String key) {
        String v = str(o(p, "tags"), key);
        return v != null && !v.isBlank() ? v : str(p, key);
    }

    static Set<String> types(JsonObject p) {
        JsonElement t = o(p, "tags") != null && o(p, "tags").has("type") ? o(p, "tags").get("type") : p.get("type");
        Set<String> s = new HashSet<>();
        if (t == null || t.isJsonNull()) return s;
        if (t.isJsonArray()) t.getAsJsonArray().forEach(x -> { if (!x.isJsonNull()) s.add(x.getAsString()); });
        else if (!t.getAsString().isBlank()) s.add(t.getAsString());
        return s;
    }

    boolean underAncestor(JsonObject it, String anc) {
        for (JsonObject x = it; x != null; x = items.get(str(x, "parent_guid"))) {
            if (anc.equals(str(x, "parent_guid")) || anc.equals(str(x, "ancestor_guid"))) return true;
        }
        return false;
    }

    /** Items matching the scope and filters the app sends with item/list, favorite/list and tag/list. */
    List<JsonObject> query(UserData u, JsonObject p, boolean withTags) {
        String anc = str(p, "ancestor_guid"), parent = str(p, "parent_guid");
        Set<String> types = types(p);
        if (types.isEmpty()) types = parent != null && !parent.isBlank() ? Set.of("Movie", "TV", "Season", "Episode", "Video", "Directory")
                : Set.of("Movie", "TV", "Video");
        List<Predicate<JsonObject>> f = new ArrayList<>();
        Set<String> ty = types;
        f.add(i -> ty.contains(str(i, "type")));
        if (parent != null && !parent.isBlank()) f.add(i -> parent.equals(str(i, "parent_guid")));
        if (anc != null && !anc.isBlank()) f.add(i -> underAncestor(i, anc));
        if (num(p, "exclude_folder", 0) == 1) f.add(i -> !"Directory".equals(str(i, "type")));
        if (num(p, "is_favorite", 0) == 1) f.add(i -> u.favorites.contains(str(i, "guid")));
        if (withTags) {
            String v;
            if ((v = filter(p, "genres")) != null) { String gv = v; f.add(i -> a(i, "genres").toString().matches(".*\\b" + gv + "\\b.*")); }
            if ((v = filter(p, "locate")) != null) { String lv = v; f.add(i -> lv.equals(str(i, "locate"))); }
            if ((v = filter(p, "resolution")) != null) { String rv = v; f.add(i -> mediaValues(i, "res").contains(rv)); }
            if ((v = filter(p, "color_range")) != null) { String cv = v; f.add(i -> mediaValues(i, "color").contains(cv)); }
            if ((v = filter(p, "audio_type")) != null) { String av = v.replace("'", ""); f.add(i -> mediaValues(i, "audio_type").contains(av)); }
            if ((v = filter(p, "watched")) != null && !v.isBlank()) { boolean w = v.equals("1"); f.add(i -> isWatched(u, i) == w); }
            if ((v = filter(p, "recognition_status")) != null) { String sv = v; f.add(i -> sv.equals(str(i, "recognition_status", "2"))); }
            if ((v = filter(p, "decade")) != null) {
                String dv = v; int now = Year.now().getValue();
                f.add(i -> {
                    String d = decade(i);
                    if (dv.equals("Recent")) return d != null && Integer.parseInt(str(i, "release_date", str(i, "air_date")).substring(0, 4)) >= now - 3;
                    if (dv.equals("Others")) return d == null || d.compareTo("1990s") < 0;
                    return dv.equals(d) || (dv + "s").equals(d);
                });
            }
        }
        return items.values().stream().filter(i -> f.stream().allMatch(x -> x.test(i))).collect(Collectors.toList());
    }

    static List<JsonObject> sort(List<JsonObject> list, JsonObject p, String dfltColumn) {
        String col = str(p, "sort_column", dfltColumn);
        Comparator<JsonObject> c = switch (col) {
            case "sort_title" -> Comparator.comparing(i -> str(i, "title", "").toLowerCase());
            case "vote_average" -> Comparator.comparingDouble(i -> Double.parseDouble(str(i, "vote_average", "0")));
            case "release_date" -> Comparator.comparing(i -> str(i, "release_date", str(i, "air_date", "")));
            default -> Comparator.comparingLong(i -> num(i, "create_time", 0));
        };
        if ("DESC".equalsIgnoreCase(str(p, "sort_type", "DESC"))) c = c.reversed();
        list.sort(c);
        return list;
    }

    static <T> List<T> page(List<T> list, JsonObject p, int dfltSize) {
        int size = (int) Math.max(1, num(p, "page_size", dfltSize)), page = (int) Math.max(1, num(p, "page", 1));
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    // ---- endpoints ----

    /** Handles the library's paths below /v/api/v1; returns null when the path is not one of them. */
    Object handle(String method, String path, Map<String, String> q, JsonObject body, String userGuid) {
        UserData u = user(userGuid);
        String[] s = path.split("/");
        String head = s.length > 1 ? s[0] + "/" + s[1] : path, last = s[s.length - 1];
        switch (method + " " + path) {
            case "GET mediadb/list": return arr(mediadb.stream().map(m -> obj("guid", str(m, "guid"), "title", str(m, "title"), "category", str(m, "category"),
                    "view_type", num(m, "view_type", 0), "posters", new JsonArray(), "poster", null, "poster_type", 0)).collect(Collectors.toList()));
            case "GET mediadb/sum": {
                // Per type the items the library holds as list items; folders count with the videos
                // (the Others type, whose lists show both).
                JsonObject r = new JsonObject();
                for (JsonObject i : query(u, obj("type", List.of("Movie", "TV", "Video", "Directory", "LiveChannel")), false)) {
                    String t = str(i, "type").equals("Directory") ? "Video" : str(i, "type");
                    r.addProperty(t, r.has(t) ? r.get(t).getAsLong() + 1 : 1);
                }
                return r;
            }
            case "POST item/list": return itemList(u, body);
            case "GET tag/list": return tagList(u, q);
            case "GET tag/genres": return lang(q, "genres", "id");
            case "GET tag/iso3166": return lang(q, "countries", "key");
            case "GET tag/iso6391": return lang(q, "languages", "iso1");
            case "GET tag/iso6392": return lang(q, "languages", "iso2");
            case "GET search/list": return search(u, q.getOrDefault("q", ""));
            case "PUT item/favorite": return favorite(u, body, true);
            case "DELETE item/favorite": return favorite(u, body, false);
            case "POST favorite/list": return favoriteList(u, body);
            case "POST favorite/sum": return favoriteSum(u);
            case "POST item/watched": return watched(u, body, true);
            case "DELETE item/watched": return watched(u, body, false);
            case "POST person/item/list": {
                String pg = str(body, "person_guid"), job = str(body, "job"), anc = str(body, "ancestor_guid");
                List<JsonObject> l = items.values().stream().filter(i -> a(i, "credits").asList().stream().anyMatch(c ->
                        pg.equals(str(c.getAsJsonObject(), "person")) && (job == null || job.isBlank() || job.equalsIgnoreCase(str(c.getAsJsonObject(), "job")))))
                        .filter(i -> anc == null || anc.isBlank() || underAncestor(i, anc)).collect(Collectors.toList());
                return obj("total", l.size(), "list", arr(page(sort(l, body, "release_date"), body, 200).stream().map(i -> listItem(u, i)).collect(Collectors.toList())));
            }
            default: break;
        }
        if (method.equals("GET") && s.length == 2 && s[0].equals("item")) return detail(u, item(last));
        if (method.equals("GET") && head.equals("season/list")) return arr(children(str(item(last), "guid"), "Season").stream().map(i -> listItem(u, i)).collect(Collectors.toList()));
        if (method.equals("GET") && head.equals("episode/list")) return episodeList(u, item(last));
        if (method.equals("GET") && head.equals("stream/list")) return streamList(item(last));
        if (method.equals("POST") && head.equals("person/list")) return personList(item(last));
        if (method.equals("GET") && s.length == 2 && s[0].equals("person")) return personDetail(u, last);
        return null;
    }

    private JsonObject itemList(UserData u, JsonObject p) {
        List<JsonObject> l = sort(query(u, p, true), p, "create_time");
        JsonObject r = obj("total", l.size(), "list", arr(page(l, p, 50).stream().map(i -> listItem(u, i)).collect(Collectors.toList())));
        String scope = str(p, "parent_guid", str(p, "ancestor_guid"));
        JsonObject mdb = mediadb.stream().filter(m -> str(m, "guid").equals(scope)).findFirst().orElse(null);
        if (scope != null && mdb == null && items.containsKey(scope)) mdb = mediadb.stream().filter(m -> underAncestor(items.get(scope), str(m, "guid"))).findFirst().orElse(null);
        if (mdb != null) {
            r.addProperty("mdb_name", str(mdb, "title"));
            r.addProperty("mdb_category", str(mdb, "category"));
        }
        if (scope != null && items.containsKey(scope)) {
            r.addProperty("dir", str(items.get(scope), "path"));
            LinkedList<JsonObject> jumps = new LinkedList<>();
            for (JsonObject x = items.get(scope); x != null; x = items.get(str(x, "parent_guid")))
                jumps.addFirst(obj("fv_guid", str(x, "guid"), "base_name", str(x, "title")));
            r.add("jump_list", arr(jumps));
        }
        return r;
    }

    private JsonObject tagList(UserData u, Map<String, String> q) {
        JsonObject p = new JsonObject();
        q.forEach(p::addProperty);
        List<JsonObject> l = query(u, p, false);
        Set<Integer> genres = new TreeSet<>();
        Set<String> decades = new TreeSet<>(Comparator.reverseOrder()), locate = new TreeSet<>(), res = new TreeSet<>(), color = new TreeSet<>(), audio = new TreeSet<>();
        Set<Integer> rec = new TreeSet<>();
        for (JsonObject i : l) {
            a(i, "genres").forEach(g -> genres.add(g.getAsInt()));
            if (decade(i) != null) decades.add(decade(i));
            if (i.has("locate")) locate.add(str(i, "locate"));
            res.addAll(mediaValues(i, "res"));
            color.addAll(mediaValues(i, "color"));
            audio.addAll(mediaValues(i, "audio_type"));
            rec.add((int) num(i, "recognition_status", 2));
        }
        return obj("genres", arr(genres), "decades", arr(decades), "locate", arr(locate), "resolutions", arr(res), "color_range", arr(color),
                "audio_type", arr(audio), "recognition_status", arr(rec));
    }

    private JsonArray lang(Map<String, String> q, String table, String keyField) {
        boolean zh = q.getOrDefault("lan", "zh-CN").toLowerCase().startsWith("zh");
        JsonArray r = new JsonArray();
        for (JsonElement e : a(data, table)) {
            JsonObject x = e.getAsJsonObject();
            String v = str(x, zh ? "zh" : "en");
            r.add(keyField.equals("id") ? obj("id", num(x, "id", 0), "value", v) : obj("key", str(x, keyField), "value", v));
        }
        return r;
    }

    private JsonArray search(UserData u, String q) {
        String k = q.trim().toLowerCase();
        if (k.isEmpty()) return new JsonArray();
        return arr(items.values().stream().filter(i -> Set.of("Movie", "TV", "Video").contains(str(i, "type")))
                .filter(i -> str(i, "title", "").toLowerCase().contains(k) || str(i, "original_title", "").toLowerCase().contains(k)
                        || a(i, "credits").asList().stream().map(c -> persons.get(str(c.getAsJsonObject(), "person")))
                           .anyMatch(pp -> pp != null && (str(pp, "name").toLowerCase().contains(k) || str(pp, "original_name", "").toLowerCase().contains(k))))
                .map(i -> listItem(u, i)).collect(Collectors.toList()));
    }

    private boolean favorite(UserData u, JsonObject b, boolean add) {
        String g = str(b, "item_guid");
        if (g == null || (!items.containsKey(g) && !persons.containsKey(g))) throw new ApiError(404, "item not found: " + g);
        if (add) u.favorites.add(g); else u.favorites.remove(g);
        return true;
    }

    private static String favType(String t) { return t.equals("Season") ? "TV" : t; }

    private JsonObject favoriteList(UserData u, JsonObject p) {
        Set<String> types = types(p);
        if (types.contains("TV")) types.add("Season");
        List<JsonObject> its = new ArrayList<>();
        List<JsonObject> people = new ArrayList<>();
        for (String g : List.copyOf(u.favorites)) {
            if (items.containsKey(g) && (types.isEmpty() || types.contains(str(items.get(g), "type")))) its.add(items.get(g));
            if (persons.containsKey(g) && (types.isEmpty() || types.contains("Person"))) people.add(persons.get(g));
        }
        List<JsonObject> out = sort(its, p, "create_time").stream().map(i -> listItem(u, i)).collect(Collectors.toList());
        for (JsonObject pp : people) out.add(obj("guid", str(pp, "guid"), "title", str(pp, "name"), "type", "Person", "poster", str(pp, "profile"), "is_favorite", 1));
        return obj("total", out.size(), "list", arr(page(out, p, 50)));
    }

    private JsonObject favoriteSum(UserData u) {
        Map<String, Long> c = u.favorites.stream().collect(Collectors.groupingBy(g -> persons.containsKey(g) ? "Person"
                : items.containsKey(g) ? favType(str(items.get(g), "type")) : "?", Collectors.counting()));
        return obj("totalCount", u.favorites.size(), "movieCount", c.getOrDefault("Movie", 0L), "tvCount", c.getOrDefault("TV", 0L),
                "epiCount", c.getOrDefault("Episode", 0L), "personCount", c.getOrDefault("Person", 0L), "liveChannelCount", c.getOrDefault("LiveChannel", 0L));
    }

    /** Marks or clears an item and, for a series or season, each of its episodes. */
    boolean watched(UserData u, JsonObject b, boolean on) {
        JsonObject it = item(str(b, "item_guid"));
        for (JsonObject e : episodesOf(it)) {
            String g = str(e, "guid");
            if (on) u.watched.add(g); else u.watched.remove(g);
            if (on) u.records.remove(g);
        }
        return true;
    }

    private JsonArray episodeList(UserData u, JsonObject it) {
        JsonArray r = new JsonArray();
        for (JsonObject e : episodesOf(it)) {
            JsonObject x = listItem(u, e);
            copy(e, x, "overview", "runtime", "original_title");
            x.addProperty("is_watched", x.get("watched").getAsInt());
            r.add(x);
        }
        return r;
    }

    JsonObject streamList(JsonObject it) {
        JsonArray files = new JsonArray(), video = new JsonArray(), audio = new JsonArray(), subs = new JsonArray();
        for (JsonObject e : episodesOf(it)) {
            JsonObject m = mediaByItem.get(str(e, "guid"));
            if (m == null) continue;
            files.add(o(m, "file"));
            video.add(o(m, "video"));
            audio.addAll(a(m, "audio"));
            subs.addAll(a(m, "subs"));
        }
        return obj("files", files, "video_streams", video, "audio_streams", audio, "subtitle_streams", subs);
    }

    private JsonObject actor(String itemGuid, JsonObject c, int order) {
        JsonObject pp = persons.get(str(c, "person"));
        String job = str(c, "job");
        return obj("item_guid", itemGuid, "person_guid", str(pp, "guid"), "role", str(c, "role", ""), "job", job, "order", order,
                "department", job.equalsIgnoreCase("Director") ? "Directing" : "Acting", "name", str(pp, "name"), "original_name", str(pp, "original_name"),
                "biography", str(pp, "biography"), "known_for_department", str(pp, "known_for_department"), "profile_path", str(pp, "profile"),
                "gender", num(pp, "gender", 0), "lan", "zh-CN");
    }

    private JsonObject personList(JsonObject it) {
        JsonObject src = tvOf(it);
        JsonArray l = new JsonArray();
        for (JsonElement c : a(src, "credits")) l.add(actor(str(it, "guid"), c.getAsJsonObject(), l.size()));
        return obj("total", l.size(), "list", l);
    }

    private JsonObject personDetail(UserData u, String guid) {
        JsonObject pp = persons.get(guid);
        if (pp == null) throw new ApiError(404, "person not found: " + guid);
        JsonArray acted = new JsonArray(), directed = new JsonArray();
        for (JsonObject i : items.values())
            for (JsonElement c : a(i, "credits")) {
                if (!guid.equals(str(c.getAsJsonObject(), "person"))) continue;
                JsonObject w = obj("title", str(i, "title"), "type", str(i, "type"), "poster", str(i, "poster", ""),
                        "media_stream", obj("resolutions", arr(mediaValues(i, "res"))), "release_date", str(i, "release_date"),
                        "first_air_date", str(i, "first_air_date"), "last_air_date", str(i, "last_air_date"), "guid", str(i, "guid"));
                ("Director".equalsIgnoreCase(str(c.getAsJsonObject(), "job")) ? directed : acted).add(w);
            }
        return obj("guid", guid, "name", str(pp, "name"), "original_name", str(pp, "original_name"), "biography", str(pp, "biography"),
                "profile", str(pp, "profile"), "is_favorite", u.favorites.contains(guid) ? 1 : 0, "actor_item_list", acted, "director_item_list", directed);
    }
}
