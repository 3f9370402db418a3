package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import java.util.Calendar
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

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
        val screen = openForm(session.startAtHome())
        val main = screen.activity
        assertTrue(screen.waitFor("Skoda Octavia"))
        fillAndSubmit(screen)
        assertTrue(Device.runUntil(10_000) { main.findViewById<android.view.View>(R.id.rv_hitchhike_history)?.isShown == true })
        assertTrue(screen.waitFor("300"))
        assertTrue(screen.shows("Seversk") && screen.shows("Tomsk"))
        // the form closes once the ticket is made
        assertTrue(Device.runUntil(5_000) { main.findViewById<android.view.View>(R.id.tv_hitchhike_create_ticket_submit)?.isShown != true })
        assertTrue(!screen.shows(main.getString(R.string.hitchhike_create_ticket_message_error)))
    }

    /** J43: a driver with two cars picks one of them; the server holds the ticket with that car. */
    @Test
    fun aDriverWithTwoCarsCreatesTheTicketWithTheCarHePicks() {
        val identity = "driver-1002"
        val screen = openForm(session.startAtHome(identity, "mszWv+cVe4kgNZDiNFsVx4IOajVGjXnewMlFSAx4yV4=", "8765"), identity)
        assertTrue(screen.tapWhenReady(R.id.v_hitchhike_create_ticket_car_click_area))
        assertTrue(screen.waitFor("Lada Vesta") && screen.shows("Kia Rio"))
        assertTrue(screen.tapWhenReady("Lada Vesta"))
        assertTrue(Device.runUntil(5_000) { screen.activity.findViewById<TextView>(R.id.tv_hitchhike_create_ticket_car).text == "Lada Vesta" })
        // the cars' sheet has slid away from over the form, which takes the next tap
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.ll_cars_list) == null })
        fillAndSubmit(screen)
        assertTrue(Device.runUntil(10_000) { Screen.driver(session.server, identity).getAsJsonArray("tickets").size() == 1 })
        assertEquals("vesta", Screen.driver(session.server, identity).getAsJsonArray("tickets")[0].asJsonObject["car"].asJsonObject["modelId"].asString)
    }

    /** J43: when the form's cars and cost can't be had (the service went off meanwhile), the driver is told so. */
    @Test
    fun aFormWhoseCarsAndCostCannotBeLoadedSaysSo() {
        val screen = session.startAtHome()
        session.server.admin("hitchhike", """{"identity":"${DriverSession.IDENTITY}","enabled":true}""")
        assertTrue(screen.tapToolbarLeft())
        assertTrue(screen.tapWhenReady(R.id.tv_home_drawer_hitchhike))
        assertTrue(screen.waitFor("250 ₽", 10_000))
        session.server.admin("hitchhike", """{"identity":"${DriverSession.IDENTITY}","enabled":false}""")
        assertTrue(screen.tapWhenReady(screen.activity.getString(R.string.label_create_ticket)))
        assertTrue(screen.waitFor(screen.activity.getString(R.string.hitchhike_create_ticket_message_error)))
    }

    /** With the driver's hitchhike service on, from Home's drawer to the new ticket's form. */
    private fun openForm(screen: Screen, identity: String = DriverSession.IDENTITY): Screen {
        session.server.admin("hitchhike", """{"identity":"$identity","enabled":true}""")
        assertTrue(screen.tapToolbarLeft())
        assertTrue(screen.tapWhenReady(R.id.tv_home_drawer_hitchhike))
        assertTrue(screen.waitFor("250 ₽", 10_000))
        assertTrue(screen.tapWhenReady(screen.activity.getString(R.string.label_create_ticket)))
        // the form comes with what placing the ticket costs the driver under it
        assertTrue(Device.runUntil(5_000) { (screen.top(R.id.tv_hitchhike_create_ticket_identifier) as? TextView)?.text == "50 ₽" })
        return screen
    }

    /** Fills the form from Seversk to Tomsk tomorrow at 18:30 for 300 with a comment, and submits it. */
    private fun fillAndSubmit(screen: Screen) {
        val main = screen.activity
        // a driver taps the form once the sheet or dialog over it has gone: until then a touch lands on that
        fun gone(id: Int) = assertTrue(Device.runUntil(5_000) { screen.top(id) == null })
        fun address(field: Int, typed: String, name: String) {
            assertTrue(screen.tapWhenReady(field))
            assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_hitchhike_addresses_search)?.isShown == true })
            main.findViewById<EditText>(R.id.et_hitchhike_addresses_search).setText(typed)
            assertTrue(screen.waitFor("Tomsk region"))
            assertTrue(screen.tapWhenReady(name))
            assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_hitchhike_addresses_search)?.isShown != true })
        }
        address(R.id.v_hitchhike_create_ticket_origin_click_area, "Sev", "Seversk")
        address(R.id.v_hitchhike_create_ticket_destination_click_area, "Tom", "Tomsk")

        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertTrue(screen.tapWhenReady(R.id.v_hitchhike_create_ticket_date_click_area))
        assertTrue(Device.runUntil(5_000) { Device.views(main.window.decorView).any { it is DatePicker && it.isShown } })
        Device.views(main.window.decorView).filterIsInstance<DatePicker>().last()
            .updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        assertTrue(screen.tapWhenReady(R.id.tv_date_picker_positive))
        gone(R.id.tv_date_picker_positive)
        assertTrue(screen.tapWhenReady(R.id.v_hitchhike_create_ticket_time_click_area))
        assertTrue(Device.runUntil(5_000) { Device.views(main.window.decorView).any { it is TimePicker && it.isShown } })
        Device.views(main.window.decorView).filterIsInstance<TimePicker>().last().apply { hour = 18; minute = 30 }
        assertTrue(screen.tapWhenReady(R.id.tv_time_picker_positive))
        assertTrue(screen.waitFor("18:30"))
        gone(R.id.tv_time_picker_positive)

        assertTrue(screen.tapWhenReady(R.id.v_hitchhike_create_ticket_cost_click_area))
        assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_view_edit_dialog_field)?.isShown == true })
        main.findViewById<EditText>(R.id.et_view_edit_dialog_field).setText("300")
        assertTrue(screen.tapWhenReady(R.id.tv_view_edit_dialog_ok))
        assertTrue(screen.waitFor("300 ₽"))
        gone(R.id.tv_view_edit_dialog_ok)
        assertTrue(screen.tapWhenReady(R.id.v_hitchhike_create_ticket_comment_click_area))
        assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_view_edit_dialog_field)?.isShown == true })
        main.findViewById<EditText>(R.id.et_view_edit_dialog_field).setText("Two seats")
        assertTrue(screen.tapWhenReady(R.id.tv_view_edit_dialog_ok))
        assertTrue(screen.waitFor("Two seats"))
        gone(R.id.tv_view_edit_dialog_ok)

        assertTrue(screen.tapWhenReady(R.id.tv_hitchhike_create_ticket_submit))
    }
}
