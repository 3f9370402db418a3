package ru.aldera.hivetaxidriverapp.ribs.returntrip

import android.widget.EditText
import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter

/**
 * J11: with a return trip to the airport set, the app drops the whole current view and the server
 * offers the orders on the way as return-trip offers; its reset applies the whole view again. Home's card for it stays hidden (HomeInteractor.isOnline() is false), so the
 * test opens the screen through Home's router call, as Home's handler does (the one call
 * not made by a tap); all else is the driver's taps.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnTripTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aReturnTripOffersTheOrdersOnTheWayAndItsResetBringsTheViewBack() {
        // besides the seed's ride within the town, one from the station towards the airport
        session.server.createOrder(order(900, toAirport = true))
        var screen = session.startOnShift("Day")
        val main = screen.activity
        // the phone's fixes reach the app, so the orders card is enabled
        assertTrue(Device.runUntil(8_000) {
            Device.fix(56.6031, 84.8867)
            Screen.driver(session.server).get("location")?.toString()?.contains("84.8867") == true
        })
        val home = Navigation.findRouter(HomeRouter::class.java.simpleName) as HomeRouter
        val yes = main.getString(R.string.yes)
        // Home counts the current view's orders
        val current = { (screen.top(R.id.tv_home_current_orders_count) as TextView?)?.text?.toString() }
        assertTrue(Device.runUntil(5_000) { current() == "2" })

        // the return trip to the airport, found by its name
        home.openReturnTrip(1)
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.et_choose_address) != null })
        (screen.top(R.id.et_choose_address) as EditText).apply { requestFocus(); setText("Airp") }
        assertTrue(screen.waitFor("Bogashevo"))
        screen.tap("Bogashevo")
        // the picked point fills the search field; the tick confirms it
        assertTrue(Device.runUntil(5_000) { (screen.top(R.id.et_choose_address) as EditText).text.toString() == "Airport" })
        assertTrue(screen.tap(R.id.ib_choose_address_success))
        assertTrue(screen.waitFor(main.getString(R.string.return_trip_confirm_message, "Bogashevo")))
        screen.tap(yes)
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).get("returnTripTo").isJsonObject && screen.top(R.id.et_choose_address) == null })

        // the app drops the whole current view; the ride towards the airport comes as a return-trip offer
        assertTrue(Device.runUntil(5_000) { current() == "0" })
        screen = declineReturnTripOffer("900 ₽")
        // of the orders added now, only the one on the way is offered
        session.server.createOrder(order(500, toAirport = false))
        session.server.createOrder(order(700, toAirport = true))
        screen = declineReturnTripOffer("700 ₽")

        // the reset names the return point; Home applies the whole view again
        home.openReturnTrip(2)
        assertTrue(screen.waitFor(main.getString(R.string.return_trip_reset_message, "Airport")))
        screen.tap(yes)
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).get("returnTripTo").isJsonNull && current() == "4" })
    }

    /** The next offer is a return-trip offer of the order at [price], which the driver declines; Home stays on its screen. */
    private fun declineReturnTripOffer(price: String): Screen {
        val offer = Screen(Device.nextActivity(5_000)!!)
        assertTrue(offer.waitFor(Device.app.getString(R.string.dialog_auto_offer_return_trip)))
        assertTrue(offer.shows(price))
        assertTrue(offer.tapWhenReady(R.id.iv_offer_decline))
        assertTrue(Device.runUntil(5_000) { !Navigation.hasRouter("TagOffer") && !Navigation.hasRouter("OfferRouter") })
        return offer
    }

    /** A ride between the railway station and the airport, towards it or away from it. */
    private fun order(cost: Int, toAirport: Boolean): String {
        val station = """{"formatted":"Railway station","city":"Seversk","streetAddress":"Vokzalnaya st, 1","point":{"point":{"type":"Point","coordinates":[84.8801,56.6002]}}}"""
        val airport = """{"formatted":"Airport","city":"Tomsk","streetAddress":"Bogashevo","point":{"point":{"type":"Point","coordinates":[85.2083,56.3803]}}}"""
        return """{"paymentType":"cash","clientCost":$cost,"route":{"route":[${if (toAirport) "$station,$airport" else "$airport,$station"}]}}"""
    }
}
