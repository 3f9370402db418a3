package ru.aldera.hivetaxidriverapp.ribs.driverplans

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J08: the plans screen opens on a shift without a plan; a plan is taken and then switched (paid from the balance), and closed. */
@RunWith(RobolectricTestRunner::class)
class DriverPlansTest {
    @get:Rule
    val session = DriverSession()

    private fun plan() = Screen.driver(session.server).get("plan").let { if (it.isJsonNull) null else it.asJsonObject.get("driverPlanId").asString }

    @Test
    fun aPlanIsTakenOnTheScreenThatOpensOnShiftAndSwitchedFromHome() {
        session.register()
        val screen = Screen(session.startUntil(MainActivity::class.java)!!)
        val yes = Device.app.getString(R.string.yes)
        assertTrue(screen.waitForHome())

        screen.goOnShift("Ten orders")
        assertEquals("plan-ten", plan())
        assertEquals("1350.00", Screen.driver(session.server).get("balance").asString)

        // switching: the current plan is closed, then the chosen one taken (Home's card is tapped once the plans screen has gone)
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.rv_fragment_tariffs) == null })
        assertTrue(screen.tapWhenReady(R.id.cv_home_button_tariff))
        assertTrue(screen.waitFor("Day"))
        assertTrue(screen.tapWhenReady("Day"))
        assertTrue(screen.tapWhenReady(yes))
        assertTrue(Device.runUntil(5_000) { plan() == "plan-day" })
        assertEquals("1150.00", Screen.driver(session.server).get("balance").asString)

        // the plan closed on its screen: the screen stays and asks for a plan
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.rv_fragment_tariffs) == null })
        assertTrue(screen.tapWhenReady(R.id.cv_home_button_tariff))
        // Home's card names the plan too: its row is tapped once the list is there
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.rv_fragment_tariffs) != null })
        assertTrue(screen.tapWhenReady("Day"))
        assertTrue(screen.tapWhenReady(yes))
        assertTrue(Device.runUntil(5_000) { plan() == null })
        assertTrue(screen.waitFor(Device.app.getString(R.string.title_drivers_tariff_choose)))
    }
}
