/*
 * Registers a driver, puts him on shift with the plan "Ten orders", and then checks the server's
 * stored location for the driver.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J31: on shift, the phone's fixes reach the server as the driver's position. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun onShiftTheDriversFixesReachTheServer() {
        session.register()
        val screen = Screen(session.startUntil(MainActivity::class.java)!!)
        assertTrue(screen.waitForHome())
        screen.goOnShift("Ten orders")

        // A missing location key gives an empty string, so the check below fails instead of
        // throwing.
        val position = { Screen.driver(session.server).get("location")?.toString() ?: "" }
        // A fix is fed on every poll, since early fixes may come before the app sends them; the
        // server stores longitude before latitude.
        assertTrue(position(), Device.runUntil(8_000) { Device.fix(56.61, 84.95); position().contains("84.95,56.61") })
    }
}
