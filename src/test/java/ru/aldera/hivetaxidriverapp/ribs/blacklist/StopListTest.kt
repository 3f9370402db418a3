package ru.aldera.hivetaxidriverapp.ribs.blacklist

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * J54: the dispatcher puts the driver on the stop list and the main screen tells him why; while he is
 * on it, the server refuses his shift start and his take of an order with the dispatcher's comment.
 */
@RunWith(RobolectricTestRunner::class)
class StopListTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aStopListedDriverSeesTheNoticeAndIsRefusedTheShiftAndTheTakeUntilHeIsOffTheList() {
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        val screen = session.startAtHome()
        val ok = Device.app.getString(R.string.ok)

        stopList("Unpaid fees")
        assertTrue(screen.waitFor(Device.app.getString(R.string.error_stop_message)))
        assertTrue(screen.shows("Unpaid fees"))
        assertTrue(screen.tap(ok))
        assertTrue(Device.runUntil(2_000) { !screen.shows("Unpaid fees") })

        // the shift start is refused with the comment; off the list, the shift starts
        screen.tap(R.id.fl_home_shift_switch)
        assertTrue(screen.waitFor("Unpaid fees"))
        assertTrue(screen.tapWhenReady(ok))
        stopList(null)
        screen.goOnShift("Day")
        assertTrue(Device.runUntil(5_000) { !Screen.driver(session.server)["shiftCarId"].isJsonNull })

        // on the list again, the seed order's take is refused with the comment; off it, the order is his
        stopList("Unpaid fees")
        assertTrue(screen.waitFor(Device.app.getString(R.string.error_stop_message)))
        assertTrue(screen.tap(ok))
        assertTrue(screen.openOrders())
        assertTrue(screen.waitFor("250 ₽", 8_000))
        assertTrue(screen.tap("250 ₽"))
        val take = Device.app.getString(R.string.dialog_order_info_accept)
        assertTrue(screen.tapWhenReady(take))
        assertTrue(screen.waitFor("Unpaid fees"))
        assertTrue(screen.tap(ok))
        assertEquals(0, Screen.driver(session.server).getAsJsonArray("orders").size())
        stopList(null)
        assertTrue(screen.tap(take))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 1 })
    }

    /** The dispatcher puts the driver on the stop list with [comment], or with none takes him off. */
    private fun stopList(comment: String?) =
        session.server.admin("stopList", """{"identity":"${DriverSession.IDENTITY}"${comment?.let { ",\"comment\":\"$it\"" } ?: ""}}""")
}
