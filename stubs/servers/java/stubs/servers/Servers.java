// Starts and stops the local stand-ins for everything outside the app that it talks to over the
// network: the framework's backend REST API and live-stream lookup (Backend), the HTTP and HTTPS
// test servers (TestFileServer), the UDP echo (UdpEchoServer) and the TCP ping port
// (TcpPingListener). None of the real services can be had here. All listen on 127.0.0.1 only.
//
// In tests:   Servers s = Servers.start(0, 0, 0, -1, 80);  ...  s.stop();
// Standalone: java -cp <classes>:gson-2.10.1.jar stubs.servers.Servers [--backend=8090]
//             [--http=8080] [--https=8443] [--udp=5000|off] [--tcp=80|off] [--data=DIR] [--verbose]
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Servers {

    public static final String HOST = "127.0.0.1";
    /** Password of data/testserver.p12 and data/testserver-truststore.p12. */
    public static final String KEYSTORE_PASSWORD = TestFileServer.KEYSTORE_PASSWORD;

    static volatile boolean verbose = false;

    private final Backend backend;
    private final TestFileServer http;
    private final TestFileServer https;
    private final UdpEchoServer udp;
    private final TcpPingListener tcp;

    private Servers(Backend backend, TestFileServer http, TestFileServer https, UdpEchoServer udp, TcpPingListener tcp) {
        this.backend = backend;
        this.http = http;
        this.https = https;
        this.udp = udp;
        this.tcp = tcp;
    }

    /**
     * Starts every server with the data files of {@link #dataDir()}. A port of 0 picks any free
     * port; for udpPort and tcpPingPort, -1 leaves that server off.
     */
    public static Servers start(int backendPort, int httpPort, int httpsPort, int udpPort, int tcpPingPort) throws IOException {
        return start(backendPort, httpPort, httpsPort, udpPort, tcpPingPort, dataDir());
    }

    public static Servers start(int backendPort, int httpPort, int httpsPort, int udpPort, int tcpPingPort, File dataDir) throws IOException {
        if (!new File(dataDir, "scenarios.json").isFile()) {
            throw new IOException("no data files in " + dataDir.getAbsolutePath()
                    + " (set -Dstubs.servers.data=<dir> or --data=<dir>)");
        }
        TestFileServer http = null;
        TestFileServer https = null;
        UdpEchoServer udp = null;
        TcpPingListener tcp = null;
        try {
            http = TestFileServer.http(HOST, httpPort);
            https = TestFileServer.https(HOST, httpsPort, new File(dataDir, "testserver.p12"));
            udp = udpPort < 0 ? null : new UdpEchoServer(HOST, udpPort);
            tcp = tcpPingPort < 0 ? null : new TcpPingListener(HOST, tcpPingPort);
            Map<String, String> placeholders = new LinkedHashMap<>();
            placeholders.put("{{http}}", "http://" + HOST + ":" + http.port());
            placeholders.put("{{https}}", "https://" + HOST + ":" + https.port());
            placeholders.put("{{host}}", HOST);
            placeholders.put("{{udp_host}}", udpEchoHost());
            Backend backend = new Backend(HOST, backendPort, dataDir, placeholders);
            return new Servers(backend, http, https, udp, tcp);
        } catch (IOException | RuntimeException e) {
            if (http != null) http.stop();
            if (https != null) https.stop();
            if (udp != null) udp.stop();
            if (tcp != null) tcp.stop();
            throw e;
        }
    }

    /**
     * The host of the UDP echo the UDP latency test measures against ({{udp_host}} in the data
     * files): system property stubs.servers.udpHost, default 10.77.0.2, the network namespace
     * that stubs/device.sh starts the echo in (UDPLatencyBase binds the echo's port itself, so the
     * echo cannot run beside the app). Its port is the default test server's (5000 unless set).
     */
    public static String udpEchoHost() {
        return System.getProperty("stubs.servers.udpHost", "10.77.0.2");
    }

    /** System property stubs.servers.data, else stubs/servers/data under the working directory. */
    public static File dataDir() {
        return new File(System.getProperty("stubs.servers.data", "stubs/servers/data"));
    }

    /**
     * Makes this JVM's default TLS trust (SunJSSE, used by HttpsURLConnection and OkHttp) trust
     * only the test servers' self-signed certificate. Call before the first HTTPS connection.
     */
    public static void trustTestCertificate() {
        trustTestCertificate(dataDir());
    }

    public static void trustTestCertificate(File dataDir) {
        System.setProperty("javax.net.ssl.trustStore", new File(dataDir, "testserver-truststore.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        backend.stop();
        http.stop();
        https.stop();
        if (udp != null) udp.stop();
        if (tcp != null) tcp.stop();
    }

    public Backend backend() {
        return backend;
    }

    public int backendPort() {
        return backend.port();
    }

    /** What QOSI.customApiBaseUrl must be set to (ends with "/", as Retrofit wants). */
    public String backendUrl() {
        return "http://" + HOST + ":" + backend.port() + "/v1/";
    }

    /**
     * Live-stream lookup: GET {this}<name>. The scenarios' audioLive/tvLive resources are such
     * absolute URLs, which Retrofit's @Url uses in place of the app's fixed live-stream host.
     */
    public String liveStreamUrl() {
        return "http://" + HOST + ":" + backend.port() + "/live/";
    }

    public int httpPort() {
        return http.port();
    }

    public String httpUrl() {
        return "http://" + HOST + ":" + http.port() + "/";
    }

    public int httpsPort() {
        return https.port();
    }

    public String httpsUrl() {
        return "https://" + HOST + ":" + https.port() + "/";
    }

    /** -1 when the UDP echo is off. */
    public int udpPort() {
        return udp == null ? -1 : udp.port();
    }

    /** -1 when the TCP ping listener is off. */
    public int tcpPingPort() {
        return tcp == null ? -1 : tcp.port();
    }

    public long udpEchoed() {
        return udp == null ? 0 : udp.echoed();
    }

    public long tcpAccepted() {
        return tcp == null ? 0 : tcp.accepted();
    }

    public long bytesUploaded() {
        return http.bytesUploaded() + https.bytesUploaded();
    }

    public long bytesDownloaded() {
        return http.bytesDownloaded() + https.bytesDownloaded();
    }

    /** HEAD requests (the HTTP latency test's) answered by the HTTP and HTTPS test servers. */
    public long headRequests() {
        return http.headRequests() + https.headRequests();
    }

    static void log(HttpExchange ex, String who) {
        if (verbose) {
            System.out.println("[" + who + "] " + ex.getRequestMethod() + " " + ex.getRequestURI());
        }
    }

    public static void main(String[] args) throws Exception {
        int backendPort = 8090, httpPort = 8080, httpsPort = 8443, udpPort = 5000, tcpPort = 80;
        File data = dataDir();
        for (String a : args) {
            String v = a.contains("=") ? a.substring(a.indexOf('=') + 1) : "";
            if (a.startsWith("--backend=")) backendPort = Integer.parseInt(v);
            else if (a.startsWith("--http=")) httpPort = Integer.parseInt(v);
            else if (a.startsWith("--https=")) httpsPort = Integer.parseInt(v);
            else if (a.startsWith("--udp=")) udpPort = v.equals("off") ? -1 : Integer.parseInt(v);
            else if (a.startsWith("--tcp=")) tcpPort = v.equals("off") ? -1 : Integer.parseInt(v);
            else if (a.startsWith("--data=")) data = new File(v);
            else if (a.equals("--verbose")) verbose = true;
            else {
                System.err.println("usage: Servers [--backend=8090] [--http=8080] [--https=8443] [--udp=5000|off] [--tcp=80|off] [--data=DIR] [--verbose]");
                System.exit(2);
            }
        }
        Servers s = start(backendPort, httpPort, httpsPort, udpPort, tcpPort, data);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("backend API     " + s.backendUrl());
        System.out.println("live streams    " + s.liveStreamUrl() + "<name>");
        System.out.println("HTTP test srv   " + s.httpUrl());
        System.out.println("HTTPS test srv  " + s.httpsUrl() + "  (certificate: " + new File(data, "testserver.crt").getPath() + ")");
        System.out.println("UDP echo        " + (s.udpPort() < 0 ? "off" : HOST + ":" + s.udpPort()));
        System.out.println("TCP ping        " + (s.tcpPingPort() < 0 ? "off" : HOST + ":" + s.tcpPingPort()));
        System.out.flush();
        Thread.currentThread().join();
    }
}
