/*
 * Handles navigation away from the offer screen. It builds the offer view, switches to the orders
 * or cars screens, and shows three modal dialogs: an offer error, a decline confirmation and a
 * required shift start. Each child screen is created the same way: this router's component is cast
 * to the matching parent-component interface, a child component is built, the child router is
 * wired into its controller and then handed to Navigation. The dialog helpers read strings from
 * Navigation.currentContext(), so a current activity must exist when they are called.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.OfferBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter

class OfferRouter(component: OfferComponent) : BaseViewRouter<OfferInteractor, OfferComponent>(component) {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val viewBinding = OfferBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // viewModel is cast to OfferRibContract, so the view model behind this router must
        // implement that contract or the cast throws ClassCastException.
        return OfferView(viewBinding, viewModel as OfferRibContract, parentViewGroup.context)
    }

    fun openOrders(openWithAutoAcceptOrder: Boolean) {
        // Return to the home screen before opening the orders screen on top of it
        val tag = HomeRouter::class.simpleName!!
        Navigation.backTo(tag)
        // Page 1 is selected when the orders screen should open with auto-accept, otherwise page
        // 0; for example, openOrders(true) builds the component with selectedPage(1).
        val ordersComponent = (component as OrdersParentComponent).ordersBuilder
            .selectedPage(if (openWithAutoAcceptOrder) 1 else 0).build()
        val ordersRouter = OrdersRouter(ordersComponent)
        val ordersInteractor = ordersRouter.controller
        // The interactor is given its router before onEnter runs, and both happen before
        // Navigation.open puts the screen on the stack.
        ordersInteractor.withRouter(ordersRouter)
        ordersInteractor.onEnter()
        Navigation.open(ordersRouter)
    }

    /**
     * Returns true on every back press and takes no other action here.
     */
    override fun onBackPressed(): Boolean = true

    fun showOfferError(errorCode: Int, errorMessage: String?) {
        val currentActivity = Navigation.currentContext()
        val dialogModel = DefaultDialogButton(
                titleText = currentActivity.getString(R.string.title_value_error) + " " + errorCode,
                textString = errorMessage
                        ?: currentActivity.getString(R.string.dialog_auto_offer_error_message),
                primaryButtonText = currentActivity.getString(R.string.ok),
                isCancelable = false
        )
        // This cast requires OfferComponent to also implement DefaultDialogParentComponent, and
        // the same holds for the other two dialog helpers.
        val dialogComponent = (component as DefaultDialogParentComponent).defaultDialogBuilder()
            .model(dialogModel).build()
        // The string given to DefaultDialogRouter names this dialog; each dialog helper in this
        // router passes a different name.
        val router = DefaultDialogRouter(dialogComponent, "DialogOfferError")
        (router.controller as DefaultDialogPresenter).withRouter(router)
        Navigation.show(router, true)
    }

    fun showConfirmDecline(onDecline: () -> Unit) {
        val currentActivity = Navigation.currentContext()

        val dialogModel = DefaultDialogButton(
                titleText = currentActivity.getString(R.string.dialog_order_cancel_title),
                textString = currentActivity.getString(R.string.order_do_reject),
                primaryButtonText = currentActivity.getString(R.string.yes),
                secondaryButtonText = currentActivity.getString(R.string.no),
                dialogListener = DeclineListener(onDecline)
        )

        val dialogComponent = (component as DefaultDialogParentComponent).defaultDialogBuilder()
            .model(dialogModel).build()
        val router = DefaultDialogRouter(dialogComponent, "DialogConfirmDeclineOrder")
        (router.controller as DefaultDialogPresenter).withRouter(router)
        Navigation.show(router, true)
    }

    fun showNeedStartShiftDialog() {
        val currentActivity = Navigation.currentContext()

        val dialogModel = DefaultDialogButton(
                textString = currentActivity.getString(R.string.dialog_auto_offer_need_start_shift_message),
                primaryButtonText = currentActivity.getString(R.string.dialog_auto_offer_start_shift),
                dialogListener = CancelOfferListener(this),
                isCancelable = false,
                isCanceledOnTouchOutside = false
        )

        val dialogComponent = (component as DefaultDialogParentComponent).defaultDialogBuilder()
            .model(dialogModel).build()
        val router = DefaultDialogRouter(dialogComponent, "DialogNeedStartShift")
        (router.controller as DefaultDialogPresenter).withRouter(router)
        Navigation.show(router, true)
    }

    fun openCars() {
        // Unlike openOrders, this does not go back to the home screen first; the cars screen opens
        // on top of the current stack.
        val carsComponent = (component as CarsParentComponent).carsComponentBuilder().build()
        val carsRouter = CarsRouter(carsComponent)
        carsRouter.controller.withRouter(carsRouter)
        Navigation.open(carsRouter)
    }

}
