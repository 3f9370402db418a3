/*
 * Routes the money screen. It inflates the money view bound to its interactor and opens child
 * payment and transfer routers through the shared Navigation object. Each child is built from a
 * builder reached by casting this router's component, so the component must implement
 * PaymentsBuilderProvider and TransferMoneyComponent for those calls to work.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.FragmentMoneyBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsRouter
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyComponent
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter

class MoneyRouter(component: MoneyComponent) : BaseViewRouter<MoneyInteractor, MoneyComponent>(component) {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflating with attachToParent false leaves attaching the view to the caller. The
        // controller must be a MoneyInteractor, or the cast throws.
        return MoneyView(
            FragmentMoneyBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            ),
            controller as MoneyInteractor,
            parentViewGroup.context
        )
    }

    /**
     * Takes this router off the screen through Navigation as a side effect, then asks for animation.
     */
    override fun onBackPressed(): Boolean {
        Navigation.showView(this)
        return true
    }

    fun openPayments() {
        val router = PaymentsRouter(
            (component as PaymentsBuilderProvider).getBuilder().build()
        )
        // The interactor receives its router before Navigation opens it, so it can route from the
        // start.
        router.interactor.withRouter(router)
        Navigation.openRouter(router)
    }

    fun openTransfer() {
        val router = TransferMoneyRouter(
            (component as TransferMoneyComponent).builder().build()
        )
        val interactor = router.interactor
        interactor.withRouter(router)
        // Unlike openPayments, this calls onEnter on the transfer interactor itself before the
        // router is opened.
        interactor.onEnter()
        Navigation.openRouter(router)
    }
}
