// Stand-in for the club's backend server (GzConfig.DOMAIN and, in DEBUG, the other domains), which can't be had:
// a small HTTP server on 127.0.0.1 that answers the app's paths with JSON in the shapes its beans parse.
package clubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes by exact path ({@link #route}); a path ending in "/*" matches every path under it. Each area registers its
 * paths in its own RoutesXxx class and keeps its data set in data/&lt;area&gt;.json (a classpath resource, loaded once
 * and then kept and changed in memory: what is posted shows up in later lists). In the data, "${server}" stands for
 * this server's URL. Requests are answered one at a time.
 */
public class ClubServer {
    /** One path's answer, built from the request: a JsonElement or bean (sent as JSON), a String (HTML if it starts with "<") or byte[] (image). */
    public interface Route {
        Object answer(Req req) throws Exception;
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The request: query, urlencoded and multipart form params, and a JSON body (its top-level values also count as params). */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();
        public JsonElement json;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The param, or null when absent or empty. */
        public String param(String name) {
            final String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public String param(String name, String def) {
            final String v = param(name);
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (Exception e) {
                return def;
            }
        }

        /** The user the request is for: userId, memberId, or the analysis4UserId that GzOkgo adds to every request. */
        public String userId() {
            for (String k : new String[]{"userId", "memberId", "analysis4UserId"})
                if (param(k) != null) return param(k);
            return null;
        }
    }

    // a 1x1 grey PNG: the placeholder for every image the data names under /img/
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private final Gson gson = new Gson();

    public ClubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            final Thread t = new Thread(r, "clubserver");
            t.setDaemon(true);
            return t;
        }));
        route("/img/*", req -> PLACEHOLDER_PNG);
        RoutesStart.register(this);
        RoutesHome.register(this);
        RoutesClub.register(this);
        RoutesProduct.register(this);
        RoutesMoments.register(this);
        RoutesData.register(this);
        RoutesMe.register(this);
        RoutesBand.register(this);
        RoutesWeb.register(this);
        RoutesPush.register(this);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ClubServer start() throws IOException {
        final ClubServer s = new ClubServer();
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers a path (GzConfig's relative path, e.g. "/sign/in"); a path may be registered once only. */
    public void route(String path, Route route) {
        if (routes.put(path, route) != null)
            throw new IllegalStateException("path registered twice: " + path);
    }

    /** The area's data set (data/&lt;area&gt;.json), the same object on every call: change it to keep state. */
    public synchronized JsonObject data(String area) {
        JsonObject d = data.get(area);
        if (d == null) {
            final InputStream in = ClubServer.class.getResourceAsStream("data/" + area + ".json");
            if (in == null) throw new IllegalStateException("no data set: " + area);
            try {
                d = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8).replace("${server}", url())).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data.put(area, d);
        }
        return d;
    }

    /** A text resource under clubserver/ (e.g. an HTML page), with "${server}" replaced. */
    public String text(String name) throws IOException {
        final InputStream in = ClubServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("no resource: " + name);
        return new String(readAll(in), StandardCharsets.UTF_8).replace("${server}", url());
    }

    // ---- the envelopes of the app's beans: BaseRespose {status, msg}, BaseListRespose {list}, BaseDataRespose {data}

    public static JsonObject ok() {
        return fail(0, "成功");
    }

    public static JsonObject ok(String msg) {
        return fail(0, msg);
    }

    public static JsonObject fail(int status, String msg) {
        final JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject list(JsonArray list) {
        final JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    public static JsonObject data(JsonElement data) {
        final JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** The first object of the array whose key has the value, or null. */
    public static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : array) {
            final JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            final Req req = parse(ex);
            Route route = routes.get(req.path);
            for (String p = req.path; route == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                route = routes.get(p + "/*");
            }
            if (route == null) {
                code = 404;
                out = fail(404, "no such path: " + req.path);
            } else
                synchronized (this) {
                    out = route.answer(req);
                }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail(500, String.valueOf(e));
        }
        final byte[] bytes;
        final String type;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = "image/png";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = ((String) out).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        } else {
            bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        final Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), req.params);
        final byte[] body = readAll(ex.getRequestBody());
        final String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return req;
        if (type.startsWith("multipart/")) {
            final Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(body, m.group(1), req);
        } else if (type.contains("json")) {
            req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (req.json.isJsonObject())
                for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) req.params.put(e.getKey(), e.getValue().getAsString());
        } else
            form(new String(body, StandardCharsets.UTF_8), req.params);
        return req;
    }

    private static void form(String s, Map<String, String> params) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            final int i = pair.indexOf('=');
            final String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req req) {
        final byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        final byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            final int start = pos + delim.length + 2; // past the CRLF (or the closing "--")
            final int next = indexOf(body, delim, start);
            if (next < 0) break;
            final int h = indexOf(body, headEnd, start);
            if (h < 0 || h > next) break;
            final String head = new String(body, start, h - start, StandardCharsets.UTF_8);
            final byte[] content = Arrays.copyOfRange(body, h + 4, next - 2);
            final Matcher name = NAME.matcher(head);
            final Matcher file = FILE_NAME.matcher(head);
            if (name.find()) {
                if (file.find())
                    req.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new Upload(file.group(1), content));
                else
                    req.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++)
                if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            final ByteArrayOutputStream bo = new ByteArrayOutputStream();
            final byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }
}
