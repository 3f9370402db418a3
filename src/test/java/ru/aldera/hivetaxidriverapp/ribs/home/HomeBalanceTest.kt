/*
 * Checks that Home's balance text follows the stub server: first the balance it starts with, then
 * a new value set through `setBalance`, which Home shows after the money card is tapped.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import java.math.BigDecimal
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/** J05: Home shows the balance the server holds, and the new one once it is asked again. */
@RunWith(RobolectricTestRunner::class)
class HomeBalanceTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun homeShowsTheServersBalanceAndItsChangeAfterTheMoneyScreenAsks() {
        val screen = session.startAtHome()
        val main = screen.activity
        val balance = { main.findViewById<TextView>(R.id.tv_home_money)?.text.toString() }
        // The current balance text doubles as the assertion message, so a failure shows what Home
        // displayed.
        assertTrue(balance(), Device.runUntil(5_000) { balance() == "1,500 ₽" })

        session.server.setBalance(DriverSession.IDENTITY, BigDecimal("2750.50"))
        assertTrue(screen.tap(R.id.cv_home_button_money))
        // The balance of 2750.50 is expected as "2,750.5 ₽", with thousands grouped by a comma and
        // the trailing zero dropped.
        assertTrue(balance(), Device.runUntil(5_000) { balance() == "2,750.5 ₽" })
    }
}
