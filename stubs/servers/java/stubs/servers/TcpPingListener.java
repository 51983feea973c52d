// Stand-in for the TCP port of the test servers that the TCP ping test connects to (the real one
// cannot be had here). QSPingTCPTester times plain connects to port 80 of the action's host and
// sends nothing, so this listener accepts each connection and closes it. On 127.0.0.1 only;
// port 80 needs root.
package stubs.servers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

final class TcpPingListener {

    private final ServerSocket server;
    private final AtomicLong accepted = new AtomicLong();

    TcpPingListener(String host, int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port), 128);
        Thread t = new Thread(this::run, "tcp-ping");
        t.setDaemon(true);
        t.start();
    }

    private void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                accepted.incrementAndGet();
                s.close();
            } catch (IOException e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }

    int port() {
        return server.getLocalPort();
    }

    long accepted() {
        return accepted.get();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
