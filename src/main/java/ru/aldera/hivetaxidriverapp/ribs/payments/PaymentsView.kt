/*
 * Shows the payment methods screen: a toolbar and a fixed two-row list, QIWI then bank card, whose
 * taps go to the view model. On creation it registers on the app's Otto bus and sends a
 * credentials request. The reply arrives as BusPaymentCredentialsCome and is stored for the QIWI
 * row. The view unregisters when it is detached from the window.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.AppConstants
import ru.aldera.hivetaxidriverapp.binding.ViewPaymentsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome

@SuppressLint("ViewConstructor")
class PaymentsView(viewBinding: ViewPaymentsBinding, viewModel: PaymentsViewModel, context: Context)
    : BaseFrameLayout<ViewPaymentsBinding, PaymentsViewModel>(viewBinding, viewModel, context) {

    /**
     * One list row: the display name and the drawable resource id for its icon.
     */
    class PaymentMethod(val namePayment: String, val iconRes: Int)

    @JvmField @BindView(R.id.fphome_toolbar) var toolbar: Toolbar? = null
    @JvmField @BindView(R.id.payments_list_view) var listView: ListView? = null

    /**
     * Holds the latest credentials from the bus; each event replaces the previous value.
     */
    private var payments: WSPaymentGetCredentials.Payments? = null

    private fun onBackClicked() {
        viewModel.close()
    }

    /**
     * Position 0 is the QIWI row, position 1 the bank card row. payments stays null until a
     * credentials event arrives. A QIWI tap before that, or with an empty values list, shows the
     * no-phone toast.
     */
    private fun onItemClicked(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (position){
            0 -> if (!payments?.values.isNullOrEmpty()) {
                viewModel.openQiwiPhone(payments!!.values, payments!!.orgId)
            } else {
                Toast.makeText(context, R.string.driver_has_no_phone, Toast.LENGTH_LONG).show()
            }
            1 -> viewModel.openTinkoff()
        }

    }

    @Subscribe
    fun onBusPaymentCredentialsCome(event: BusPaymentCredentialsCome) {
        payments = event.payments
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        (App.Companion.component() as AppComponent).bus().register(this)
        onAttachedToWindow()
        toolbar!!.run {
            setTitleText(resources.getString(R.string.payment_methods))
            setOnBackClickListener { onBackClicked() }
        }

        // Row order fixes the positions onItemClicked checks: QIWI at 0, bank card at 1.
        val paymentsDataList = arrayListOf<PaymentMethod>()
        val title = resources.getString(R.string.pay_qiwi_header)
        paymentsDataList.add(PaymentMethod(title, R.drawable.qiwi_wallet_icon))
        paymentsDataList.add(PaymentMethod(resources.getString(R.string.bank_card), R.drawable.ic_pay_by_card))
        val constantValues = AppConstants.VALUES

        val listAdapter = PaymentsAdapter(paymentsDataList)
        listView!!.adapter = listAdapter
        WSPaymentGetCredentials.request()
        listView!!.setOnItemClickListener { parent, view, position, id -> onItemClicked(parent, view, position, id) }
    }

    /**
     * Pairs with the register call in onCreate, ending event delivery once the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        (App.Companion.component() as AppComponent).bus().unregister(this)
        super.onDetachedFromWindow()
    }
}
