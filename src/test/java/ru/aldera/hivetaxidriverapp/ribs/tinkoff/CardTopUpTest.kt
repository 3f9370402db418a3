package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.google.gson.JsonParser
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * J40: the card screen, opened by the payments list's bank card row: no saved card, and "add card"
 * makes the driver a customer of the acquirer under his own key (GetCustomer, then AddCustomer) before the attach form,
 * whose card lists at once; paying with it is refused as unpaid and the screen says so; its bin removes it.
 */
@RunWith(RobolectricTestRunner::class)
class CardTopUpTest {
    @get:Rule
    val session = DriverSession()

    private fun customers() =
        JsonParser.parseString(session.server.admin("cardCustomers", "{}")).asJsonObject["customers"].asJsonArray.map { it.asString }

    /** Android's part for the SDK's form, started for a result: it is shown, and its answer goes back to the app. */
    private fun answerForm(main: Activity) {
        val form = Device.nextActivity(5_000)!!
        shadowOf(main).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun aCardAttachedUnderTheDriversKeyListsAtOnceItsPaymentIsRefusedAndItsBinRemovesIt() {
        val screen = session.startAtHome()
        val main = screen.activity
        assertTrue(screen.tap(R.id.cv_home_button_money))
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.iv_fragment_money_add_balance) })
        assertTrue(screen.waitFor(main.getString(R.string.pay_qiwi_header)))
        assertTrue(screen.tap(main.getString(R.string.bank_card)))

        assertTrue(Device.runUntil(5_000) { screen.top(R.id.pc_add) != null })
        Device.run(500)
        assertEquals(0, main.findViewById<LinearLayout>(R.id.pc_cardlist).childCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.pc_continue).visibility)
        assertEquals(emptyList<String>(), customers())

        assertTrue(screen.tap(R.id.pc_add))
        answerForm(main)
        val employee = Screen.driver(session.server)["employee"].asJsonObject["id"].asLong
        assertEquals(listOf("worker_$employee"), customers())
        assertTrue(screen.waitFor("000000******0000"))
        assertNotNull(screen.top(R.id.ipc_selected))

        assertTrue(screen.tap(R.id.pc_continue))
        assertTrue(main.findViewById<View>(R.id.pc_money_summ).isShown)
        assertTrue(screen.tap(R.id.pc_continue))
        assertEquals(main.getString(R.string.text_set_summ), ShadowToast.getTextOfLatestToast())
        // a lone decimal point is no sum either
        ShadowToast.reset()
        main.findViewById<EditText>(R.id.pc_money_summ).setText(".")
        assertTrue(screen.tap(R.id.pc_continue))
        assertEquals(main.getString(R.string.text_set_summ), ShadowToast.getTextOfLatestToast())
        main.findViewById<EditText>(R.id.pc_money_summ).setText("500")
        assertTrue(screen.tap(R.id.pc_continue))
        // the payment answers unpaid: the screen says so and the balance stays
        answerForm(main)
        assertEquals(main.getString(R.string.pay_card_refused), ShadowToast.getTextOfLatestToast())
        assertEquals(1500, Screen.driver(session.server)["balance"].asInt)

        assertTrue(screen.tap(R.id.ipc_garbage))
        // the list, read again from the acquirer, holds no card
        assertTrue(Device.runUntil(5_000) { !screen.shows("000000******0000") && main.findViewById<View>(R.id.pc_continue).visibility == View.GONE })
    }
}
