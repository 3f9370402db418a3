package ru.aldera.hivetaxidriverapp.ribs.orders

import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J16: Home's orders card opens the orders list, filled from the server's driver.current view. */
@RunWith(RobolectricTestRunner::class)
class OrdersListTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theOrdersCardOpensTheListHoldingTheServersFreeOrder() {
        session.register()
        // the OSM map, as the driver can choose in the settings: Google's map needs Play services, which the host lacks
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        val root = session.startUntil(MainActivity::class.java)!!.window.decorView
        assertTrue(Device.runUntil(8_000) { Device.views(root).any { it.id == R.id.cv_home_button_orders && it.isShown } })

        Device.views(root).first { it.id == R.id.cv_home_button_orders }.performClick()

        // the seed's order 9001 is free and due now, so the current tab lists it
        assertTrue(Device.runUntil(8_000) {
            (Navigation.findRouter(OrdersRouter::class.java.simpleName) as? OrdersRouter)?.interactor?.currentOrders?.map { it.id } == listOf(9001L)
        })
    }
}
