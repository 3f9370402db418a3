package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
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
        assertTrue(Device.runUntil(10_000) { list().containsAll(listOf("Seversk", "Tomsk", "Novosibirsk")) })
    }
}
