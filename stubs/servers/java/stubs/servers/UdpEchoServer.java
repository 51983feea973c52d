// Stand-in for the UDP echo service of the test servers (the real one cannot be had here), used
// by the UDP latency test (latency with fcc_mode != 0). Every datagram is sent back unchanged to
// its sender; the tester pairs replies by the send time in their first 8 bytes, so a verbatim
// echo is all it needs. On 127.0.0.1 only.
//
// stubs/device.sh runs it standalone (main) as a host of its own, in a network namespace
// (10.77.0.2:5000), whose network counters the tests read; the scenarios name that host {{udp_host}}.
package stubs.servers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicLong;

final class UdpEchoServer {

    private final DatagramSocket socket;
    private final Thread thread;
    private final AtomicLong echoed = new AtomicLong();

    UdpEchoServer(String host, int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(host, port));
        thread = new Thread(this::run, "udp-echo");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        byte[] buf = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                socket.send(new DatagramPacket(p.getData(), p.getOffset(), p.getLength(), p.getSocketAddress()));
                echoed.incrementAndGet();
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // one bad datagram: keep serving
            }
        }
    }

    int port() {
        return socket.getLocalPort();
    }

    long echoed() {
        return echoed.get();
    }

    void stop() {
        socket.close();
    }

    /**
     * Standalone: java stubs.servers.UdpEchoServer [--host=127.0.0.1] [--port=5000]. Prints one
     * line once it listens, then echoes until killed. Needs no other class (javac this file alone).
     */
    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = 5000;
        for (String a : args) {
            if (a.startsWith("--host=")) host = a.substring("--host=".length());
            else if (a.startsWith("--port=")) port = Integer.parseInt(a.substring("--port=".length()));
            else {
                System.err.println("usage: UdpEchoServer [--host=127.0.0.1] [--port=5000]");
                System.exit(2);
            }
        }
        UdpEchoServer echo = new UdpEchoServer(host, port);
        System.out.println("UDP echo on " + host + ":" + echo.port());
        System.out.flush();
        echo.thread.join();
    }
}
