package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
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

/** J41: from Money's "take off" the driver sends money to a colleague by call sign (Payment.transfer.begin/confirm). */
@RunWith(RobolectricTestRunner::class)
class TransferMoneyTest {
    @get:Rule
    val session = DriverSession()

    private fun balance(identity: String) =
        JsonParser.parseString(session.server.admin("driver", """{"identity":"$identity"}""")).asJsonObject["balance"].asBigDecimal.toInt()

    @Test
    fun theColleagueFoundByCallSignGetsTheAmountOnConfirm() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        val view = { id: Int -> Device.views(main.window.decorView).last { it.id == id } }
        assertTrue(Device.runUntil(10_000) { main.findViewById<View>(R.id.cv_home_button_money)?.isShown == true })
        view(R.id.cv_home_button_money).performClick()
        assertTrue(Device.runUntil(5_000) { main.findViewById<View>(R.id.btn_fragment_money_take_off)?.isShown == true })
        view(R.id.btn_fragment_money_take_off).performClick()
        assertTrue(Device.runUntil(5_000) { main.findViewById<View>(R.id.et_fragment_transfer_money_driver)?.isShown == true })

        (view(R.id.et_fragment_transfer_money_driver) as EditText).setText("102")
        (view(R.id.et_fragment_transfer_money_amount) as EditText).setText("100")
        view(R.id.ib_fragment_transfer_money_next).performClick()
        assertTrue(Device.runUntil(5_000) { view(R.id.cv_fragment_transfer_money_driver_name).isShown })
        assertEquals("Olga Petrova", (view(R.id.tv_fragment_transfer_money_driver_name_value) as TextView).text.toString())

        view(R.id.btn_fragment_balance_confirm).performClick()
        assertTrue(Device.runUntil(5_000) { balance("driver-1002") == 400 })
        assertEquals(1400, balance("driver-1001"))
    }
}
