// Stand-in for the app's REST backend: every route of app/api/SongApi.kt under /api/ and
// note_detection at the host root, kept in memory and served by the JDK's com.sun.net.httpserver
// with Gson. The caller is read from "Authorization: Bearer <uid>" ("anon:<uid>" for an anonymous
// user), the ID token of the Firebase Auth stand-in; only a missing or unreadable token gets a 401.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Answers every request in one synchronized handler that reads the caller from the bearer token,
 * parses the body as a JSON object and passes /note_detection to the note namer and /api/ paths to
 * route, which swaps each path segment outside WORDS for * and switches on method plus that shape.
 * Songs, comments and users are held only in memory, and seq both numbers new ids and orders songs
 * and favourites. uid and anon are set per request and read by the helpers, which the synchronized
 * handler keeps to one request at a time. An unmatched route gives 404, a runtime exception 400.
 */
public final class BackendServer {

    private static final Set<String> WORDS = new HashSet<>(Arrays.asList("song", "user", "latest", "popular",
            "mysongs", "myFavouriteSongs", "image", "add", "edit", "update", "share", "public", "private", "like",
            "comment", "reply"));
    /** Routes whose "data" is a message string, so a refusal carries its message there. */
    private static final Set<String> MESSAGE_ROUTES = new HashSet<>(Arrays.asList("POST */public",
            "POST */private", "DELETE song/*", "DELETE */*/comment", "DELETE */*/*/reply"));
    private static final List<String> SONG_FIELDS = Arrays.asList("title", "thumbnail", "scale", "octave",
            "offsetFrequency", "sections");
    private static final List<String> USER_FIELDS = Arrays.asList("fullName", "profileImage", "email",
            "youtubeLink", "facebookLink", "twitterLink", "biography");
    private static final String[] SWARAS = {"S", "R", "G", "M", "P", "D", "N"};

    private static final class Song {
        String id, owner;
        JsonObject fields = new JsonObject();
        long created, order;
        boolean isPublic;
        int shares;
        final Map<String, Long> likedAt = new HashMap<>();
    }

    private static final class Comment {
        String id, songId, parentId, author, text;
        long created;
        final Set<String> likedBy = new HashSet<>();
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, Song> songs = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Set<String> admins = new HashSet<>();
    private long seq;
    private String uid;
    private boolean anon;

    private BackendServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port and points the app at it through "app.api.url". */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        System.setProperty("app.api.url", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Admins may edit or delete any song, comment or reply. */
    public synchronized void addAdmin(String userId) {
        admins.add(userId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            anon = token.startsWith("anon:");
            uid = anon ? token.substring(5) : token;
            String path = exchange.getRequestURI().getRawPath();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject in = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            if (uid.isEmpty()) {
                code = 401;
                out = refuse("Sign-in token missing");
            } else if (path.equals("/note_detection")) {
                out = detectNotes(in);
            } else if (path.startsWith("/api/")) {
                out = route(exchange.getRequestMethod(), path.substring(5).split("/"),
                        query(exchange.getRequestURI().getRawQuery()), in);
            } else {
                out = null;
            }
            if (out == null) {
                code = 404;
                out = refuse("No such route");
            }
        } catch (RuntimeException e) {
            code = 400;
            out = refuse(String.valueOf(e.getMessage()));
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject route(String method, String[] p, Map<String, String> q, JsonObject in) {
        String shape = Arrays.stream(p).map(s -> WORDS.contains(s) ? s : "*").collect(Collectors.joining("/"));
        String key = method + " " + shape;
        if (anon && !method.equals("GET") && !key.equals("PUT update/share/*")) {
            return MESSAGE_ROUTES.contains(key) ? said(false, "Sign in first") : refuse("Sign in first");
        }
        switch (key) {
            case "POST song": return upload(in);
            case "POST edit/song/*": return edit(p[2], in);
            case "POST */public": return visibility(p[0], true);
            case "POST */private": return visibility(p[0], false);
            case "DELETE song/*": return deleteSong(p[1]);
            case "GET latest/song":
                return page(songs.values().stream().filter(s -> s.isPublic), newest(), q);
            case "GET popular/song":
                return page(songs.values().stream().filter(s -> s.isPublic), Comparator.<Song>comparingInt(
                        s -> -s.likedAt.size()).thenComparing(newest()), q);
            case "GET mysongs":
                return page(songs.values().stream().filter(s -> s.owner.equals(uid)), newest(), q);
            case "GET song/user/*":
                return page(songs.values().stream().filter(s -> s.owner.equals(p[2])
                        && (s.isPublic || uid.equals(p[2]))), newest(), q);
            case "GET myFavouriteSongs":
                return page(songs.values().stream().filter(s -> s.likedAt.containsKey(uid) && visible(s)),
                        Comparator.<Song>comparingLong(s -> -s.likedAt.get(uid)), q);
            case "GET song/*": {
                Song s = songs.get(p[1]);
                return s != null && visible(s) ? ok(json(s)) : reply(false, JsonNull.INSTANCE, "Song not found");
            }
            case "PUT update/share/*": return share(p[2]);
            case "POST */like": return likeSong(p[0], true);
            case "DELETE */like": return likeSong(p[0], false);
            case "GET */comment": return comments(p[0], null, q);
            case "GET */*/reply": return comments(p[0], p[1], q);
            case "POST */comment": return addComment(p[0], null, in);
            case "POST */*/reply": return addComment(p[0], p[1], in);
            case "POST */*/like": return likeComment(find(p[0], null, p[1]), true);
            case "DELETE */*/like": return likeComment(find(p[0], null, p[1]), false);
            case "POST */*/*/like": return likeComment(find(p[0], p[1], p[2]), true);
            case "DELETE */*/*/like": return likeComment(find(p[0], p[1], p[2]), false);
            case "DELETE */*/comment": return deleteComment(find(p[0], null, p[1]));
            case "DELETE */*/*/reply": return deleteComment(find(p[0], p[1], p[2]));
            case "GET user": return anon ? ok(JsonNull.INSTANCE) : user(uid);
            case "GET user/*": return user(p[1]);
            case "POST user": return saveUser(in, true);
            case "POST add/user": return saveUser(in, false);
            case "DELETE user/image": {
                JsonObject u = users.get(uid);
                if (u == null) return refuse("No such user");
                u.addProperty("profileImage", "");
                return user(uid);
            }
            default: return null;
        }
    }

    // ---- songs ----

    private JsonObject upload(JsonObject in) {
        Song s = new Song();
        s.id = "s" + (++seq);
        s.owner = uid;
        s.order = seq;
        s.created = System.currentTimeMillis();
        copy(in, s.fields, SONG_FIELDS);
        songs.put(s.id, s);
        return ok(json(s));
    }

    private JsonObject edit(String id, JsonObject in) {
        Song s = songs.get(id);
        if (s == null || !mayChange(s.owner)) return reply(false, JsonNull.INSTANCE, "Only the owner can edit this song");
        s.fields = new JsonObject();
        copy(in, s.fields, SONG_FIELDS);
        return ok(json(s));
    }

    private JsonObject visibility(String id, boolean isPublic) {
        Song s = songs.get(id);
        if (s == null || !mayChange(s.owner)) return said(false, "Only the owner can change this song");
        s.isPublic = isPublic;
        return said(true, isPublic ? "Song is public now" : "Song is private now");
    }

    private JsonObject deleteSong(String id) {
        Song s = songs.get(id);
        if (s == null || !mayChange(s.owner)) return said(false, "Only the owner can delete this song");
        songs.remove(id);
        comments.values().removeIf(c -> c.songId.equals(id));
        return said(true, "Song deleted");
    }

    private JsonObject likeSong(String id, boolean like) {
        Song s = songs.get(id);
        if (s == null || !visible(s)) return refuse("Song not found");
        if (like) s.likedAt.putIfAbsent(uid, ++seq); else s.likedAt.remove(uid);
        return ok(null);
    }

    private JsonObject share(String id) {
        Song s = songs.get(id);
        JsonObject count = new JsonObject();
        if (s == null || !visible(s)) return reply(false, count, "Song not found");
        count.addProperty("shareCount", ++s.shares);
        return ok(count);
    }

    private JsonObject page(Stream<Song> list, Comparator<Song> order, Map<String, String> q) {
        JsonArray data = new JsonArray();
        list.sorted(order).skip(number(q.get("offset"), 0)).limit(number(q.get("max"), 15))
                .forEach(s -> data.add(json(s)));
        return ok(data);
    }

    private JsonObject json(Song s) {
        JsonObject o = s.fields.deepCopy();
        o.add("creator", creator(s.owner));
        o.addProperty("songId", s.id);
        o.addProperty("likeCount", s.likedAt.size());
        o.addProperty("commentCount", comments.values().stream()
                .filter(c -> c.songId.equals(s.id) && c.parentId == null).count());
        o.addProperty("shareCount", s.shares);
        o.addProperty("createdTime", s.created);
        o.addProperty("isPublic", s.isPublic);
        o.addProperty("isLiked", s.likedAt.containsKey(uid));
        return o;
    }

    private static Comparator<Song> newest() {
        return Comparator.comparingLong(s -> -s.order);
    }

    private boolean visible(Song s) {
        return s.isPublic || mayChange(s.owner);
    }

    private boolean mayChange(String owner) {
        return owner.equals(uid) || admins.contains(uid);
    }

    // ---- comments and replies ----

    private Comment find(String songId, String parentId, String id) {
        Comment c = comments.get(id);
        return c != null && c.songId.equals(songId) && Objects.equals(c.parentId, parentId) ? c : null;
    }

    private JsonObject comments(String songId, String parentId, Map<String, String> q) {
        JsonArray data = new JsonArray();
        comments.values().stream().filter(c -> c.songId.equals(songId) && Objects.equals(c.parentId, parentId))
                .skip(number(q.get("offset"), 0)).limit(number(q.get("max"), 15)).forEach(c -> data.add(json(c)));
        return ok(data);
    }

    private JsonObject addComment(String songId, String parentId, JsonObject in) {
        Song s = songs.get(songId);
        String text = in.has("comment") && !in.get("comment").isJsonNull() ? in.get("comment").getAsString().trim() : "";
        if (s == null || !visible(s) || (parentId != null && find(songId, null, parentId) == null)) {
            return refuse("Not found");
        }
        if (text.isEmpty()) return refuse("Empty comment");
        Comment c = new Comment();
        c.id = "c" + (++seq);
        c.songId = songId;
        c.parentId = parentId;
        c.author = uid;
        c.text = text;
        c.created = System.currentTimeMillis();
        comments.put(c.id, c);
        return ok(json(c));
    }

    private JsonObject likeComment(Comment c, boolean like) {
        if (c == null) return refuse("Comment not found");
        if (like) c.likedBy.add(uid); else c.likedBy.remove(uid);
        return ok(null);
    }

    private JsonObject deleteComment(Comment c) {
        if (c == null || !mayChange(c.author)) return said(false, "Only the author can delete this comment");
        comments.values().removeIf(r -> r == c || c.id.equals(r.parentId));
        return said(true, c.parentId == null ? "Comment deleted" : "Reply deleted");
    }

    private JsonObject json(Comment c) {
        JsonObject o = new JsonObject();
        o.add("user", creator(c.author));
        o.addProperty("songId", c.songId);
        o.addProperty("commentId", c.id);
        o.addProperty("comment", c.text);
        o.addProperty("createdTime", c.created);
        o.addProperty("replyCount", comments.values().stream().filter(r -> c.id.equals(r.parentId)).count());
        o.addProperty("likeCount", c.likedBy.size());
        o.addProperty("isLiked", c.likedBy.contains(uid));
        return o;
    }

    // ---- users ----

    private JsonObject saveUser(JsonObject in, boolean update) {
        JsonObject u = users.get(uid);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userId", uid);
            u.addProperty("created", System.currentTimeMillis());
            u.addProperty("subscribersCount", 0);
            u.addProperty("subscribedCount", 0);
            users.put(uid, u);
        } else if (!update) {
            return user(uid);
        }
        copy(in, u, USER_FIELDS);
        u.addProperty("modified", System.currentTimeMillis());
        return user(uid);
    }

    private JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) return ok(JsonNull.INSTANCE);
        JsonObject o = u.deepCopy();
        o.addProperty("admin", admins.contains(id));
        return ok(o);
    }

    private JsonObject creator(String id) {
        JsonObject u = users.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        o.addProperty("fullName", u != null && u.has("fullName") ? u.get("fullName").getAsString() : "");
        o.addProperty("profileImage", u != null && u.has("profileImage") ? u.get("profileImage").getAsString() : "");
        return o;
    }

    // ---- note detection ----

    /** Splits the audio (the file behind a file: URL, else the URL itself) into one frame per eight
     *  beats per minute and names each frame by its mean byte value. */
    private JsonObject detectNotes(JsonObject in) {
        String url = in.has("audioUrl") && !in.get("audioUrl").isJsonNull() ? in.get("audioUrl").getAsString() : "";
        byte[] audio = url.getBytes(StandardCharsets.UTF_8);
        try {
            if (url.startsWith("file:")) audio = Files.readAllBytes(Paths.get(URI.create(url)));
        } catch (IOException | RuntimeException e) {
            // an unreadable file: name the notes from the reference instead
        }
        int bpm = in.has("bpm") && !in.get("bpm").isJsonNull() ? in.get("bpm").getAsInt() : 60;
        int count = audio.length == 0 ? 0 : Math.min(Math.max(1, bpm / 8), Math.min(64, audio.length));
        JsonArray notes = new JsonArray();
        for (int i = 0; i < count; i++) {
            int from = i * audio.length / count, to = (i + 1) * audio.length / count;
            long sum = 0;
            for (int j = from; j < to; j++) sum += audio[j] & 0xff;
            notes.add(SWARAS[(int) (sum / (to - from) % SWARAS.length)]);
        }
        return ok(notes);
    }

    // ---- replies ----

    private static JsonObject reply(boolean status, JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (data != null) o.add("data", data);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(true, data, "");
    }

    private static JsonObject refuse(String msg) {
        return reply(false, null, msg);
    }

    private static JsonObject said(boolean status, String msg) {
        return reply(status, new JsonPrimitive(msg), msg);
    }

    private static void copy(JsonObject from, JsonObject to, List<String> keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k).deepCopy());
    }

    private static int number(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }
}
