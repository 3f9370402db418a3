/*
 * Runs the transfer scenario against the session's stub server: the UI is driven through Screen
 * taps and Device waits, and the outcome is then read back from the server as driver balances, so
 * the test checks both the dialog the driver sees and the money actually moved.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.widget.EditText
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/** J41: from Money's "take off" the driver sends money to a colleague by call sign (Payment.transfer.begin/confirm); an unknown one gets the transfer's error alone; Confirm shows once a colleague is found. */
@RunWith(RobolectricTestRunner::class)
class TransferMoneyTest {
    @get:Rule
    val session = DriverSession()

    /**
     * toInt drops any fraction of the BigDecimal, so a balance of 1400.00 compares equal to 1400.
     */
    private fun balance(identity: String) = Screen.driver(session.server, identity)["balance"].asBigDecimal.toInt()

    @Test
    fun anUnknownCallSignShowsTheErrorAndTheColleagueFoundByCallSignGetsTheAmountOnConfirm() {
        val screen = session.startAtHome()
        val main = screen.activity
        val error = main.getString(R.string.fragment_transfer_money_error_subject)
        // Each call overwrites both fields with setText, so the second lookup starts with no call
        // sign left over from the first.
        fun next(callSign: String) {
            main.findViewById<EditText>(R.id.et_fragment_transfer_money_driver).setText(callSign)
            main.findViewById<EditText>(R.id.et_fragment_transfer_money_amount).setText("100")
            assertTrue(screen.tap(R.id.ib_fragment_transfer_money_next))
        }
        assertTrue(screen.tap(R.id.cv_home_button_money))
        // The tap sits inside runUntil rather than being made once, as the take-off button may not
        // be on screen right after the Money tap.
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.btn_fragment_money_take_off) })
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.et_fragment_transfer_money_driver) != null })
        assertNull(screen.top(R.id.btn_fragment_balance_confirm))

        // one dialog: the transfer's own, and no generic server error under it
        next("999")
        assertTrue(screen.waitFor(error))
        // The pause gives a late generic error dialog time to appear before its absence is
        // asserted; without it the next check could pass only because that dialog had not shown
        // yet.
        Device.run(500)
        assertFalse(screen.shows(main.getString(R.string.title_value_error) + " -100504"))
        assertTrue(screen.tap(main.getString(R.string.ok_text)))
        assertTrue(Device.runUntil(5_000) { !screen.shows(error) })
        assertNull(screen.top(R.id.btn_fragment_balance_confirm))

        next("102")
        assertTrue(screen.waitFor("Olga Petrova"))
        assertTrue(screen.tap(R.id.btn_fragment_balance_confirm))
        // Only the recipient's balance is polled; the sender's side of the 100 transfer is read
        // once, after the recipient's has changed.
        assertTrue(Device.runUntil(5_000) { balance("driver-1002") == 400 })
        assertEquals(1400, balance("driver-1001"))
    }
}
