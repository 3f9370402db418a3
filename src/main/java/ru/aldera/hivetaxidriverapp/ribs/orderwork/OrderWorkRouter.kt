/*
 * Routes the order-work screen. It inflates the view from a binding, consumes back presses by
 * detaching itself, and opens the child screens: late arrival, chat, calls, the navigator dialog
 * and the cancel-order confirmation. Each child router follows the same steps: cast the component
 * to the matching provider interface, build the child component, wrap it in its router, bind the
 * controller to that router, call onEnter, then attach it through Navigation. The casts hold
 * because OrderWorkComponent extends all of these interfaces.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.OrderAddress
import ru.aldera.hivetaxidriverapp.binding.FragmentOrderWorkBinding
import ru.aldera.hivetaxidriverapp.dialog.navigator.NavigatorDialog
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogViewModel
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.BuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter

class OrderWorkRouter(component: OrderWorkComponent) : BaseViewRouter<OrderWorkInteractor, OrderWorkComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = FragmentOrderWorkBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // If viewModel is not an OrderWorkInteractorApi, this cast throws a ClassCastException.
        return OrderWorkView(binding, viewModel as OrderWorkInteractorApi, parentViewGroup.context)
    }

    override fun onBackPressed(): Boolean {
        navigateBack()
        // Returns true to report the back press as handled after this router has been detached.
        return true
    }

    fun navigateBack() {
        Navigation.detachRouter(this)
    }

    fun attachLateArrival(orderId: Long) {
        val builder = (component as BuilderProvider).getBuilder()

        val router = OrderLateArrivalRouter(
            builder
                .setOrderId(orderId)
                .build()
        )

        // Binds the controller to its router and calls onEnter before attaching; chat and calls
        // follow the same order.
        router.controller.withRouter(router)
        router.controller.onEnter()

        Navigation.attachRouter(router)
    }

    fun attachChat(orderId: Long, connectionUrl: String) {
        val routerChat = ChatRouter(
            (component as ChatBuilderProvider)
                .chatBuilder
                .setChatId(orderId)
                .setUrl(connectionUrl)
                .build()
        )
        routerChat.controller.withRouter(routerChat)
        routerChat.controller.onEnter()

        Navigation.attachRouter(routerChat)
    }

    fun openNavigator(place: OrderAddress) {
        // When no view exists, nothing is shown, since the dialog needs a view's context.
        val currentView = viewOrNull()
        currentView?.let { view ->
            NavigatorDialog.show(view.getRoot().context, place)
        }
    }

    fun attachCalls(orderId: Long?) {
        val routerCalls = CallsRouter(
            (component as CallsBuilderProvider)
                .createBuilder2()
                .withTripId(orderId)
                .build()
        )

        routerCalls.controller.withRouter(routerCalls)
        routerCalls.controller.onEnter()

        Navigation.attachRouter(routerCalls)
    }

    fun showCancelDialog(onDecline: () -> Unit) {
        // The tag check keeps repeated taps from stacking a second cancel dialog. The string must
        // match the tag given to the router below.
        if (Navigation.hasRouter("dialog_cancel_order")) return

        // The onDecline callback runs only through DeclineListener, the dialog's positive
        // callback. All text comes from Navigation.context.
        val listener = DefaultDialogViewModel(
            Navigation.context.getString(R.string.dialog_order_cancel_title),
            Navigation.context.getString(R.string.order_do_reject),
            Navigation.context.getString(R.string.yes),
            Navigation.context.getString(R.string.no),
            DeclineListener(onDecline)
        )

        DefaultDialogRouter(
            (component as DefaultDialogParentComponent)
                .defaultDialogBuilder()
                .setModel(listener)
                .build(),
            "dialog_cancel_order"
        ).apply {
            (controller as DefaultDialogPresenter).withRouter(this)
            Navigation.showDialog(this, false)
        }
    }

    /**
     * Wraps a Kotlin lambda in the dialog's PositiveCallback interface, so onClick simply calls
     * onDecline.
     */
    class DeclineListener(private val onDecline: () -> Unit) : DefaultDialogPresenter.PositiveCallback {
        override fun onClick() {
            onDecline.invoke()
        }
    }
}
