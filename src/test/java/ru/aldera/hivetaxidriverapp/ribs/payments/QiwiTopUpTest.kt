/*
 * Follows the QIWI top-up path through taps alone: from Home's money card to the QIWI wallet page,
 * whose tutorial button must open a YouTube link, then the phone pick, a typed amount of 150 and
 * send. It then checks the success screen and reads the server's driver record for the single bill
 * and the balance.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.widget.EditText
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/** J39: from Money's top-up the driver picks a QIWI wallet, enters an amount, gets the bill (Payment.QiwiWallet.toOrg) and its success screen. */
@RunWith(RobolectricTestRunner::class)
class QiwiTopUpTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aQiwiBillForTheAmountReachesTheSuccessScreenAndTheServerHoldsItUnpaid() {
        val screen = session.startAtHome()
        val main = screen.activity
        assertTrue(screen.tap(R.id.cv_home_button_money))
        // The add-balance button may not be laid out yet, so the tap is retried until it succeeds
        // or 5 seconds pass.
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.iv_fragment_money_add_balance) })
        val qiwi = main.getString(R.string.pay_qiwi_header)
        assertTrue(screen.waitFor(qiwi))
        Device.run(500)
        assertTrue(screen.tap(qiwi))

        // the list row's first press draws its ripple, which takes the phone a while the first time
        assertTrue(screen.waitFor("+79001112233", 10_000))
        assertTrue(screen.tap(R.id.tutorial_button))
        // This drains started activities until one has a vnd.youtube: URI. The sequence ends at
        // null, so the assertion fails if no such launch was queued.
        assertTrue(generateSequence { shadowOf(Device.app).nextStartedActivity }.any { it.data.toString().startsWith("vnd.youtube:") })
        Device.run(300)
        assertTrue(screen.tap(R.id.select_phone_button))
        assertTrue(Device.runUntil(5_000) { main.findViewById<EditText>(R.id.amount_edit_cost)?.isShown == true })
        // The amount goes straight into the field once it is shown, not typed key by key.
        main.findViewById<EditText>(R.id.amount_edit_cost).setText("150")
        Device.run(300)
        assertTrue(screen.tap(R.id.send))

        assertTrue(screen.waitFor("150 ₽"))
        assertTrue(screen.shows("+79001112233"))
        // The single() call fails unless the server holds exactly one bill for the driver.
        val bill = Screen.driver(session.server)["bills"].asJsonArray.single().asJsonObject
        assertEquals(150, bill["amount"].asInt)
        assertEquals("+79001112233", bill["phone"].asString)
        // The expected balance of 1500 checks that the bill was not paid in.
        assertEquals(1500, Screen.driver(session.server)["balance"].asInt)
    }
}
