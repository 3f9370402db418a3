/*
 * Seeds two account lines on the stub server before the app starts, opens the money screen from
 * Home, and checks the listed amounts, the balance and the three filters. The private texts helper
 * collects shown texts by view id, so each check reads the live view tree again. Device.runUntil
 * polls until the list settles. Back must first remove the balance text, and only then is Home
 * awaited.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.app.Activity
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

/** J38: from Home's money card the driver sees the balance and the account lines made just before (Report.payments), filters them, and goes back to Home. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    @get:Rule
    val session = DriverSession()

    /**
     * Walks the whole decor view and keeps only shown views with this id. The cast assumes every
     * match is a TextView.
     */
    private fun texts(activity: Activity, id: Int) =
        Device.views(activity.window.decorView).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun theBalanceAndTheLinesMadeJustBeforeShowEachFilterKeepsItsLinesAndBackReturnsHome() {
        // Both lines reach the server before startAtHome, so the money screen's first load already
        // holds them.
        session.server.admin("payment", """{"identity":"driver-1001","kind":"Top-up","amount":500,"comment":"Cash desk"}""")
        session.server.admin("payment", """{"identity":"driver-1001","kind":"Fee","amount":-20,"comment":"Order fee"}""")
        val screen = session.startAtHome()
        val main = screen.activity
        // A lambda, so each call reads the screen afresh instead of keeping one snapshot.
        val lines = { texts(main, R.id.tv_item_transaction_money) }

        assertTrue(screen.tap(R.id.cv_home_button_money))
        assertTrue(Device.runUntil(10_000) { lines().size == 2 })
        // The fee, made second, is listed first.
        assertEquals(listOf("-20", "+500"), lines())
        // Strips every non-digit (spaces, signs, separators), so only the leading digits are
        // compared and any fraction after them is ignored.
        assertTrue(texts(main, R.id.tv_fragment_money_balance).single().replace(Regex("\\D"), "").startsWith("1980"))
        assertTrue(screen.shows(main.getString(R.string.fragment_money_filter_all)))

        assertTrue(screen.tap(R.id.ll_fragment_money_filter_withdrawal))
        assertTrue(Device.runUntil(5_000) { lines() == listOf("-20") })
        assertTrue(screen.shows(main.getString(R.string.fragment_money_filter_withdrawal)))
        assertTrue(screen.tap(R.id.ll_fragment_money_filter_replenishments))
        assertTrue(Device.runUntil(5_000) { lines() == listOf("+500") })
        assertTrue(screen.tap(R.id.ll_fragment_money_filter_all))
        assertTrue(Device.runUntil(5_000) { lines() == listOf("-20", "+500") })

        // a tap on the plain balance text reaches nothing under the screen (Home's money card)
        assertTrue(screen.tap(R.id.tv_fragment_money_balance))
        Device.run(500)
        // Still exactly one balance text means the tap opened no second money screen.
        assertEquals(1, texts(main, R.id.tv_fragment_money_balance).size)
        // the phone's back button returns to Home
        screen.back()
        assertTrue(Device.runUntil(5_000) { texts(main, R.id.tv_fragment_money_balance).isEmpty() })
        assertTrue(screen.waitForHome())
    }
}
