package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import com.hivetaxi.driver.severskcomfort.R
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/**
 * J23: on the way to the client, the driver reports a delay from the order work screen, or from the
 * hive's map screen; the server holds it and the sheet hides.
 */
@RunWith(RobolectricTestRunner::class)
class OrderLateArrivalTest {
    @get:Rule
    val session = DriverSession()

    private fun lateMinutes() = JsonParser.parseString(session.server.admin("orderWork", """{"identity":"${DriverSession.IDENTITY}"}"""))
        .asJsonObject.getAsJsonObject("lateMinutes").get("9001")?.asInt

    /** On shift, the seed order given to the driver, its screen's [delayButton] tapped: 10 minutes late reported. */
    private fun reportsTenMinutes(delayButton: Int) {
        val screen = session.startOnShift("Ten orders")
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        assertTrue(screen.tapWhenReady(delayButton, 15_000))
        assertTrue(screen.tapWhenReady(R.id.fl_view_late_10))
        assertTrue(Device.runUntil(5_000) { lateMinutes() == 10 })
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.fl_view_late_10) == null })
    }

    @Test
    fun aReportedDelayIsHeldByTheServer() = reportsTenMinutes(R.id.order_set_time_delay)

    @Test
    fun theHivesMapScreenReportsADelay() {
        App.instance.getComponent().userSettings().setTaximeterType(1)
        reportsTenMinutes(R.id.owm_button_delay)
    }
}
