package ru.aldera.hivetaxidriverapp.ribs.orderwork

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterRouter

/**
 * J22: an order the dispatcher gives the driver opens its order work screen; "arrived" is refused
 * far from the pick-up point and taken near it; "start ride" puts the order in the taximeter, as
 * does "continue" when the server tells a driver who arrived that he left the pick-up point.
 */
@RunWith(RobolectricTestRunner::class)
class OrderWorkTest {
    @get:Rule
    val session = DriverSession()

    private fun order() = Screen.driver(session.server).getAsJsonArray("orders")[0].asJsonObject

    private fun sentLatitude() = Screen.driver(session.server).get("location").takeIf { it.isJsonObject }
        ?.asJsonObject?.getAsJsonArray("coordinates")?.get(1)?.asDouble

    /** Runs until [done], the phone's GPS giving a fix at the driver's place all the while, as a real one does. */
    private fun at(latitude: Double, longitude: Double, done: () -> Boolean) =
        Device.runUntil(20_000) { Device.fix(latitude, longitude); done() }

    /** On shift at [latitude], [longitude], the fix sent, the dispatcher gives the driver the seed order: its order work shows "arrived". */
    private fun assigned(latitude: Double, longitude: Double): Screen {
        val screen = session.startOnShift("Ten orders")
        assertTrue(at(latitude, longitude) { sentLatitude() == latitude })
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        assertTrue(at(latitude, longitude) { screen.shows(screen.activity.getString(R.string.work_map_wait)) })
        return screen
    }

    @Test
    fun anAssignedOrderIsWorkedFromArrivalToTheRide() {
        // about 2 km from the seed order's pick-up point
        val far = { done: () -> Boolean -> at(56.615, 84.91, done) }
        val screen = assigned(56.615, 84.91)
        val main = screen.activity
        val arrived = main.getString(R.string.work_map_wait)
        screen.tap(arrived)
        assertTrue(far { screen.shows("too far") })
        assertEquals(2, order().get("status").asInt)
        screen.tap(main.getString(R.string.ok))

        // at the pick-up point
        val near = { done: () -> Boolean -> at(56.6031, 84.8867, done) }
        assertTrue(near { sentLatitude() == 56.6031 && screen.shows(arrived) })
        screen.tap(arrived)
        assertTrue(near { order().get("status").asInt == 3 })
        val startRide = main.getString(R.string.work_map_work)
        assertTrue(near { screen.shows(startRide) })
        screen.tap(startRide)
        assertTrue(near { order().get("status").asInt == 4 })
        assertTrue(near { Navigation.hasRouter(TaximeterRouter::class.java.simpleName) })
    }

    @Test
    fun aDriverWhoArrivedAndDrivesAwayIsAskedToStartTheRide() {
        val screen = assigned(56.6031, 84.8867)
        val main = screen.activity
        screen.tap(main.getString(R.string.work_map_wait))
        assertTrue(at(56.6031, 84.8867) { order().get("status").asInt == 3 })

        // 1 km east of the pick-up point the server tells him; "continue" starts the ride
        Device.drive(1)
        val leaving = main.getString(R.string.error_distanse_adress)
        assertTrue(at(56.6031, 84.8867 + 1 / 61.3) { screen.shows(leaving) })
        assertTrue(screen.tap(main.getString(R.string.alert_work)))
        assertTrue(Device.runUntil(5_000) { order().get("status").asInt == 4 && !screen.shows(leaving) })
    }

    @Test
    fun aDeclinedOrderLeavesTheDriverAfterTheConfirmation() {
        val screen = session.startOnShift("Ten orders")
        val main = screen.activity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        val decline = main.getString(R.string.dialog_order_cancel_title)
        assertTrue(screen.waitFor(decline, 8_000))

        screen.tap(decline)
        assertTrue(screen.waitFor(main.getString(R.string.order_do_reject)))
        assertEquals(1, Screen.driver(session.server).getAsJsonArray("orders").size())
        screen.tap(main.getString(R.string.yes))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 0 })
        assertTrue(Device.runUntil(5_000) { !screen.shows(main.getString(R.string.work_map_wait)) })
    }
}
