package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Context
import android.view.WindowManager
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * J53: with a ride in the taximeter and the app in the background, the floating taximeter shows the
 * ride's running cost; its box toggles idle; with the app in front it is gone, and there is one at most.
 */
@RunWith(RobolectricTestRunner::class)
class TaximeterWindowTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun inTheBackgroundTheFloatingTaximeterShowsTheCostAndItsBoxTogglesIdle() {
        val screen = session.startAtHome()
        val main = screen.activity
        screen.goOnShift("Ten orders")
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001,"status":4}""")
        Device.run(2_000)

        // the driver lets the app draw over others and goes to another app
        ShadowSettings.setCanDrawOverlays(true)
        val phone = InstrumentationRegistry.getInstrumentation()
        val background = { phone.callActivityOnPause(main); phone.callActivityOnStop(main) }
        // Android brings the single main screen back to the front
        val front = { phone.callActivityOnRestart(main); phone.callActivityOnStart(main); phone.callActivityOnResume(main) }
        background()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(Device.app.getSystemService(Context.WINDOW_SERVICE))
        val overlay = { windows.views.filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY } }
        val cost = { overlay().flatMap(Device::views).filterIsInstance<TextView>().joinToString { it.text } }
        assertTrue(cost(), Device.runUntil(10_000) { cost().matches(Regex("[1-9][0-9]*\\.[0-9]{2} ₽")) })

        // the driver taps it once it is drawn
        assertTrue(Device.runUntil(3_000) { screen.tap(overlay().single()) })
        val box = Screen(Device.nextActivity(5_000) as ActivityWindowBox)
        assertTrue(Device.runUntil(2_000) { overlay().isEmpty() })
        // driving: the box offers to switch idle on; switched on, to switch it off
        assertTrue(box.shows(Device.app.getString(R.string.window_on_idle_text)))
        assertTrue(box.tap(R.id.lyt_to_idle))
        assertTrue(Device.runUntil(2_000) { box.shows(Device.app.getString(R.string.window_of_idle_text)) })

        // the box's Taximeter brings the app back with no floating taximeter; so does the app's icon, and each
        // background shows one
        assertTrue(box.tap(R.id.btn_to_taximeter))
        assertTrue(Device.runUntil(2_000) { Shadows.shadowOf(Device.app).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        front()
        Device.run(1_000)
        assertTrue(overlay().isEmpty())
        background()
        assertTrue(Device.runUntil(3_000) { overlay().size == 1 })
        front()
        assertTrue(Device.runUntil(3_000) { overlay().isEmpty() })
        background()
        assertTrue(Device.runUntil(3_000) { overlay().isNotEmpty() })
        Device.run(1_000)
        assertEquals(1, overlay().size)
    }
}
