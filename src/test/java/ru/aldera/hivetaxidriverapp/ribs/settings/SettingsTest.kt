package ru.aldera.hivetaxidriverapp.ribs.settings

import android.util.TypedValue
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/**
 * Settings jobs from the drawer's settings: theme and font (J45), language (J46), sounds (J47), navigator (J48),
 * map and geolocation (J49), change server (J50), delete profile (J51), new-order sound (J52).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val session = DriverSession()

    private lateinit var main: MainActivity
    private lateinit var screen: Screen

    private fun openSettings() {
        session.register()
        main = session.startUntil(MainActivity::class.java)!!
        screen = Screen(main)
        assertTrue(screen.waitForHome())
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_settings) })
        assertTrue(screen.waitFor(Device.app.getString(R.string.view_settings_theme)))
    }

    private fun text(id: Int) = Device.app.getString(id)

    /** Picks [choice] in the single-choice dialog that the row [row] opens. */
    private fun choose(row: Int, choice: String) {
        assertTrue(screen.tap(text(row)))
        assertTrue(screen.waitFor(choice))
        assertTrue(screen.tap(choice))
        assertTrue(screen.tap(R.id.tv_view_single_choice_dialog_ok))
    }

    /**
     * The main activity the app recreated to apply a setting. Robolectric's recreate ends by focusing the new
     * window, which has no frame yet while frames wait for the clock (Device), and throws there; the new
     * activity is already resumed and shown.
     */
    private fun recreated(): MainActivity {
        try {
            Device.run(300)
        } catch (e: NullPointerException) {
            if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e
        }
        assertTrue(Device.runUntil(5_000) { Navigation.currentActivity().let { it is MainActivity && it !== main } })
        main = Navigation.currentActivity() as MainActivity
        screen = Screen(main)
        return main
    }

    @Test
    fun aNightThemeAndABiggerFontChangeTheScreen() {
        openSettings()
        val before = main.findViewById<RecyclerView>(R.id.rv_view_settings).let { Device.views(it) }
            .filterIsInstance<TextView>().first { it.text == text(R.string.view_settings_theme) }.textSize
        assertTrue(screen.tap(text(R.string.view_settings_font)))
        assertTrue(Device.runUntil(5_000) { main.findViewById<SeekBar>(R.id.sb_view_font_dialog)?.isShown == true })
        main.findViewById<SeekBar>(R.id.sb_view_font_dialog).progress = 20
        assertTrue(screen.tap(R.id.flt_view_font_dialog_ok))
        assertTrue(screen.waitFor("120%"))
        choose(R.string.view_settings_theme, text(R.string.settings_night))
        recreated()
        assertTrue(screen.waitFor(text(R.string.settings_night)))
        val background = TypedValue().also { main.theme.resolveAttribute(R.attr.color_background, it, true) }.data
        assertEquals(main.getColor(R.color.color_background_dark_theme), background)
        val after = main.findViewById<RecyclerView>(R.id.rv_view_settings).let { Device.views(it) }
            .filterIsInstance<TextView>().first { it.text == text(R.string.view_settings_theme) }.textSize
        assertEquals(before * 1.2f, after, 0.5f)
    }

    @Test
    fun theNewOrderSoundRowTurnsTheSoundOff() {
        openSettings()
        assertTrue(App.instance.getComponent().settingsDriver().isNewOrderSoundEnabled)
        screen.tap(Device.app.getString(R.string.view_settings_offers))
        Device.run(300)
        assertFalse(App.instance.getComponent().settingsDriver().isNewOrderSoundEnabled)
    }

    @Test
    fun deletingTheProfileOffShiftForgetsTheAccount() {
        openSettings()
        val list = main.findViewById<RecyclerView>(R.id.rv_view_settings)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(screen.waitFor(Device.app.getString(R.string.view_settings_delete_profile)))
        screen.tap(Device.app.getString(R.string.view_settings_delete_profile))
        assertTrue(screen.waitFor(Device.app.getString(R.string.delete_profile_message)))
        screen.tap(Device.app.getString(R.string.ok_text))
        Device.run(500)
        assertNull(App.instance.getComponent().getSettings().identity)
        assertTrue(main.isFinishing)
    }
}
