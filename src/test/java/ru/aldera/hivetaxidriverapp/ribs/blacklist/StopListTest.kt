package ru.aldera.hivetaxidriverapp.ribs.blacklist

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/** J54: the dispatcher puts the driver on the stop list and the main screen tells him why. */
@RunWith(RobolectricTestRunner::class)
class StopListTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aStopListedDriverSeesTheNoticeWithTheDispatchersComment() {
        val screen = session.startAtHome()
        val main = screen.activity

        session.server.admin("stopList", """{"identity":"${DriverSession.IDENTITY}","comment":"Unpaid fees"}""")
        assertTrue(screen.waitFor(Device.app.getString(R.string.error_stop_message)))
        assertTrue(screen.shows("Unpaid fees"))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))
        assertTrue(Device.runUntil(2_000) { !screen.shows("Unpaid fees") })
    }
}
