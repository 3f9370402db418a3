package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import com.hivetaxi.driver.severskcomfort.R
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/** J23: on the way to the client, the driver reports a delay from the order work screen; the server holds it and the sheet hides. */
@RunWith(RobolectricTestRunner::class)
class OrderLateArrivalTest {
    @get:Rule
    val session = DriverSession()

    private fun lateMinutes() = JsonParser.parseString(session.server.admin("orderWork", """{"identity":"${DriverSession.IDENTITY}"}"""))
        .asJsonObject.getAsJsonObject("lateMinutes").get("9001")?.asInt

    @Test
    fun aReportedDelayIsHeldByTheServer() {
        val screen = session.startOnShift("Ten orders")
        val main = screen.activity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        assertTrue(screen.waitFor(main.getString(R.string.work_map_wait), 8_000))

        screen.tap(main.getString(R.string.order_work_time_delay))
        assertTrue(Device.runUntil(5_000) { main.findViewById<android.view.View>(R.id.fl_view_late_10)?.isShown == true })
        assertTrue(screen.tap(R.id.fl_view_late_10))
        assertTrue(Device.runUntil(5_000) { lateMinutes() == 10 })
        assertTrue(Device.runUntil(5_000) { main.findViewById<android.view.View>(R.id.fl_view_late_10)?.isShown != true })
    }
}
