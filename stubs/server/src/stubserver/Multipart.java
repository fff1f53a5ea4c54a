/*
 * Splits a multipart/form-data body into parts by scanning the raw bytes for the boundary taken
 * from the Content-Type header. For each part it reads the name and filename from
 * Content-Disposition and the part's Content-Type, then copies the bytes up to the next
 * CRLF-plus-boundary.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A small multipart/form-data parser (what OkHttp's MultipartBody sends for uploads). */
public final class Multipart {

    /** One part: a text field (filename null) or a file. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public boolean isFile() {
            return filename != null;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"[^\"]*\"|[^;\\s]+)");

    /** Parts ordered by name, numeric names by value ("0","1",...,"10"), others after them. */
    public static final Comparator<Part> BY_NAME = (a, b) -> {
        boolean na = a.name.matches("\\d+");
        boolean nb = b.name.matches("\\d+");
        if (na && nb) {
            return Long.compare(Long.parseLong(a.name), Long.parseLong(b.name));
        }
        return na != nb ? (na ? -1 : 1) : a.name.compareTo(b.name);
    };

    private Multipart() {
    }

    public static boolean isMultipart(String contentType) {
        return contentType != null && contentType.toLowerCase().startsWith("multipart/");
    }

    public static List<Part> parse(byte[] body, String contentType) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            throw ApiError.fail("multipart without boundary");
        }
        String boundary = bm.group(1).replace("\"", "");
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;                                   // closing delimiter
            }
            start = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), start) + 2;
            int hEnd = indexOf(body, headerEnd, start);
            if (start < 2 || hEnd < 0) {
                break;
            }
            int dataStart = hEnd + 4;
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) {
                break;
            }
            parts.add(part(new String(body, start, hEnd - start, StandardCharsets.UTF_8),
                    Arrays.copyOfRange(body, dataStart, dataEnd)));
            pos = dataEnd + 2;
        }
        // Parts come back sorted by BY_NAME rather than in the order the body carries them, so a
        // caller cannot recover the sent order.
        parts.sort(BY_NAME);
        return parts;
    }

    private static Part part(String headers, byte[] bytes) {
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (key.equalsIgnoreCase("Content-Disposition")) {
                Matcher m = NAME.matcher(value);
                name = m.find() ? m.group(1) : null;
                m = FILENAME.matcher(value);
                filename = m.find() ? m.group(1) : null;
            } else if (key.equalsIgnoreCase("Content-Type")) {
                type = value;
            }
        }
        return new Part(name == null ? "" : name, filename, type, bytes);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
