// Stand-in for the SMS gateway's REST API, used by tests and the start command: an in-memory
// HTTP server on 127.0.0.1 (free port) that routes each api path to its handler, checks the bearer
// token, and also serves the payment pages (never paid by themselves) and the country flags.
package stub.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    public static final int PAGE_SIZE = 10;

    /** One api path: gets the request, returns the JSON body or throws {@link ApiError}. */
    public interface Handler {
        JsonElement handle(Req r);
    }

    /** A business error (HTTP 400 {"error": text}) or, with code 101, an ended session. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public ApiError(String message, String code) {
            super(message);
            this.code = code;
        }
    }

    /** One call: merged query and form parameters, the signed-in account and the store. */
    public static class Req {
        public final Store store;
        public final String path;
        public final Map<String, String> params;
        public Store.Account me;
        public String token = "", lang = "en";

        Req(Store store, String path, Map<String, String> params) {
            this.store = store;
            this.path = path;
            this.params = params;
        }

        /** The parameter, trimmed, or "" when it was not sent. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public boolean has(String key) {
            return !p(key).isEmpty();
        }

        /** The parameter, or a business error with this message when it is empty. */
        public String need(String key, String message) {
            if (!has(key)) throw fail(message);
            return p(key);
        }

        public int page() {
            try {
                return Math.max(1, Integer.parseInt(p("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** Values of indexed keys such as groups[0], groups[1], ... */
        public List<String> indexed(String name) {
            List<String> out = new ArrayList<>();
            for (int i = 0; params.containsKey(name + "[" + i + "]"); i++) out.add(p(name + "[" + i + "]"));
            return out;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, task -> {
        Thread t = new Thread(task, "api-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    /** Api paths whose next call fails as a broken server would: this HTTP status, an HTML page. */
    private final Map<String, Integer> outages = new HashMap<>();
    /** A plain green 24x16 PNG, served for every country flag. */
    private static final byte[] FLAG_PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABgAAAAQCAIAAACDRijCAAAAGUlEQVR42mNgqLKlDho1aNSgUYNGDaIMAQABvhKQ/Uk27gAAAABJRU5ErkJggg==");

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        HomeApi.register(routes);
        SmsApi.register(routes);
        NumbersApi.register(routes);
        UsersApi.register(routes);
        CpanelApi.register(routes);
    }

    /** Starts a fresh server with only the seed data, on a free port of 127.0.0.1. */
    public static ApiServer start() {
        try {
            ApiServer s = new ApiServer();
            s.http.start();
            s.store.baseUrl = s.baseUrl();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The next call of this api path gets the given status and an HTML page instead of JSON. */
    public synchronized void failNext(String path, int status) {
        outages.put(path, status);
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- JSON helpers for the handlers ----

    public static ApiError fail(String message) {
        return new ApiError(message, "");
    }

    /** An object from key, value pairs; values other than JSON elements and lists become strings. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof List) o.add((String) kv[i], arr((List<?>) v));
            else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    public static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        return a;
    }

    public static JsonObject ok(String message) {
        return obj("success", message);
    }

    /** {"totalrows": all rows, "records": the rows of this 1-based page}. */
    public static JsonObject paged(List<JsonObject> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        return obj("totalrows", rows.size(), "records", new ArrayList<>(rows.subList(from, to)));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("pay/")) {
                payPage(ex, path.substring(4));
                return;
            }
            if (path.startsWith("flags/")) {
                flag(ex);
                return;
            }
            Integer outage;
            synchronized (this) {
                outage = outages.remove(path);
            }
            if (outage != null) {
                send(ex, outage, "<html><body><h1>Service unavailable</h1></body></html>", "text/html; charset=utf-8");
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, obj("error", "Unknown path " + path).toString(), "application/json");
                return;
            }
            Req r = new Req(store, path, params);
            String lang = ex.getRequestHeaders().getFirst("Accept-Language");
            if (lang != null && !lang.isEmpty()) r.lang = lang;
            JsonElement body;
            int status = 200;
            synchronized (store) {
                try {
                    if (!path.startsWith("home/")) authorize(r, ex.getRequestHeaders().getFirst("Authorization"));
                    body = h.handle(r);
                } catch (ApiError e) {
                    status = 400;
                    body = e.code.isEmpty() ? obj("error", e.getMessage()) : obj("error_code", e.code);
                }
            }
            send(ex, status, new GsonBuilder().disableHtmlEscaping().create().toJson(body), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 500, obj("error", String.valueOf(e)).toString(), "application/json");
        }
    }

    private void authorize(Req r, String header) {
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : "";
        Store.Account a = r.store.byId(r.store.sessions.getOrDefault(token, ""));
        if (a == null) throw new ApiError("Session expired", "101");
        r.me = a;
        r.token = token;
        if (a.bannedAreas.contains(r.path)) throw fail("You are not allowed to use this feature.");
        if (a.usertype.equals("2") && r.path.startsWith("subusers/")) throw fail("Sub-users cannot manage sub-users.");
    }

    private static void parse(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void payPage(HttpExchange ex, String id) throws IOException {
        Store.Payment p;
        synchronized (store) {
            p = Store.find(store.payments, x -> x.id.equals(id));
        }
        if (p == null) {
            send(ex, 404, "<html><body>No such payment</body></html>", "text/html; charset=utf-8");
            return;
        }
        String what = p.kind.equals("recharge") ? p.points + " points" : "sender ID";
        String method = p.method.equals("2") ? "PayPal" : "KNET";
        send(ex, 200, "<html><body><h3>" + method + " payment " + p.id + "</h3><p>" + what + "</p><p>Status: "
                + (p.paid ? "PAID" : "UNPAID") + "</p></body></html>", "text/html; charset=utf-8");
    }

    private void flag(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, FLAG_PNG.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(FLAG_PNG);
        }
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
