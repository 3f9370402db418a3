/*
 * Tests how the app tells the driver about server-side changes to an order, using the stub server
 * inside the DriverSession rule. Each test changes the order through `session.server.admin` calls,
 * then polls the UI with `Device.runUntil` or `screen.waitFor` until the expected dialog, icon or
 * marker shows. The first test takes a pre-order through a time change, a price change, a payment
 * change and a cancellation, closing each dialog with OK before sending the next change. The
 * second test assigns order 9001 and checks the SMS and call icons. It then checks that the
 * client's map marker appears and later goes away on its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/** J29: the dispatcher changes a driver's pre-order (time, price, payment type), then cancels it; the driver is told each time. */
@RunWith(RobolectricTestRunner::class)
class OrderAlertsTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aChangedTimeAndACancelledOrderAreShown() {
        // The order is created before the shift starts, with its time three hours ahead. The
        // returned id addresses every later admin call for this order.
        val id = session.server.createOrder("""{"paymentType":"cash","clientCost":900,"time":"${inHours(3)}",
            "route":{"distance":3.4,"route":[{"formatted":"Airport"},{"formatted":"Railway station"}]}}""")
        val screen = session.startOnShift("Day")
        val activity = screen.activity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":$id,"status":1}""")
        // Gives the app 1 500 ms of device time after the assignment before the first change is
        // sent.
        Device.run(1_500)

        // Moves the time to four hours ahead, one hour later than the order was created with.
        session.server.admin("changeOrder", """{"id":$id,"time":"${inHours(4)}"}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.time_was_changed)))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))

        // a new price, then another payment type: each its dialog
        session.server.admin("changeOrder", """{"id":$id,"clientCost":950}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.dialog_order_was_changed_message)))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))
        session.server.admin("changeOrder", """{"id":$id,"paymentType":"credit_card"}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.dialog_payment_type_changed_message)))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))

        // cancelled: its dialog, and it leaves the driver's orders (Home's count of my orders)
        session.server.admin("cancel", """{"id":$id}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.order_was_canceled)))
        assertTrue(Device.runUntil(3_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 0 })
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))
        assertTrue(Device.runUntil(3_000) { activity.findViewById<TextView>(R.id.tv_home_my_orders_count).text == "0" })
    }

    /** J29: on the way to the client, the order's screen shows the passenger's SMS and call status and, while the server tells it, the client. */
    @Test
    fun theClientsNotificationsAndPositionAreShownOnTheWay() {
        val screen = session.startOnShift("Day")
        val activity = screen.activity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        // The SMS status view being shown is taken as the sign that the order's screen is open.
        // The wait allows up to 8 s for it.
        assertTrue(Device.runUntil(8_000) { activity.findViewById<View>(R.id.order_work_stat_sms)?.isShown == true })
        // Compares the resource id the drawable was created from, read through Robolectric's
        // shadow, so the check is on which icon is set rather than on pixels.
        fun shows(id: Int, icon: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId == icon
        // This is the state before any status is sent: the SMS is not sent and the client was
        // never called.
        assertTrue(shows(R.id.order_work_stat_sms, R.drawable.sms_not_sent_vector) && shows(R.id.order_work_stat_call, R.drawable.call_never_vector))

        session.server.admin("smsStatus", """{"id":9001,"status":3}""")
        session.server.admin("callStatus", """{"id":9001,"status":0}""")
        assertTrue(Device.runUntil(5_000) { shows(R.id.order_work_stat_sms, R.drawable.sms_delivered_vector) && shows(R.id.order_work_stat_call, R.drawable.call_success_vector) })

        // the client's position: on the map until none newer comes for 25 s
        fun client() = Device.views(activity.window.decorView).filterIsInstance<MapView>().any { map -> map.overlays.any { it is Marker && it.id == "client_marker" } }
        session.server.admin("clientPosition", """{"id":9001,"latitude":56.6035,"longitude":84.887}""")
        val told = System.currentTimeMillis()
        assertTrue(Device.runUntil(5_000) { client() })
        assertTrue(Device.runUntil(40_000) { !client() })
        assertTrue(System.currentTimeMillis() - told >= 25_000)
    }

    /**
     * Formats now plus h hours as ISO-8601 text with the local offset. For example, h = 3 gives a
     * time three hours from now.
     */
    private fun inHours(h: Long) = OffsetDateTime.now().plusHours(h).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
