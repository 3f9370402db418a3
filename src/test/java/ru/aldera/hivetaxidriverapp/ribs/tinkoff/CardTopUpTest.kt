package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.View
import android.widget.LinearLayout
import com.google.gson.JsonParser
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsInteractor

/**
 * J40: the card screen, opened as the payments list's card row would open it (the payments
 * interactor's openTinkoff, issue 16's one exception): no saved card, and "add card" makes the driver
 * a customer of the acquirer (GetCustomer, then AddCustomer) before the attach form.
 */
@RunWith(RobolectricTestRunner::class)
class CardTopUpTest {
    @get:Rule
    val session = DriverSession()

    private fun customers() =
        JsonParser.parseString(session.server.admin("cardCustomers", "{}")).asJsonObject["customers"].asJsonArray.map { it.asString }

    @Test
    fun theCardScreenListsNoCardAndAddingOneMakesTheDriverACustomer() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val screen = Screen(main)
        assertTrue(screen.waitForHome())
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
        assertEquals(0, main.findViewById<LinearLayout>(R.id.pc_cardlist).childCount)
    }
}
