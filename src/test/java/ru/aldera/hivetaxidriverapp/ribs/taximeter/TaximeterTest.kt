package ru.aldera.hivetaxidriverapp.ribs.taximeter

import android.view.View
import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteView

/**
 * J24: an order under way is metered on the classic taximeter from the GPS fixes; J26 its menu's
 * details and route editor; J27 finishing confirms the destination; J28 the finish screen's receipt,
 * the amount to pay changed, completion; J33 "soon free"; J21 the next order's route.
 */
@RunWith(RobolectricTestRunner::class)
class TaximeterTest {
    @get:Rule
    val session = DriverSession()

    private lateinit var activity: MainActivity
    private lateinit var screen: Screen

    /** On shift, the seed's order 9001 given to the driver under way: the taximeter opens on it. */
    private fun ride() {
        IdleStateRegistry.getInstance().clear() // a new process: no taximeter runs yet
        screen = session.startOnShift("Ten orders")
        activity = screen.activity as MainActivity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001,"status":4}""")
        assertTrue(Device.runUntil(8_000) { text(R.id.tt_rub)?.isShown == true })
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)

    private fun cost() = text(R.id.tt_rub).text.toString().replace(',', '.').replace("\u00a0", "").toDouble()

    @Test
    fun aRideUnderWayIsMeteredFromTheFixesAndIdleIsChargedAfterItsFreeTime() {
        ride()
        // the seed's Economy: 60 at least, 25 a km, 2 a minute, idle 30 a minute after 3 free seconds
        assertEquals(60.0, cost(), 0.01)
        Device.drive(4)
        assertTrue(Device.runUntil(3_000) { text(R.id.tt_km_route).text.toString().replace(',', '.').toDouble() >= 3.9 })
        val driven = cost()
        assertTrue("$driven", driven in 99.0..103.0)
        screen.tap(R.id.tt_button_idle)
        Device.run(8_000)
        assertTrue(text(R.id.tt_idle_time).isShown)
        assertTrue("${cost()}", cost() - driven in 1.5..4.0) // about 5 paid seconds at 30 a minute
    }

    /** Finish on the taximeter, then the destination confirmed: the nearest of the server's addresses ends the route. */
    private fun finishAtTheNearestAddress(onTheDestinationsScreen: () -> Unit = {}) {
        screen.tap(R.id.tt_button_finish)
        assertTrue(Device.runUntil(5_000) { text(R.id.button_validate_order0)?.run { isShown && text.isNotEmpty() } == true })
        assertEquals("Lenina st, 10", text(R.id.button_validate_order0).text.toString())
        onTheDestinationsScreen()
        screen.tap(R.id.button_validate_order0)
    }

    private fun serverOrder() = Screen.driver(session.server).getAsJsonArray("orders").map { it.asJsonObject }.first { it["id"].asLong == 9001L }

    @Test
    fun finishingConfirmsTheDestinationThenShowsTheServersReceipt() {
        ride()
        // with no fix for a while the destination can't be confirmed: the driver is told, and the
        // taximeter stays with nothing left over it
        Device.run(11_000)
        assertTrue(screen.tapWhenReady(R.id.tt_button_finish))
        assertTrue(Device.runUntil(3_000) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.message_gps_not_available) })
        assertTrue(Device.views(activity.window.decorView).none { it.id == R.id.button_edit_address })
        Device.drive(2)
        finishAtTheNearestAddress {
            // the destination's screen also opens the route's editor, whose back arrow returns to it
            assertTrue(screen.tap(R.id.button_edit_address))
            assertTrue(screen.waitFor(activity.getString(R.string.aa_add_adress_route)))
            screen.tapToolbarLeft()
            assertTrue(Device.runUntil(5_000) { !screen.shows(activity.getString(R.string.aa_add_adress_route)) })
        }
        // the server holds the corrected route: its end is now where the driver stopped
        assertTrue(Device.runUntil(5_000) {
            serverOrder().getAsJsonObject("route").getAsJsonArray("route").last().asJsonObject["formatted"].asString == "Lenina st, 10"
        })
        // the finish screen shows the server's bill of the ride: 2 km, under the 60 minimum
        assertTrue(screen.waitFor("Distance"))
        assertTrue(text(R.id.tv_view_order_finish_total_cost_value).text.contains("60"))
        // each line of the bill shows its amount beside its name
        val amounts = Device.views(activity.window.decorView).filter { it.id == R.id.owf_value }.map { it as TextView }
        assertTrue(amounts.isNotEmpty() && amounts.all { it.isShown && it.width > 0 && it.text.isNotBlank() })
    }

    @Test
    fun theAmountToPayIsChangedAndCompletingClosesTheOrderLessTheCommission() {
        ride()
        Device.drive(4)
        finishAtTheNearestAddress()
        assertTrue(Device.runUntil(5_000) { text(R.id.tv_view_order_finish_total_cost_value)?.text?.contains("100") == true })
        // the seed's config lets the driver set any amount to pay
        assertTrue(screen.tapWhenReady(R.id.iv_view_order_finish_edit_total_cost))
        assertTrue(Device.runUntil(3_000) { screen.top(R.id.et_view_edit_dialog_field) != null })
        text(R.id.et_view_edit_dialog_field).text = "150"
        assertTrue(screen.tap(R.id.tv_view_edit_dialog_ok))
        // what the client pays is now 150: the server's bill and the difference as the tip
        assertTrue(Device.runUntil(5_000) { text(R.id.tv_view_order_finish_total_cost).text.contains("150") })
        val bill = text(R.id.tv_view_order_finish_total_cost_value).text.toString().substringBefore(' ').toDouble()
        val balance = Screen.driver(session.server)["balance"].asDouble
        screen.tap(R.id.bt_view_order_finish_check_action)
        // the order closes paid the 150 (the ride's metering ended with the destination), and the
        // seed's 10 % commission on the bill leaves the balance
        assertTrue(Device.runUntil(5_000) { serverOrder()["status"].asInt == 5 })
        assertEquals(150.0, serverOrder()["paid"].asDouble, 0.001)
        assertEquals(balance - bill / 10, Screen.driver(session.server)["balance"].asDouble, 0.05)
        // the finish screen and the taximeter leave
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.bt_view_order_finish_check_action) == null && screen.top(R.id.tt_rub) == null })
    }

    @Test
    fun soonFreeIsToggledOnTheServer() {
        ride()
        val discharging = { Screen.driver(session.server)["discharging"].asBoolean }
        assertTrue(screen.tap(R.id.tt_button_exempt))
        assertTrue(Device.runUntil(5_000) { discharging() })
        // the server's answer enables the button again: a second tap clears the flag
        assertTrue(Device.runUntil(5_000) { activity.findViewById<View>(R.id.tt_button_exempt).isEnabled })
        assertTrue(screen.tap(R.id.tt_button_exempt))
        assertTrue(Device.runUntil(5_000) { !discharging() })

        // J21: the dispatcher gives the driver a next order; its row on the taximeter opens its route from the server
        val next = session.server.createOrder("""{"paymentType":"cash","clientCost":300,"route":{"distance":1.2,"route":[
            {"formatted":"Airport","point":{"point":{"type":"Point","coordinates":[84.95,56.62]}}},{"formatted":"Lenina st, 10","point":{"point":{"type":"Point","coordinates":[84.8867,56.6031]}}}]}}""")
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":$next,"status":2}""")
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.cont_rel) })
        assertTrue(Device.runUntil(5_000) {
            Device.views(activity.window.decorView).filterIsInstance<OrderRouteView>().filter { it.isShown }.flatMap { Device.views(it) }
                .filterIsInstance<MapView>().flatMap { it.overlays }
                .filterIsInstance<Polyline>().flatMap { it.actualPoints }.any { Math.abs(it.latitude - 56.62) < 1e-4 }
        })
    }

    @Test
    fun theMenuShowsTheOrdersDetailsAndItsRouteEditor() {
        ride()
        // the menu opens and its back arrow closes it
        screen.tap(R.id.tt_menu_order)
        assertTrue(Device.runUntil(3_000) { screen.top(R.id.other_layout_info) != null })
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(3_000) { screen.top(R.id.other_layout_info) == null && screen.top(R.id.tt_rub) != null })
        screen.tap(R.id.tt_menu_order)
        assertTrue(Device.runUntil(3_000) { activity.findViewById<View>(R.id.other_layout_info)?.isShown == true })
        Device.run(1_000)
        assertTrue(screen.tap(R.id.other_layout_info))
        assertTrue(screen.waitFor("Entrance 2")) // the order's comment
        screen.tapToolbarLeft()
        // the route editor lists the order's stops
        Device.run(1_000)
        assertTrue(screen.tap(R.id.other_layout_addresses))
        assertTrue(screen.waitFor(activity.getString(R.string.t_other_change_route)))
        assertTrue(screen.waitFor("Kommunisticheskiy ave, 45"))
    }
}
