package start

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress

/** A web server on 127.0.0.1 answering [routes] (path → body; HEAD gives the length), 404 elsewhere. */
class LocalServer : Closeable {
    /**
     * A plain map, filled by tests and read on the server's thread.
     */
    val routes = HashMap<String, String>()
    val requests = ArrayList<String>()
    /**
     * Port 0 means the system chooses a free port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val base: String

    init {
        server.createContext("/") { exchange ->
            synchronized(requests) { requests += "${exchange.requestMethod} ${exchange.requestURI.path}" }
            val body = routes[exchange.requestURI.path]?.toByteArray()
            when {
                body == null -> exchange.sendResponseHeaders(404, -1)
                exchange.requestMethod == "HEAD" -> {
                    exchange.responseHeaders["Content-Length"] = body.size.toString()
                    exchange.sendResponseHeaders(200, -1)
                }
                else -> exchange.sendResponseHeaders(200, body.size.toLong()).also { exchange.responseBody.write(body) }
            }
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    /**
     * Stops at once, without waiting for open exchanges.
     */
    override fun close() = server.stop(0)
}
