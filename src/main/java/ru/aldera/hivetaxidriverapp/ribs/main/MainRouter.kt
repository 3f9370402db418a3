/*
 * Builds and displays the screens and dialogs that the main screen can open, and starts the driver
 * background service. Most open and show methods follow the same chain: take a builder from the
 * injected component, configure it, build, wrap the result in a router, pass that router to its
 * controller through withRouter, and hand it to Navigation with setRoot, push or replace. Dialogs
 * all come from component.defaultDialog() with a DefaultDialogModel and a string tag on
 * DefaultDialogRouter. Some methods pass that same tag to Navigation.hasScreen to avoid showing
 * the same dialog twice.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

/**
 * The constructor parameter must also implement each builder provider interface cast to below; if
 * it does not, the matching open method throws ClassCastException when it is called.
 */
class MainRouter(component: MainSubcomponent) : BaseRouter<MainInteractor, MainSubcomponent>(component) {

    /**
     * Finishes the current activity only if Navigation has one, but always calls App.exit()
     * afterwards.
     */
    fun closeApp() {
        Navigation.currentActivity()?.finish()
        App.exit()
    }

    /**
     * Gives callers the subcomponent this router was built with.
     */
    fun currentComponent(): MainSubcomponent =
        component

    /**
     * currentContext() is used without a null check here and in every dialog method, so it must
     * return a non-null context whenever these methods run.
     */
    fun startDriverService() {
        val con = Navigation.currentContext()
        Intent(con, DriverService::class.java).also { intent ->
            intent.putExtra("enabledWindowTaximetr", false)
            intent.putExtra("appIdParent", "home")
            con.startService(intent)
        }
    }

    /**
     * Checks for HomeRouter by its simple class name; openOrders and openDriverPlans use that same
     * name as a target for popTo.
     */
    fun openHome() {
        if (!Navigation.hasScreen(HomeRouter::class.java.simpleName)) {
            (component as HomeBuilderProvider).builder()
                .build()
                .let {
                    // The controller gets the router through withRouter before onEnter, so onEnter
                    // can already reach the router.
                    HomeRouter(it).apply {
                        controller.also {
                            it.withRouter(this)
                            it.onEnter()
                        }
                    }
                }
                .also {
                    // Home is installed with setRoot rather than push; a second call does nothing
                    // while a HomeRouter screen exists.
                    Navigation.setRoot(it)
                }
        }
    }

    /**
     * orderId is handed to setMode on the push builder, and the screen goes in through replace
     * rather than push.
     */
    fun openPush(orderId: Int) {
        (component as PushBuilderProvider).createBuilder()
            .setMode(orderId)
            .build()
            .let {
                // Unlike the home, orders, order info, chat and plans routers, this controller
                // only gets withRouter here; onEnter is not called.
                PushRouter(it).apply {
                    controller.withRouter(this)
                }
            }
            .also {
                Navigation.replace(it)
            }
    }

    /**
     * The selected page is applied only when a new orders screen is built. With fromSw true and an
     * orders screen already open, for example type = 2, the stack is popped back to that screen
     * and the method returns, so type is ignored.
     */
    fun openOrders(type: Int, fromSw: Boolean) {
        if (fromSw) {
            // Return to an already opened orders screen instead of opening a new one
            when {
                // The !! on simpleName is safe for a named class; only anonymous or local classes
                // give null.
                Navigation.hasScreen(OrdersRouter::class.simpleName!!) -> {
                    Navigation.popTo(OrdersRouter::class.simpleName!!)
                    return
                }
                else -> Navigation.popTo(HomeRouter::class.simpleName!!)
            }
        }
        (component as OrdersParentComponent).ordersBuilder
            .selectedPage(type)
            .build()
            .let {
                // When fromSw is true and no orders screen exists, the stack has already been
                // popped to the home screen at this point, so the new orders screen goes directly
                // on top of home.
                OrdersRouter(it).apply {
                    controller.also {
                        it.withRouter(this)
                        it.onEnter()
                    }
                }
            }
            .also {
                // All pushes from this router pass true except openDriverPlans, which passes
                // false.
                Navigation.push(it, true)
            }
    }

    /**
     * The order id reaches the order info builder through setOrderId, and the new screen is pushed
     * on top of whatever is current.
     */
    fun openOrderInfo(id: Long) {
        (component as OrderInfoParentComponent).orderInfoBuilder
            .setOrderId(id)
            .build()
            .let {
                // Uses named lambda parameters instead of it and this, but the wiring is the same
                // as in the other routers: withRouter first, then onEnter.
                OrderInfoRouter(it).also { router ->
                    router.controller.also { ctrl ->
                        ctrl.withRouter(router)
                        ctrl.onEnter()
                    }
                }
            }
            .also {
                Navigation.push(it, true)
            }
    }

    /**
     * Both the order id, used as the chat id, and the connection URL are set on the builder before
     * build().
     */
    fun openChat(orderId: Long, connectionUrl: String) {
        (component as ChatBuilderProvider).chatBuilder
            .setChatId(orderId)
            .setUrl(connectionUrl)
            .build()
            .let {
                ChatRouter(it).apply {
                    controller.also {
                        it.withRouter(this)
                        it.onEnter()
                    }
                }
            }
            .also {
                Navigation.push(it, true)
            }
    }

    fun openDriverPlans() {
        // Clears everything above the home screen before pushing plans, so plans always sit
        // directly on top of home when a home screen is in the stack.
        Navigation.popTo(HomeRouter::class.simpleName!!)
        (component as DriverPlansBuilderProvider).driverPlansBuilder()
            .build()
            .let {
                DriverPlansRouter(it).apply {
                    controller.also {
                        it.withRouter(this)
                        it.onEnter()
                    }
                }
            }
            .also {
                Navigation.push(it, false)
            }
    }

    /**
     * Confirm-or-wait dialog for an order; only the positive button has a listener, so the
     * negative button gets no handler here.
     */
    fun showLeaveSubmissionAddressDialog(orderId: Long) {
        val con = Navigation.currentContext()
        val alertParams = DefaultDialogModel(
            message = con.getString(R.string.error_distanse_adress),
            positiveTextButton = con.getString(R.string.alert_work),
            positiveClickBtnListener = object : DefaultDialogPresenter.PositiveCallback {
                override fun onClick() {
                    // Sends the underway request over the socket for the orderId captured when the
                    // dialog was built, not for any order that is current at click time.
                    WSOrderUnderway.request(orderId)
                }
            },
            negativeTextButton = con.getString(R.string.alert_wait),
            cancelable = false
        )
        // Every dialog method calls defaultDialog() again, so each dialog gets a fresh builder
        // with its own model.
        component.defaultDialog()
            .withAlertParams(alertParams)
            .build()
            .let {
                // The second argument is the tag for this dialog; this method never checks
                // hasScreen with it, so calling it twice pushes two copies.
                DefaultDialogRouter(it, "DialogLeaveSubmissionAddress").apply {
                    controller.withRouter(this)
                }
            }
            .also {
                Navigation.push(it, true)
            }
    }

    /**
     * Info-only dialog: no button listeners are set, and cancelable = false.
     */
    fun showPassengerComingDialog() {
        val con = Navigation.currentContext()
        val alertParams = DefaultDialogModel(
            message = con.getString(R.string.dialog_passenger_is_coming_message),
            positiveTextButton = con.getString(R.string.ok),
            cancelable = false
        )
        component.defaultDialog()
            .withAlertParams(alertParams)
            .build()
            .let {
                DefaultDialogRouter(
                    it,
                    "DialogPassengerIsComing"
                ).apply {
                    controller.withRouter(this)
                }
            }
            .also {
                Navigation.push(it, true)
            }
    }

    /**
     * Same shape as showPassengerComingDialog and differs only in message and tag.
     */
    fun showOrderChangedDialog() {
        val con = Navigation.currentContext()
        val alertParams = DefaultDialogModel(
            message = con.getString(R.string.dialog_order_was_changed_message),
            positiveTextButton = con.getString(R.string.ok),
            cancelable = false
        )
        component.defaultDialog()
            .withAlertParams(alertParams)
            .build()
            .let {
                DefaultDialogRouter(
                    it,
                    "DialogOrderWasChanged"
                ).apply {
                    controller.withRouter(this)
                }
            }
            .also {
                Navigation.push(it, true)
            }
    }

    /**
     * message may be null and is passed to the model as is. cancelable is not set, so the model's
     * default applies.
     */
    fun showTakeOrderErrorDialog(message: String?) {
        // Skips the dialog entirely while a screen tagged DialogTakeOrderError exists, so repeated
        // errors show one dialog.
        if (!Navigation.hasScreen("DialogTakeOrderError")) {
            Navigation.currentContext().let { con ->
                val alertParams = DefaultDialogModel(
                    message = message,
                    positiveTextButton = con.getString(R.string.ok)
                )
                component.defaultDialog()
                    .withAlertParams(alertParams)
                    .build()
                    .let {
                        DefaultDialogRouter(
                            it,
                            "DialogTakeOrderError"
                        ).apply {
                            controller.withRouter(this)
                        }
                    }
                    .also {
                        // Uses replace rather than push.
                        Navigation.replace(it)
                    }
            }
        }
    }

    /**
     * Starts the driver service before building the dialog, so the service start happens even if
     * building the dialog later fails.
     */
    fun showFakeGpsDialog() {
        Navigation.currentContext().let { con ->
            Intent(con, DriverService::class.java).also { intent ->
                intent.putExtra("enabledWindowTaximetr", false)
                intent.putExtra("appIdParent", "home")
                con.startService(intent)
            }
            // DeveloperSettingsAction receives both the context and this router.
            val alertParams = DefaultDialogModel(
                title = con.getString(R.string.title_value_error),
                message = con.getString(R.string.error_fake_gps),
                positiveTextButton = con.getString(R.string.ffg_go_menu_develop),
                positiveClickBtnListener = DeveloperSettingsAction(con, this)
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(it, "DialogFakeGps").apply {
                        controller.withRouter(this)
                    }
                }
                .also {
                    Navigation.replace(it)
                }
        }
    }

    /**
     * Also starts the driver service first, with the same extras as startDriverService.
     */
    fun showSessionErrorDialog() {
        Navigation.currentContext().let { con ->
            Intent(con, DriverService::class.java).also { intent ->
                intent.putExtra("enabledWindowTaximetr", false)
                intent.putExtra("appIdParent", "home")
                con.startService(intent)
            }
            // DismissClickAction receives this router; with cancelable = false, the dialog is not
            // set to be dismissed by cancel.
            val alertParams = DefaultDialogModel(
                title = con.getString(R.string.error_stop),
                message = con.getString(R.string.error_stop_message),
                positiveTextButton = con.getString(R.string.ok),
                positiveClickBtnListener = DismissClickAction(this),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(
                        it,
                        "DialogSessionError"
                    ).apply {
                        controller.withRouter(this)
                    }
                }
                .also {
                    // Uses replace, like the fake GPS, take order error, server error and force
                    // update dialogs.
                    Navigation.replace(it)
                }
        }
    }

    /**
     * Info dialog with no button listeners, shown through push.
     */
    fun showPaymentTypeChangedDialog() {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                message = con.getString(R.string.dialog_payment_type_changed_message),
                positiveTextButton = con.getString(R.string.ok),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(
                        it,
                        "DialogPaymentTypeChanged"
                    ).apply {
                        controller.withRouter(this)
                    }
                }
                .also {
                    Navigation.push(it, true)
                }
        }
    }

    /**
     * The caller supplies the message text; only the title comes from resources. DismissAction is
     * given this router.
     */
    fun showShiftBeginErrorDialog(message: String) {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                title = con.getString(R.string.dialog_shift_begin_error_title),
                message = message,
                positiveTextButton = con.getString(R.string.ok),
                positiveClickBtnListener = DismissAction(this),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(it, "DialogShiftBeginError")
                        .apply {
                            controller.withRouter(this)
                        }
                }
                .also {
                    Navigation.push(it, true)
                }
        }
    }

    /**
     * OpenLocationSettingsAction is given this router and is attached to the positive button.
     */
    fun showLocationDisabledDialog() {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                message = con.getString(R.string.dialog_enable_location_message),
                positiveTextButton = con.getString(R.string.dialog_enable_location_positive_button),
                positiveClickBtnListener = OpenLocationSettingsAction(this),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(it, "DialogLocationDisabled")
                        .apply {
                            controller.withRouter(this)
                        }
                }
                .also {
                    Navigation.push(it, true)
                }
        }
    }

    /**
     * RefreshAction is given this router and runs on the positive button.
     */
    fun showLocationPermissionInfoDialog() {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                message = con.getString(R.string.dialog_info_about_location_permission_message),
                positiveTextButton = con.getString(R.string.ok),
                positiveClickBtnListener = RefreshAction(this),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(
                        it,
                        "DialogInfoAboutLocationPermission"
                    ).apply {
                        controller.withRouter(this)
                    }
                }
                .also {
                    Navigation.push(it, true)
                }
        }
    }

    /**
     * Builds the title from the error title and the status. For example, status 500 gives the
     * resource text, a space, then 500. A null message becomes an empty string.
     */
    fun showServerErrorDialog(message: String?, status: Int) {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                title = "${con.getString(R.string.title_value_error)} $status",
                message = message.orEmpty(),
                positiveTextButton = con.getString(R.string.ok),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(it, "DialogServerError").apply {
                        controller.withRouter(this)
                    }
                }
                .also {
                    Navigation.replace(it)
                }
        }
    }

    /**
     * Both buttons have handlers: AppDetailsAction is used as an object with no arguments, and
     * DismissCancelAction gets this router.
     */
    fun showNeedPermissionsDialog() {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                message = con.getString(R.string.snackbar_mess_geo_location),
                positiveTextButton = con.getString(R.string.name_item_menu_setting),
                negativeTextButton = con.getString(R.string.fragment_servers_button_exit),
                positiveClickBtnListener = AppDetailsAction,
                negativeClickBtnListener = DismissCancelAction(this),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(it, "DialogNeedPermissions")
                        .apply {
                            controller.withRouter(this)
                        }
                }
                .also {
                    Navigation.push(it, true)
                }
        }
    }

    /**
     * Requests storage and location permissions from the current activity; if there is none,
     * nothing is requested and nothing is reported.
     */
    fun requestStoragePermissions() {
        // On SDK levels above P, background location is added to the list. Results come back to
        // the activity's permission result callback with request code 3.
        Navigation.currentActivity()?.let { activity ->
            ActivityCompat.requestPermissions(
                activity,
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                else arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                3
            )
        }
    }

    /**
     * The tag DialogLocationError does not match the method name; hasScreen checks by other code
     * must use the tag.
     */
    fun showGpsErrorDialog() {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                title = con.getString(R.string.es_title_err_gps),
                message = con.getString(R.string.es_message_error_gps),
                positiveTextButton = con.getString(R.string.ok),
                cancelable = false
            )
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(it, "DialogLocationError").apply {
                        controller.withRouter(this)
                    }
                }
                .also {
                    Navigation.push(it, true)
                }
        }
    }

    /**
     * The force update dialog appears only when forceUpdate is true and no DialogForceUpdate
     * screen exists. The update check below runs on every call, whatever the flag.
     */
    fun checkForceUpdate(forceUpdate: Boolean) {
        if (forceUpdate) {
            // Prevents stacking several force update dialogs when this is called repeatedly.
            if (!Navigation.hasScreen("DialogForceUpdate")) {
                Navigation.currentContext().let { con ->
                    val alertParams = DefaultDialogModel(
                        message = con.getString(R.string.dialog_force_update_app_message),
                        positiveTextButton = con.getString(R.string.ok),
                        positiveClickBtnListener = RateAppAction(con),
                        negativeTextButton = con.getString(R.string.dialog_force_update_app_negative_button),
                        negativeClickBtnListener = DismissCancelAction(this),
                        cancelable = false
                    )
                    component.defaultDialog()
                        .withAlertParams(alertParams)
                        .build()
                        .let {
                            DefaultDialogRouter(it, "DialogForceUpdate")
                                .apply {
                                    controller.withRouter(this)
                                }
                        }
                        .also {
                            Navigation.replace(it)
                        }
                }
            }
        }

        // Each call creates a new UpdateManager for the current activity; with no activity, no
        // update check runs.
        Navigation.currentActivity()?.let {
            UpdateManager.create(it).run {
                // The update type follows the flag: 1 when forceUpdate is true, 0 otherwise.
                setUpdateType(if (forceUpdate) 1 else 0)
                // The listener opens the downloaded dialog on this router, so that dialog can
                // appear after this method has returned.
                setListener { showUpdateDownloadedDialog() }
                checkUpdate()
            }
        }
    }

    /**
     * Private; it is reached only through the listener set in checkForceUpdate.
     */
    private fun showUpdateDownloadedDialog() {
        Navigation.currentContext().let { con ->
            val alertParams = DefaultDialogModel(
                message = con.getString(R.string.dialog_update_downloaded_message),
                positiveTextButton = con.getString(R.string.dialog_update_downloaded_positive_button),
                positiveClickBtnListener = object : DefaultDialogPresenter.PositiveCallback {
                    override fun onClick() {
                        // Calls completeUpdate on UpdateManager itself, not on the instance
                        // created in checkForceUpdate.
                        UpdateManager.completeUpdate()
                    }
                },
                negativeTextButton = con.getString(R.string.dialog_update_downloaded_negative_button)
            )
            // The negative button has text but no listener, and cancelable is not set, so the
            // model's default applies.
            component.defaultDialog()
                .withAlertParams(alertParams)
                .build()
                .let {
                    DefaultDialogRouter(it, "DialogUpdateDownloaded")
                        .apply {
                            controller.withRouter(this)
                        }
                }
                .also {
                    Navigation.push(it, true)
                }
        }
    }
}
