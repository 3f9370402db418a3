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
 * point, the ride started, its route edited by searching an address, then finished: the total typed
 * on the finish screen is what is paid, and the map screen closes with the order.
 */
@RunWith(RobolectricTestRunner::class)
class TaximeterHiveTest {
    @get:Rule
    val session = DriverSession()

    private lateinit var activity: MainActivity

    private fun text(id: Int) = activity.findViewById<TextView>(id)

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
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.et_choose_address) != null })
        (screen.top(R.id.et_choose_address) as android.widget.EditText).apply { requestFocus(); setText("Rail") }
        assertTrue(screen.waitFor("Vokzalnaya st, 1"))
        screen.tap("Vokzalnaya st, 1")
        assertTrue(screen.tap(R.id.ib_choose_address_success))
        assertTrue(Device.runUntil(5_000) { screen.shows("Vokzalnaya st, 1") && screen.top(R.id.et_choose_address) == null })
        assertTrue(screen.tap(R.id.ib_choose_address_success))
        assertTrue(Device.runUntil(5_000) { serverOrder().toString().contains("Vokzalnaya st, 1") })
        // the server's update of the route comes as a change of the order, which the driver confirms
        assertTrue(screen.waitFor(activity.getString(R.string.dialog_order_was_changed_message)))
        assertTrue(screen.tap(activity.getString(R.string.ok)))
        // the menu stayed open under the editor: its back arrow closes it
        assertTrue(Device.runUntil(5_000) { !screen.shows(activity.getString(R.string.dialog_order_was_changed_message)) })
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.owm_menu_action) == null })
        Device.drive(2)
        menuAction(R.string.work_map_done)
        assertTrue(Device.runUntil(5_000) { text(R.id.button_validate_order0)?.run { isShown && text.isNotEmpty() } == true })
        assertEquals("Lenina st, 10", text(R.id.button_validate_order0).text.toString())
        screen.tap(R.id.button_validate_order0)
        assertTrue(screen.waitFor("Distance"))
        assertTrue(text(R.id.tv_view_order_finish_total_cost_value).text.contains("60"))
        // a total of 100 typed is what the order is paid (J28)
        assertTrue(screen.tapWhenReady(R.id.iv_view_order_finish_edit_total_cost))
        assertTrue(Device.runUntil(3_000) { screen.top(R.id.et_view_edit_dialog_field) != null })
        text(R.id.et_view_edit_dialog_field).text = "100"
        assertTrue(screen.tap(R.id.tv_view_edit_dialog_ok))
        assertTrue(Device.runUntil(5_000) { text(R.id.tv_view_order_finish_total_cost).text.contains("100") })
        screen.tap(R.id.bt_view_order_finish_check_action)
        assertTrue(Device.runUntil(5_000) { serverOrder()["status"].asInt == 5 })
        assertEquals(100.0, serverOrder()["paid"].asDouble, 0.001)
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.owm_menu_button) == null && screen.top(R.id.bt_view_order_finish_check_action) == null })
    }
}
