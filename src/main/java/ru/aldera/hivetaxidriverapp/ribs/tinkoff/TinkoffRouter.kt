/*
 * Shows the card payment screen and starts Tinkoff acquiring SDK forms from the current activity,
 * one to attach a card and one to pay. Each form is started for a result with its own request
 * code. The activity then passes the result to onFormResult, which updates the shown TinkoffView.
 * Both starters take the same terminal key, password and public key.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.severskcomfort.R
import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.binding.PayCardBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.tinkoff.acquiring.sdk.AttachCardFormStarter
import ru.tinkoff.acquiring.sdk.CheckType
import ru.tinkoff.acquiring.sdk.Money
import ru.tinkoff.acquiring.sdk.PayFormStarter
import ru.tinkoff.acquiring.sdk.inflate.attach.AttachCellType

class TinkoffRouter(component: TinkoffRouter2) : BaseViewRouter<TinkoffInteractor, TinkoffRouter2>(component) {

    /**
     * The two codes must differ, because onFormResult tells the forms apart only by request code.
     */
    private val payRequestCode = 4528
    private val attachRequestCode = 4529

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val viewBinding = PayCardBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel = this.viewModel
        val context = parentViewGroup.context
        return TinkoffView(viewBinding, viewModel, context)
    }

    /** A form's answer, which the activity hands on: an attached card lists at once, a payment tells how it went. */
    fun onFormResult(requestCode: Int, resultCode: Int) {
        // Results that arrive while no TinkoffView is shown are dropped.
        val view = currentView as TinkoffView? ?: return
        if (requestCode == attachRequestCode) view.reloadCards()
        // For example, any result code other than RESULT_OK, including a cancel, is shown as a
        // failed payment.
        if (requestCode == payRequestCode) view.showPaymentResult(resultCode == Activity.RESULT_OK)
    }

    override fun onBackPressed(): Boolean {
        Navigation.detachRouter(this)

        return true
    }

    fun attachCard(
            terminalKey: String,
            password: String,
            publicKey: String,
            userId: String
    ) {
        // With no current activity the form is not started and the call does nothing.
        val activity: AppCompatActivity = Navigation.currentActivity() ?: return
        val attachCardForm: AttachCardFormStarter = AttachCardFormStarter(terminalKey, password, publicKey)
        attachCardForm.prepare(userId, CheckType.NO, true, null)
        // The form's cells are laid out in the order given, from the title down to the secure
        // logos.
        attachCardForm.setDesignConfiguration(AttachCellType.TITLE, AttachCellType.DESCRIPTION, AttachCellType.PAYMENT_CARD_REQUISITES, AttachCellType.ATTACH_BUTTON, AttachCellType.EMPTY_FLEXIBLE_SPACE, AttachCellType.SECURE_LOGOS)
        attachCardForm.setTheme(R.style.AcquiringTheme_AttachCard)
        // The form's result comes back through the activity with attachRequestCode.
        attachCardForm.startActivityForResult(activity, attachRequestCode)
    }

    fun pay(
            terminalKey: String,
            password: String,
            publicKey: String,
            rebillId: String?,
            amount: Double,
            title: String,
            descr: String,
            cardId: String,
            userId: String
    ) {
        val activity: AppCompatActivity = Navigation.currentActivity() ?: return
        val payForm: PayFormStarter = PayFormStarter(terminalKey, password, publicKey)
        payForm.prepare(rebillId, Money.ofRubles(BigDecimal(amount)), title, descr, cardId, null, false, true)
        // The same userId that attachCard passes to prepare is set here as the customer key.
        payForm.setCustomerKey(userId)
        // The result comes back through the activity with payRequestCode.
        payForm.startActivityForResult(activity, payRequestCode)
    }
}
