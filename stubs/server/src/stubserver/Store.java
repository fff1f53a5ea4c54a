package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The server's whole state, in memory, seeded from one JSON file. Every top-level array of
 * objects in the seed becomes a table of that name ("users", "brands", "regions", ...); other
 * top-level values stay in {@link #seed}. Requests are handled while holding this object's
 * monitor, so code outside a handler (tests) that touches tables should synchronize on it too.
 */
public class Store {
    public static final String USERS = "users";
    private static final long SMS_CODE_MILLIS = 10 * 60 * 1000L;

    /** The seed file's top-level values that are not tables (read-only by convention). */
    public final JSONObject seed;
    /** What get_last_version.inf answers; tests may change it. */
    public final JSONObject appVersion;
    /** The seed file's folder: the files that the seed names are relative to it. */
    public Path dir = Paths.get("stubs/server");

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();      // JSESSIONID -> user_id
    private final Map<String, Integer> imTokens = new HashMap<>();      // IM token -> user_id
    private final Map<String, String[]> smsCodes = new HashMap<>();     // phone -> {code, expiry}
    private final SecureRandom random = new SecureRandom();

    public Store(JSONObject seedJson) {
        JSONObject rest = new JSONObject(true);
        for (Map.Entry<String, Object> e : seedJson.entrySet()) {
            Object v = e.getValue();
            if (v instanceof JSONArray && ((JSONArray) v).stream().allMatch(x -> x instanceof JSONObject)) {
                List<JSONObject> rows = new ArrayList<>();
                ((JSONArray) v).forEach(x -> rows.add((JSONObject) x));
                tables.put(e.getKey(), rows);
            } else {
                rest.put(e.getKey(), v);
            }
        }
        seed = rest;
        JSONObject version = rest.getJSONObject("app_version");
        appVersion = version == null ? new JSONObject(true) : version;
    }

    /** Loads system property {@code stubserver.seed}, else stubs/server/seed.json in the working dir. */
    public static Store load() {
        return load(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
    }

    public static Store load(Path seedFile) {
        try {
            String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
            Store store = new Store(JSON.parseObject(text, Feature.OrderedField));
            store.dir = seedFile.toAbsolutePath().getParent();
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seedFile.toAbsolutePath(), e);
        }
    }

    // ---- generic tables -------------------------------------------------------------------

    /** The rows of a table (created empty when new). The list is live. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The next id for a table: one above both the largest idKey in it and the last one issued. */
    public synchronized long nextId(String table, String idKey) {
        long max = lastIds.getOrDefault(table, 0L);
        for (JSONObject row : table(table)) {
            max = Math.max(max, row.getLongValue(idKey));
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    /** Gives the row a new id under idKey (an int when it fits) and appends it. */
    public synchronized JSONObject insert(String table, String idKey, JSONObject row) {
        long id = nextId(table, idKey);
        row.put(idKey, id <= Integer.MAX_VALUE ? (Object) (int) id : (Object) id);
        table(table).add(row);
        return row;
    }

    /** Rows whose key has that value, compared as text (so 5, "5" and 5L all match). */
    public synchronized List<JSONObject> findAll(String table, String key, Object value) {
        String want = String.valueOf(value);
        return table(table).stream()
                .filter(r -> r.get(key) != null && String.valueOf(r.get(key)).equals(want))
                .collect(Collectors.toList());
    }

    public synchronized JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = findAll(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- users --------------------------------------------------------------------------------

    public synchronized JSONObject user(Object userId) {
        return userId == null ? null : find(USERS, "user_id", userId);
    }

    /** By login name: the phone or the username. */
    public synchronized JSONObject userByLogin(String name) {
        JSONObject u = find(USERS, "phone", name);
        return u != null ? u : find(USERS, "username", name);
    }

    /**
     * A user as the app reads it (UserInfo): a copy without the password, with com_info and
     * brand_list (kept as object/array in the store) turned into JSON text.
     */
    public static JSONObject userJson(JSONObject u) {
        JSONObject out = new JSONObject(true);
        out.putAll(u);
        out.remove("password");
        for (String key : new String[] {"com_info", "brand_list"}) {
            Object v = out.get(key);
            if (v != null && !(v instanceof String)) {
                out.put(key, JSON.toJSONString(v));
            }
        }
        return out;
    }

    // ---- sessions and IM tokens ------------------------------------------------------------

    public synchronized String newSession(int userId) {
        String id = randomHex(16);
        sessions.put(id, userId);
        return id;
    }

    /** The user_id of a live session, or null. */
    public synchronized Integer sessionUser(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public synchronized void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /**
     * The user's IM token, issued on first use and kept. It reads "user id@secret", so the IM
     * stand-in learns from it whose it is, as the IM service does on connect.
     */
    public synchronized String imToken(int userId) {
        for (Map.Entry<String, Integer> e : imTokens.entrySet()) {
            if (e.getValue() == userId) {
                return e.getKey();
            }
        }
        String token = userId + "@" + randomHex(24);
        imTokens.put(token, userId);
        return token;
    }

    // ---- SMS verification codes ------------------------------------------------------------

    /** Makes and keeps a new 6-digit code for the phone (valid 10 minutes, replaces the old one). */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[] {code, Long.toString(System.currentTimeMillis() + SMS_CODE_MILLIS)});
        return code;
    }

    /** The phone's current code without using it up, or null (for tests). */
    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null || Long.parseLong(c[1]) < System.currentTimeMillis() ? null : c[0];
    }

    /** True when the code is the phone's current one; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !Objects.equals(smsCode(phone), code.trim())) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
