package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.View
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

/** J16, J19: Home's orders card opens the orders list, filled from the server's driver.current view; an order's card begins the shift and takes the order. */
@RunWith(RobolectricTestRunner::class)
class OrdersListTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theOrdersCardListsTheServersFreeOrderAndItsCardTakesIt() {
        session.register()
        // the OSM map, as the driver can choose in the settings: Google's map needs Play services, which the host lacks
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        val root = session.startUntil(MainActivity::class.java)!!.window.decorView
        assertTrue(Device.runUntil(8_000) { Device.views(root).any { it.id == R.id.cv_home_button_orders && it.isShown } })

        Device.views(root).first { it.id == R.id.cv_home_button_orders }.performClick()

        // the seed's order 9001 is free and due now, so the current tab lists it
        assertTrue(Device.runUntil(8_000) { orders()?.interactor?.currentOrders?.map { it.id } == listOf(9001L) })

        // J19: the list's tap opens the order card; off shift, its button begins the shift on the driver's one car
        orders()!!.interactor.selectOrder(9001L)
        assertTrue(Device.runUntil(4_000) { accept(root) != null })
        accept(root)!!.performClick()
        val driver = App.instance.getComponent().getDriverState()
        assertTrue(Device.runUntil(4_000) { driver.isLoading() })
        // on shift, the same button takes the order: the server assigns it to the driver
        accept(root)!!.performClick()
        assertTrue(Device.runUntil(4_000) { driver.orderFlags.getOrders(2).any { it.number == 9001L } })
    }

    private fun orders() = Navigation.findRouter(OrdersRouter::class.java.simpleName) as? OrdersRouter

    private fun accept(root: View) = Device.views(root).lastOrNull { it.id == R.id.btn_dialog_order_info_accept && it.isShown }
}
