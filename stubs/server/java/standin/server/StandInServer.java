/*
 * Stand-in for what cannot be had here: the app's own backend (the anime API under /api/, its
 * episode pages and the video-host pages they link to) and its Firebase Realtime Database
 * remote config (GET /firebase/.json). A small HTTP server (the JDK's com.sun.net.httpserver and
 * Gson) on 127.0.0.1, port from the system property "standin.port" or 8765. It answers from the
 * data file stubs/server/data.json (system property "standin.data"); "{base}" in that file is
 * replaced with base() when served. Filtering, sorting and paging are done here for real.
 *
 *   GET /firebase/.json                      the config tree {"AndroidNATGO": {config, flags, mustflags}}
 *   GET /api/get_animes_day_of_week_ja       packs that have an update_day_of_week
 *   GET /api/get_search_animes_ja?query=     packs whose title or title_ja contains query (any case)
 *   GET /api/get_animes_season_ja?year=      packs released in one of the years ("2017, 2018")
 *       each with limit, offset, sort, order -> {success, error, size, count, animes}
 *   GET /api/get_episodes?uid=               the episodes of the pack with that uid (sort title ASC)
 *   GET /api/get_episodes_recent_ja          all episodes (sort updated_at DESC)
 *       each with limit, offset, sort, order -> {success, error, size, count, eps}
 *   GET /ep/<uid>.html                       episode page (links for the config's scraprule)
 *   GET /host0|host1|host2/v/<uid>.html      video-host pages; /files/*.mp4: a few bytes
 *   GET /img/*.png                           the packs' thumbnails: one 60x84 placeholder, a solid teal block in a clear 3-pixel margin
 * Test hooks: reset(), firebase() (the live config), setOffline(boolean), failApi(name, n).
 */
package standin.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAADwAAABUCAYAAADeW1RFAAAAa0lEQVR42u3PAQ0AAAjDMNQgGgHYBB9Pl0xAq6TceucSBwYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGllJ6yDJoDqbaQaMAAAAASUVORK5CYII=");
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
            'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
    private static final Pattern EP_PAGE = Pattern.compile("/ep/(\\d+)\\.html");
    private static final Pattern HOST_PAGE = Pattern.compile("/(host[012])/v/(\\d+)\\.html");

    private static HttpServer server;
    private static JsonObject data;
    private static volatile boolean offline;
    private static String failName;
    private static int failing;

    private StandInServer() {}

    public static int port() {
        return Integer.getInteger("standin.port", 8765);
    }

    public static String base() {
        return "http://127.0.0.1:" + port();
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void ensureStarted() {
        if (server != null) return;
        reset();
        IOException[] failure = new IOException[1];
        // started from a daemon thread, so that its dispatcher thread (which inherits that) keeps no JVM alive
        Thread starter = new Thread(() -> {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 0);
                s.createContext("/", StandInServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "standin-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server == null) throw new IllegalStateException("stand-in server: cannot listen on " + base(), failure[0]);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("stand-in server on " + base() + " (data " + dataFile().getAbsolutePath() + ")");
        new CountDownLatch(1).await();
    }

    // ---------- hooks for tests ----------

    /** (Re)reads the data file, dropping changes made through firebase(). */
    public static synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + dataFile().getAbsolutePath(), e);
        }
        offline = false;
        failing = 0;
    }

    /** The live "AndroidNATGO" node served at /firebase/.json; change it in place (e.g. newVersionCode, mustflags). */
    public static synchronized JsonObject firebase() {
        return data.getAsJsonObject("firebase").getAsJsonObject("AndroidNATGO");
    }

    /** While offline every request is answered 503 with an empty body. */
    public static void setOffline(boolean value) {
        offline = value;
    }

    /** The next n answers of /api/<name> are success "false", as to a request the server cannot answer. */
    public static synchronized void failApi(String name, int n) {
        failName = name;
        failing = n;
    }

    private static File dataFile() {
        return new File(System.getProperty("standin.data", "stubs/server/data.json"));
    }

    // ---------- HTTP ----------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (offline) {
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            Matcher m;
            String text = null, type = "text/html; charset=utf-8";
            synchronized (StandInServer.class) {
                // Only the whole config tree is served, at these two fixed paths, and its query
                // string is ignored. Firebase's REST API also answers any child path, for example
                // /AndroidNATGO.json, and honours query options such as shallow or print. Here a
                // child path falls through to the 404 at the end, and those options change
                // nothing.
                if (path.equals("/firebase/.json") || path.equals("/firebase.json")) {
                    text = json(data.get("firebase"));
                    type = "application/json; charset=utf-8";
                } else if (path.startsWith("/api/")) {
                    JsonObject answer = api(path.substring(5), query(ex.getRequestURI().getRawQuery()));
                    text = answer == null ? null : json(answer);
                    type = "application/json; charset=utf-8";
                } else if ((m = EP_PAGE.matcher(path)).matches()) {
                    JsonObject ep = episode(Integer.parseInt(m.group(1)));
                    if (ep != null) {
                        boolean links = !ep.has("links") || ep.get("links").getAsBoolean();
                        JsonObject pack = pack(ep.get("anime").getAsInt());
                        String title = (pack == null ? "" : str(pack, "title") + " ") + str(ep, "title");
                        text = page(links ? "episode" : "episode_nolinks", m.group(1)).replace("{title}", escape(title));
                    }
                } else if ((m = HOST_PAGE.matcher(path)).matches()) {
                    if (episode(Integer.parseInt(m.group(2))) != null) text = page(m.group(1), m.group(2));
                }
            }
            if (text != null) {
                send(ex, 200, type, text.replace("{base}", base()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && path.endsWith(".mp4")) {
                send(ex, 200, "video/mp4", MP4);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", PNG);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    // ---------- API ----------

    private static final class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    /** The answer to /api/<name>, or null for an unknown name (404). */
    private static JsonObject api(String name, Map<String, String> q) {
        String list = name.startsWith("get_episodes") ? "eps" : "animes";
        try {
            if (failing > 0 && name.equals(failName)) {
                failing--;
                throw new BadRequest("failing (test hook)");
            }
            switch (name) {
                case "get_animes_day_of_week_ja":
                    return page(list, packs(p -> p.has("update_day_of_week") && !p.get("update_day_of_week").isJsonNull()),
                            q, "id", "ASC");
                case "get_search_animes_ja": {
                    String word = required(q, "query").toLowerCase();
                    return page(list, packs(p -> str(p, "title").toLowerCase().contains(word)
                            || str(p, "title_ja").toLowerCase().contains(word)), q, "id", "ASC");
                }
                case "get_animes_season_ja": {
                    Set<Integer> years = new HashSet<>();
                    for (String y : required(q, "year").split(",")) {
                        if (!y.trim().isEmpty()) years.add(number(y.trim(), "year"));
                    }
                    return page(list, packs(p -> p.has("released") && !p.get("released").isJsonNull()
                            && years.contains(p.get("released").getAsInt())), q, "title", "ASC");
                }
                case "get_episodes": {
                    int uid = number(required(q, "uid"), "uid");
                    return page(list, episodes(e -> e.get("anime").getAsInt() == uid), q, "title", "ASC");
                }
                case "get_episodes_recent_ja":
                    return page(list, episodes(e -> true), q, "updated_at", "DESC");
                default:
                    return null;
            }
        } catch (BadRequest e) {
            JsonObject o = new JsonObject();
            o.addProperty("success", "false");
            o.addProperty("error", e.getMessage());
            o.addProperty("size", 0);
            o.addProperty("count", 0);
            o.add(list, new JsonArray());
            return o;
        }
    }

    private static String required(Map<String, String> q, String name) throws BadRequest {
        String v = q.get(name);
        if (v == null || v.trim().isEmpty()) throw new BadRequest("missing parameter: " + name);
        return v.trim();
    }

    private static int number(String v, String name) throws BadRequest {
        try {
            int n = Integer.parseInt(v.trim());
            if (n < 0) throw new NumberFormatException();
            return n;
        } catch (NumberFormatException e) {
            throw new BadRequest("bad parameter: " + name + "=" + v);
        }
    }

    private static List<JsonObject> packs(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("packs")) {
            if (filter.test(p.getAsJsonObject())) out.add(p.getAsJsonObject());
        }
        return out;
    }

    /** Episodes as the API gives them: uid, title, uri, updated_at and the pack as "anime". */
    private static List<JsonObject> episodes(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : data.getAsJsonArray("episodes")) {
            JsonObject e = el.getAsJsonObject();
            if (!filter.test(e)) continue;
            JsonObject o = new JsonObject();
            for (String key : new String[] {"uid", "title", "uri", "updated_at"}) o.add(key, e.get(key));
            JsonObject pack = pack(e.get("anime").getAsInt());
            if (pack != null) o.add("anime", pack);
            out.add(o);
        }
        return out;
    }

    /** Sorts by the named field (numbers as numbers, text ignoring case, missing first), then pages. */
    private static JsonObject page(String list, List<JsonObject> items, Map<String, String> q,
                                   String defaultSort, String defaultOrder) throws BadRequest {
        int limit = q.containsKey("limit") ? number(q.get("limit"), "limit") : 100;
        int offset = q.containsKey("offset") ? number(q.get("offset"), "offset") : 0;
        String sort = q.containsKey("sort") ? q.get("sort").trim() : defaultSort;
        String order = q.containsKey("order") ? q.get("order").trim().toUpperCase() : defaultOrder;
        if (!order.equals("ASC") && !order.equals("DESC")) throw new BadRequest("bad parameter: order=" + order);
        boolean known = items.isEmpty();
        for (JsonObject o : items) known |= o.has(sort);
        if (!known) throw new BadRequest("bad parameter: sort=" + sort);

        Comparator<JsonObject> by = (a, b) -> compare(a.get(sort), b.get(sort));
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(order.equals("DESC") ? by.reversed() : by);
        JsonArray page = new JsonArray();
        for (int i = offset; i < sorted.size() && i < (long) offset + limit; i++) page.add(sorted.get(i));

        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("error", "");
        o.addProperty("size", sorted.size());
        o.addProperty("count", page.size());
        o.add(list, page);
        return o;
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb) return na == nb ? 0 : na ? -1 : 1;
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()
                && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareToIgnoreCase(b.getAsString());
    }

    // ---------- data and pages ----------

    private static JsonObject pack(int uid) {
        return byUid("packs", uid);
    }

    private static JsonObject episode(int uid) {
        return byUid("episodes", uid);
    }

    private static JsonObject byUid(String array, int uid) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) return e.getAsJsonObject();
        }
        return null;
    }

    private static String page(String name, String uid) {
        return data.getAsJsonObject("pages").get(name).getAsString().replace("{uid}", uid);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String json(JsonElement e) {
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(e);
    }
}
