package ru.aldera.hivetaxidriverapp.ribs.calls

import com.hivetaxi.driver.severskcomfort.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/**
 * J34: from the order work screen the driver asks the server to connect them with the client once within
 * the call radius, then asks the dispatcher to call back (the seed's configs allow both through the server).
 */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    @get:Rule
    val session = DriverSession()

    private fun calls() = JsonParser.parseString(session.server.admin("orderWork", """{"identity":"${DriverSession.IDENTITY}"}"""))
        .asJsonObject.getAsJsonArray("calls").map { it.asString }

    @Test
    fun theClientAndTheDispatcherCallsAreRequestedFromTheServer() {
        val screen = session.startOnShift("Ten orders")
        val main = screen.activity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        // order work opens; 0.5 km from the pick-up, beyond the seed's 300 m call radius, the client's row is
        // unavailable until the driver, on the way to the client (status 2), comes within it
        val call = main.getString(R.string.hitchhike_ticket_info_button_call)
        assertTrue(screen.waitFor(call, 8_000))
        screen.tap(call)
        assertTrue(screen.waitFor(main.getString(R.string.unavailable)))
        Device.fix(56.6031, 84.8867)
        // the client's row asks for a call instead (the dispatcher's row asks for one all along)
        assertTrue(Device.runUntil(5_000) { !screen.shows(main.getString(R.string.unavailable)) })
        assertTrue(screen.tapWhenReady(main.getString(R.string.tt_option_call_client_button_value)))
        assertTrue(Device.runUntil(5_000) { calls() == listOf("client of order 9001 via Dispatcher") })
        assertTrue(Device.runUntil(3_000) { ShadowToast.getTextOfLatestToast() == main.getString(R.string.client_connection_request_sent) })

        assertTrue(Device.runUntil(3_000) { !screen.shows(main.getString(R.string.tt_option_call_client_button_value)) })
        screen.tap(call)
        assertTrue(screen.tapWhenReady(main.getString(R.string.tt_option_call_disp_button_value)))
        assertTrue(Device.runUntil(5_000) { calls().size == 2 })
        assertEquals("dispatcher via Dispatcher", calls()[1])
        assertTrue(Device.runUntil(3_000) { ShadowToast.getTextOfLatestToast() == main.getString(R.string.disp_connection_request_sent) })
    }
}
