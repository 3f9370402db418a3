/*
 * Covers the driver's own hitchhike tickets, reached from Home's drawer through `openTickets` and
 * then `openHistory`. The first test closes the active "Novosibirsk" ticket after a Yes
 * confirmation, sees it under the completed header, then repeats it into a prefilled create-ticket
 * form. The second test switches the service off after the tickets list has loaded, then opens the
 * history. It requires that no uncaught exception reaches the default handler within 2 s.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import android.view.View
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * J44: the driver's own tickets (GET tickets, tickets/history): the active one is closed after its
 * confirmation (DELETE) and moves to the closed ones, and a closed one is repeated into a new form.
 */
@RunWith(RobolectricTestRunner::class)
class HitchhikeHistoryTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theActiveTicketIsClosedAfterConfirmationAndTheClosedOneIsRepeated() {
        val screen = openTickets()
        val main = screen.activity
        openHistory(screen)
        assertTrue(screen.waitFor(main.getString(R.string.hitchhike_history_header_active)))

        // The row text "Novosibirsk" opens that ticket's info, which must offer the close button
        // and show the comment "Two seats".
        assertTrue(screen.tapWhenReady("Novosibirsk"))
        assertTrue(screen.waitFor(main.getString(R.string.hitchhike_ticket_info_button_close)))
        assertTrue(screen.waitFor("Two seats"))
        assertTrue(screen.tapWhenReady(main.getString(R.string.hitchhike_ticket_info_button_close)))
        assertTrue(screen.waitFor(main.getString(R.string.hitchhike_ticket_info_dialog_close_ticket_message)))
        assertTrue(screen.tapWhenReady(main.getString(R.string.yes)))
        // The close button disappearing is the sign that the confirmed close went through.
        assertTrue(Device.runUntil(5_000) { !screen.shows(main.getString(R.string.hitchhike_ticket_info_button_close)) })
        assertTrue(screen.waitFor(main.getString(R.string.hitchhike_history_header_completed)))

        // The same row is now the closed ticket, whose info offers repeat instead of close.
        assertTrue(screen.tapWhenReady("Novosibirsk"))
        assertTrue(screen.waitFor(main.getString(R.string.hitchhike_ticket_info_button_repeat)))
        assertTrue(screen.tapWhenReady(main.getString(R.string.hitchhike_ticket_info_button_repeat)))
        // The create-ticket form's submit being shown means repeat opened the form. The next lines
        // check it was filled from the closed ticket.
        assertTrue(Device.runUntil(5_000) { main.findViewById<View>(R.id.tv_hitchhike_create_ticket_submit)?.isShown == true })
        assertTrue(screen.waitFor("Two seats"))
        assertTrue(screen.shows("Novosibirsk") && screen.shows("Seversk"))
    }

    @Test
    fun refusedTicketRequestsLeaveTheHistoryOpenWithoutACrash() {
        val screen = openTickets()
        // the service is switched off meanwhile: the history's requests are refused
        session.server.admin("hitchhike", """{"identity":"driver-1001","enabled":false}""")
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler collects exceptions from any thread instead of failing there. The
        // synchronized blocks guard the list, which the handler and the test thread both touch.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            openHistory(screen)
            // Waits at most 2 s and stops early at the first crash.
            Device.runUntil(2_000) { synchronized(crashes) { crashes.isNotEmpty() } }
            // Comparing with an empty list makes a failure print the collected throwables.
            assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        } finally {
            // Restores the previous handler even when the assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** From Home, with the service on: the drawer's hitchhike row opens the tickets. */
    private fun openTickets(): Screen {
        val screen = session.startAtHome()
        session.server.admin("hitchhike", """{"identity":"driver-1001","enabled":true}""")
        assertTrue(screen.tapToolbarLeft())
        assertTrue(screen.tapWhenReady(R.id.tv_home_drawer_hitchhike))
        // "Tomsk" appearing within 10 s is taken as the tickets list having loaded.
        assertTrue(screen.waitFor("Tomsk", 10_000))
        return screen
    }

    /** The history icon at the right of the tickets' toolbar opens the driver's own tickets. */
    private fun openHistory(screen: Screen) {
        val main = screen.activity
        // Taps the Toolbar's child at index 2. The lookup is passed as a lambda so it runs inside
        // `tapWhenReady` instead of once here.
        assertTrue(screen.tapWhenReady { main.findViewById<Toolbar>(R.id.tb_hitchhike_tickets).getChildAt(2) })
        assertTrue(Device.runUntil(5_000) { main.findViewById<View>(R.id.rv_hitchhike_history)?.isShown == true })
    }
}
