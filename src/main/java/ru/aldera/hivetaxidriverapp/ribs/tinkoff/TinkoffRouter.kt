package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.severskcomfort.R
import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.binding.PayCardBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.tinkoff.acquiring.sdk.f_2
import ru.tinkoff.acquiring.sdk.g1.a.b
import ru.tinkoff.acquiring.sdk.l0
import ru.tinkoff.acquiring.sdk.p
import ru.tinkoff.acquiring.sdk.q0

class TinkoffRouter(component: TinkoffRouter2) : BaseViewRouter<TinkoffScreen>(component) {

    /**
     * Kept distinct so payment and card-attach results can be told apart.
     */
    private val payRequestCode = 4528
    private val attachRequestCode = 4529

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val viewBinding = PayCardBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel = this.viewModel
        val context = parentViewGroup.context
        return TinkoffView(viewBinding, viewModel, context)
    }

    override fun shouldAnimate(): Boolean {
        Navigation.detachRouter(this)

        return true
    }

    fun attachCard(
            terminalKey: String,
            password: String,
            publicKey: String,
            userId: String
    ) {
        // Without a current activity the call returns silently and the caller gets no signal.
        val activity: AppCompatActivity = Navigation.currentActivity() ?: return
        val attachCardForm: f_2 = f_2(terminalKey, password, publicKey)
        attachCardForm.b(userId, p.NO, true, null)
        attachCardForm.c(b.TITLE, b.DESCRIPTION, b.PAYMENT_CARD_REQUISITES, b.ATTACH_BUTTON, b.EMPTY_FLEXIBLE_SPACE, b.SECURE_LOGOS)
        attachCardForm.d(R.style.AcquiringTheme_AttachCard)
        attachCardForm.e(activity, attachRequestCode)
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
        // Without a current activity nothing starts and nothing is reported.
        val activity: AppCompatActivity = Navigation.currentActivity() ?: return
        val payForm: q0 = q0(terminalKey, password, publicKey)
        // BigDecimal(Double) keeps the double's exact binary value: 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625.
        payForm.a(rebillId, l0.c(BigDecimal(amount)), title, descr, cardId, null, false, true)
        payForm.b(userId)
        payForm.c(activity, payRequestCode)
    }
}
