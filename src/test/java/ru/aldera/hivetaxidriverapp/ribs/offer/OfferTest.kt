package ru.aldera.hivetaxidriverapp.ribs.offer

import com.hivetaxi.driver.severskcomfort.R
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** J20: the dispatcher's offers and pre-orders to confirm come up full screen; offers are declined, run out or are accepted, pre-orders confirmed. */
@RunWith(RobolectricTestRunner::class)
class OfferTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun offersAreDeclinedRunOutAndAreAccepted() {
        var screen = start()
        screen.goOnShift("Day")

        // declined: the server frees the order for everyone
        screen = offer(order(600), 30)
        assertTrue(screen.shows("600 ₽"))
        // the offer's buttons come enabled a moment after it shows
        assertTrue(screen.tapWhenReady(R.id.iv_offer_decline))
        assertTrue(Device.runUntil(5_000) { !offerShown() })
        assertEquals(0, Screen.driver(session.server).getAsJsonArray("orders").size())

        // not answered: it runs out on the server and leaves the screen; the app's clock may run ahead and
        // close it first, and the server's expiry, told later, clears every offer the app holds: the next waits for it
        val expiry = System.currentTimeMillis() + 3_000
        screen = offer(order(650), 3)
        assertTrue(Device.runUntil(8_000) { !offerShown() })
        Device.run(expiry + 1_500 - System.currentTimeMillis())

        // accepted: the server assigns the order and the app opens it
        screen = offer(order(700), 30)
        assertTrue(screen.tapWhenReady(R.id.btn_offer_accept))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 1 })
        assertTrue(Device.runUntil(10_000) { !offerShown() && Navigation.hasRouter("OrderWorkRouter") })
    }

    /** J20: the dispatcher gives the driver a pre-order to confirm; the confirmation screen's button confirms it on the server. */
    @Test
    fun aPreorderIsConfirmed() {
        val screen = start()
        screen.goOnShift("Day")
        val id = confirmPreorder()
        assertTrue(confirmation.tapWhenReady(R.id.btn_offer_accept))
        assertTrue(Device.runUntil(5_000) { serverOrder(id)["status"].asInt == 1 })
        assertTrue(Device.runUntil(5_000) { !Navigation.hasRouter("TagPreorder") })
        assertFalse(confirmation.shows(Device.app.getString(R.string.dialog_auto_offer_need_start_shift_message)))
    }

    /** J20, J06: off shift, a pre-order to confirm asks for the shift first; its button starts the shift, and the plans follow. */
    @Test
    fun offShiftAPreorderLeadsToTheShiftStart() {
        start()
        confirmPreorder()
        assertTrue(confirmation.waitFor(Device.app.getString(R.string.dialog_auto_offer_need_start_shift_message)))
        assertTrue(confirmation.tap(Device.app.getString(R.string.dialog_auto_offer_start_shift)))
        assertTrue(Device.runUntil(5_000) { !Screen.driver(session.server)["shiftCarId"].isJsonNull })
        assertTrue(confirmation.waitFor("Day"))
    }

    private lateinit var confirmation: Screen

    private fun start(): Screen {
        session.register()
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        val screen = Screen(session.startUntil(MainActivity::class.java)!!)
        assertTrue(screen.waitForHome())
        // the app's service, which opens what the server pushes, starts with Home
        Device.run(1_500)
        return screen
    }

    /** The dispatcher gives the driver a pre-order to confirm: the app brings up its confirmation. */
    private fun confirmPreorder(): Long {
        val id = session.server.createOrder(order(800).replaceFirst("{", "{\"time\":\"${OffsetDateTime.now().plusHours(3)}\","))
        session.server.admin("confirmPreorder", """{"identity":"${DriverSession.IDENTITY}","id":$id}""")
        confirmation = Screen(Device.nextActivity(5_000)!!)
        assertTrue(confirmation.waitFor(Device.app.getString(R.string.order_confirmation_confirm)))
        return id
    }

    private fun serverOrder(id: Long) = Screen.driver(session.server).getAsJsonArray("orders").map { it.asJsonObject }.first { it["id"].asLong == id }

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
