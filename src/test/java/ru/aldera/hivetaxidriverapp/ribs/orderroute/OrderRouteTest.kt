package ru.aldera.hivetaxidriverapp.ribs.orderroute

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/** J21: the order card's map opens the route preview, drawn from the server's Address.getRoute legs. */
@RunWith(RobolectricTestRunner::class)
class OrderRouteTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theCardsMapShowsTheServersRoute() {
        val screen = session.startOnShift("Day")
        val activity = screen.activity
        assertTrue(screen.openOrders())

        // the seed's order: Lenina st, 10 to Kommunisticheskiy ave, 45
        assertTrue(screen.waitFor("Lenina st, 10"))
        assertTrue(screen.tap("250 ₽"))
        assertTrue(screen.tapWhenReady(R.id.iv_dialog_order_info_map))

        // the legs from the driver to the pick-up and on to the destination, as the server gave them
        assertTrue(Device.runUntil(5_000) {
            val points = Device.views(activity.window.decorView).filterIsInstance<MapView>().filter { it.isShown }
                .flatMap { it.overlays }.filterIsInstance<Polyline>().flatMap { it.actualPoints }
            points.any { near(it.latitude, 56.598) && near(it.longitude, 84.8722) } && points.any { near(it.latitude, 56.6) && near(it.longitude, 84.88) }
        })
    }

    private fun near(a: Double, b: Double) = Math.abs(a - b) < 1e-4
}
