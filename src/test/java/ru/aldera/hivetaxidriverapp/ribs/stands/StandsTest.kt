package ru.aldera.hivetaxidriverapp.ribs.stands

import android.widget.TextView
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

/** J10: on shift, the driver opens and closes the stands from Home's stand card, queues at a stand, sees the place, and leaves. */
@RunWith(RobolectricTestRunner::class)
class StandsTest {
    @get:Rule
    val session = DriverSession()

    private fun stand() = Screen.driver(session.server).get("standId").toString()

    @Test
    fun theDriverQueuesAtAStandSeesTheirPlaceOnHomeAndLeaves() {
        val screen = session.startAtHome()
        val main = screen.activity
        screen.goOnShift("Ten orders")

        assertTrue(screen.tap(R.id.cv_home_button_stand))
        assertTrue(screen.waitFor("Airport"))
        // closed by its arrow and opened again, the stands screen is there once
        assertTrue(screen.tapToolbarLeft())
        assertTrue(Device.runUntil(5_000) { !screen.shows("Airport") })
        assertTrue(screen.tap(R.id.cv_home_button_stand))
        assertTrue(screen.waitFor("Airport"))
        Device.run(500)
        assertEquals(1, Device.views(main.window.decorView).count { it.id == R.id.rv_fragment_select_stand && it.isShown })
        assertTrue(screen.tap("Airport"))
        assertTrue(Device.runUntil(5_000) { stand() == "12" })
        assertTrue(screen.waitFor("Airport  1/1"))
        assertEquals("Airport", main.findViewById<TextView>(R.id.tv_home_stand).text.toString())
        // the queue row shows the place and the queue's length side by side
        assertTrue(listOf(R.id.tv_home_queue_current, R.id.tv_home_queue_total).all { (screen.top(it) as? TextView)?.text.toString() == "1" })

        screen.tap(Device.app.getString(R.string.fragment_home_button_text_not_in_stand))
        assertTrue(Device.runUntil(5_000) { stand() == "null" })
    }
}
