package ru.aldera.hivetaxidriverapp.ribs.orders

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hivetaxi.driver.severskcomfort.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.orders.view.OrdersListView

/** J16, J19: Home's orders card lists the server's orders in their tabs, live; a row's tap opens its card, which takes the order or gives it back. */
@RunWith(RobolectricTestRunner::class)
class OrdersListTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theTabsShowTheServersOrdersAndARowOpensItsCard() {
        val later = OffsetDateTime.now().plusHours(3).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        session.server.createOrder(order("Railway station", "Airport", 700))
        session.server.createOrder(order("Airport", "Railway station", 900, later))
        // the orders card opens while on shift
        val screen = session.startOnShift("Day")
        val activity = screen.activity
        assertTrue(screen.openOrders())

        // the current tab: the seed's order and the new one, each row with its addresses, distance and price
        assertTrue(Device.runUntil(8_000) { rows(activity, 0).size == 2 })
        assertTrue(rows(activity, 0).any { it.containsAll(listOf("Lenina st, 10", "Kommunisticheskiy ave, 45", "1.2 ${Device.app.getString(R.string.distance_string)}", "250 ₽")) })
        assertTrue(rows(activity, 0).any { it.containsAll(listOf("Railway station", "Airport", "700 ₽")) })
        // the pre-order tab: the order three hours ahead, with its time; my orders: none
        screen.tap(R.id.fl_view_orders_tab_2)
        // (its time shows with its day when that is not today)
        assertTrue(Device.runUntil(4_000) { rows(activity, 1).singleOrNull()?.joinToString(" ")?.let { row -> listOf("Airport", "900 ₽", later.substring(11, 16)).all(row::contains) } == true })
        assertEquals(emptyList<List<String>>(), rows(activity, 2))

        // an order the dispatcher adds now joins the current tab
        screen.tap(R.id.fl_view_orders_tab_1)
        session.server.createOrder(order("Kommunisticheskiy ave, 45", "Lenina st, 10", 400))
        assertTrue(Device.runUntil(5_000) { rows(activity, 0).size == 3 })

        // J19: its row opens its card, whose button takes the order: the server assigns it to the driver
        assertTrue(tapRow(screen, 0, "400 ₽"))
        assertTrue(screen.waitFor("400"))
        assertTrue(screen.tapWhenReady(R.id.btn_dialog_order_info_accept))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 1 })
    }

    @Test
    fun aTakenPreordersCardGivesItBack() {
        val later = OffsetDateTime.now().plusHours(3).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val id = session.server.createOrder(order("Airport", "Railway station", 900, later))
        val screen = session.startOnShift("Day")
        val activity = screen.activity
        // the dispatcher gives the pre-order to the driver, who holds it as a taken pre-order (status 1): the app brings up
        // the orders list, built with it among his orders (a list opened just before might miss it while it fills its tabs)
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":$id,"status":1}""")
        assertTrue(screen.tapWhenReady(R.id.fl_view_orders_tab_3))
        assertTrue(Device.runUntil(5_000) { rows(activity, 2).size == 1 && !screen.shows(activity.getString(R.string.orders_list_no_my_orders)) })

        assertTrue(tapRow(screen, 2, "900 ₽"))
        assertTrue(screen.tapWhenReady(activity.getString(R.string.dialog_order_info_decline)))
        // the server frees it: it leaves my orders and comes back among the pre-orders
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server).getAsJsonArray("orders").size() == 0 })
        assertTrue(Device.runUntil(5_000) { rows(activity, 2).isEmpty() && rows(activity, 1).size == 1 })
    }

    private fun order(from: String, to: String, cost: Int, time: String? = null) = """{"paymentType":"cash","clientCost":$cost,
        ${time?.let { "\"time\":\"$it\"," } ?: ""}"route":{"distance":3.4,"route":[{"formatted":"$from"},{"formatted":"$to"}]}}"""

    /** The rows a page of the list shows, each as its shown texts. */
    private fun rows(activity: Activity, page: Int): List<List<String>> {
        val list = page(activity, page) ?: return emptyList()
        return Device.views(list).filterIsInstance<RecyclerView>().flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .map { row -> Device.views(row).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
    }

    private fun page(activity: Activity, page: Int): OrdersListView? {
        val pager = Device.views(activity.window.decorView).filterIsInstance<ViewPager2>().lastOrNull { it.isShown } ?: return null
        val pages = pager.getChildAt(0) as RecyclerView
        return pages.layoutManager?.findViewByPosition(page) as? OrdersListView
    }

    /** Taps the row of a page of the list that shows [text]. */
    private fun tapRow(screen: Screen, page: Int, text: String): Boolean = screen.tapWhenReady {
        Device.views(page(screen.activity, page)!!).filterIsInstance<RecyclerView>().flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .lastOrNull { row -> Device.views(row).any { it is TextView && it.isShown && it.text.contains(text) } }
    }
}
