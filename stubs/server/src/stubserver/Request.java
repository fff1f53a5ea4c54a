package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** What a {@link Handler} gets: one decoded request of the app's protocol. */
public final class Request {
    public final String method;
    /** The URL path without its leading "/", e.g. "chat/get_last_contact.inf". */
    public final String path;
    /** GET query parameters, %-decoded ('+' as a space, as the app's URLEncoder writes it). */
    public final Map<String, String> query;
    /** The POST envelope's {@code data}: usually a JSONObject, for a few endpoints a bare value. */
    public final Object body;
    /** Multipart parts in part-name order ("0","1",... first); empty for other requests. */
    public final List<Multipart.Part> parts;
    /** Request headers, names lower-case. */
    public final Map<String, List<String>> headers;
    /** The raw request body (for non-envelope handlers, e.g. an object PUT). */
    public final byte[] rawBody;

    final String sessionId;
    final JSONObject user;
    final List<String> setCookies = new ArrayList<>();

    Request(String method, String path, Map<String, String> query, Object body,
            List<Multipart.Part> parts, Map<String, List<String>> headers, byte[] rawBody,
            String sessionId, JSONObject user) {
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableMap(query);
        this.body = body;
        this.parts = Collections.unmodifiableList(parts);
        this.headers = headers;
        this.rawBody = rawBody;
        this.sessionId = sessionId;
        this.user = user;
    }

    /** The POST {@code data} as an object; an empty one when it is absent or a bare value. */
    public JSONObject data() {
        return body instanceof JSONObject ? (JSONObject) body : new JSONObject();
    }

    /** A parameter by name: from the query, else from {@code data}, else a multipart text part. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        Object v = data().get(name);
        if (v != null) {
            return v instanceof String ? (String) v : JSONObject.toJSONString(v);
        }
        for (Multipart.Part p : parts) {
            if (!p.isFile() && p.name.equals(name)) {
                return p.text();
            }
        }
        return null;
    }

    /** A parameter that must be present and non-blank (else rtn_code 0 "缺少参数 name"). */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.fail("缺少参数 " + name);
        }
        return v.trim();
    }

    public int intParam(String name, int otherwise) {
        String v = param(name);
        try {
            return v == null || v.trim().isEmpty() ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数格式错误 " + name);
        }
    }

    /** The file parts, in part-name order. */
    public List<Multipart.Part> files() {
        return parts.stream().filter(Multipart.Part::isFile).collect(Collectors.toList());
    }

    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase());
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The logged-in user's live record in the store, or null. */
    public JSONObject user() {
        return user;
    }

    /** The logged-in user's record; without a session: rtn_code -5 "登录失效". */
    public JSONObject requireUser() {
        if (user == null) {
            throw ApiError.notLoggedIn();
        }
        return user;
    }

    /** The session id from the request's JSESSIONID cookie when it names a live session. */
    public String sessionId() {
        return sessionId;
    }

    /** Adds a Set-Cookie header to this response (only login responses should set cookies). */
    public void setCookie(String headerValue) {
        setCookies.add(headerValue);
    }
}
