package ru.aldera.hivetaxidriverapp.ribs.filter

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/** J17: a filter template with a minimum cost, made on the filter screens and switched on, hides the cheaper orders; off, or with that template deleted, they come back. */
@RunWith(RobolectricTestRunner::class)
class FilterTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aMinimumCostFilterHidesTheCheaperOrder() {
        session.server.createOrder(order(300))
        session.server.createOrder(order(900))
        val screen = session.startOnShift("Day")
        val activity = screen.activity
        assertTrue(screen.openOrders())
        assertTrue(Device.runUntil(8_000) { shown(activity, "300 ₽") && shown(activity, "900 ₽") })

        // the filters button opens the templates; a new one gets a name and a minimum cost
        assertTrue(screen.tapWhenReady(R.id.fl_view_orders_filters))
        createTemplate(screen, "Dear", 500)
        // the new template is listed, a tap on its row picks it
        assertTrue(tapRow(screen, "Dear", R.id.v_item_template_click_area))

        // switched on: the cheaper order leaves the list; off: it is back
        assertTrue(screen.tapWhenReady(R.id.sb_view_filter))
        assertTrue(Device.runUntil(5_000) { !shown(activity, "300 ₽") && shown(activity, "900 ₽") })
        assertTrue(screen.tapWhenReady(R.id.sb_view_filter))
        assertTrue(Device.runUntil(5_000) { shown(activity, "300 ₽") })

        // with a second template and the filter on again, the picked one deleted: the one left is picked and the server told, so the order is back
        createTemplate(screen, "Any", 100)
        assertTrue(tapRow(screen, "Dear", R.id.v_item_template_click_area))
        assertTrue(screen.tapWhenReady(R.id.sb_view_filter))
        assertTrue(Device.runUntil(5_000) { !shown(activity, "300 ₽") })
        assertTrue(tapRow(screen, "Dear", R.id.v_item_delete_click_area))
        assertTrue(screen.tapWhenReady(activity.getString(R.string.ok)))
        assertTrue(Device.runUntil(5_000) { shown(activity, "300 ₽") })
    }

    private fun order(cost: Int) = """{"paymentType":"cash","clientCost":$cost,"route":{"distance":3.4,"route":[{"formatted":"Airport"},{"formatted":"Railway station"}]}}"""

    /** A row of the current orders shows [text]. */
    private fun shown(activity: Activity, text: String): Boolean {
        val pager = Device.views(activity.window.decorView).filterIsInstance<ViewPager2>().lastOrNull { it.isShown } ?: return false
        val page = (pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(0) ?: return false
        return Device.views(page).any { it is TextView && it.isShown && it.text.contains(text) }
    }

    /** Taps the view [id] in the shown list row that holds [text]. */
    private fun tapRow(screen: Screen, text: String, id: Int): Boolean = screen.tapWhenReady {
        Device.views(screen.activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .lastOrNull { row -> Device.views(row).any { it is TextView && it.text.contains(text) } }?.findViewById<View>(id)
    }

    /** A new template gets [name] and [minCost] typed in its dialogs and is saved; the editor slides away (a touch on it while it slides only stops it). */
    private fun createTemplate(screen: Screen, name: String, minCost: Int) {
        assertTrue(screen.tapWhenReady(screen.activity.getString(R.string.view_filters_editor_create_template)))
        assertTrue(screen.tapWhenReady(R.id.iv_filter_editor_template_name_edit))
        type(screen, name)
        assertTrue(screen.tapWhenReady(R.id.sb_filter_editor_template_min_cost))
        assertTrue(screen.tapWhenReady(R.id.iv_filter_editor_template_min_cost_edit))
        type(screen, "$minCost")
        assertTrue(screen.waitFor("$minCost"))
        assertTrue(screen.tapWhenReady(R.id.btn_filter_editor_save))
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.btn_filter_editor_save) == null })
    }

    /** Types [text] into the shown edit dialog and confirms it. */
    private fun type(screen: Screen, text: String) {
        Device.runUntil(4_000) { Device.views(screen.activity.window.decorView).any { it is EditText && it.isShown } }
        Device.views(screen.activity.window.decorView).last { it is EditText && it.isShown }.let { (it as EditText).setText(text) }
        assertTrue(screen.tapWhenReady(R.id.tv_view_edit_dialog_ok))
    }
}
