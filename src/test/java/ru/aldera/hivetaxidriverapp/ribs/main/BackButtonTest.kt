package ru.aldera.hivetaxidriverapp.ribs.main

import android.view.View
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * The phone's back button reaches the top screen: it closes a dialog, then the screen under it (the
 * plans screen, which without a plan also ends the shift), leaves About for Home, and on Home alone
 * closes the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class BackButtonTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun backClosesTheDialogThenTheScreenAndOnHomeAloneTheMainScreen() {
        val screen = session.startAtHome()
        val main = screen.activity

        // on shift without a plan the plans screen comes up
        screen.tap(R.id.fl_home_shift_switch)
        assertTrue(screen.waitFor("12 hours of orders"))
        screen.tap("Day")
        val yes = main.getString(R.string.yes)
        assertTrue(screen.waitFor(yes))
        screen.back()
        assertTrue(Device.runUntil(5_000) { !screen.shows(yes) && screen.shows("12 hours of orders") })
        screen.back()
        assertTrue(Device.runUntil(5_000) { !screen.shows("12 hours of orders") && Screen.driver(session.server).get("shiftCarId").isJsonNull })

        assertFalse(main.isFinishing)
        screen.back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backFromAboutReturnsToHome() {
        val screen = session.startAtHome()
        val main = screen.activity

        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_about) })
        fun about() = main.findViewById<View>(R.id.tv_owner_privacy_policy)?.isShown == true
        assertTrue(Device.runUntil(5_000) { about() })
        screen.back()
        assertTrue(Device.runUntil(5_000) { !about() && screen.waitForHome(100) })
        assertFalse(main.isFinishing)
    }
}
