/*
 * Stand-in for the app's backend (not the real service): a small in-memory server on 127.0.0.1
 * built on the JDK's com.sun.net.httpserver and Gson. It answers every core.IRequest endpoint
 * (POST /<method name without "send"> with a JSON body, flat JSON answers, code 0 = ok), the
 * multipart uploads at /upload/image and /upload/avatar and the media downloads at GET /download/<path>.
 * State is seeded at each start from backend/seed.json on the class path and lives in memory only.
 * No SMS is sent: a login code is written to the log and can be read with lastCode(phone).
 * WeChat login takes the auth code as the WeChat identity; WeChat pay parameters are made up here and
 * an order stays unpaid until the client reports pay success.
 *
 * Standalone: java -cp <classes>:<gson.jar> com.talbetix.jizhilequ.stub.BackendStub [port]
 * (or -Djizhilequ.backend.port=<port>; default 8090). In-process: start(port), stop(), getPort(), url().
 */
package com.talbetix.jizhilequ.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class BackendStub {

    /** Page size of every paged list (the client never sends one). */
    static final int PAGE = 10;
    /** Error codes (non-zero code + msg), the ones the client's ApiCode names; 5 = not allowed in this state. */
    static final int E_PARAM = 1, E_LOGIN = 2, E_VCODE = 3, E_NOTFOUND = 4, E_STATE = 5;
    static final Map<Integer, String> MSG = Map.of(E_PARAM, "参数错误", E_LOGIN, "登录已失效，请重新登录", E_VCODE, "验证码错误",
            E_NOTFOUND, "数据不存在", E_STATE, "当前状态不能进行该操作");

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final Object LOCK = new Object();
    static final Map<String, Api> API = new HashMap<>();
    static final Set<String> AUTH = new HashSet<>();

    static volatile HttpServer server;
    static ExecutorService pool;
    static JsonObject seed;
    static Map<Integer, User> users;
    static Map<String, String> codes;
    static Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static List<JsonObject> videos, audios, groups, images, items, orders;
    static int nextId;

    interface Api {
        JsonObject run(JsonObject q, User u);
    }

    /** An account with its per-user state. */
    static class User {
        int uid, type, gender, minutes, flowers, loginDays, signDays;
        long removeTime, lastLogin = -1, lastSign = -9;
        String pid, did = "", key = "", nick, avatar = "", birthday = "";
        Set<Integer> likedV = new LinkedHashSet<>(), collectV = new LinkedHashSet<>(), likedA = new LinkedHashSet<>(),
                collectA = new LinkedHashSet<>(), likedI = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
        Map<Integer, Double> records = new LinkedHashMap<>();
        List<JsonObject> addresses = new ArrayList<>();
        Map<String, Integer> progress = new HashMap<>();
        Set<String> received = new HashSet<>();
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts on 127.0.0.1 with fresh seeded state (port 0 = any free port); returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        reset();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", BackendStub::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.start();
        server = s;
        log("listening on " + url());
        return getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public static int getPort() {
        HttpServer s = server;
        return s == null ? -1 : s.getAddress().getPort();
    }

    /** Base address, e.g. http://127.0.0.1:8090 (the value for -Djizhilequ.backend). */
    public static String url() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The login code last made for this phone and not used yet (null if none). */
    public static String lastCode(String phone) {
        synchronized (LOCK) {
            return codes.get(phone);
        }
    }

    /** Drops all state and loads the seed again (the server keeps running). */
    public static void reset() {
        synchronized (LOCK) {
            load();
        }
    }

    /** Changes the latest-version entry the version check compares with. */
    public static void setLatestVersion(int versionCode, boolean forceUpdate) {
        synchronized (LOCK) {
            JsonObject v = seed.getAsJsonObject("latest_version");
            v.addProperty("_version_code", versionCode);
            v.addProperty("force_update", forceUpdate);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("jizhilequ.backend.port", 8090));
    }

    static void load() {
        try (InputStream in = res("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long now = now();
        users = new LinkedHashMap<>();
        for (JsonObject o : rows("users")) {
            User u = new User();
            u.uid = i(o, "uid");
            u.type = 1;
            u.pid = s(o, "phone");
            u.nick = s(o, "nick");
            u.avatar = s(o, "avatar");
            u.gender = i(o, "gender");
            u.birthday = s(o, "birthday");
            users.put(u.uid, u);
        }
        videos = rows("videos");
        audios = rows("audios");
        for (JsonObject a : audios) {
            a.addProperty("url", "audio/" + id(a) + ".wav?d=" + i(a, "_seconds"));
            a.addProperty("thumbnail", "cover/raw/a" + id(a) + "/1?w=300&h=300");
            a.addProperty("lyric", "lrc/" + id(a) + ".lrc");
        }
        groups = rows("audio_groups");
        images = rows("images");
        for (JsonObject m : images) m.addProperty("time", now - i(m, "_ago"));
        items = rows("mall_items");
        orders = new ArrayList<>();
        codes = new HashMap<>();
        uploads.clear();
        nextId = 1000;
    }

    static List<JsonObject> rows(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static InputStream res(String name) {
        return BackendStub.class.getResourceAsStream("/backend/" + name);
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/download/")) {
                download(ex, path.substring("/download/".length()));
            } else if (method.equals("POST") && path.matches("/upload/(image|avatar)")) {
                json(ex, 200, upload(ex, path.substring("/upload/".length())));
            } else if (method.equals("POST") && API.containsKey(path.substring(1))) {
                json(ex, 200, call(path.substring(1), ex.getRequestBody().readAllBytes()));
            } else {
                json(ex, 404, err(E_NOTFOUND));
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            json(ex, 500, err(E_PARAM));
        } finally {
            ex.close();
        }
    }

    static JsonObject call(String name, byte[] body) {
        JsonObject q;
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            q = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return err(E_PARAM);
        }
        JsonObject r;
        synchronized (LOCK) {
            User u = auth(i(q, "_uid"), s(q, "_key"));
            r = u == null && AUTH.contains(name) ? err(E_LOGIN) : API.get(name).run(q, u);
        }
        log("/" + name + " uid=" + i(q, "_uid") + " -> " + r.get("code"));
        return r;
    }

    static User auth(int uid, String key) {
        User u = users.get(uid);
        return u != null && !u.key.isEmpty() && u.key.equals(key) ? u : null;
    }

    static void json(HttpExchange ex, int status, JsonObject r) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : b.length == 0 ? -1 : b.length);
        if (!head && b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    /** Uploads: stored bytes are served under <kind>/raw/up<n>/...; the URL carries w= and h=. */
    static JsonObject upload(HttpExchange ex, String kind) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return err(E_PARAM);
        String boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int p = indexOf(body, delim, 0);
        while (p >= 0) {
            int start = p + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > next) break;
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            int cEnd = next - 2 >= hEnd + 4 ? next - 2 : hEnd + 4; // content ends before "\r\n--boundary"
            byte[] content = java.util.Arrays.copyOfRange(body, hEnd + 4, cEnd);
            String name = attr(headers, "name");
            if (attr(headers, "filename") != null || name == null) {
                file = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8).trim());
            }
            p = next;
        }
        String base;
        synchronized (LOCK) {
            int uid;
            try {
                uid = Integer.parseInt(fields.getOrDefault("uid", "0"));
            } catch (NumberFormatException e) {
                uid = 0;
            }
            if (auth(uid, fields.get("key")) == null) return err(E_LOGIN);
            if (file == null || file.length == 0) return err(E_PARAM);
            base = ("avatar".equals(kind) ? "avatar" : "img") + "/raw/up" + (++nextId);
        }
        uploads.put(base, file);
        int w = 100, h = 100;
        try {
            BufferedImage im = ImageIO.read(new ByteArrayInputStream(file));
            if (im != null) {
                w = im.getWidth();
                h = im.getHeight();
            }
        } catch (Exception ignored) {
            // not a picture ImageIO reads: default size
        }
        JsonObject r = ok();
        r.addProperty("url", base + "/1?w=" + w + "&h=" + h);
        log("upload " + kind + " " + file.length + " bytes -> " + r.get("url").getAsString());
        return r;
    }

    static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Downloads: uploads by their path, lyrics as GB2312 LRC, placeholders for seeded media (frames: a border with a transparent middle). */
    static void download(HttpExchange ex, String path) throws IOException {
        String[] seg = path.split("/");
        byte[] up = seg.length >= 3 ? uploads.get(seg[0] + "/" + seg[1] + "/" + seg[2]) : null;
        if (up != null) {
            send(ex, 200, up.length > 0 && up[0] == (byte) 0x89 ? "image/png" : "image/jpeg", up);
        } else if (seg[0].equals("lrc") && seg.length == 2) {
            JsonObject a;
            synchronized (LOCK) {
                a = find(audios, num(seg[1].replace(".lrc", "")));
            }
            if (a == null) json(ex, 404, err(E_NOTFOUND));
            else send(ex, 200, "text/plain; charset=GB2312", lrc(a).getBytes(Charset.forName("GB2312")));
        } else if (seg[0].equals("audio")) {
            send(ex, 200, "audio/wav", bytes("placeholder.wav"));
        } else if (seg[0].equals("frame")) {
            send(ex, 200, "image/png", bytes("frame.png"));
        } else if (seg[0].equals("video")) {
            send(ex, 200, "video/mp4", bytes("placeholder.mp4"));
        } else if (seg[0].equals("apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
        } else if (seg[0].equals("up") || path.contains("/raw/up")) {
            json(ex, 404, err(E_NOTFOUND));
        } else {
            send(ex, 200, "image/png", bytes("placeholder.png"));
        }
    }

    static byte[] bytes(String name) throws IOException {
        try (InputStream in = res(name)) {
            return in.readAllBytes();
        }
    }

    /** LRC text: the audio's lines spread evenly over its duration. */
    static String lrc(JsonObject a) {
        StringBuilder sb = new StringBuilder("[ti:" + s(a, "name") + "]\n");
        JsonArray lines = a.has("_lines") ? a.getAsJsonArray("_lines") : new JsonArray();
        int secs = Math.max(1, i(a, "_seconds"));
        for (int k = 0; k < lines.size(); k++) {
            int cs = k * secs * 100 / lines.size();
            sb.append(String.format("[%02d:%02d.%02d]%s\n", cs / 6000, cs / 100 % 60, cs % 100, lines.get(k).getAsString()));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers

    static void log(String s) {
        System.out.println("[backend-stub] " + s);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long day() {
        return LocalDate.now().toEpochDay();
    }

    static String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) sb.append(Integer.toHexString(RND.nextInt(16)));
        return sb.toString();
    }

    static int num(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int i(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e == null || !e.isJsonPrimitive() ? 0 : num(e.getAsString());
    }

    static double d(JsonObject q, String k) {
        JsonElement e = q.get(k);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String s(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject q, String k) {
        String v = s(q, k);
        return v.equals("true") || num(v) != 0;
    }

    static List<Integer> ints(JsonObject q, String k) {
        List<Integer> l = new ArrayList<>();
        JsonElement e = q.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(num(x.getAsString()));
        else if (e != null && e.isJsonPrimitive()) l.add(num(e.getAsString()));
        return l;
    }

    static int id(JsonObject o) {
        return i(o, "id");
    }

    static JsonObject find(List<JsonObject> l, int id) {
        for (JsonObject o : l) if (id(o) == id) return o;
        return null;
    }

    static void inc(JsonObject o, String k, int by) {
        o.addProperty(k, Math.max(0, i(o, k) + by));
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        return r;
    }

    static JsonObject err(int code) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", MSG.get(code));
        return r;
    }

    static JsonObject ok(String key, Stream<JsonObject> list) {
        JsonObject r = ok();
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        r.add(key, a);
        return r;
    }

    static JsonObject ok(String key, List<Integer> ids) {
        JsonObject r = ok();
        r.add(key, GSON.toJsonTree(ids));
        return r;
    }

    static JsonObject ok(String key, int value) {
        JsonObject r = ok();
        r.addProperty(key, value);
        return r;
    }

    /** A copy for the client: keys starting with _ stay inside. */
    static JsonObject out(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    /** A single record answered flat: its fields next to code 0. */
    static JsonObject flat(JsonObject o) {
        JsonObject r = out(o);
        r.addProperty("code", 0);
        return r;
    }

    /** Cursor paging: newest (highest id) first, ids below `from` when from > 0. */
    static Stream<JsonObject> from(Stream<JsonObject> s, int from) {
        return s.filter(o -> from <= 0 || id(o) < from).sorted((a, b) -> id(b) - id(a)).limit(PAGE);
    }

    /** Page paging: 0-based pages of PAGE items in id order. */
    static Stream<JsonObject> page(Stream<JsonObject> s, int page) {
        return s.sorted((a, b) -> id(a) - id(b)).skip((long) Math.max(0, page) * PAGE).limit(PAGE);
    }

    static <T> List<T> newestFirst(Set<T> set) {
        List<T> l = new ArrayList<>(set);
        Collections.reverse(l);
        return l;
    }

    static boolean has(JsonObject o, String k, String q) {
        return !q.isEmpty() && s(o, k).contains(q);
    }

    static JsonObject video(JsonObject v, User u) {
        JsonObject o = out(v);
        o.addProperty("liked", u != null && u.likedV.contains(id(v)));
        o.addProperty("collected", u != null && u.collectV.contains(id(v)));
        return o;
    }

    static JsonObject audio(JsonObject a, User u) {
        JsonObject o = out(a);
        o.addProperty("liked", u != null && u.likedA.contains(id(a)));
        return o;
    }

    static JsonObject image(JsonObject m, User u) {
        JsonObject o = out(m);
        User a = users.get(i(m, "uid"));
        o.addProperty("nick", a == null ? "" : a.nick);
        o.addProperty("avatar", a == null ? "" : a.avatar);
        o.addProperty("gender", a == null ? 0 : a.gender);
        o.addProperty("liked", u != null && u.likedI.contains(id(m)));
        return o;
    }

    static JsonObject userJson(User x) {
        JsonObject o = new JsonObject();
        o.addProperty("nick", x.nick);
        o.addProperty("avatar", x.avatar);
        o.addProperty("gender", x.gender);
        o.addProperty("birthday", x.birthday);
        o.addProperty("minutes", x.minutes);
        o.addProperty("flowers", x.flowers);
        o.addProperty("login_days", x.loginDays);
        return o;
    }

    static JsonObject follower(User x) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", x.uid);
        o.addProperty("nick", x.nick);
        o.addProperty("avatar", x.avatar);
        o.addProperty("gender", x.gender);
        return o;
    }

    /** Like/collect switch: changes the user's set and the count only when the state changes. */
    static JsonObject toggle(List<JsonObject> list, Set<Integer> set, int id, boolean on, String count) {
        JsonObject o = find(list, id);
        if (o == null) return err(E_NOTFOUND);
        if (on ? set.add(id) : set.remove(id)) inc(o, count, on ? 1 : -1);
        return ok();
    }

    static User account(int type, String pid) {
        for (User u : users.values()) if (u.type == type && u.pid.equals(pid)) return u;
        User u = new User();
        u.uid = users.keySet().stream().max(Integer::compare).orElse(0) + 1;
        u.type = type;
        u.pid = pid;
        u.nick = type == 1 ? "用户" + pid.substring(Math.max(0, pid.length() - 4)) : "微信用户" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    static JsonObject login(User x, String did) {
        x.key = hex(32);
        if (!did.isEmpty()) x.did = did;
        if (x.lastLogin != day()) {
            x.loginDays++;
            x.lastLogin = day();
        }
        JsonObject r = ok();
        r.addProperty("key", x.key);
        r.addProperty("pid", x.pid);
        r.addProperty("remove_time", x.removeTime);
        r.addProperty("type", x.type);
        r.addProperty("uid", x.uid);
        r.add("user", userJson(x));
        return r;
    }

    static JsonObject task(int tid) {
        for (JsonObject t : rows("task_daily")) if (i(t, "tid") == tid) return t;
        return null;
    }

    static void count(User u, String kind, int n) {
        u.progress.merge(day() + ":" + kind, n, Integer::sum);
    }

    /** Today's state of a task: sign-in value = index of today in the 7-day strip. */
    static JsonObject taskState(User u, JsonObject t) {
        JsonObject o = new JsonObject();
        int tid = i(t, "tid");
        o.addProperty("tid", tid);
        long today = day();
        if (s(t, "_count").equals("sign")) {
            boolean rec = u.lastSign == today;
            int before = rec ? u.signDays - 1 : u.lastSign == today - 1 ? u.signDays : 0;
            o.addProperty("value", before % 7);
            o.addProperty("received", rec);
        } else {
            o.addProperty("value", u.progress.getOrDefault(today + ":" + s(t, "_count"), 0));
            o.addProperty("received", u.received.contains(today + ":" + tid));
        }
        return o;
    }

    static JsonObject setAddress(User u, JsonObject a, JsonObject q) {
        for (String k : new String[]{"name", "phone", "address"}) if (q.has(k)) a.addProperty(k, s(q, k).trim());
        boolean sel = b(q, "selected");
        if (sel) for (JsonObject x : u.addresses) x.addProperty("selected", false);
        a.addProperty("selected", sel);
        return flat(a);
    }

    static JsonObject order(User u, String id) {
        JsonObject o = find(orders, num(id));
        return o != null && i(o, "_uid") == u.uid ? o : null;
    }

    static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void on(String name, boolean auth, Api api) {
        API.put(name, api);
        if (auth) AUTH.add(name);
    }

    static void config(String name, String key) {
        on(name, false, (q, u) -> ok(key, rows(key).stream().map(BackendStub::out)));
    }

    // ---------------------------------------------------------------- endpoints

    static {
        // start, login, account
        on("versioncheck", false, (q, u) -> {
            JsonObject v = seed.getAsJsonObject("latest_version"), r = ok();
            if (i(v, "_version_code") > i(q, "version_code")) {
                JsonObject o = out(v);
                if (!s(o, "download_url").startsWith("http")) o.addProperty("download_url", url() + "/download/" + s(o, "download_url"));
                r.add("latest_version", o);
            }
            return r;
        });
        on("loginsendcode", false, (q, u) -> {
            String phone = s(q, "phone").trim();
            if (!phone.matches("\\d{5,15}")) return err(E_PARAM);
            String code = String.format("%06d", RND.nextInt(1000000));
            codes.put(phone, code);
            log("login code for " + phone + ": " + code);
            return ok();
        });
        on("logincode", false, (q, u) -> {
            String phone = s(q, "phone").trim(), code = codes.get(phone);
            if (code == null || !code.equals(s(q, "vcode").trim())) return err(E_VCODE);
            codes.remove(phone);
            return login(account(1, phone), s(q, "did"));
        });
        // WeChat issues a new one-time authorization code on every login and maps it to a stable
        // openid for the same person. Here the code itself is used as the account key, so each
        // fresh code finds no match in account(2, code) and creates another WeChat user.
        on("loginwechat", false, (q, u) -> s(q, "code").isEmpty() ? err(E_PARAM) : login(account(2, s(q, "code")), s(q, "did")));
        on("logindid", false, (q, u) -> {
            for (User x : users.values()) {
                if (x.type == i(q, "type") && x.pid.equals(s(q, "pid")) && !x.key.isEmpty()
                        && (x.did.isEmpty() || x.did.equals(s(q, "did")))) return login(x, s(q, "did"));
            }
            return err(E_LOGIN);
        });
        on("accountremoveapply", true, (q, u) -> {
            u.removeTime = now();
            return ok();
        });
        on("accountremoveapplycancel", true, (q, u) -> {
            if (u.removeTime == 0) return err(E_STATE);
            u.removeTime = 0;
            return ok();
        });
        on("usersetall", true, (q, u) -> {
            if (q.has("nick") && s(q, "nick").trim().isEmpty() || i(q, "gender") < 0 || i(q, "gender") > 2) return err(E_PARAM);
            if (q.has("nick")) u.nick = s(q, "nick").trim();
            if (q.has("avatar")) u.avatar = s(q, "avatar");
            if (q.has("gender")) u.gender = i(q, "gender");
            if (q.has("birthday")) u.birthday = s(q, "birthday");
            JsonObject r = userJson(u);
            r.addProperty("code", 0);
            return r;
        });

        // configs
        config("configvideotypes", "video_types");
        config("configaudiotype", "audio_types");
        config("configimagetypes", "image_types");
        config("imageframesconfig", "image_frames");
        config("taskdailyconfig", "task_daily");

        // video
        on("videoget", false, (q, u) -> ok("videos", from(videos.stream()
                .filter(v -> i(q, "type") == 0 || i(v, "_type") == i(q, "type")), i(q, "from")).map(v -> video(v, u))));
        on("videoseries", false, (q, u) -> ok("videos", videos.stream().filter(v -> s(v, "title").equals(s(q, "title")))
                .sorted((a, b) -> id(a) - id(b)).map(v -> video(v, u))));
        on("videosearch", false, (q, u) -> {
            String k = s(q, "q").trim();
            return ok("videos", videos.stream().filter(v -> has(v, "title", k) || has(v, "content", k) || has(v, "author", k))
                    .map(v -> video(v, u)));
        });
        on("videoplay", false, (q, u) -> {
            JsonObject v = find(videos, i(q, "id"));
            if (v == null) return err(E_NOTFOUND);
            inc(v, "views", 1);
            return ok();
        });
        on("videolike", true, (q, u) -> toggle(videos, u.likedV, i(q, "video_id"), true, "like_count"));
        on("videounlike", true, (q, u) -> toggle(videos, u.likedV, i(q, "video_id"), false, "like_count"));
        on("videocollect", true, (q, u) -> toggle(videos, u.collectV, i(q, "video_id"), true, "collect_count"));
        on("videouncollect", true, (q, u) -> toggle(videos, u.collectV, i(q, "video_id"), false, "collect_count"));
        on("videocollections", true, (q, u) -> ok("videos", newestFirst(u.collectV).stream().map(id -> find(videos, id))
                .filter(v -> v != null).map(v -> video(v, u))));
        on("videouncollectbatch", true, (q, u) -> ok("video_ids", ints(q, "video_ids").stream()
                .distinct().filter(id -> u.collectV.contains(id) && i(toggle(videos, u.collectV, id, false, "collect_count"), "code") == 0)
                .collect(Collectors.toList())));
        on("videorecordadd", true, (q, u) -> {
            int id = i(q, "id");
            if (find(videos, id) == null) return err(E_NOTFOUND);
            u.records.remove(id);
            u.records.put(id, Math.max(0, Math.min(1, d(q, "percent"))));
            return ok();
        });
        on("videorecordget", true, (q, u) -> ok("records", newestFirst(u.records.keySet()).stream().filter(id -> find(videos, id) != null)
                .map(id -> {
                    JsonObject o = video(find(videos, id), u);
                    o.addProperty("percent", u.records.get(id));
                    return o;
                })));
        on("videorecorddeletebatch", true, (q, u) -> ok("ids", ints(q, "ids").stream()
                .filter(id -> u.records.remove(id) != null).collect(Collectors.toList())));

        // audio
        on("audioget", false, (q, u) -> ok("audios", from(audios.stream()
                .filter(a -> i(q, "type") == 0 || i(a, "_type") == i(q, "type")), i(q, "from")).map(a -> audio(a, u))));
        on("audiogroupget", false, (q, u) -> ok("items", page(groups.stream()
                .filter(g -> i(q, "type") == 0 || i(g, "_type") == i(q, "type")), i(q, "page")).map(g -> {
                    JsonObject o = out(g);
                    o.addProperty("views", audios.stream().filter(a -> i(a, "_gid") == id(g)).mapToInt(a -> i(a, "views")).sum());
                    return o;
                })));
        on("audiogetgroup", false, (q, u) -> ok("audios", page(audios.stream()
                .filter(a -> i(a, "_gid") == i(q, "gid") && i(q, "gid") != 0), i(q, "page")).map(a -> audio(a, u))));
        on("audioseach", false, (q, u) -> ok("audios", audios.stream().filter(a -> has(a, "name", s(q, "q").trim()))
                .map(a -> audio(a, u))));
        on("audioplay", false, (q, u) -> {
            JsonObject a = find(audios, i(q, "id"));
            if (a == null) return err(E_NOTFOUND);
            inc(a, "views", 1);
            if (u != null) count(u, "play", 1);
            return ok();
        });
        on("audiolike", true, (q, u) -> toggle(audios, u.likedA, q.has("id") ? i(q, "id") : i(q, "video_id"), true, "like_count"));
        on("audiounlike", true, (q, u) -> toggle(audios, u.likedA, q.has("id") ? i(q, "id") : i(q, "video_id"), false, "like_count"));
        on("audiocollect", true, (q, u) -> toggle(audios, u.collectA, i(q, "id"), true, "collect_count"));
        on("audiouncollect", true, (q, u) -> toggle(audios, u.collectA, i(q, "id"), false, "collect_count"));
        on("audiocollections", true, (q, u) -> ok("audios", newestFirst(u.collectA).stream().map(id -> find(audios, id))
                .filter(a -> a != null).map(a -> audio(a, u))));
        on("audiopublish", true, (q, u) -> {
            if (s(q, "name").trim().isEmpty() || !s(q, "url").contains("d=")) return err(E_PARAM);
            JsonObject a = new JsonObject();
            a.addProperty("id", ++nextId);
            a.addProperty("_type", i(q, "type"));
            a.addProperty("_gid", i(q, "gid"));
            a.addProperty("_uid", u.uid);
            a.addProperty("_seconds", num(s(q, "url").substring(s(q, "url").lastIndexOf("d=") + 2)));
            for (String k : new String[]{"name", "thumbnail", "url"}) a.addProperty(k, s(q, k));
            a.addProperty("lyric", "lrc/" + id(a) + ".lrc");
            for (String k : new String[]{"views", "like_count", "collect_count"}) a.addProperty(k, 0);
            audios.add(a);
            return ok("ids", List.of(id(a)));
        });
        on("audioupdate", true, (q, u) -> {
            JsonObject a = find(audios, i(q, "id"));
            if (a == null || i(a, "_uid") != u.uid) return err(E_NOTFOUND);
            for (String k : new String[]{"name", "thumbnail", "url"}) if (q.has(k)) a.addProperty(k, s(q, k));
            return ok("ids", List.of(id(a)));
        });

        // community pictures
        on("imagerecently", false, (q, u) -> ok("images", from(images.stream()
                .filter(m -> i(q, "type") == 0 || i(m, "_type") == i(q, "type")), i(q, "from")).map(m -> image(m, u))));
        on("imageuser", false, (q, u) -> ok("images", from(images.stream().filter(m -> i(m, "uid") == i(q, "uid")), i(q, "from"))
                .map(m -> image(m, u))));
        on("imagelike", true, (q, u) -> toggle(images, u.likedI, i(q, "image_id"), true, "like_count"));
        on("imageunlike", true, (q, u) -> toggle(images, u.likedI, i(q, "image_id"), false, "like_count"));
        on("imagepublish", true, (q, u) -> {
            String url = s(q, "url");
            if (!url.matches("[^|]*w=\\d+&h=\\d+(\\|[^|]*w=\\d+&h=\\d+)*")
                    || rows("image_types").stream().noneMatch(t -> i(t, "type") == i(q, "type"))) return err(E_PARAM);
            JsonObject m = new JsonObject();
            m.addProperty("id", ++nextId);
            m.addProperty("uid", u.uid);
            m.addProperty("_type", i(q, "type"));
            m.addProperty("url", url);
            m.addProperty("content", s(q, "content"));
            m.addProperty("like_count", 0);
            m.addProperty("time", now());
            images.add(m);
            count(u, "publish", 1);
            return ok("ids", List.of(id(m)));
        });
        on("imagedeletebatch", true, (q, u) -> ok("ids", ints(q, "ids").stream()
                .filter(id -> images.removeIf(m -> id(m) == id && i(m, "uid") == u.uid)).collect(Collectors.toList())));

        // follow
        on("followgetall", true, (q, u) -> ok("users", newestFirst(u.follows).stream().map(users::get)
                .filter(x -> x != null).map(BackendStub::follower)));
        on("followfollow", true, (q, u) -> {
            if (!users.containsKey(i(q, "uid"))) return err(E_NOTFOUND);
            if (i(q, "uid") == u.uid) return err(E_STATE);
            u.follows.add(i(q, "uid"));
            return ok();
        });
        on("followunfollow", true, (q, u) -> {
            u.follows.remove(i(q, "uid"));
            return users.containsKey(i(q, "uid")) ? ok() : err(E_NOTFOUND);
        });

        // daily tasks
        on("taskdailyget", true, (q, u) -> ok("task", rows("task_daily").stream().map(t -> taskState(u, t))));
        on("taskdailyreceive", true, (q, u) -> {
            JsonObject t = task(i(q, "tid"));
            if (t == null) return err(E_NOTFOUND);
            JsonObject st = taskState(u, t);
            if (st.get("received").getAsBoolean()) return err(E_STATE);
            int reward;
            if (s(t, "_count").equals("sign")) {
                JsonArray rewards = t.getAsJsonArray("rewards");
                reward = rewards.get(i(st, "value") % rewards.size()).getAsInt();
                u.signDays = (u.lastSign == day() - 1 ? u.signDays : 0) + 1;
                u.lastSign = day();
            } else {
                if (i(st, "value") < i(t, "value")) return err(E_STATE);
                reward = i(t, "reward");
                u.received.add(day() + ":" + i(t, "tid"));
            }
            u.flowers += reward;
            return ok("reward", reward);
        });
        on("taskdailyonlines", true, (q, u) -> {
            int m = i(q, "minutes");
            if (m <= 0) return err(E_PARAM);
            u.minutes += m;
            count(u, "minutes", m);
            return ok("minutes", m);
        });

        // addresses
        on("addresseeget", true, (q, u) -> ok("addressees", u.addresses.stream().map(BackendStub::out)));
        on("addresseeadd", true, (q, u) -> {
            if (s(q, "name").trim().isEmpty() || s(q, "phone").trim().isEmpty() || s(q, "address").trim().isEmpty()) return err(E_PARAM);
            JsonObject a = new JsonObject();
            a.addProperty("id", ++nextId);
            u.addresses.add(a);
            return setAddress(u, a, q);
        });
        on("addresseeupdate", true, (q, u) -> {
            JsonObject a = find(u.addresses, i(q, "id"));
            return a == null ? err(E_NOTFOUND) : setAddress(u, a, q);
        });
        on("addresseedelete", true, (q, u) -> u.addresses.removeIf(a -> id(a) == i(q, "id")) ? ok() : err(E_NOTFOUND));

        // mall
        on("mallget", false, (q, u) -> ok("items", from(items.stream(), i(q, "from")).map(BackendStub::out)));
        on("mallordercreat", true, (q, u) -> {
            JsonObject item = find(items, i(q, "id"));
            if (item == null) return err(E_NOTFOUND);
            if (s(q, "name").trim().isEmpty() || s(q, "phone").trim().isEmpty() || s(q, "address").trim().isEmpty()) return err(E_PARAM);
            JsonObject o = out(item);
            o.addProperty("id", ++nextId);
            o.addProperty("status", 0);
            o.addProperty("deliver_id", "");
            o.addProperty("buy_time", now());
            o.addProperty("receiver_name", s(q, "name"));
            o.addProperty("receiver_phone", s(q, "phone"));
            o.addProperty("receiver_address", s(q, "address"));
            o.addProperty("_uid", u.uid);
            o.addProperty("_paid", false);
            orders.add(o);
            JsonObject w = seed.getAsJsonObject("wechat_pay");
            Map<String, String> p = new TreeMap<>();
            p.put("appid", s(w, "appid"));
            p.put("partnerid", s(w, "partnerid"));
            // The prepay id is built locally from the current time and the order id. In WeChat
            // Pay, a prepay id is issued by WeChat's unified-order API, so WeChat has no record of
            // this one.
            p.put("prepayid", "wx" + now() + id(o));
            p.put("noncestr", hex(32));
            p.put("timestamp", "" + now());
            p.put("package", "Sign=WXPay");
            String signed = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            JsonObject pay = GSON.toJsonTree(p).getAsJsonObject();
            pay.addProperty("sign", md5(signed + "&key=" + s(w, "key")));
            JsonObject r = ok();
            r.addProperty("order_id", "" + id(o));
            r.add("pay_data", pay);
            return r;
        });
        on("mallpaysuccess", true, (q, u) -> {
            JsonObject o = order(u, s(q, "order_id"));
            if (o == null) return err(E_NOTFOUND);
            if (b(o, "_paid")) return err(E_STATE);
            // paid: the stand-in ships at once, so the order waits for the receiver (status 1)
            o.addProperty("_paid", true);
            o.addProperty("status", 1);
            o.addProperty("deliver_id", "SF" + (1000000000L + RND.nextInt(900000000)));
            return ok();
        });
        on("mallpayfail", true, (q, u) -> {
            JsonObject o = order(u, s(q, "order_id"));
            if (o == null) return err(E_NOTFOUND);
            if (b(o, "_paid")) return err(E_STATE);
            orders.remove(o);
            return ok();
        });
        on("mallexchangelist", true, (q, u) -> ok("orders", from(orders.stream()
                .filter(o -> i(o, "_uid") == u.uid && b(o, "_paid")), i(q, "from")).map(BackendStub::out)));
        on("mallexchangereceived", true, (q, u) -> {
            JsonObject o = order(u, s(q, "id"));
            if (o == null || !b(o, "_paid")) return err(E_NOTFOUND);
            if (i(o, "status") != 1) return err(E_STATE);
            o.addProperty("status", 2);
            return flat(o);
        });
    }
}
