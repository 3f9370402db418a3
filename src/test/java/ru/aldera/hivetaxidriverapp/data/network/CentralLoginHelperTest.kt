/*
 * Runs the server-list request against a local HTTP server whose reply each test sets through
 * status and body. request() builds a fresh helper, starts the request and pumps the main looper
 * until the listener answers or five seconds pass. The helper is then kept in lastHelper so the
 * tests can read the addresses it stored.
 */
package ru.aldera.hivetaxidriverapp.data.network

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The central server list: which server the app uses, and when it gives up (J01). */
@RunWith(RobolectricTestRunner::class)
class CentralLoginHelperTest {
    private lateinit var server: HttpServer
    /**
     * Read by the handler on every exchange, so a test can change the reply between two requests.
     */
    private var status = 200
    private var body = ""
    /**
     * The query string of the latest request, used to check the package parameter.
     */
    private var query: String? = null
    private lateinit var lastHelper: CentralLoginHelper

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free loopback port, read back later through
        // server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/driver-app/1.0/servers") { exchange ->
            query = exchange.requestURI.query
            val bytes = body.toByteArray()
            // The length is the body's byte count, so the client reads exactly the bytes written.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun request(): Pair<List<String>?, Boolean> {
        // A new helper per call, pointed at this server, so no state carries over between
        // requests.
        val helper = CentralLoginHelper("http://127.0.0.1:${server.address.port}/", OkHttpClient())
        helper.setOrganizationPackage("com.hivetaxi.driver.severskcomfort")
        var servers: List<String>? = null
        var failed = false
        helper.requestLocalServerList(object : CentralLoginHelper.Listener {
            override fun onGotServerList(serverList: List<String>) { servers = serverList }
            override fun onError() { failed = true }
        })
        // Five seconds at most, so a helper that never answers fails the test instead of hanging
        // it.
        val deadline = System.currentTimeMillis() + 5000
        while (servers == null && !failed && System.currentTimeMillis() < deadline) {
            // Runs whatever is queued on the paused main looper, including the helper's callbacks.
            // The sleep lets the network thread make progress between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        lastHelper = helper
        return servers to failed
    }

    @Test
    fun usesTheFirstServerAndKeepsItsAddresses() {
        body = """{"servers":["http://127.0.0.1:8091/","http://127.0.0.1:8092/"],"wssChatUrl":"ws://127.0.0.1:8091/chat/",""" +
                """"osmTilesUrl":"http://127.0.0.1:8091/tiles/osm/","dgisTilesUrl":"http://127.0.0.1:8091/tiles/2gis/"}"""
        val (servers, failed) = request()
        assertEquals(false, failed)
        assertEquals(2, servers!!.size)
        assertEquals("package=com.hivetaxi.driver.severskcomfort", query)
        // The first listed server becomes serverUrl, and the other addresses are kept as given.
        assertEquals("http://127.0.0.1:8091/", lastHelper.serverUrl)
        assertEquals("ws://127.0.0.1:8091/chat/", lastHelper.wssChatUrl)
        assertEquals("http://127.0.0.1:8091/tiles/2gis/", lastHelper.get2GisTilesUrl())
    }

    @Test
    fun anEmptyListOrAServerErrorEndsInOnError() {
        body = """{"servers":[]}"""
        // An empty list counts as an error, just like a failed request, and sets no server.
        assertEquals(null to true, request())
        assertNull(lastHelper.serverUrl)

        // A 500 with an empty object also ends in onError.
        status = 500
        body = "{}"
        assertEquals(null to true, request())
    }
}
