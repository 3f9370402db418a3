/*
 * Logs a driver in against a server started by DriverSession and checks what the app makes of the
 * server's replies and pushes. connect() registers a recorder of bus events, fetches the server
 * list and calls App.instance.connect(). Each test registers credentials first, then waits with
 * Device.runUntil for the events or driver state it expects. The events list grows for the whole
 * test, in the order the bus delivers events, and is read through seen().
 */
package ru.aldera.hivetaxidriverapp.data.network.socket

import com.squareup.otto.Subscribe
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin
import ru.aldera.hivetaxidriverapp.domain.bus.BusInvalidIdentity
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/** The main socket against the stand-in server: login by App.connect(), its refusals, server pushes, reconnection. */
@RunWith(RobolectricTestRunner::class)
class WSConnectorTest {
    @get:Rule
    val session = DriverSession()

    /**
     * Read anew on every use rather than cached, so it always gives the component App holds at
     * that moment.
     */
    private val component get() = App.instance.getComponent()
    private val events = mutableListOf<Any>()

    /**
     * The bus finds these methods by their Subscribe annotation when the object is registered.
     * Each one appends its event to the shared list.
     */
    private val listener = object {
        @Subscribe fun pin(e: BusFValidatePin) { events += e }
        @Subscribe fun invalidIdentity(e: BusInvalidIdentity) { events += e }
        @Subscribe fun shiftEnded(e: BusShiftEnded) { events += e }
        @Subscribe fun balance(e: BusDriverBalanceChanged) { events += e }
        @Subscribe fun logOut(e: BusOnLogOut) { events += e }
        @Subscribe fun offer(e: BusOrderOffer) { events += e }
        @Subscribe fun connection(e: BusConnectionStateChanged) { events += e }
    }

    /** The server list as the start screen asks for it, then the app's own connect(). */
    private fun connect() {
        // Registered before anything connects, so no event from the login is missed.
        component.eventBus().register(listener)
        val helper = component.getNetwork().getCentralLoginHelper()
        helper.setOrganizationPackage(Device.app.packageName)
        var listed = false
        helper.requestLocalServerList(object : CentralLoginHelper.Listener {
            override fun onGotServerList(serverList: List<String>) { listed = true }
            override fun onError() {}
        })
        // onError is left empty, so a failed listing shows up as this wait timing out.
        assertTrue(Device.runUntil(5_000) { listed })
        App.instance.connect()
    }

    /**
     * The recorded events of one type, in arrival order.
     */
    private inline fun <reified T> seen() = events.filterIsInstance<T>()

    @Test
    fun aRegisteredDriverLogsInAndARequestMadeBeforeAuthWaitsForIt() {
        session.register()
        // The request made right after connect goes out before the session is authorized.
        connect()
        // sent while Session.time/Session.auth are still under way: kept until the session is authorized
        WSAccountGetBalance.request()
        // Waits for both the balance reply and the login result, whichever order they come in.
        assertTrue(Device.runUntil(10_000) { seen<BusDriverBalanceChanged>().isNotEmpty() && seen<BusFValidatePin>().isNotEmpty() })

        val state = component.driverState()
        assertEquals(1001L, state.driverId)
        assertEquals("Ivan" to "Sidorov", state.firstName to state.lastName)
        assertEquals(listOf(501L to "101"), state.getCars().map { it.id to it.callSign })
        // compareTo ignores scale, so 1500 and 1500.00 both count as equal here.
        assertEquals(0, BigDecimal("1500").compareTo(state.balance))
        assertTrue(seen<BusFValidatePin>().all { it.error == null })
        assertTrue(seen<BusShiftEnded>().isNotEmpty())
        // the follow-ups sent after auth: the current orders view comes with the seed's free order
        assertTrue(Device.runUntil(5_000) { state.orderFlags.getOrders(0).map { it.number } == listOf(9001L) })
    }

    @Test
    fun theServerRefusesAnUnknownIdentityAndAWrongPin() {
        // unknown identity: -10010, the stored credentials are wiped
        session.register(identity = "driver-9999")
        connect()
        // The refusal arrives as its own event and no PIN result follows.
        assertTrue(Device.runUntil(10_000) { seen<BusInvalidIdentity>().isNotEmpty() })
        assertNull(component.getSettings().getIdentity())
        assertTrue(seen<BusFValidatePin>().isEmpty())

        // known identity, wrong PIN (the signature's prefix): -10011, credentials kept, no login
        App.closeSession()
        // The second attempt keeps the known identity but registers a wrong PIN.
        session.register(pin = "1234")
        // Connects straight away, without repeating the server-list step that connect() does.
        App.instance.connect()
        assertTrue(Device.runUntil(10_000) { seen<BusFValidatePin>().isNotEmpty() })
        // Exactly one login result, carrying the refusal code.
        assertEquals(listOf(-10011), seen<BusFValidatePin>().map { it.error?.code })
        assertEquals(DriverSession.IDENTITY, component.getSettings().getIdentity())
        // The driver id stays at −1, so no session was opened.
        assertEquals(-1L, component.driverState().driverId)
    }

    @Test
    fun anOfferAndALogoutPushedByTheServerReachTheirHandlers() {
        session.register()
        connect()
        // Waits until the driver's data has arrived, which marks the login as complete.
        assertTrue(Device.runUntil(10_000) { component.driverState().driverId == 1001L })

        // The 30 is the offer's time to live in seconds, checked below as milliseconds left.
        val offerId = session.server.createOffer(DriverSession.IDENTITY, ORDER, 30, false)
        assertTrue(Device.runUntil(5_000) { seen<BusOrderOffer>().isNotEmpty() })
        // The offer lands as the only order of list 3.
        val offer = component.driverState().orderFlags.getOrders(3).single()
        assertEquals(seen<BusOrderOffer>().single().orderId, offer.number)
        // The server's offer id comes back as the order's note, and the two route points in ORDER
        // become two points.
        assertEquals(offerId to 2, offer.note to offer.points.size)
        // the ttl left, on the app clock (which ticks by whole seconds)
        assertTrue(offer.startTimestamp in 25_000..31_000)

        // A logout pushed by the server with a message for the driver.
        session.server.admin("logout", """{"identity":"${DriverSession.IDENTITY}","message":"Bye"}""")
        assertTrue(Device.runUntil(5_000) { seen<BusOnLogOut>().isNotEmpty() })
        // WSMethodOnLogOut disconnects: a request now goes nowhere
        WSAccountGetBalance.request()
        Device.run(500)
        // After half a second no balance reply has come, so the request was never answered.
        assertTrue(seen<BusDriverBalanceChanged>().isEmpty())
    }

    @Test
    fun aLostConnectionIsMadeAgainAndTheSessionAuthorizedAgain() {
        session.register()
        connect()
        assertTrue(Device.runUntil(10_000) { component.driverState().driverId == 1001L })
        // The logins so far, so the next wait can spot a new one.
        val logins = seen<BusFValidatePin>().size

        session.server.stop()
        // A new server on port 8090 for the app's reconnect to reach.
        val again = StubServer.start(8090)
        try {
            // A further PIN result means the session was authorized again over the new connection.
            assertTrue(Device.runUntil(10_000) { seen<BusFValidatePin>().size > logins })
            // The connection events seen so far are connecting, then connected, then connecting
            // again.
            assertEquals(listOf(true, false, true), seen<BusConnectionStateChanged>().map { it.isConnecting })
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port in use.
            again.stop()
        }
    }

    private companion object {
        /**
         * An order paid in cash with one car option and a two-point route, sent as the offer's
         * body.
         */
        const val ORDER = """{"paymentType":"cash","clientCost":300,"carOptions":[{"id":1,"name":"Child seat","cost":50}],"route":{"route":[""" +
            """{"formatted":"Lenina st, 10","point":{"point":{"type":"Point","coordinates":[84.8867,56.6031]}}},""" +
            """{"formatted":"Airport","point":{"point":{"type":"Point","coordinates":[84.9,56.5]}}}]}}"""
    }
}
