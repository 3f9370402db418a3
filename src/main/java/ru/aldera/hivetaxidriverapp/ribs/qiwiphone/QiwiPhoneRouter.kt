package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.PayQiwiPhoneBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillRouter

/**
 * Router for picking the phone number of a Qiwi payment
 */
internal class QiwiPhoneRouter(
    private val phoneNumbers: List<String>,
    private val amount: Long,
    component: QiwiPhoneComponent,
) : BaseViewRouter<QiwiPhoneInteractor, QiwiPhoneComponent>(component) {

    /**
     * false keeps the inflated layout out of parentViewGroup, which only supplies layout params
     * here.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = PayQiwiPhoneBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)

        return QiwiPhoneView(phoneNumbers, amount, binding, viewModel, parentViewGroup.context)
    }

    /**
     * Each call to onBackPressed also removes this router from Navigation, so the check has a side
     * effect; it always answers true.
     */
    override fun onBackPressed(): Boolean {
        Navigation.removeRouter(this)
        return true
    }

    fun openQiwiBill(
        phone: String,
        amount: Long,
        phoneNumbers: List<String>,
    ) {
        // QiwiPhoneComponent extends QiwiBillBuilderProvider, so this assignment needs no cast.
        val builder: QiwiBillBuilderProvider = component
        val billComponent = builder.createBuilder().build()
        val billRouter = QiwiBillRouter(phone, amount, phoneNumbers, billComponent)
        // Bind the new interactor to its router before showing it
        val billInteractor = billRouter.interactor
        billInteractor.router = billRouter
        billInteractor.onEnter()
        // The amount and list this screen received go on unchanged to the bill screen.
        Navigation.addRouter(billRouter)
    }

}
