package ru.aldera.hivetaxidriverapp.ribs.freeride

import android.app.Activity
import android.widget.EditText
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
 * J30: on shift, the driver creates a free ride from Home: a tariff, an option, the nearest address
 * as pickup and a searched one as destination; the server holds it as the driver's order and the
 * app shows it.
 */
@RunWith(RobolectricTestRunner::class)
class FreeRideTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theDriverCreatesAFreeRideWithATariffAnOptionAndTwoAddresses() {
        val screen = session.startOnShift("Day")
        val main = screen.activity
        // the phone's fixes at the seed's Lenina st, 10 reach the app
        assertTrue(Device.runUntil(8_000) {
            Device.fix(56.6031, 84.8867)
            Screen.driver(session.server).get("location")?.toString()?.contains("84.8867") == true
        })

        val next = main.getString(R.string.label_next)
        assertTrue(screen.tap(R.id.cv_home_button_free_ride))
        assertTrue(screen.waitFor("Comfort"))
        assertTrue(screen.tapWhenReady("Economy"))
        assertTrue(screen.tapWhenReady(next))
        assertTrue(screen.waitFor("Pets"))
        assertTrue(screen.tapWhenReady("Pets"))
        assertTrue(screen.tapWhenReady(next))
        // the address list starts with the nearest address
        assertTrue(screen.waitFor("Lenina st, 10"))
        assertTrue(screen.tapWhenReady(main.getString(R.string.aa_add_adress_route)))
        assertTrue(Device.runUntil(5_000) { top(main, R.id.et_choose_address) != null })
        (top(main, R.id.et_choose_address) as EditText).apply { requestFocus(); setText("Rail") }
        assertTrue(screen.waitFor("Vokzalnaya st, 1"))
        assertTrue(screen.tapWhenReady("Vokzalnaya st, 1"))
        // the picked point fills the search field; the tick confirms it
        assertTrue(Device.runUntil(5_000) { (top(main, R.id.et_choose_address) as EditText).text.toString() != "Rail" })
        assertTrue(screen.tapWhenReady(R.id.ib_choose_address_success))
        // back on the route's address list, whose tick submits the ride
        assertTrue(Device.runUntil(5_000) { screen.shows("Vokzalnaya st, 1") && top(main, R.id.et_choose_address) == null })
        assertTrue(screen.tapWhenReady(R.id.ib_choose_address_success))

        val orders = { Screen.driver(session.server).getAsJsonArray("orders") }
        assertTrue(Device.runUntil(5_000) { orders().size() == 1 })
        val order = orders()[0].asJsonObject
        assertEquals(21, order.getAsJsonObject("tariff").get("id").asInt)
        assertEquals("Pets", order.getAsJsonArray("carOptions")[0].asJsonObject.get("name").asString)
        assertEquals(listOf("Lenina st, 10", "Vokzalnaya st, 1"),
            order.getAsJsonObject("route").getAsJsonArray("route").map { it.asJsonObject.get("formatted").asString })
        // the flow's screens close and the app lists the order as the driver's
        assertTrue(Device.runUntil(5_000) { !screen.shows(main.getString(R.string.t_other_change_route)) && screen.shows("Vokzalnaya st, 1") })
    }

    /** The top-most shown view with this id. */
    private fun top(activity: Activity, id: Int) = Device.views(activity.window.decorView).lastOrNull { it.id == id && it.isShown }
}
