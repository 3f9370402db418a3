/*
 * Creates the TaximeterHive view and opens its child screens and dialogs through Navigation. Each
 * show method gets a builder by casting the component to the matching provider interface and
 * builds the child component. It then wraps that component in the child's router and links
 * controller and router with withRouter. Most screens also get onEnter before they are pushed.
 * Each dialog is guarded by a tag check, and the router is created with that same tag, so a
 * repeated request while the dialog is present does nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.OrderWorkMapBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.builder
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsComponent
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.BuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressBuilderHolder
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter
import ru.aldera.hivetaxidriverapp.utils.formatIdleTime

/**
 * Роутер RIB'а "TaximeterHive": создаёт его view и открывает дочерние RIB'ы и диалоги
 */
class TaximeterHiveRouter : BaseViewRouter<TaximeterHiveInteractor, TaximeterHiveComponent> {

    constructor(component: TaximeterHiveComponent) : super(component)

    /**
     * The binding is inflated with attachToRoot false, so the view comes back unattached. The cast
     * of viewModel throws ClassCastException unless it implements TaximeterHiveInteractorContract.
     */
    override fun createView(parentViewGroup: ViewGroup): TaximeterHiveView {
        val binding = OrderWorkMapBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return TaximeterHiveView(binding, viewModel as TaximeterHiveInteractorContract, parentViewGroup.context)
    }

    /**
     * When a view exists it handles the back press itself; when currentView is null the RIB is
     * closed instead. The method always returns true, so the back press is always consumed here.
     */
    override fun onBackPressed(): Boolean {
        (currentView as TaximeterHiveView?)?.handleBackPressed() ?: navigateToTaximeter()
        return true
    }

    /**
     * Закрывает этот RIB
     */
    fun navigateToTaximeter() {
        // Removes whatever Navigation holds under the tag equal to this class's simple name, then
        // detaches this router itself.
        Navigation.removeByTag(TaximeterHiveRouter::class.simpleName!!)
        Navigation.detach(this)
    }

    fun getTaximeterHiveComponent() = (component as TaximeterHiveComponent)

    /** Переход к RIB "OrderDetails" */
    fun showOrderDetails(orderId: Long) {
        // Unlike most other child screens, the OrderDetails controller is not sent onEnter before
        // the push.
        val orderDetailsBuilder = (component as OrderDetailsComponent).orderDetailsBuilder()
        val orderDetailsRouter = OrderDetailsRouter(orderDetailsBuilder.orderId(orderId).build())
        Navigation.push(orderDetailsRouter.apply { controller.withRouter(this) })
    }

    /**Переход к RIB "OrderLateArrival"*/
    fun showOrderLateArrival(orderId: Long) {
        val orderLateArrivalRouter = OrderLateArrivalRouter((component as BuilderProvider).getBuilder().setOrderId(orderId).build())
        Navigation.push(orderLateArrivalRouter.apply { controller.withRouter(this); controller.onEnter() })
    }

    /** Переход к RIB "Chat" */
    fun showChat(orderId: Long, connectionUrl: String) {
        val chatBuilder = (component as ChatBuilderProvider).chatBuilder
        val chatRouter = ChatRouter(chatBuilder.setChatId(orderId).setUrl(connectionUrl).build())
        Navigation.push(chatRouter.apply { controller.withRouter(this); controller.onEnter() })
    }

    /**
     * Переход к RIB "Звонки"
     *
     * @param [orderId] код текущего заказа
     */
    fun showCalls(orderId: Long?) {
        // orderId may be null and is passed through unchanged as the trip id.
        val builder = (component as CallsBuilderProvider).createBuilder2()
        val callsComponent = builder.withTripId(orderId).build()
        val router = CallsRouter(callsComponent)
        Navigation.push(router.apply { controller.withRouter(this); controller.onEnter() })
    }

    /**
     * Показывает диалог подтверждения отмены заказа и, в случае согласия, вызывает [onDecline]
     */
    fun showCancelOrderDialog(onDecline: () -> Unit) {
        // This dialog is attached with Navigation.attach(router, false) rather than pushed like
        // the other dialogs.
        if (!Navigation.hasRouter("dialog_cancel_order")) {
            val defaultBuilder = (component as DefaultDialogParentComponent).builder().apply {
                setDefaultDialogModel(
                    DefaultDialogButtons.DefaultDialogButton(
                        Navigation.getAppContext().getString(R.string.dialog_order_cancel_title),
                        Navigation.getAppContext().getString(R.string.order_do_reject),
                        Navigation.getAppContext().getString(R.string.yes),
                        Navigation.getAppContext().getString(R.string.no),
                        DeclineCallback(onDecline)
                    )
                )
            }
            DefaultDialogRouter(defaultBuilder.build(), "dialog_cancel_order")
                .apply { (controller as DefaultDialogPresenter).withRouter(this) }
                .also { router -> Navigation.attach(router, false) }
        }
    }

    /**
     * Adapts a plain lambda to the dialog's positive callback, so onDecline runs only when that
     * button's onClick fires.
     */
    class DeclineCallback(private val onDecline: () -> Unit) : DefaultDialogPresenter.PositiveCallback {
        override fun onClick() {
            onDecline()
        }
    }

    /**
     * Показывает диалог о недоступности простоя
     */
    fun showIdleNotAvailableDialog(orderId: Long) {
        // The message joins the error text and formatIdleTime(orderId) with one space through "%s
        // %s". For example, parts "A" and "B" give "A B".
        if (!Navigation.hasRouter("TAG_DIALOG_IDLE_NOT_AVAILABLE")) {
            val defaultBuilder = (component as DefaultDialogParentComponent).builder().apply {
                setDefaultDialogModel(
                    DefaultDialogButtons.DefaultDialogButton(
                        Navigation.getAppContext().getString(R.string.unavailable),
                        String.format(
                            "%s %s",
                            Navigation.getAppContext().getString(R.string.tt_info_error_idle),
                            formatIdleTime(orderId)
                        ),
                        Navigation.getAppContext().getString(R.string.ok)
                    )
                )
            }
            // Same tag as the guard above, so a second call while this dialog is open is ignored.
            DefaultDialogRouter(defaultBuilder.build(), "TAG_DIALOG_IDLE_NOT_AVAILABLE")
                .apply { (controller as DefaultDialogPresenter).withRouter(this) }
                .also { router -> Navigation.push(router) }
        }
    }

    /**
     * переход на rib "Заказ завершён"
     *
     * @param [theRide] объект, содержащий данные поездки
     */
    fun showOrderFinish(orderId: Long, theRide: OrderCost) {
        // Builds OrderFinish from the order id through the component's own orderFinishBuilder, so
        // no cast is needed here.
        val orderFinishBuilder = component.orderFinishBuilder()
        val orderFinishModel = orderFinishBuilder.setOrderId(orderId).build()
        val orderFinishRouter = OrderFinishRouter(orderFinishModel)
        Navigation.push(orderFinishRouter.apply { controller.withRouter(this); controller.onEnter() })
    }

    /**
     * Отображает диалог, сообщающий что заказ не удалось завершить
     *
     * @param [code] код ошибки
     */
    fun showValidateFinishError(code: Int) {
        if (!Navigation.hasRouter("TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER")) {
            // The localized template is formatted with code, so it must hold a matching specifier;
            // with %d and code 42, the text shows 42 there. The dialog is built with a null title.
            val message = Navigation.getAppContext().getString(R.string.error_error_validate_finish_order).format(code)
            val defaultBuilder = (component as DefaultDialogParentComponent).builder().apply {
                setDefaultDialogModel(
                    DefaultDialogButtons.DefaultDialogButton(
                        null,
                        message,
                        Navigation.getAppContext().getString(R.string.ok)
                    )
                )
            }
            // Same tag as the guard, so repeated validation failures do not stack dialogs.
            DefaultDialogRouter(defaultBuilder.build(), "TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER")
                .apply { (controller as DefaultDialogPresenter).withRouter(this) }
                .also { router -> Navigation.push(router) }
        }
    }

    /**
     * вызывается при переходе на "Валидацию адреса"
     *
     * @param [orderId] код текущего заказа
     */
    fun showValidateAddress(orderId: Long, allowChange: Boolean) {
        // The current controller is set as the listener for a successful validation, so it must
        // implement OnAddressValidateSuccessListener or the cast throws ClassCastException.
        // allowChange sets the edit mode.
        val validateAddressComponent =
            (component as ValidateAddressBuilderHolder)
                .newBuilder()
                .setOrderId(orderId)
                .setEditMode(allowChange)
                .setValidateListener(controller as ValidateAddressPresenter.OnAddressValidateSuccessListener)
                .build()
        val validateAddressRouter = ValidateAddressRouter(validateAddressComponent)
        Navigation.push(validateAddressRouter.apply { controller.withRouter(this); controller.onEnter() })
    }

}
