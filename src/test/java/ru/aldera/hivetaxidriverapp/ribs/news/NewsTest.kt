/*
 * Adds two articles before registering, then walks the unread dialog: the later article shows
 * first, Refresh moves to the other, and Close dismisses it. A third article plus a push must then
 * bring only that one. This shows the first two were not offered again.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J36: the fleet's unread articles show at the start, each once; a news push brings only the new one. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun unreadArticlesShowOnceAndANewsPushBringsOnlyTheNewOne() {
        session.server.addNews("Fuel prices", "Diesel is cheaper at the fleet's station")
        session.server.addNews("New tariff", "The night tariff starts at 23:00")
        session.register()
        val screen = Screen(session.startUntil(MainActivity::class.java)!!)
        // Taken from the app's resources so the label matches whatever text the app shows.
        val refresh = Device.app.getString(R.string.label_refresh)

        assertTrue(screen.waitFor("The night tariff starts at 23:00", 10_000))
        assertTrue(screen.tap(refresh))
        assertTrue(screen.waitFor("Diesel is cheaper at the fleet's station"))
        Device.run(200) // the driver reads it before the next tap
        assertTrue(screen.tap(Device.app.getString(R.string.label_close)))
        // Refresh vanishing means the whole dialog closed, not just that the article changed.
        assertTrue(Device.runUntil(2_000) { !screen.shows(refresh) })

        session.server.addNews("Winter tyres", "Change them by November")
        // The push carries kind "1". The test expects it to make the app load the article just
        // added.
        session.server.admin("push", """{"identity":"${DriverSession.IDENTITY}","title":"News","message":"Fleet news","kind":"1"}""")
        assertTrue(screen.waitFor("Change them by November"))
        assertFalse(screen.shows("The night tariff starts at 23:00"))
        assertFalse(screen.shows("Diesel is cheaper"))
    }
}
