package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.google.gson.JsonParser
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsInteractor

/**
 * J40: the card screen, opened as the payments list's card row would open it (the payments
 * interactor's openTinkoff, issue 16's one exception): no saved card, and "add card" makes the driver
 * a customer of the acquirer (GetCustomer, then AddCustomer) before the attach form; paying with the
 * attached card is refused as unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class CardTopUpTest {
    @get:Rule
    val session = DriverSession()

    private fun customers() =
        JsonParser.parseString(session.server.admin("cardCustomers", "{}")).asJsonObject["customers"].asJsonArray.map { it.asString }

    @Test
    fun theCardScreenListsNoCardAttachesOneAndItsPaymentIsRefused() {
        val screen = session.startAtHome()
        val main = screen.activity
        assertTrue(screen.tap(R.id.cv_home_button_money))
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.iv_fragment_money_add_balance) })
        assertTrue(screen.waitFor(main.getString(R.string.pay_qiwi_header)))
        (Navigation.findRouter("PaymentsRouter")!!.controller as PaymentsInteractor).openTinkoff()

        assertTrue(screen.waitFor(main.getString(R.string.bank_card)))
        Device.run(500)
        assertEquals(0, main.findViewById<LinearLayout>(R.id.pc_cardlist).childCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.pc_continue).visibility)
        assertEquals(emptyList<String>(), customers())

        assertTrue(screen.tap(R.id.pc_add))
        assertTrue(Device.runUntil(5_000) { customers().size == 1 })
        Device.run(1_000)
        assertEquals(0, main.findViewById<LinearLayout>(R.id.pc_cardlist).childCount)

        // the screen reads no form's result: the attached card shows when it is opened again
        assertTrue(screen.tapToolbarLeft())
        assertTrue(screen.waitFor(main.getString(R.string.pay_qiwi_header)))
        (Navigation.findRouter("PaymentsRouter")!!.controller as PaymentsInteractor).openTinkoff()
        assertTrue(screen.waitFor("000000******0000"))
        // each tap lets the looper run: ButterKnife takes the next click only after that
        assertTrue(screen.tap(R.id.pc_continue))
        Device.run(200)
        assertTrue(main.findViewById<View>(R.id.pc_money_summ).isShown)
        assertTrue(screen.tap(R.id.pc_continue))
        Device.run(200)
        assertEquals(main.getString(R.string.text_set_summ), ShadowToast.getTextOfLatestToast())
        main.findViewById<EditText>(R.id.pc_money_summ).setText("500")
        assertTrue(screen.tap(R.id.pc_continue))
        // the payment answers unpaid: the balance stays and the card screen with the amount is still shown
        Device.run(500)
        assertEquals(1500, Screen.driver(session.server)["balance"].asInt)
        assertTrue(screen.shows("500"))
        assertTrue(screen.shows(main.getString(R.string.bank_card)))
    }
}
