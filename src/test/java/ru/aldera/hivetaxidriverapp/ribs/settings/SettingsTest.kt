package ru.aldera.hivetaxidriverapp.ribs.settings

import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** Settings jobs from the drawer's settings: new-order sound (J52), delete profile (J51). */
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
