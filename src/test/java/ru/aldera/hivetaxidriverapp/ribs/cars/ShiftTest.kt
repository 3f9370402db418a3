package ru.aldera.hivetaxidriverapp.ribs.cars

import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J06: a driver with two cars picks one on Home's shift switch, which the drawer names, works, and ends the shift there. */
@RunWith(RobolectricTestRunner::class)
class ShiftTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aDriverWithTwoCarsPicksTheCarForTheShiftAndEndsItOnTheSwitch() {
        session.register("driver-1002", "mszWv+cVe4kgNZDiNFsVx4IOajVGjXnewMlFSAx4yV4=", "8765")
        val screen = Screen(session.startUntil(MainActivity::class.java)!!)
        assertTrue(screen.waitForHome())
        // the switch and its word show under the toolbar
        val off = Device.app.getString(R.string.home_shift_offline)
        val on = Device.app.getString(R.string.home_shift_online)
        assertTrue(screen.waitFor(off) && screen.top(R.id.sb_home_shift) != null && !screen.shows(on))

        screen.tap(R.id.fl_home_shift_switch)
        assertTrue(screen.waitFor("Lada Vesta"))
        assertTrue(screen.tapWhenReady("Lada Vesta"))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server, "driver-1002").get("shiftCarId").toString() == "503" })

        // with no plan the plans screen comes up; with one taken, the switch ends the shift
        assertTrue(screen.tapWhenReady("Ten orders"))
        assertTrue(screen.tapWhenReady(Device.app.getString(R.string.yes)))
        // the plans screen closes once the plan is taken; then Home's switch can be reached
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.rv_fragment_tariffs) == null })
        assertTrue(screen.waitFor(on) && !screen.shows(off))
        // the drawer shows the car's registration number on its own line
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { screen.activity.findViewById<TextView>(R.id.tv_home_drawer_regnum).text.contains("789") })
        screen.back()
        assertTrue(Device.runUntil(5_000) { Device.views(screen.activity.window.decorView).filterIsInstance<DrawerLayout>().none { it.isDrawerVisible(GravityCompat.START) } })
        assertTrue(screen.tapWhenReady(R.id.fl_home_shift_switch))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server, "driver-1002").get("shiftCarId").isJsonNull })
        assertTrue(screen.waitFor(off))
    }
}
