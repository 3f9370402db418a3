package ru.aldera.hivetaxidriverapp.ribs.home

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/**
 * J07: Home's exit card. On shift it refuses: online it asks to end the shift first, with the network
 * lost it says in how many seconds exit opens; off shift it closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class ExitTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun exitIsRefusedOnShiftAndClosesTheAppOffIt() {
        val screen = session.startAtHome()
        val main = screen.activity
        screen.goOnShift("Day")

        assertTrue(screen.tap(R.id.cv_home_button_exit))
        assertEquals(main.getString(R.string.message_need_shift_end), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)

        // the network is lost: exit opens only after a minute without it
        session.server.stop()
        val wait = main.getString(R.string.message_exit_not_available).substringBefore("%s")
        assertTrue(Device.runUntil(10_000) { screen.tap(R.id.cv_home_button_exit); ShadowToast.getTextOfLatestToast().startsWith(wait) })
        val seconds = ShadowToast.getTextOfLatestToast().removePrefix(wait).substringBefore(" ").toInt()
        assertTrue(seconds in 1..60)
        assertFalse(main.isFinishing)

        // the server comes back with the shift ended: off shift the exit card closes the app
        val again = StubServer.start(DriverSession.PORT)
        try {
            assertTrue(Device.runUntil(15_000) { screen.tap(R.id.cv_home_button_exit); main.isFinishing })
            assertFalse(App.isInitialized)
        } finally {
            again.stop()
        }
    }
}
