/*
 * Shows the paid sum and the phone number after a Qiwi payment, and offers two ways out. The
 * toolbar back arrow and the finish button both call viewModel.onBack, which removes the router
 * from Navigation. ButterKnife.bind in onCreate must run before the lateinit views are touched.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.PayQiwiSuccessBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
internal class QiwiSuccessView(
    private val digits: String,
    private val phone: String,
    viewBinding: PayQiwiSuccessBinding,
    viewModel: QiwiSuccessListener,
    context: Context,
) : BaseFrameLayout<PayQiwiSuccessBinding, QiwiSuccessListener>(viewBinding, viewModel, context) {

    @BindView(R.id.qiwi_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.f_fpfinish_money_text_summa)
    lateinit var textViewSumma: TextView

    @BindView(R.id.f_fpfinish_money_text_phone)
    lateinit var textViewPhone: TextView

    private fun onToolbarBack() {
        viewModel.onBack()
    }

    override fun onCreate() {
        super.onCreate()
        // Binding comes first because the toolbar and text views are used just below.
        ButterKnife.bind(this)
        toolbar.title(context.getString(R.string.pay_qiwi_header))
        toolbar.setOnBackListener(this::onToolbarBack)

        // Show the digits
        val s = String.format("%s %s", digits, "\u20bd")
        // The digits string gets a space and the ruble sign after it, so "500" is shown as "500
        // ₽".
        textViewSumma.text = s

        // Show the phone number
        textViewPhone.text = phone
    }


    /**
     * Behaves exactly like the toolbar back arrow.
     */
    @OnClick(R.id.f_fpfinish_money_button_finish)
    fun onFinishClick() {
        viewModel.onBack()
    }


}
