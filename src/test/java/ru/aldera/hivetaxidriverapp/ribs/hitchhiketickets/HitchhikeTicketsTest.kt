package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J42: with the hitchhike service on, the drawer entry opens the clients' tickets (REST, Basic auth). */
@RunWith(RobolectricTestRunner::class)
class HitchhikeTicketsTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theServiceTurnedOnShowsTheEntryAndItListsTheClientsTickets() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val screen = Screen(main)
        val entry = { Device.views(main.window.decorView).last { it.id == R.id.tv_home_drawer_hitchhike } }
        assertTrue(Device.runUntil(10_000) { main.findViewById<android.view.View>(R.id.cv_home_button_money)?.isShown == true })
        session.server.admin("hitchhike", """{"identity":"driver-1001","enabled":true}""")
        assertTrue(Device.runUntil(5_000) { entry().visibility == android.view.View.VISIBLE })

        // the drawer's entry, tapped as a driver does
        screen.tapToolbarLeft()
        assertTrue(screen.tapWhenReady(R.id.tv_home_drawer_hitchhike))
        val list = { Device.views(main.window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() } }
        // the first of the two clients' tickets shows under the filter row; the other lies below it
        val tickets = { main.findViewById<RecyclerView>(R.id.rv_hitchhike_tickets).adapter!!.itemCount - 1 }
        assertTrue(Device.runUntil(10_000) { list().containsAll(listOf("Seversk", "Tomsk", "250 ₽")) && tickets() == 2 })

        // on a phone the filter row stands above the list: an origin picked there narrows it
        Device.fix(56.6, 84.88)
        assertTrue(screen.tapWhenReady(R.id.ll_item_hitchhike_filter_origin))
        assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.et_hitchhike_addresses_search)?.isShown == true })
        main.findViewById<EditText>(R.id.et_hitchhike_addresses_search).setText("Sev")
        assertTrue(screen.waitFor("Tomsk region"))
        assertTrue(screen.tapWhenReady("Seversk"))
        assertTrue(Device.runUntil(10_000) { tickets() == 1 && list().containsAll(listOf("Seversk", "Tomsk", "250 ₽")) })
        assertEquals("Seversk", main.findViewById<TextView>(R.id.tv_item_hitchhike_filter_origin).text.toString())
    }
}
