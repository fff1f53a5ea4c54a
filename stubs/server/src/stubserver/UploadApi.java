package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads: the STS token for the OSS SDK, the OSS-style object PUT and GET (path style, bucket
 * "dorvaza": "dorvaza/&lt;key&gt;"; the picture host maps there, NetManager.toServer), and the
 * multipart upload_picture.inf. Every file is kept in the table "objects" as a row {"key", "bytes"};
 * the seed's "object_files" (file: [keys]) are stored at the start.
 */
public final class UploadApi {
    public static final String OBJECTS = "objects";
    static final String BUCKET = "dorvaza/";

    private UploadApi() {
    }

    public static void install(StubServer s) {
        Store st = s.store();
        JSONObject files = st.seed.getJSONObject("object_files");
        if (files != null) {
            files.forEach((file, keys) -> {
                try {
                    byte[] bytes = Files.readAllBytes(st.dir.resolve(file));
                    ((List<?>) keys).forEach(key -> put(st, (String) key, bytes));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }

        // What the SDK's STS credential provider takes as is; nothing checks the signature.
        s.register("get_sts_token.inf", r -> {
            JSONObject t = new JSONObject(true);
            t.put("access_key_id", "STS." + UUID.randomUUID().toString().replace("-", ""));
            t.put("access_key_secret", UUID.randomUUID().toString());
            t.put("security_token", UUID.randomUUID().toString());
            return t;
        });

        s.register(BUCKET + "*", r -> {
            String key = r.path.substring(BUCKET.length());
            if ("GET".equals(r.method)) {
                byte[] bytes = object(st, key);
                return bytes == null ? new StubServer.Raw(404, null, null) : new StubServer.Raw(200,
                        URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes)), bytes);
            }
            if (!"PUT".equals(r.method)) {
                return new StubServer.Raw(405, null, null);
            }
            put(st, key, r.rawBody);
            StubServer.Raw ok = new StubServer.Raw(200, null, null);
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(r.rawBody)));
            ok.headers.put("ETag", "\"" + md5 + "\"");
            return ok;
        });

        // "<user_id>/<type>/upload_picture.inf": files "0","1",... stored as
        // "<user_id>/<type>/<millis>_<n>.png"; the answer is their paths joined by '`', in part order.
        s.register("*/upload_picture.inf", r -> {
            String dir = r.path.substring(0, r.path.length() - "upload_picture.inf".length());
            long millis = System.currentTimeMillis();
            List<String> paths = new ArrayList<>();
            for (Multipart.Part p : r.files()) {
                String path = dir + millis + "_" + paths.size() + ".png";
                put(st, path, p.bytes);
                paths.add(path);
            }
            if (paths.isEmpty()) {
                throw ApiError.fail("缺少文件");
            }
            return String.join("`", paths);
        });
    }

    private static void put(Store st, String key, byte[] bytes) {
        st.table(OBJECTS).removeIf(o -> key.equals(o.getString("key")));
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        o.put("bytes", bytes);
        st.table(OBJECTS).add(o);
    }

    /** The bytes stored under a key, or null. */
    public static byte[] object(Store st, String key) {
        synchronized (st) {
            return st.table(OBJECTS).stream().filter(o -> key.equals(o.getString("key")))
                    .map(o -> (byte[]) o.get("bytes")).findFirst().orElse(null);
        }
    }
}
