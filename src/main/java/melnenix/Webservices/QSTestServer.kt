package melnenix.Webservices

import java.net.URL

/**
 * A test server known without the server list: its id and base URL. port is the UDP echo port,
 * unset unless assigned (the UDP latency test then uses its own default).
 */
class QSTestServer(val id: Int, val url: URL) {
    var port: Int? = null
}
