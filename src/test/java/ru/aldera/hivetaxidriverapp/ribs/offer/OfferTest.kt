package ru.aldera.hivetaxidriverapp.ribs.offer

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J20: the dispatcher's offers come up full screen with their price and countdown; one is declined, one runs out, one is accepted and opens. */
@RunWith(RobolectricTestRunner::class)
class OfferTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun offersAreDeclinedRunOutAndAreAccepted() {
        session.register()
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        var screen = Screen(session.startUntil(MainActivity::class.java)!!)
        assertTrue(screen.waitForHome())
        screen.goOnShift("Day")

        // declined: the server frees the order for everyone
        screen = offer(order(600), 30)
        assertTrue(screen.shows("600 ₽"))
        assertTrue(Device.runUntil(3_000) { screen.tap(R.id.iv_offer_decline) })
        assertTrue(Device.runUntil(5_000) { !offerShown() })
        assertEquals(0, Screen.driver(session.server).getAsJsonArray("orders").size())

        // not answered: it runs out on the server and leaves the screen
        screen = offer(order(650), 3)
        assertTrue(Device.runUntil(8_000) { !offerShown() })

        // accepted: the server assigns the order and the app opens it
        screen = offer(order(700), 30)
        assertTrue(Device.runUntil(3_000) { screen.tap(R.id.btn_offer_accept) })
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 1 })
        assertTrue(Device.runUntil(5_000) { !offerShown() && Navigation.hasRouter("OrderWorkRouter") })
    }

    /** The dispatcher offers [order]: the app brings its activity up with the offer, its price and countdown. */
    private fun offer(order: String, ttl: Int): Screen {
        session.server.createOffer(DriverSession.IDENTITY, order, ttl, false)
        val screen = Screen(Device.nextActivity(5_000)!!)
        assertTrue(screen.waitFor(Device.app.getString(R.string.dialog_auto_offer_accept)))
        return screen
    }

    private fun offerShown() = Navigation.hasRouter("TagOffer") || Navigation.hasRouter("OfferRouter")

    private fun order(cost: Int) = """{"paymentType":"cash","clientCost":$cost,"route":{"distance":2.5,"route":[
        {"formatted":"Lenina st, 10","point":{"point":{"type":"Point","coordinates":[84.8867,56.6031]}}},
        {"formatted":"Airport","point":{"point":{"type":"Point","coordinates":[85.2083,56.3803]}}}]}}"""
}
