// Stand-in for the measurement test servers the testers download from, upload to and time
// (the real ones cannot be had here). One instance serves plain HTTP, another HTTPS with the
// self-signed certificate in data/testserver.p12. On 127.0.0.1 only.
//
//   GET  /files/<name>.<ext>[?size=N]  a file of N bytes, or of the size written in the name
//                                      (last "<digits>B|KB|MB|GB", 1024-based, e.g. dl-10MB.bin);
//                                      Content-Length always set; .html files are a padded page
//   HEAD any path                      200 (HTTP latency); with Content-Length for /files/..
//   GET  /                             a small HTML page (web test)
//   POST any path                      upload sink: reads the whole body (raw or multipart),
//                                      answers {"received":bytes,"parts":[{name,filename,bytes}]}
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TestFileServer {

    static final String KEYSTORE_PASSWORD = "changeit";

    private static final Pattern SIZE_IN_NAME = Pattern.compile("(\\d+)(GB|MB|KB|B)(?![A-Za-z])", Pattern.CASE_INSENSITIVE);
    private static final byte[] BLOCK = new byte[64 * 1024];

    static {
        new Random(20240101L).nextBytes(BLOCK);
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "test-file-server");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong bytesUploaded = new AtomicLong();
    private final AtomicLong bytesDownloaded = new AtomicLong();
    private final AtomicLong headRequests = new AtomicLong();

    private TestFileServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    static TestFileServer http(String host, int port) throws IOException {
        return new TestFileServer(HttpServer.create(new InetSocketAddress(host, port), 128));
    }

    static TestFileServer https(String host, int port, File keystore) throws IOException {
        HttpsServer s = HttpsServer.create(new InetSocketAddress(host, port), 128);
        s.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        return new TestFileServer(s);
    }

    static SSLContext sslContext(File keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load keystore " + keystore + ": " + e, e);
        }
    }

    int port() {
        return server.getAddress().getPort();
    }

    long bytesUploaded() {
        return bytesUploaded.get();
    }

    long bytesDownloaded() {
        return bytesDownloaded.get();
    }

    long headRequests() {
        return headRequests.get();
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Servers.log(ex, "test-server");
            if (method.equals("HEAD")) {
                headRequests.incrementAndGet();
            }
            if (method.equals("POST") || method.equals("PUT")) {
                upload(ex);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (method.equals("HEAD")) {
                Http.send(ex, 200, "text/plain", new byte[0]);
            } else if (method.equals("GET") && path.equals("/")) {
                Http.send(ex, 200, "text/html; charset=utf-8", page(0));
            } else {
                Http.send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // client went away (aborted download or upload): nothing to answer
            ex.close();
        }
    }

    private void file(HttpExchange ex, String name) throws IOException {
        long size = -1;
        String q = Http.params(ex, null).get("size");
        if (q != null) {
            try {
                size = Long.parseLong(q);
            } catch (NumberFormatException ignored) {
                size = -1;
            }
        }
        if (size < 0) {
            size = sizeFromName(name);
        }
        if (size < 0 || name.isEmpty() || name.contains("/")) {
            Http.send(ex, 404, "text/plain", ("no size in file name or ?size=: " + name + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        byte[] html = ext.equals("html") || ext.equals("htm") ? page(size) : null;
        long length = html != null ? html.length : size;
        ex.getResponseHeaders().set("Content-Type", mime(ext));
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", Long.toString(length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        if (!ex.getRequestMethod().equals("GET")) {
            Http.send(ex, 405, "text/plain", "method not allowed\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.sendResponseHeaders(200, length == 0 ? -1 : length);
        try (OutputStream os = ex.getResponseBody()) {
            if (html != null) {
                os.write(html);
                bytesDownloaded.addAndGet(html.length);
            } else {
                long left = size;
                while (left > 0) {
                    int n = (int) Math.min(left, BLOCK.length);
                    os.write(BLOCK, 0, n);
                    left -= n;
                    bytesDownloaded.addAndGet(n);
                }
            }
        }
        ex.close();
    }

    private void upload(HttpExchange ex) throws IOException {
        String boundary = Http.boundary(Http.contentType(ex));
        Http.MultipartScanner scanner = boundary == null ? null : new Http.MultipartScanner(boundary, false);
        long received = 0;
        byte[] buf = new byte[65536];
        try (InputStream in = ex.getRequestBody()) {
            int n;
            while ((n = in.read(buf)) != -1) {
                received += n;
                bytesUploaded.addAndGet(n);
                if (scanner != null) {
                    scanner.feed(buf, 0, n);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("received", received);
        JsonArray parts = new JsonArray();
        if (scanner != null) {
            for (Http.Part p : scanner.parts()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", p.name);
                o.addProperty("filename", p.filename);
                o.addProperty("bytes", p.size);
                parts.add(o);
            }
        }
        answer.add("parts", parts);
        Http.sendJson(ex, 200, answer);
    }

    static long sizeFromName(String name) {
        Matcher m = SIZE_IN_NAME.matcher(name);
        long size = -1;
        while (m.find()) {
            long n;
            try {
                n = Long.parseLong(m.group(1));
            } catch (NumberFormatException e) {
                continue;
            }
            switch (m.group(2).toUpperCase(Locale.ROOT)) {
                case "GB": size = n << 30; break;
                case "MB": size = n << 20; break;
                case "KB": size = n << 10; break;
                default: size = n; break;
            }
        }
        return size;
    }

    private static byte[] page(long size) {
        String head = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Local test page</title></head>"
                + "<body><h1>Local test page</h1><p>Served by the local test server.</p><!--";
        String tail = "--></body></html>\n";
        StringBuilder sb = new StringBuilder(head);
        long pad = size - head.length() - tail.length();
        for (long i = 0; i < pad; i++) {
            sb.append((char) ('a' + (i % 26)));
        }
        sb.append(tail);
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String mime(String ext) {
        switch (ext) {
            case "html":
            case "htm": return "text/html; charset=utf-8";
            case "txt": return "text/plain";
            case "json": return "application/json";
            case "mp4": return "video/mp4";
            case "ts": return "video/mp2t";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "mp3": return "audio/mpeg";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            default: return "application/octet-stream";
        }
    }
}
