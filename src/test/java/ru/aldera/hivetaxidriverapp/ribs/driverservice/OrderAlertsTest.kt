package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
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

/** J29: the dispatcher moves a driver's pre-order to another time, then cancels it; the driver is told each time. */
@RunWith(RobolectricTestRunner::class)
class OrderAlertsTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aChangedTimeAndACancelledOrderAreShown() {
        session.register()
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        val id = session.server.createOrder("""{"paymentType":"cash","clientCost":900,"time":"${inHours(3)}",
            "route":{"distance":3.4,"route":[{"formatted":"Airport"},{"formatted":"Railway station"}]}}""")
        val activity = session.startUntil(MainActivity::class.java)!!
        val screen = Screen(activity)
        assertTrue(screen.waitForHome())
        screen.goOnShift("Day")
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":$id,"status":1}""")
        Device.run(1_500)

        session.server.admin("changeOrder", """{"id":$id,"time":"${inHours(4)}"}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.time_was_changed)))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))

        // cancelled: its dialog, and it leaves the driver's orders (Home's count of my orders)
        session.server.admin("cancel", """{"id":$id}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.order_was_canceled)))
        assertTrue(Device.runUntil(3_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 0 })
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))
        assertTrue(Device.runUntil(3_000) { activity.findViewById<TextView>(R.id.tv_home_my_orders_count).text == "0" })
    }

    private fun inHours(h: Long) = OffsetDateTime.now().plusHours(h).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
