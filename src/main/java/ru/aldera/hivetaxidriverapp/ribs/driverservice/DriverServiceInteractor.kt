/*
 * Listens on the app's event bus while the controller is active and turns each event into a side
 * effect: system notifications, sounds, router dialogs, socket requests or closing the session.
 * onEnter registers with the bus and starts the clock-driven taximeter, and cancelScope
 * unregisters before the coroutine scope is cancelled, so handlers stop before their scope goes
 * away. Several handlers share state. newOrdersNotificationsIds keeps a rolling window of
 * new-order notifications. clientPositionJob holds the single pending timeout that clears a client
 * position. Chat and new-order notifications share one channel, told apart by notification id.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSMethodOrdersDischarging
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewUnapply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSendLocation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.BusChatJoin
import ru.aldera.hivetaxidriverapp.domain.bus.BusErrorFatal
import ru.aldera.hivetaxidriverapp.domain.bus.BusInvalidIdentity
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationProviderConnected
import ru.aldera.hivetaxidriverapp.domain.bus.BusNeedConfirmationOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClientPosition
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusPreorderTimeChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.tracking.RideTracker
import ru.aldera.hivetaxidriverapp.geo.ClientPosition
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

/**
 * Everything comes in through the constructor. The scope, getScope() and getRouter() used below
 * come from BaseController.
 */
class DriverServiceInteractor constructor(
    private val driverData: DriverState,
    private val settingsDriver: SettingsDriver,
    private val config: RemoteConfig,
    private val rideTracker: RideTracker,
    private val bus: HiveBus,
    private val soundPlayer: SoundPlayer,
    private val centralLoginHelper: CentralLoginHelper
) : BaseController() {

    /**
     * There is one job for all orders, so a client position for any order cancels the pending
     * clear started for any other order.
     */
    private var clientPositionJob: Job? = null

    /**
     * Holds order numbers of shown new-order notifications, oldest first, and never exceeds three
     * entries. onBusOrderRemoved cancels a notification but leaves its number here.
     */
    private val newOrdersNotificationsIds = ArrayList<Long>(3)

    /**
     * Fetched through getRouter() on every access rather than cached.
     */
    private val serviceRouter: DriverServiceRouter
        get() = getRouter()

    /**
     * Registering first means bus handlers are live before the taximeter flow starts. That flow
     * runs in getScope() and ends with it.
     */
    override fun onEnter() {
        bus.register(this)
        // the taximeters of the rides under way follow the clock
        TimeUtils.timeFlowView.onEach { driverData.orderFlags.meter(null) }.launchIn(getScope())
    }

    /**
     * Unregistering before super.cancelScope() stops new events from reaching handlers that launch
     * work on the scope being cancelled.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusChatJoin(event: BusChatJoin) {
        // With chat disabled, the chat is not recorded and nothing is notified.
        if (!config.isChatEnabled) {
            return
        }
        // Only when chatIndex is 1 does an open ChatRouter suppress the event. With any other
        // chatIndex the notification is posted even while the chat screen is shown.
        if (driverData.chatIndex == 1) {
            if (Navigation.isRouterShown(ChatRouter::class.java.simpleName)) {
                return
            }
        }
        // The chat is recorded in driverData before the notification is built. The connection URL
        // is the helper's chat socket base followed by the event's chat path.
        driverData.addJoinedChat(event.getOrderId(), event.getChatUrl())
        val chatConnectionUrl = centralLoginHelper.getWssChatUrl() + event.getChatUrl()
        val router = serviceRouter
        val orderId: Long = event.getOrderId()
        val context = Navigation.getContext()
        val notificationManager = NotificationManagerCompat.from(context)
        // Channels exist from API 26. Creating a channel with an existing id does not duplicate
        // it, so doing this on each event is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANEL_ID,
                    context.getString(R.string.notifications_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one. NEW_TASK
        // is needed to start an activity from a non-activity context.
        val intent = Intent(context, MainActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.action = "ACTION_SHOW_CHAT"
            it.putExtra("orderId", orderId)
            it.putExtra("chatConnectionUrl", chatConnectionUrl)
        }
        // Every chat notification uses request code 0 with the same action. FLAG_CANCEL_CURRENT
        // therefore replaces the previous chat pending intent each time.
        val contentIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val notification = NotificationCompat
            .Builder(context, CHANEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notifications_new_chat_message))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(context.getString(R.string.notifications_new_chat_message_from_client))
            )
            .setContentText(context.getString(R.string.notifications_new_chat_message_from_client))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // chat notifications are kept apart from new-order notifications by this offset
        val id = 901 + orderId.toInt()
        // Posting with an id already in use replaces that notification, so each order shows at
        // most one chat notification. Order 1234 uses id 2135, the same id onBusOrderRemoved
        // cancels.
        notificationManager.notify(id, notification)
    }

    @Subscribe
    fun onBusErrorFatal(event: BusErrorFatal) {
        val router = serviceRouter
        // The toast is shown before the session is closed.
        Toast.makeText(
            Navigation.getContext(),
            R.string.error_fatal_message,
            Toast.LENGTH_LONG
        ).show()
        App.closeSession()
    }

    @Subscribe
    fun onBusInvalidIdentity(event: BusInvalidIdentity) {
        val router = serviceRouter
        // The session is closed first, then the start screen opens. CLEAR_TASK takes effect only
        // together with NEW_TASK, and it removes the old task so back does not return to it.
        App.closeSession()
        val intent = Intent(Navigation.getContext(), ActivityStart::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        Navigation.getContext().startActivity(intent)
    }

    /**
     * Each location moves the taximeters; it goes to the server only while driverData.isOnShift
     * is set.
     */
    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        // Here the meter gets a real location, whereas the clock flow in onEnter passes null.
        driverData.orderFlags.meter(event.location)
        if (driverData.isOnShift) {
            WSSendLocation.request(
                event.location.getLatitude(),
                event.location.getLongitude()
            )
        }
    }

    @Subscribe
    fun onBusLocationProviderConnected(event: BusLocationProviderConnected) {
        driverData.ordersList.getCurrentOrderId()?.let {
            // A track point is added only while there is a current order. With no current order
            // the event is ignored.
            rideTracker.addTrackPoint(it, event.location, "старт GPS", 54)
        }
    }

    @Subscribe
    fun onBusNeedConfirmationOrder(event: BusNeedConfirmationOrder) {
        serviceRouter.showPreorder(event.getOrderId())
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) {
        // Nothing is shown when chatIndex is 1 or when the event arrived on a channel other than
        // 0.
        if (driverData.chatIndex == 1
            || event.chanel != 0
        ) {
            return
        }
        var isAllowedShowing = false
        // Mode 1 always shows, and mode 2 shows only while settingsDriver reports an active shift.
        // Any other mode leaves isAllowedShowing false and returns.
        if (config.orderNotificationMode == 1) {
            isAllowedShowing = true
        } else if (config.orderNotificationMode == 2) {
            isAllowedShowing = settingsDriver.isShiftActive()
        }
        if (!isAllowedShowing) {
            return
        }
        val order = event.order
        // Only orders with orderType 1 or lower are notified.
        if (order.orderType > 1) {
            return
        }
        val sourceAddress = order.firstAddress
        // A 50-character address becomes its first 42 characters plus "...", 45 in all. Addresses
        // of 42 or fewer characters stay as they are, and null is replaced by a default string
        // below.
        val sourceAddressShort =
            if (sourceAddress == null || sourceAddress.length <= 42) sourceAddress
            else sourceAddress.substring(0, 42) + "..."

        val distance = order.getDistanceText()
        var cost = order.priceLabel
        // A null priceLabel stays null and later becomes an empty cost text.
        cost = cost?.let { "$it ₽" }
        // With three ids held, the oldest is removed and its notification cancelled before the new
        // one is added. For example, [10, 11, 12] followed by order 13 cancels 10 and leaves [11,
        // 12, 13].
        if (newOrdersNotificationsIds.size == 3) {
            val oldorder: Long = newOrdersNotificationsIds.removeAt(0)
            val router = serviceRouter
            // Notification ids are order numbers truncated to Int, matching the id used when the
            // notification was posted.
            val notificationId = oldorder.toInt()
            val notificationManagerCompat = NotificationManagerCompat.from(Navigation.getContext())
            notificationManagerCompat.cancel(notificationId)
        }
        newOrdersNotificationsIds.add(order.number)
        val router = serviceRouter
        val orderId: Long = order.number
        val context = Navigation.getContext()
        val notificationManager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANEL_ID,
                    context.getString(R.string.notifications_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        val intent = Intent(context, MainActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra("orderId", orderId)
            it.action = "ACTION_SHOW_INFO_ORDER"
        }
        // The same Int serves as both request code and notification id. Each order therefore gets
        // its own pending intent, and a repeat of the same order replaces its notification.
        val orderId2 = orderId.toInt()
        val contentIntent = PendingIntent.getActivity(
            context, orderId2, intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val title = context.getString(R.string.new_order)
        val fromAddress =
            sourceAddressShort ?: context.getString(R.string.WS_o_a_adress_point_default)
        // A missing distance shows the "not available" string followed by the km unit. A distance
        // of 3.2 becomes "3.2" and the km unit.
        val distanceText =
            distance?.let { "$it ${context.getString(R.string.km)}" }
                ?: "${context.getString(R.string.not_available)} ${context.getString(R.string.km)}"
        val costText = cost ?: ""
        // The body has two lines: the address, then the distance and the cost separated by three
        // spaces. The trailing spaces remain when the cost is empty.
        val text = """$fromAddress
$distanceText   $costText"""
        val builder = NotificationCompat.Builder(context, CHANEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentText(text)
            .setTicker(title)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // Grouping applies from API 24 and is set only on new-order notifications, not on chat
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup(GROUP_NOTIFICATION)
        }
        notificationManager.notify(orderId2, builder.build())
    }

    @Subscribe
    fun onBusOrderClosed(event: BusOrderClosed) {

        // Going offline and the discharging request happen for every status, before any sound.
        driverData.setOnline(false)
        WSMethodOrdersDischarging.request(false)

        // Status 5 plays the end-of-ride sound and stops. Any other status plays the cancel sound
        // and, after 500 ms, shows the order-removed dialog on the main thread.
        when (event.status) {
            5 -> {
                soundPlayer.playEndRide()
                return
            }
            else -> {}
        }
        soundPlayer.play("order_canceled")
        scope.launch {
            delay(500)
            withContext(Dispatchers.Main) {
                serviceRouter.showOrderRemovedDialog()
            }
        }
    }

    @Subscribe
    fun onBusOrderOffer(event: BusOrderOffer) {
        serviceRouter.showOffer(event.orderId)
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // This clears both notifications an order can have: the new-order one (id = order number)
        // and the chat one (901 + order number).
        val orderId = event.orderId
        val router = serviceRouter
        var notificationId = orderId.toInt()
        val notificationManager = NotificationManagerCompat.from(Navigation.getContext())
        notificationManager.cancel(notificationId)
        notificationId = 901 + orderId.toInt()
        val notificationManagerChat = NotificationManagerCompat.from(Navigation.getContext())
        notificationManagerChat.cancel(notificationId)
    }

    @Subscribe
    fun onBusPreorderTimeChanged(event: BusPreorderTimeChanged) {
        // The sound plays at once, and the dialog is posted on the main dispatcher.
        soundPlayer.play("change_pre_order_time")
        scope.launch {
            withContext(Dispatchers.Main) {
                serviceRouter.showPreorderTimeChangedDialog()
            }
        }
    }

    @Subscribe
    fun onBusRestartWsSession(event: BusRestartWsSession) {
        // Each event launches its own delayed request, so two events within five seconds send two
        // session auth requests.
        scope.launch {
            delay(5000)
            WSSessionAuth.request()
        }
    }

    @Subscribe
    fun onBusReturnTripGet(event: BusReturnTripGet) {
        // A null activationInfo counts as disabled. If an address is present, the "driver.current"
        // view is unapplied; if not, it is applied.
        if (driverData.activationInfo?.isReturnTripEnabled() != true) {
            return
        }
        if (event.address != null) {
            WSOrderViewUnapply.request("driver.current")
        } else {
            WSOrderViewApply.request("driver.current")
        }
    }

    /** The server changed the return trip: its state is read again, and the handler above applies it. */
    @Subscribe
    fun onBusReturnTripUpdated(event: BusReturnTripUpdated) {
        WSReturnTripGet.request()
    }

    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        // When the filter is disabled, the method returns before the order view request at the
        // end, so no view is applied.
        val filterOrder = settingsDriver.getOrderFilter()
        if (!filterOrder.isFilterEnabled) {
            return
        }
        if (event.isNewParameters) {
            // This coroutine runs separately, and the shift check below does not wait for it.
            scope.launch {
                val filter = filterOrder.getSelectedTemplate()
                // With no selected template, the filter is switched off and saved.
                if (filter == null) {
                    settingsDriver.saveOrderFilter(filterOrder.copy(filterEnabled = false))
                    return@launch
                }
                // A criterion counts only if remote config allows it and the template enables it.
                // If cost filtering is enabled in the template but not allowed by config, and the
                // other two are off, the filter is saved as disabled.
                val filterByDistance =
                    config.isFilterByDistanceAllowed &&
                            filter.isMaxDistanceEnabled
                val filterByCost =
                    config.isFilterByCostAllowed &&
                            filter.isMinCostEnabled
                val filterByPayment =
                    config.isFilterByPaymentTypeAllowed &&
                            filter.isPaymentTypeEnabled
                if (!filterByDistance &&
                    !filterByCost &&
                    !filterByPayment) {
                    settingsDriver.saveOrderFilter(filterOrder.copy(filterEnabled = false))
                }
            }
        }
        // The view is re-applied unless the driver is on shift and an order view is already set.
        if (driverData.isOnShift && driverData.orderView != null) {
            return
        }
        WSOrderViewApply.request("driver.current")
    }

    @Subscribe
    fun onOrderClientPosition(event: BusOrderClientPosition) {

        // Events for order numbers not in myOrders are ignored entirely, including the timeout.
        val orders = driverData.ordersList.myOrders
        orders.firstOrNull { it.number == event.getOrderId() }?.run {
            val position = ClientPosition(
                event.getLongitude(),
                event.getLatitude(),
                DateTime.parse(event.getTimestamp())
            )

            // A stored position is replaced unless its isAfter(position) returns true. When
            // nothing is stored, the new position is stored.
            pendingCalc.get()?.let {
                if (!it.isAfter(position)) {
                    pendingCalc.set(position)
                }
            } ?: run {
                pendingCalc.set(position)
            }

            // Cancelling the previous job restarts the 25-second window from this event.
            clientPositionJob?.cancel()
            clientPositionJob = null
            // the client position is dropped if no newer one arrives in time
            clientPositionJob = scope.launch {
                // After 25 seconds the order is looked up again by number, since myOrders may have
                // changed. If it is gone, nothing is cleared.
                delay(25000)
                driverData.ordersList.myOrders.firstOrNull { it.number == event.getOrderId() }
                    ?.let { order -> order.pendingCalc.set(null) }
            }
        }
    }

    companion object {

        /**
         * The one channel used by both chat and new-order notifications.
         */
        private const val CHANEL_ID = "HiveDriverChanel"
        private const val GROUP_NOTIFICATION = "NotificationGroupNewOrders"
    }
}
