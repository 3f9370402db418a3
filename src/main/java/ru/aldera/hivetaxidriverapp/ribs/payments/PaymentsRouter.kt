/*
 * Builds the payments screen and navigates from it. It creates PaymentsView over an inflated
 * binding. On request it builds the QIWI phone or Tinkoff child from this router's component,
 * wraps it in its router, links it to its controller and pushes it onto Navigation. Back pops this
 * router.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.ViewPaymentsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneParentComponent
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneRouter
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffComponent
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffRouter

class PaymentsRouter(component: PaymentsComponent) : BaseViewRouter<PaymentsInteractor, PaymentsComponent>(component) {

    /**
     * Inflates without attaching to the parent (false) and hands the view the viewModel cast to
     * PaymentsViewModel.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> = PaymentsView(
        ViewPaymentsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        ),
        viewModel as PaymentsViewModel,
        parentViewGroup.context
    )

    /**
     * Returns true so the back press counts as handled after the pop.
     */
    override fun onBackPressed(): Boolean {
        Navigation.popRouter(this)
        return true
    }

    fun attachQiwiPhone(values: ArrayList<String>, orgId: Long) {
        // PaymentsComponent extends QiwiPhoneParentComponent, so this cast matches the component
        // given at construction; values and orgId go to the QIWI router.
        val component = (component as QiwiPhoneParentComponent).qiwiPhoneBuilder.build()
        val router = QiwiPhoneRouter(values, orgId, component)
        // Links controller and router before the push, so the pair is joined by the time the
        // screen enters navigation.
        router.controller.withRouter(router)
        Navigation.pushRouter(router)
    }

    fun attachTinkoff() {
        val component = (component as TinkoffComponent).builder().build()
        val router = TinkoffRouter(component)
        router.controller.withRouter(router)
        Navigation.pushRouter(router)
    }
}
