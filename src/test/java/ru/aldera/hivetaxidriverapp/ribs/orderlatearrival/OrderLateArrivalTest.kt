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
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J23: on the way to the client, the driver reports a delay from the order work screen; the server holds it and the sheet hides. */
@RunWith(RobolectricTestRunner::class)
class OrderLateArrivalTest {
    @get:Rule
    val session = DriverSession()

    private fun lateMinutes() = JsonParser.parseString(session.server.admin("orderWork", """{"identity":"${DriverSession.IDENTITY}"}"""))
        .asJsonObject.getAsJsonObject("lateMinutes").get("9001")?.asInt

    @Test
    fun aReportedDelayIsHeldByTheServer() {
        session.register()
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        val main = session.startUntil(MainActivity::class.java)!!
        val screen = Screen(main)
        assertTrue(screen.waitForHome())
        screen.goOnShift("Ten orders")
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        assertTrue(screen.waitFor(main.getString(R.string.work_map_wait), 8_000))

        screen.tap(main.getString(R.string.order_work_time_delay))
        assertTrue(screen.waitFor("10 мин"))
        screen.tap("10 мин")
        assertTrue(Device.runUntil(5_000) { lateMinutes() == 10 })
        assertTrue(Device.runUntil(5_000) { !screen.shows("10 мин") })
    }
}
