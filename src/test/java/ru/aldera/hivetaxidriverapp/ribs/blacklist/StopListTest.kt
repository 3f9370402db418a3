package ru.aldera.hivetaxidriverapp.ribs.blacklist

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

/** J54: the dispatcher puts the driver on the stop list and the main screen tells him why. */
@RunWith(RobolectricTestRunner::class)
class StopListTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aStopListedDriverSeesTheNoticeWithTheDispatchersComment() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val screen = Screen(main)
        assertTrue(screen.waitForHome())

        session.server.admin("stopList", """{"identity":"${DriverSession.IDENTITY}","comment":"Unpaid fees"}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.error_stop_message)))
        assertTrue(screen.shows("Unpaid fees"))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))
        assertTrue(Device.runUntil(2_000) { !screen.shows("Unpaid fees") })
    }
}
