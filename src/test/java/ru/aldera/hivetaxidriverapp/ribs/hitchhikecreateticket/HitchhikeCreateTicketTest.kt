package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import java.util.Calendar
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/**
 * J43: with the hitchhike service on, the driver offers seats from A to B at a date and time with
 * a price and a comment (POST tickets); the history then opens on the new ticket.
 */
@RunWith(RobolectricTestRunner::class)
class HitchhikeCreateTicketTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aTicketWithTwoAddressesDateTimePriceAndCommentIsCreatedAndShownInTheHistory() {
        val screen = session.startAtHome()
        val main = screen.activity
        session.server.admin("hitchhike", """{"identity":"driver-1001","enabled":true}""")
        assertTrue(screen.tapToolbarLeft())
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_hitchhike) })
        assertTrue(screen.waitFor("Novosibirsk", 10_000))
        assertTrue(screen.tap(main.getString(R.string.label_create_ticket)))
        assertTrue(screen.waitFor("Skoda Octavia"))
        assertTrue(screen.waitFor("50 ₽"))

        fun address(field: Int, typed: String, name: String) {
            assertTrue(Device.runUntil(5_000) { screen.tap(field) })
            assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_hitchhike_addresses_search)?.isShown == true })
            main.findViewById<EditText>(R.id.et_hitchhike_addresses_search).setText(typed)
            assertTrue(screen.waitFor("Tomsk region"))
            assertTrue(screen.tap(name))
            assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_hitchhike_addresses_search)?.isShown != true })
        }
        address(R.id.v_hitchhike_create_ticket_origin_click_area, "Sev", "Seversk")
        address(R.id.v_hitchhike_create_ticket_destination_click_area, "Tom", "Tomsk")

        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertTrue(screen.tap(R.id.v_hitchhike_create_ticket_date_click_area))
        assertTrue(Device.runUntil(5_000) { Device.views(main.window.decorView).any { it is DatePicker && it.isShown } })
        Device.views(main.window.decorView).filterIsInstance<DatePicker>().last()
            .updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        assertTrue(screen.tap(R.id.tv_date_picker_positive))
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.v_hitchhike_create_ticket_time_click_area) })
        assertTrue(Device.runUntil(5_000) { Device.views(main.window.decorView).any { it is TimePicker && it.isShown } })
        Device.views(main.window.decorView).filterIsInstance<TimePicker>().last().apply { hour = 18; minute = 30 }
        assertTrue(screen.tap(R.id.tv_time_picker_positive))
        assertTrue(screen.waitFor("18:30"))

        assertTrue(screen.tap(R.id.v_hitchhike_create_ticket_cost_click_area))
        assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_view_edit_dialog_field)?.isShown == true })
        main.findViewById<EditText>(R.id.et_view_edit_dialog_field).setText("300")
        assertTrue(screen.tap(R.id.tv_view_edit_dialog_ok))
        assertTrue(screen.waitFor("300 ₽"))
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.v_hitchhike_create_ticket_comment_click_area) })
        assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_view_edit_dialog_field)?.isShown == true })
        main.findViewById<EditText>(R.id.et_view_edit_dialog_field).setText("Two seats")
        assertTrue(screen.tap(R.id.tv_view_edit_dialog_ok))
        assertTrue(screen.waitFor("Two seats"))

        assertTrue(screen.tap(R.id.tv_hitchhike_create_ticket_submit))
        assertTrue(Device.runUntil(10_000) { main.findViewById<android.view.View>(R.id.rv_hitchhike_history)?.isShown == true })
        assertTrue(screen.waitFor("300"))
        assertTrue(screen.shows("Seversk") && screen.shows("Tomsk"))
        // the form closes once the ticket is made
        assertTrue(Device.runUntil(5_000) { main.findViewById<android.view.View>(R.id.tv_hitchhike_create_ticket_submit)?.isShown != true })
        assertTrue(!screen.shows(main.getString(R.string.hitchhike_create_ticket_message_error)))
    }
}
