/*
 * Goes on shift, opens Home's options card, toggles one option, then checks the server's car
 * record, the switch beside the option's name, and Home's option count. The option helper reads
 * the first department's first car's optionList from the stub server's driver record, so each call
 * sees the server's current state.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import com.hivetaxi.driver.severskcomfort.R
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/** J09: on shift, the driver turns a car option on from Home's options card; Home counts it. */
@RunWith(RobolectricTestRunner::class)
class OptionsTest {
    @get:Rule
    val session = DriverSession()

    /**
     * first throws when no option has the id, which fails the test.
     */
    private fun option(id: Long) = Screen.driver(session.server).getAsJsonArray("departments")[0].asJsonObject
        .getAsJsonArray("cars")[0].asJsonObject.getAsJsonArray("optionList").map { it.asJsonObject }.first { it.get("id").asLong == id }

    @Test
    fun aTappedOptionIsSetOnTheCarAndCountedOnHome() {
        val screen = session.startAtHome()
        val main = screen.activity
        screen.goOnShift("Ten orders")

        // The tap's result is not asserted; waiting for "Child seat" checks that the list opened.
        screen.tap(R.id.cv_home_button_option)
        assertTrue(screen.waitFor("Child seat"))
        // each option's switch shows beside its name, as the car has it
        fun switchOf(name: String) = Device.views(main.window.decorView).first { it is android.widget.TextView && it.text == name }
            .let { (it.parent as android.view.View).findViewById<SwitchButton>(R.id.sb_item_option) }
        // A width above zero shows the switch was laid out, not just marked visible.
        assertTrue(switchOf("Child seat").run { isShown && width > 0 && !isChecked })
        screen.tap("Child seat")
        assertTrue(Device.runUntil(5_000) { option(1).get("enabled").asBoolean })
        assertTrue(Device.runUntil(5_000) { switchOf("Child seat").isChecked })
        // a locked option stays as it is
        screen.tap("Air conditioning")
        screen.tapToolbarLeft()
        // Home reads "1" while option 2 is still enabled on the server after its tap.
        assertTrue(Device.runUntil(5_000) { main.findViewById<android.widget.TextView>(R.id.tv_home_option)?.text == "1" })
        assertEquals(true, option(2).get("enabled").asBoolean)
    }
}
