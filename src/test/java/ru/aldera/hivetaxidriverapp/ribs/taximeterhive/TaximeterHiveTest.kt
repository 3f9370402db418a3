package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * J25: with the hive mode set, a taken order is worked on the one map screen: arrived at the pick-up
 * point, the ride started, its route edited by searching an address, then finished up to the finish screen.
 */
@RunWith(RobolectricTestRunner::class)
class TaximeterHiveTest {
    @get:Rule
    val session = DriverSession()

    private lateinit var activity: MainActivity

    private fun text(id: Int) = activity.findViewById<TextView>(id)

    private fun top(id: Int) = Device.views(activity.window.decorView).lastOrNull { it.id == id && it.isShown }

    private fun serverOrder() = Screen.driver(session.server).getAsJsonArray("orders").map { it.asJsonObject }.first { it["id"].asLong == 9001L }

    /** Opens the map screen's menu and taps its action, labelled [label]. */
    private fun menuAction(label: Int) {
        assertTrue(Screen(activity).tap(R.id.owm_menu_button))
        Device.run(500)
        assertEquals(activity.getString(label), text(R.id.owm_menu_action).text.toString())
        assertTrue(Screen(activity).tap(R.id.owm_menu_action))
    }

    @Test
    fun aTakenOrderIsWorkedOnTheMapScreenFromArrivedToTheFinishScreen() {
        IdleStateRegistry.getInstance().clear()
        App.instance.getComponent().userSettings().setTaximeterType(1)
        val screen = session.startOnShift("Ten orders")
        activity = screen.activity as MainActivity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        assertTrue(Device.runUntil(8_000) { activity.findViewById<android.view.View>(R.id.owm_menu_button)?.isShown == true })
        // at the pick-up point, as the server learns from the phone's fixes
        assertTrue(Device.runUntil(10_000) { Device.drive(0); Screen.driver(session.server)["location"].toString().contains("56.6031") })
        menuAction(R.string.work_map_wait)
        assertTrue(Device.runUntil(5_000) { serverOrder()["status"].asInt == 3 && screen.shows(activity.getString(R.string.order_work_paid_idle)) })
        menuAction(R.string.work_map_work)
        assertTrue(Device.runUntil(5_000) { serverOrder()["status"].asInt == 4 && screen.shows(activity.getString(R.string.work_map_arr_adr)) })
        Device.run(1_000)
        // the server's pushes of the order's statuses leave one map screen
        assertEquals(1, Device.views(activity.window.decorView).count { it.id == R.id.owm_menu_button })
        // the route edited on the way: a stop found by searching the server's addresses
        assertTrue(screen.tap(R.id.owm_menu_button))
        Device.run(1_000)
        assertTrue(screen.tap(R.id.owm_menu_rel))
        assertTrue(screen.waitFor(activity.getString(R.string.aa_add_adress_route)))
        screen.tap(activity.getString(R.string.aa_add_adress_route))
        assertTrue(Device.runUntil(5_000) { top(R.id.et_choose_address) != null })
        (top(R.id.et_choose_address) as android.widget.EditText).apply { requestFocus(); setText("Rail") }
        assertTrue(screen.waitFor("Vokzalnaya st, 1"))
        screen.tap("Vokzalnaya st, 1")
        top(R.id.ib_choose_address_success)!!.performClick()
        assertTrue(Device.runUntil(5_000) { screen.shows("Vokzalnaya st, 1") && top(R.id.et_choose_address) == null })
        top(R.id.ib_choose_address_success)!!.performClick()
        assertTrue(Device.runUntil(5_000) { serverOrder().toString().contains("Vokzalnaya st, 1") })
        Device.run(1_000)
        Device.drive(2)
        menuAction(R.string.work_map_done)
        assertTrue(Device.runUntil(5_000) { text(R.id.button_validate_order0)?.run { isShown && text.isNotEmpty() } == true })
        assertEquals("Lenina st, 10", text(R.id.button_validate_order0).text.toString())
        screen.tap(R.id.button_validate_order0)
        assertTrue(screen.waitFor("Distance"))
        assertTrue(text(R.id.tv_view_order_finish_total_cost_value).text.contains("60"))
    }
}
