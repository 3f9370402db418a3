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
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J38: from Home's money card the driver sees the balance and the day's account lines (Report.payments), and filters them. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    @get:Rule
    val session = DriverSession()

    private fun texts(activity: Activity, id: Int) =
        Device.views(activity.window.decorView).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun theBalanceAndTodaysLinesShowAndTheWithdrawalFilterKeepsOnlyTheMinusLines() {
        session.server.admin("payment", """{"identity":"driver-1001","kind":"Top-up","amount":500,"comment":"Cash desk"}""")
        session.server.admin("payment", """{"identity":"driver-1001","kind":"Fee","amount":-20,"comment":"Order fee"}""")
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        assertTrue(Device.runUntil(10_000) { main.findViewById<android.view.View>(R.id.cv_home_button_money)?.isShown == true })

        main.findViewById<android.view.View>(R.id.cv_home_button_money).performClick()
        assertTrue(Device.runUntil(10_000) { texts(main, R.id.tv_item_transaction_money).size == 2 })
        assertEquals(listOf("-20", "+500"), texts(main, R.id.tv_item_transaction_money))
        assertTrue(texts(main, R.id.tv_fragment_money_balance).single().replace(Regex("\\D"), "").startsWith("1980"))

        Device.views(main.window.decorView).last { it.id == R.id.tv_fragment_money_filter_withdrawal }.performClick()
        assertTrue(Device.runUntil(5_000) { texts(main, R.id.tv_item_transaction_money) == listOf("-20") })
    }
}
