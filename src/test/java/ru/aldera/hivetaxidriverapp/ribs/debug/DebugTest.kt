/*
 * Starts the driver at Home through the session rule, then drives the debug screen only through
 * the toolbar's left button and the drawer entry. It passes when the screen lists the session
 * identity and the stub server's loopback address, and once closed, neither that identity nor the
 * debug server label is shown.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/** J15: from the drawer the driver opens the debug screen, sees the session it runs with and closes it. */
@RunWith(RobolectricTestRunner::class)
class DebugTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theDebugScreenListsTheSessionAndCloses() {
        val screen = session.startAtHome()
        val main = screen.activity

        screen.tapToolbarLeft()
        // The tap is retried inside runUntil because the drawer entry can be tapped only once the
        // drawer has opened after the toolbar tap.
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_debug) })
        assertTrue(screen.waitFor(DriverSession.IDENTITY))
        assertTrue(screen.shows("127.0.0.1:${DriverSession.PORT}"))

        // The same toolbar-left tap that opened the drawer now closes the debug screen.
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { !screen.shows(DriverSession.IDENTITY) })
        assertFalse(screen.shows(main.getString(R.string.label_debug_server)))
    }
}
