package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stand-in for the app's backend (which can't be had here): a small HTTP server speaking the
 * app's own protocol. GETs carry their parameters in the query string (not
 * encoded by the app); POST bodies are the URL-encoded JSON text
 * {"devicetype","data","timestamp","sign"} of which {@code data} holds the parameters; uploads are
 * multipart with file parts "0","1",...; every answer is HTTP 200 with the envelope
 * {"rtn_code":1,"msg":"请求成功","data":...} (or {"rtn_code":code,"msg":...} on an error). The
 * session is the JSESSIONID cookie set at login, next to a Token cookie carrying the IM token.
 *
 * <p>Endpoints are {@link Handler}s registered by path (the URL path without its leading "/");
 * each area of the app has a class with {@code static void install(StubServer)} listed in
 * {@link #AREAS}. State lives in the {@link Store}; requests are handled one at a time.
 */
public class StubServer {

    /** Every area's installer. */
    private static final List<Consumer<StubServer>> AREAS = Arrays.asList(
            CoreApi::install,
            UploadApi::install,
            MessageApi::install,
            AccountApi::install,
            SellerApi::install,
            OrderApi::install,
            CommodityApi::install);

    /** A non-envelope answer (status, content type, body, extra headers), e.g. for object storage. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body == null ? new byte[0] : body;
        }
    }

    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> handlers = new HashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        AREAS.forEach(install -> install.accept(this));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the state loaded by {@link Store#load()}. */
    public static StubServer start(int port) {
        return start(port, Store.load());
    }

    public static StubServer start(int port, Store store) {
        try {
            StubServer s = new StubServer(port, store);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Adds an endpoint. The path has no leading "/". A key starting with '*' matches any path
     * ending with the rest (the upload pattern "&lt;user_id&gt;/&lt;type&gt;/upload_picture.inf" is
     * registered as '*' + "/upload_picture.inf"); one ending with '*' any path starting with it.
     */
    public void register(String path, Handler h) {
        if (handlers.putIfAbsent(path, h) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    private Handler handlerFor(String path) {
        Handler h = handlers.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : handlers.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("*") && path.endsWith(k.substring(1))
                    || k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    // ---- one exchange -------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Raw answer;
        String outcome;
        List<String> cookies = Collections.emptyList();
        try {
            byte[] raw = readAll(ex.getRequestBody());
            Handler h = handlerFor(path);
            if (h == null) {
                answer = text(404, "no endpoint " + path);
                outcome = "HTTP 404";
            } else {
                synchronized (store) {                  // one request at a time on the state
                    try {
                        Request r = request(ex, method, path, raw);
                        Object data = h.handle(r);
                        cookies = r.setCookies;
                        answer = data instanceof Raw ? (Raw) data : json(envelope(1, "请求成功", data));
                        outcome = data instanceof Raw ? "HTTP " + answer.status : "1";
                    } catch (ApiError e) {
                        answer = json(envelope(e.code, e.getMessage(), null));
                        outcome = e.code + " " + e.getMessage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = text(500, String.valueOf(e));
            outcome = "HTTP 500 " + e;
        }
        log(method, path, outcome);
        send(ex, answer, cookies);
    }

    private Request request(HttpExchange ex, String method, String path, byte[] raw) {
        Map<String, List<String>> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v));
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Object body = null;
        List<Multipart.Part> parts = Collections.emptyList();
        if (Multipart.isMultipart(contentType)) {
            parts = Multipart.parse(raw, contentType);
        } else if (raw.length > 0 && !"PUT".equals(method)) {     // a PUT carries an object
            body = envelopeData(new String(raw, StandardCharsets.UTF_8));
        }
        String sid = sessionCookie(headers.get("cookie"));
        Integer userId = store.sessionUser(sid);
        return new Request(method, path, query(ex.getRequestURI().getRawQuery()), body, parts, headers, raw,
                userId == null ? null : sid, userId == null ? null : store.user(userId));
    }

    /** The {@code data} of a POST body: URL-encoded JSON (raw JSON is accepted too). */
    private static Object envelopeData(String text) {
        String json = text.trim().startsWith("{") ? text : percentDecode(text, true);
        try {
            Object parsed = JSON.parse(json);
            return parsed instanceof JSONObject ? ((JSONObject) parsed).get("data") : null;
        } catch (JSONException e) {
            throw ApiError.fail("请求格式错误");
        }
    }

    /** The first JSESSIONID naming a live session, from Cookie headers in any lenient shape. */
    private String sessionCookie(List<String> cookieHeaders) {
        if (cookieHeaders == null) {
            return null;
        }
        for (String header : cookieHeaders) {
            for (String piece : header.split("[;,]")) {
                String p = piece.trim();
                if (p.startsWith("JSESSIONID=")) {
                    String id = p.substring("JSESSIONID=".length()).replace("\"", "").trim();
                    if (store.sessionUser(id) != null) {
                        return id;
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery == null) {
            return q;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(percentDecode(key, true), percentDecode(value, true));
        }
        return q;
    }

    /** Decodes %XX (UTF-8); '+' becomes a space only when asked; a stray '%' stays as is. */
    static String percentDecode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < s.length() ? i + 2 : i + 1;
                byte[] b = s.substring(i, end).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i = end - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("rtn_code", code);
        env.put("msg", msg);
        if (data != null) {
            env.put("data", data);
        }
        return env;
    }

    private static Raw json(JSONObject envelope) {
        String text = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
        return new Raw(200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Raw text(int status, String text) {
        return new Raw(status, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Raw raw, List<String> cookies) throws IOException {
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (raw.contentType != null) {
            ex.getResponseHeaders().set("Content-Type", raw.contentType);
        }
        for (String c : cookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void log(String method, String path, String outcome) {
        System.out.println("[stub] " + method + " " + path + " -> " + outcome);
    }
}
