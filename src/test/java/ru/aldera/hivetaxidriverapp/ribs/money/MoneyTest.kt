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
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J38: from Home's money card the driver sees the balance and the day's account lines (Report.payments), and filters them. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    @get:Rule
    val session = DriverSession()

    private fun texts(activity: Activity, id: Int) =
        Device.views(activity.window.decorView).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun theBalanceAndTodaysLinesShowAndEachFilterTappedKeepsItsLines() {
        session.server.admin("payment", """{"identity":"driver-1001","kind":"Top-up","amount":500,"comment":"Cash desk"}""")
        session.server.admin("payment", """{"identity":"driver-1001","kind":"Fee","amount":-20,"comment":"Order fee"}""")
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val screen = Screen(main)
        val lines = { texts(main, R.id.tv_item_transaction_money) }
        assertTrue(screen.waitForHome())

        assertTrue(screen.tap(R.id.cv_home_button_money))
        assertTrue(Device.runUntil(10_000) { lines().size == 2 })
        assertEquals(listOf("-20", "+500"), lines())
        assertTrue(texts(main, R.id.tv_fragment_money_balance).single().replace(Regex("\\D"), "").startsWith("1980"))
        assertTrue(screen.shows(main.getString(R.string.fragment_money_filter_all)))

        assertTrue(screen.tap(R.id.ll_fragment_money_filter_withdrawal))
        assertTrue(Device.runUntil(5_000) { lines() == listOf("-20") })
        assertTrue(screen.shows(main.getString(R.string.fragment_money_filter_withdrawal)))
        assertTrue(screen.tap(R.id.ll_fragment_money_filter_replenishments))
        assertTrue(Device.runUntil(5_000) { lines() == listOf("+500") })
        assertTrue(screen.tap(R.id.ll_fragment_money_filter_all))
        assertTrue(Device.runUntil(5_000) { lines() == listOf("-20", "+500") })
    }
}
