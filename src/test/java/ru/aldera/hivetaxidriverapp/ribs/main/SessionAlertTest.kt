package ru.aldera.hivetaxidriverapp.ribs.main

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * J04: what the server says about the session reaches the driver: a logout ends the work and OK closes
 * the app; a shift the dispatcher refuses shows the refusal's cause and comment, and OK closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class SessionAlertTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aLogoutFromTheServerShowsTheSessionErrorAndOkClosesTheApp() {
        val screen = session.startAtHome()
        val main = screen.activity

        session.server.admin("logout", """{"identity": "${DriverSession.IDENTITY}", "message": "Logged out by the dispatcher"}""")
        assertTrue(screen.waitFor(main.getString(R.string.error_stop_message)))
        assertTrue(screen.tap(main.getString(R.string.ok)))
        assertTrue(Device.runUntil(2_000) { main.isFinishing })
    }

    @Test
    fun aShiftRefusedForABlockedCarShowsTheCauseAndOkClosesTheApp() {
        val screen = session.startAtHome()
        val main = screen.activity
        session.server.admin("blockCar", """{"carId": 501, "cause": "Car blocked", "comment": "Technical inspection overdue"}""")

        screen.tap(R.id.fl_home_shift_switch)
        assertTrue(screen.waitFor(main.getString(R.string.dialog_shift_begin_error_title)))
        assertTrue(screen.shows("Car blocked\nTechnical inspection overdue"))
        assertTrue(Screen.driver(session.server).get("shiftCarId").isJsonNull)
        assertTrue(screen.tap(main.getString(R.string.ok)))
        assertTrue(Device.runUntil(2_000) { main.isFinishing })
    }
}
