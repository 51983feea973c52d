// Small HTTP helpers shared by the stand-in servers in this package (JDK com.sun.net.httpserver
// only): reading bodies, query/form parameters, JSON answers, and a streaming multipart scanner.
package stubs.servers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String contentType(HttpExchange ex) {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        return ct == null ? "" : ct;
    }

    static boolean isForm(HttpExchange ex) {
        return contentType(ex).toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded");
    }

    /** Query-string parameters merged with form-urlencoded body parameters (body wins). */
    static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
        if (body != null && body.length > 0 && isForm(ex)) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * The JSON object a request carries: the raw body, or (form-urlencoded) the first field whose
     * value is a JSON object. Null when there is none.
     */
    static JsonObject jsonBody(HttpExchange ex, byte[] body, Map<String, String> params) {
        if (isForm(ex)) {
            for (String v : params.values()) {
                JsonObject o = parseObject(v);
                if (o != null) {
                    return o;
                }
            }
            return null;
        }
        return parseObject(new String(body, StandardCharsets.UTF_8));
    }

    static JsonObject parseObject(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** One part of a multipart body; data is null when the scanner only counts. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        long size;
        byte[] data;
    }

    /** The boundary of a multipart Content-Type, or null. */
    static String boundary(String contentType) {
        if (!contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    /**
     * Streaming multipart/form-data scanner: fed the body bytes in order, it finds the parts,
     * their names and sizes, and keeps their bytes when capture is set. Works on bodies of any
     * length without holding them when capture is off.
     */
    static final class MultipartScanner {
        private static final int PREAMBLE = 0, AFTER_DELIM = 1, BOUNDARY_LINE = 2, HEADERS = 3, BODY = 4, DONE = 5;

        private final byte[] delim;
        private final int[] fail;
        private final boolean capture;
        private final List<Part> parts = new ArrayList<>();
        private int state = PREAMBLE;
        private int matched = 0;
        private int afterDelimCount = 0;
        private final StringBuilder headers = new StringBuilder();
        private Part current;
        private ByteArrayOutputStream currentData;

        MultipartScanner(String boundary, boolean capture) {
            this.delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            this.capture = capture;
            this.fail = new int[delim.length];
            for (int i = 1, k = 0; i < delim.length; i++) {
                while (k > 0 && delim[i] != delim[k]) {
                    k = fail[k - 1];
                }
                if (delim[i] == delim[k]) {
                    k++;
                }
                fail[i] = k;
            }
            // The first boundary has no leading CRLF: feed one so it matches like the others.
            feed(new byte[]{'\r', '\n'}, 0, 2);
        }

        void feed(byte[] buf, int off, int len) {
            for (int i = off; i < off + len; i++) {
                byte b = buf[i];
                switch (state) {
                    case PREAMBLE:
                    case BODY:
                        if (state == BODY) {
                            current.size++;
                            if (currentData != null) {
                                currentData.write(b);
                            }
                        }
                        while (matched > 0 && b != delim[matched]) {
                            matched = fail[matched - 1];
                        }
                        if (b == delim[matched]) {
                            matched++;
                        }
                        if (matched == delim.length) {
                            matched = 0;
                            if (state == BODY) {
                                endPart();
                            }
                            state = AFTER_DELIM;
                            afterDelimCount = 0;
                        }
                        break;
                    case AFTER_DELIM:
                        // "--" right after the delimiter closes the body; anything else is the
                        // rest of the boundary line.
                        if (b == '-' && afterDelimCount == 0) {
                            afterDelimCount = 1;
                        } else if (b == '-' && afterDelimCount == 1) {
                            state = DONE;
                        } else {
                            state = b == '\n' ? HEADERS : BOUNDARY_LINE;
                            headers.setLength(0);
                        }
                        break;
                    case BOUNDARY_LINE:
                        if (b == '\n') {
                            state = HEADERS;
                            headers.setLength(0);
                        }
                        break;
                    case HEADERS:
                        headers.append((char) (b & 0xff));
                        int n = headers.length();
                        if (n >= 4 && headers.charAt(n - 4) == '\r' && headers.charAt(n - 3) == '\n'
                                && headers.charAt(n - 2) == '\r' && headers.charAt(n - 1) == '\n') {
                            startPart(headers.toString());
                            state = BODY;
                        } else if (n > 16384) {
                            state = DONE;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        private void startPart(String rawHeaders) {
            current = new Part();
            currentData = capture ? new ByteArrayOutputStream() : null;
            for (String line : rawHeaders.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-type")) {
                    current.contentType = value;
                } else if (key.equals("content-disposition")) {
                    current.name = dispositionParam(value, "name");
                    current.filename = dispositionParam(value, "filename");
                }
            }
        }

        private void endPart() {
            // The delimiter bytes were counted as body while they were being matched.
            current.size -= delim.length;
            if (currentData != null) {
                byte[] all = currentData.toByteArray();
                current.data = java.util.Arrays.copyOf(all, (int) current.size);
            }
            parts.add(current);
            current = null;
            currentData = null;
        }

        private static String dispositionParam(String value, String param) {
            for (String p : value.split(";")) {
                p = p.trim();
                int eq = p.indexOf('=');
                if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(param)) {
                    String v = p.substring(eq + 1).trim();
                    if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
            return null;
        }

        /** Parts seen complete so far (a part cut off by a truncated body is not listed). */
        List<Part> parts() {
            return parts;
        }

        boolean complete() {
            return state == DONE;
        }
    }
}
