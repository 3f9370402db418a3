package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Context
import android.view.WindowManager
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * J53: with a ride in the taximeter and the app in the background, the floating taximeter shows the
 * ride's running cost; its box toggles idle.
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
        InstrumentationRegistry.getInstrumentation().apply { callActivityOnPause(main); callActivityOnStop(main) }
        val windows = Shadow.extract<ShadowWindowManagerImpl>(Device.app.getSystemService(Context.WINDOW_SERVICE))
        val overlay = { windows.views.filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY } }
        val cost = { overlay().flatMap(Device::views).filterIsInstance<TextView>().joinToString { it.text } }
        assertTrue(cost(), Device.runUntil(10_000) { cost().matches(Regex("[1-9][0-9]*\\.[0-9]{2} ₽")) })

        overlay().single().performClick()
        val box = Screen(Device.nextActivity(5_000) as ActivityWindowBox)
        assertTrue(Device.runUntil(2_000) { overlay().isEmpty() })
        // driving: the box offers to switch idle on; switched on, to switch it off
        assertTrue(box.shows(Device.app.getString(R.string.window_on_idle_text)))
        assertTrue(box.tap(R.id.lyt_to_idle))
        assertTrue(Device.runUntil(2_000) { box.shows(Device.app.getString(R.string.window_of_idle_text)) })
    }
}
