/*
 * Routes the taximeter screen. It inflates TaximeterView and opens child screens: chat, calls,
 * order finish, order work, order route, the taximeter menu and address validation. Each is opened
 * by building a component, wrapping it in its router, linking router and controller, and pushing
 * the router onto Navigation. Child builders come from casting the one TaximeterParentComponent to
 * the needed provider interface, which it extends. Two error dialogs are pushed only while
 * Navigation lacks their tag.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.TaximeterBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.buildDefaultDialogConfig
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.createDefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuRouter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressBuilderHolder
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter
import ru.aldera.hivetaxidriverapp.utils.formatIdleTime

class TaximeterRouter internal constructor(
    component: TaximeterParentComponent
) : BaseViewRouter<TaximeterInteractor, TaximeterParentComponent>(component) {

    /**
     * Returns true, and each call also takes this router off the screen through Navigation.
     */
    override fun onBackPressed() = true.also { Navigation.showRouter(this) }

    /** The component as one of the builder providers it combines. */
    private inline fun <reified T> builder(): T = component as T

    /**
     * Inflates TaximeterBinding without attaching it to the parent, then gives TaximeterView this
     * router's viewModel and the parent's context.
     */
    override fun createView(parentViewGroup: ViewGroup) =
        TaximeterView(
            TaximeterBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context
        )

    /**
     * Sets Navigation's tag to "TaximeterRouter" and then passes this router to showRouter, the
     * same call onBackPressed makes without setting a tag.
     */
    fun openTaximeter() {
        // The tag is set before the router leaves. simpleName is never null for a named class,
        // so the !! cannot throw.
        Navigation.setTag(TaximeterRouter::class.simpleName!!)
        Navigation.showRouter(this)
    }

    /**
     * The attach methods keep one order: build the child component, wrap it in its router, link
     * the controller with withRouter, call onEnter, then push, so the controller has entered
     * before Navigation receives the router. builder<T>() casts with a reified type, so it would
     * throw for a type the component lacks; ChatBuilderProvider is one of its supertypes.
     */
    fun attachChat(chatId: Long, connectionUrl: String) {
        builder<ChatBuilderProvider>().chatBuilder.setChatId(chatId).setUrl(connectionUrl).build().let {
            val router = ChatRouter(it)
            router.controller.withRouter(router)
            router.controller.onEnter()

            Navigation.push(router)
        }
    }

    /**
     * orderId may be null and is passed to withTripId as it is.
     */
    fun attachCalls(orderId: Long?) {
        builder<CallsBuilderProvider>().createBuilder2().withTripId(orderId).build().let {
            val router = CallsRouter(it)
            router.controller.withRouter(router)
            router.controller.onEnter()

            Navigation.push(router)
        }
    }

    /**
     * The tag check stops a second idle dialog from being pushed while one with this tag exists.
     * The message joins the idle error text with formatIdleTime(idleTime), separated by a space.
     */
    fun showIdleNotAvailableDialog(idleTime: Long) = Navigation.run {
        // This literal is the same one given to createDefaultDialogRouter below, so changing only
        // one breaks the match between the check and the dialog's tag.
        if (!hasTag("TAG_DIALOG_IDLE_NOT_AVAILABLE")) {
            DefaultDialogButton(
                getAppContext().getString(R.string.unavailable),
                "%s %s".format(getAppContext().getString(R.string.tt_info_error_idle), formatIdleTime(idleTime)),
                getAppContext().getString(R.string.ok)
            ).let {
                // Dialog routers are linked with withRouter and pushed without an onEnter call,
                // unlike the screens opened by the attach methods.
                createDefaultDialogRouter(
                    buildDefaultDialogConfig<DefaultDialogParentComponent>(builder(), it),
                    "TAG_DIALOG_IDLE_NOT_AVAILABLE"
                ).let { router ->
                    router.controller.withRouter(router)
                    push(router)
                }
            }
        }
    }

    /**
     * Same sequence as attachChat, with the order id set on the order-finish builder.
     */
    fun attachOrderFinish(orderId: Long) {
        builder<OrderFinishBuilderProvider>().getBuilder().setOrderId(orderId).build().let {
            val router = OrderFinishRouter(it)
            router.controller.withRouter(router)
            router.controller.onEnter()

            Navigation.push(router)
        }
    }

    /**
     * Same sequence as attachChat, with the order id set on the order-work builder.
     */
    fun attachOrderWork(orderId: Long) {
        builder<OrderWorkBuilderProvider>().orderWorkBuilder.setOrderId(orderId).build().let {
            val router = OrderWorkRouter(it)
            router.controller.withRouter(router)
            router.controller.onEnter()

            Navigation.push(router)
        }
    }

    /**
     * Here the builder is read straight from component.orderRouteBuilder with no cast, and the
     * controller is linked through attachRouter rather than withRouter.
     */
    fun openOrderRoute(orderId: Long) {
        component.orderRouteBuilder.setOrderId(orderId).build().let {
            val router = OrderRouteRouter(it)
            router.controller.attachRouter(router)
            router.controller.onEnter()

            Navigation.push(router)
        }
    }

    /**
     * This controller is linked with withRouter but receives no onEnter call before the push.
     */
    fun attachTaximeterMenu(orderId: Long) {
        builder<TaximeterMenuBuilderProvider>().createBuilder().orderId(orderId).build().let {
            val router = TaximeterMenuRouter(it)
            router.controller.withRouter(router)

            Navigation.push(router)
        }
    }

    /**
     * The message uses the error resource text as a format pattern and substitutes errorCode into
     * it. Only buttonOkText and message are named, so DefaultDialogButton's other parameters keep
     * their default values.
     */
    fun showFinishOrderError(errorCode: Int) = Navigation.run {
        if (!hasTag("TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER")) {
            DefaultDialogButton(
                buttonOkText = getAppContext().getString(R.string.ok),
                message = getAppContext().getString(R.string.error_error_validate_finish_order).format(errorCode)
            ).let {
                createDefaultDialogRouter(
                    buildDefaultDialogConfig<DefaultDialogParentComponent>(builder(),  it),
                    "TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER"
                ).let { router ->
                    router.controller.withRouter(router)
                    push(router)
                }
            }
        } else {
            // While Navigation already holds this tag, a long toast with fixed text appears
            // instead of a second dialog.
            Toast
                .makeText(getAppContext(), "Ошибка заказа", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * The taximeter's own controller is registered as the validation listener, and the cast throws
     * ClassCastException if that controller does not implement OnAddressValidateSuccessListener.
     * isEditable becomes the builder's edit mode.
     */
    fun attachValidateAddress(orderId: Long, isEditable: Boolean) {
        ValidateAddressRouter(builder<ValidateAddressBuilderHolder>()
            .newBuilder()
            .setOrderId(orderId)
            .setEditMode(isEditable)
            .setValidateListener(controller as ValidateAddressPresenter.OnAddressValidateSuccessListener)
            .build()
        ).let {
            it.controller.withRouter(it)
            it.controller.onEnter()

            Navigation.push(it)
        }
    }
}
