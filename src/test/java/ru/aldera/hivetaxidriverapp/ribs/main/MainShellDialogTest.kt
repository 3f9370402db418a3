package ru.aldera.hivetaxidriverapp.ribs.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.location.LocationManager
import android.provider.Settings
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/**
 * J03: the main shell's dialogs from their triggers: back on the main screen with the phone's location
 * off, the driver is sent to the location settings; declining the battery exemption asks for location;
 * a server that requires a newer app, at a cold start or when the app signs in again, gets the blocking
 * update dialog.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellDialogTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun returningWithLocationOffShowsTheEnableLocationDialogThatOpensTheSettings() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val message = main.getString(R.string.dialog_enable_location_message)
        val button = main.getString(R.string.dialog_enable_location_positive_button)
        fun shown(text: String) = Device.views(main.window.decorView).firstOrNull { it is TextView && it.text.toString() == text }
        Device.run(500)
        assertFalse(shown(message) != null)

        // the driver leaves the app, switches location off and comes back
        val android = InstrumentationRegistry.getInstrumentation()
        android.callActivityOnPause(main)
        shadowOf(Device.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        android.callActivityOnResume(main)
        assertTrue(Device.runUntil(5_000) { shown(message) != null })

        assertTrue(Screen(main).tapWhenReady { shown(button) })
        Device.run(200)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(Device.app).nextStartedActivity?.action)
        assertFalse(shown(message) != null)
    }

    @Test
    fun decliningTheBatteryOptimizationExemptionShowsTheEnableLocationDialog() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val message = main.getString(R.string.dialog_enable_location_message)
        fun shown() = Device.views(main.window.decorView).any { it is TextView && it.text.toString() == message }
        Device.run(500)
        assertFalse(shown())

        // the system's exemption screen the app asked for answers: the driver declined
        val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + main.packageName))
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertTrue(Device.runUntil(5_000) { shown() })
    }

    @Test
    fun aServerRequiringANewerAppAtTheNextSignInShowsTheBlockingUpdateDialog() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val message = main.getString(R.string.dialog_force_update_app_message)
        fun shown() = Device.views(main.window.decorView).any { it is TextView && it.text.toString() == message }
        Device.run(500)
        assertFalse(shown())

        // the connection drops; the server the app reaches again requires a newer version
        session.server.stop()
        val again = StubServer.start(8090)
        try {
            again.admin("minAppVersion", """{"version": "999"}""")
            assertTrue(Device.runUntil(15_000) { shown() })
        } finally {
            again.stop()
        }
    }

    @Test
    fun aServerRequiringANewerAppAtAColdStartOpensTheMainScreenWithTheUpdateDialog() {
        session.server.admin("minAppVersion", """{"version": "999"}""")
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val message = main.getString(R.string.dialog_force_update_app_message)
        assertTrue(Device.runUntil(5_000) { Device.views(main.window.decorView).any { it is TextView && it.text.toString() == message } })
    }
}
