/*
 * Drives one order or offer screen. `onEnter` looks the order up by id in the driver state,
 * publishes a display model, schedules an automatic close, plays alert sounds and, unless
 * `appState` is 1, posts a system notification. The item counts as an offer when `offerId`, taken
 * from the order's `note`, is non-empty; that choice picks the timeout source, the accept and
 * decline requests, and which bus events close the screen. Route data arrives asynchronously:
 * `loadRoute` sends a request, and `onBusResultWSAddressGetRoute` turns the reply into an
 * `OfferRoute` on `routeStateFlow`. Every exit goes through `closeOffer`, which removes the view,
 * router and notification and may open the orders list or request a return trip.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderOfferAccept
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderOfferDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTryTake
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferAccepted
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferDecline
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferError
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferExpired
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTryTake
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OfferRoute
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OfferTimer
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OrderAddress
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OrderModel
import ru.aldera.hivetaxidriverapp.ribs.offer.model.PaymentMethod
import ru.aldera.hivetaxidriverapp.utils.TimeUtils
import kotlin.math.roundToInt

/**
 * `orderId` selects the order in `driverData.orders`; each entry point looks it up again and
 * closes the screen when it is gone.
 */
class OfferInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val config: RemoteConfig,
    private val settingsDriver: SettingsDriver,
    private val centralLoginHelper: CentralLoginHelper,
    private val soundPlayer: SoundPlayer,
    private val bus: HiveBus,
    private val locationMonitor: LocationMonitor
) : BaseController(), OfferRibContract {

    /**
     * Copied from the order's `note` in `onEnter`; it stays null before then, so `hasActiveOrder`
     * is false until `onEnter` runs.
     */
    private var offerId: String? = null

    // Set when the route request starts at the driver's current position.
    private var hasCurrentLocation = false

    /**
     * Copied from `order.completed` in `onEnter` and read only through `isCancelable`.
     */
    private var isPreorder = false

    /**
     * Gets a new `Any()` one second after `onEnter`; each new object differs from the previous
     * one, so the StateFlow emits it as a change signal rather than as data.
     */
    private val refreshFlow = MutableStateFlow<Any?>(null)
    private val offerInfoFlow = MutableStateFlow<OrderModel?>(null)
    private val routeStateFlow = MutableStateFlow<OfferRoute?>(null)
    /**
     * Set true by `checkShift` before the start-shift dialog and false when `BusShiftStarted`
     * arrives; exposed both as `loadingFlow` and as `shiftStartedState`.
     */
    private val shiftStartedFlow = MutableStateFlow(false)

    /**
     * Mutable alias of `refreshFlow`; `eventsFlowState` is the read-only view of the same flow.
     */
    val eventsFlow: MutableStateFlow<Any?> get() = refreshFlow

    override val eventsFlowState: StateFlow<Any?> get() = refreshFlow

    val offerInfo: MutableStateFlow<OrderModel?> get() = offerInfoFlow

    override val offerInfoState: StateFlow<OrderModel?> get() = offerInfoFlow

    val loadingFlow: MutableStateFlow<Boolean> get() = shiftStartedFlow

    override val shiftStartedState: StateFlow<Boolean> get() = shiftStartedFlow

    override val routeFlow: StateFlow<OfferRoute?> get() = routeStateFlow

    // An offer (as opposed to a plain order) is identified by a non-empty offer id.
    override val hasActiveOrder: Boolean
        get() = !offerId.isNullOrEmpty()

    override val isCancelable: Boolean
        get() = isPreorder

    /**
     * Starts the shift right away when the driver has a single car,
     * otherwise lets the driver pick one.
     */
    fun beginShiftOrChooseCar() {
        val cars = driverData.cars
        // With exactly one car, the selection is stored before `WSShiftBegin` is sent; with zero
        // or several cars, the car list opens instead.
        if (cars.size == 1) {
            val carId = cars[0].id
            driverData.selectedCarId = carId
            WSShiftBegin.request()
            return
        }
        getRouter<OfferRouter>().openCars()
    }

    override fun checkShift() {
        // The shift start screen is shown only when the driver is off shift and there is no offer
        // id. It appears after a 1 s delay.
        if (!driverData.isOnShift() && !hasActiveOrder) {
            // The condition is checked only once, at call time; if a shift starts during the
            // one-second delay, the dialog is still shown.
            getScope().launch {
                delay(1000)
                shiftStartedFlow.value = true
                withContext(Dispatchers.Main) {
                    yield()
                    getRouter<OfferRouter>().showNeedStartShiftDialog()
                }
            }
        }
    }

    override val mapName: String
        get() = settingsDriver.selectedMapName

    /**
     * Prefers the last accepted fix and falls back to the current raw point when none has been
     * accepted.
     */
    override fun currentLocation(): LocationFix? =
        locationMonitor.getLastAcceptedPoint() ?: locationMonitor.getCurrentPoint()

    override val timer: OfferTimer?
        get() {
            val order = driverData.orders.getOrderById(orderId) ?: return null
            // Offers are timed from their local receipt time (`endTimestamp`) with the time left at
            // receipt (`startTimestamp`). Plain orders are timed from `startedAt` with
            // `timeoutMinutes`, so 2 minutes gives 120000 ms.
            val elapsed = if (hasActiveOrder) {
                TimeUtils.instance.now() - order.endTimestamp
            } else {
                TimeUtils.instance.now() - order.startedAt
            }
            // A start time later than now gives no timer instead of a percentage above 100.
            if (elapsed < 0L) return null
            val timeoutMs = if (hasActiveOrder) {
                order.startTimestamp
            } else {
                order.timeoutMinutes * 60L * 1000L
            }
            // Example for a plain order with `timeoutMinutes` 2 and 30000 ms elapsed: 30000 * 100
            // / 120000 = 25, so percent is 75 and 90000 ms remain. Past the timeout, both values
            // go negative.
            val percent = 100 - (elapsed * 100.0f / timeoutMs).roundToInt()
            return OfferTimer(percent, timeoutMs - elapsed)
        }

    override fun loadRoute() {
        val order = driverData.orders.getOrderById(orderId)
        if (order == null) {
            closeOffer(false)
            return
        }
        // A route already received is kept; the request is sent only while `routeStateFlow` is
        // still null.
        if (routeStateFlow.value != null) return
        val items = ArrayList<GpsPosition>()
        // This flag must match whether the first position is the driver's own, because the route
        // handler drops the first leg on that basis.
        hasCurrentLocation = false
        locationMonitor.getCurrentLatLng()?.let { latLng ->
            hasCurrentLocation = true
            items.add(GpsPosition(latLng.latitude, latLng.longitude))
        }
        // Points without coordinates are skipped, so the request can hold fewer positions than the
        // order has points.
        order.points.forEach { point ->
            point.latLng()?.let { latLng ->
                items.add(GpsPosition(latLng.latitude, latLng.longitude))
            }
        }
        // The reply arrives as `BusResultWSAddressGetRoute` and is handled in
        // `onBusResultWSAddressGetRoute`.
        WSAddressGetRoute.request(items)
    }

    override fun onEnter() {
        // This registration is undone by `bus.unregister` in `cancelScope`.
        bus.register(this)
        val order = driverData.orders.getOrderById(orderId)
        if (order == null) {
            closeOffer(false)
            return
        }

        // Both fields must be set before anything below reads `hasActiveOrder`, including the
        // timeout and the sound choice.
        offerId = order.note
        isPreorder = order.completed

        // Example: an offer with `startTimestamp` 15000 closes after 14800 ms; a plain order with
        // `timeoutMinutes` 3 closes after 179800 ms.
        val dismissTimeoutMs = when {
            hasActiveOrder -> order.startTimestamp
            else -> order.timeoutMinutes * 60L * 1000L
        }

        // Closes the offer shortly before its time runs out.
        getScope().launch(Dispatchers.Main) {
            // A timeout of 200 ms or less makes the delay non-positive, so `delay` returns at once
            // and the screen closes immediately.
            delay(dismissTimeoutMs - 200)
            closeOffer(false)
        }

        getScope().launch {
            delay(1000)
            refreshFlow.value = Any()
        }

        getScope().launch {
            offerInfoFlow.value = order.toOfferModel()

            if (!hasActiveOrder) {
                // The preorder sound is stopped in `cancelScope` under the same
                // `!hasActiveOrder` condition that starts it here.
                soundPlayer.play("confirm_preorder", true)
            } else {
                soundPlayer.play("order_offer1", false)
                // The second sound plays after 60% of the offer time.
                val s2GracePeriod = (dismissTimeoutMs / 100) * 60
                delay(s2GracePeriod)
                soundPlayer.play("order_offer2", false)
            }
        }

        getScope().launch {
            // Waits three seconds before building the notification from the order captured at
            // entry.
            delay(3000)

            val pickup = order.firstAddress
            // Addresses longer than 42 characters are cut to 42 and get an ellipsis, so a
            // 50-character address becomes 45 characters.
            val displayAddress = if (pickup != null && pickup.length > 42) {
                pickup.substring(0, 42) + "..."
            } else pickup

            val distanceKm = order.distanceText
            val price = order.priceLabel?.let { "$it ₽" }

            // No notification is posted while `appState` is 1.
            if (driverData.appState == 1) return@launch

            val isOfferOrder = hasActiveOrder
            val context = Navigation.appContext()
            val notificationManager = NotificationManagerCompat.from(context)
            // Notification channels exist only from Android 8.0; creating an existing channel id
            // again does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "HiveDriverChanel",
                    context.getString(R.string.notifications_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }
            val intentMain = Intent(context, MainActivity::class.java)
            intentMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 11 matches notification id 11, which `closeOffer` cancels.
            // `FLAG_CANCEL_CURRENT` replaces any earlier pending intent with the same request
            // code.
            val pendingIntent = PendingIntent.getActivity(
                context, 11, intentMain,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            val notificationOrderShowTitle = if (isOfferOrder) {
                context.getString(R.string.dialog_auto_offer_autooffer)
            } else {
                context.getString(R.string.order_confirm)
            }
            val address = displayAddress ?: context.getString(R.string.WS_o_a_adress_point_default)
            // Without a distance, the text shows the not-available string followed by the unit.
            val distance = if (distanceKm != null) {
                "$distanceKm ${context.getString(R.string.km)}"
            } else {
                "${context.getString(R.string.not_available)} ${context.getString(R.string.km)}"
            }
            // When the price is null, the second line ends with spaces only.
            val notificationOrderShowInfo = "$address \n$distance   ${price ?: ""}"
            val resultNotification = NotificationCompat.Builder(context, "HiveDriverChanel")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(notificationOrderShowTitle)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(notificationOrderShowInfo)
                )
                .setContentText(notificationOrderShowInfo)
                .setTicker(notificationOrderShowTitle)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
            notificationManager.notify(11, resultNotification)
        }
    }

    /**
     * Any map name other than "OSM" selects the 2GIS tile URL.
     */
    override fun getTilesUrl(): String? =
        if (settingsDriver.selectedMapName == "OSM") {
            centralLoginHelper.osmTilesUrl
        } else {
            centralLoginHelper.get2GisTilesUrl()
        }

    override fun acceptOffer() {
        if (driverData.orders.getOrderById(orderId) == null) {
            closeOffer(false)
            return
        }
        // Offers are accepted by `offerId` and plain orders are requested by `orderId`; the screen
        // stays open until a bus event closes it.
        if (hasActiveOrder) {
            WSOrderOfferAccept.request(offerId)
        } else {
            WSOrderTryTake.request(orderId)
        }
    }

    override fun dismissOffer() {
        closeOffer(true)
    }

    override fun declineOffer() {
        if (driverData.orders.getOrderById(orderId) == null) {
            closeOffer(false)
            return
        }
        // Plain orders ask for confirmation first, and the decline request is sent only from the
        // dialog callback.
        if (hasActiveOrder) {
            WSOrderOfferDecline.request(offerId)
        } else {
            getRouter<OfferRouter>().showConfirmDecline {
                WSOrderDecline.request(orderId)
            }
        }
    }

    override fun cancelScope() {
        // Unregisters from the bus before the scope ends, pairing the `register` call in
        // `onEnter`.
        bus.unregister(this)
        if (!hasActiveOrder) {
            soundPlayer.stopSound("confirm_preorder")
        }
        super.cancelScope()
    }

    @Subscribe
    fun onBusOrderClosed(event: BusOrderClosed) {
        // Closed and removed events match on `orderId`, while expired events match on `offerId`.
        if (orderId == event.orderId) {
            closeOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderOfferExpired(event: BusOrderOfferExpired) {
        if (offerId == event.offerId) {
            closeOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) {
            closeOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Applies to plain orders only: an update carrying any `orderType` other than 2 closes the
        // screen.
        if (!hasActiveOrder && event.order.number == orderId) {
            if (event.order.orderType != 2) {
                closeOffer(false)
            }
        }
    }

    @Subscribe
    fun onBusOrderOfferAccepted(event: BusOrderOfferAccepted) {
        // Accept and decline results close only offers, and they do not compare the event against
        // this `offerId`.
        if (hasActiveOrder) {
            closeOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderOfferDecline(event: BusOrderOfferDecline) {
        if (hasActiveOrder) {
            closeOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderOfferError(event: BusOrderOfferError) {
        // The screen is closed before the error dialog opens.
        if (hasActiveOrder) {
            closeOffer(false)
            getRouter<OfferRouter>().showOfferError(event.code, event.message)
        }
    }

    @Subscribe
    fun onBusOrderTryTake(event: BusOrderTryTake) {
        // Any try-take result closes the screen, for offers and plain orders alike, taking the
        // `isTaking = false` path.
        closeOffer(false)
    }

    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val order = driverData.orders.getOrderById(orderId) ?: run {
            closeOffer(false)
            return
        }

        // An empty result leaves `routeStateFlow` null, so a later `loadRoute` call sends the
        // request again.
        event.result.takeIf { it.isNotEmpty() }?.toMutableList()?.let { list ->
            val orderTime = order.distanceKmText
            val preOrderTime = orderTime?.let { TimeUtils.instance.formatNumber(it.toDouble(), config.unitSystem()) }
            val orderDistance = order.distanceText
            val preOrderDistance = orderDistance?.let { TimeUtils.instance.formatNumber(it.toDouble(), config.unitSystem()) }
            var firstPart: ArrayList<LatLng>? = null
            var otherParts: ArrayList<LatLng>? = null
            // The first part of the route leads from the driver to the first address.
            if (hasCurrentLocation) {
                firstPart = arrayListOf()
                // Route points arrive as [longitude, latitude] pairs, so index 1 becomes the
                // latitude.
                list[0].points?.takeIf { it.isNotEmpty() }?.let { pointsList ->
                    pointsList.forEach { point ->
                        firstPart!!.add(LatLng(point[1], point[0]))
                    }
                }
                // This removes the driver leg from a copy of the event's list, so only legs between
                // order addresses remain. If that was the only leg, `otherParts` stays null.
                list.removeAt(0)
            }
            if (list.isNotEmpty()) {
                otherParts = arrayListOf()
                list.forEach { part ->
                    part.points?.takeIf { it.isNotEmpty() }?.let { pointsList ->
                        pointsList.forEach { point ->
                            otherParts!!.add(LatLng(point[1], point[0]))
                        }
                    }
                }
            }
            // Each entry keeps its `latLng` even when it is null; only null points are dropped.
            val pointList = order.points?.filterNotNull()?.map { it.addressText() to it.latLng() }
            // Uses the last accepted fix only, without the fallback that `currentLocation`
            // applies.
            val currentPoint = locationMonitor.getLastAcceptedPoint()

            routeStateFlow.value = OfferRoute(
                preOrderTime,
                orderTime,
                preOrderDistance,
                orderDistance,
                firstPart,
                otherParts,
                pointList,
                currentPoint
            )
        }
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) {
        // Clears the loading flag and removes the view directly, bypassing `closeOffer`, so
        // neither the orders list nor a return trip follows.
        shiftStartedFlow.value = false
        Navigation.removeView(getRouter<OfferRouter>().view())
    }

    /**
     * Removes the offer screen and its notification. Unless [isTaking] is set, continues with
     * the order when it is in status 7 or 1, or requests a return trip otherwise.
     */
    fun closeOffer(isTaking: Boolean) {
        val order = driverData.orders.getOrderById(orderId)
        // Read before the view is removed. When `appState` is 0, dialogs are cleared and
        // navigation pops back to `MainRouter`.
        val backToMain = driverData.appState == 0
        val router = getRouter<OfferRouter>()
        Navigation.removeView(router.view())
        Navigation.removeRouter(router, true)
        val notificationService = Navigation.appContext().getSystemService(Context.NOTIFICATION_SERVICE)
        if (notificationService is NotificationManager) {
            notificationService.cancel(11)
        }
        if (backToMain) {
            Navigation.clearDialogs()
            Navigation.popTo(MainRouter::class.java.simpleName)
        }
        // `dismissOffer` passes true and stops here, after the cleanup above.
        if (isTaking) return
        // For types 7 and 1, the orders list opens with true as its argument; any other type, or a
        // missing order, requests a return trip.
        if (order != null && arrayOf<Int?>(7, 1).contains(order.orderType)) {
            getRouter<OfferRouter>().openOrders(order.orderType == 1 || order.orderType == 7)
            return
        }
        WSReturnTripGet.request()
    }

    /**
     * Prices and bonuses get a ruble sign, and config flags can hide the payment method, the
     * client payment text and the client name.
     */
    private fun Order.toOfferModel(): OrderModel {
        val pickup = pickupTime
        // Pickup time is formatted as HH:mm only for types 1 and 7, then any dots are removed from
        // the text.
        val pickupStr = if (orderType == 1 || orderType == 7) {
            pickup?.let { DateTimeFormat.forPattern("HH:mm").print(it).replace(".", "") }
        } else null

        val paymentType = if (config.showPaymentMethod) {
            // An unknown payment type and a disabled `showPaymentMethod` both give null.
            when (this.paymentType) {
                "credit_card" -> PaymentMethod.CARD
                "cash" -> PaymentMethod.CASH
                "cashless" -> PaymentMethod.CONTRACTOR
                else -> null
            }
        } else null

        // Car options are shown only with the first address.
        val orderInfoList = mutableListOf<OrderAddress>()
        points.forEach { point ->
            val index = points.indexOf(point)
            val tariffToolNames = if (index == 0 && !options.isNullOrEmpty()) {
                options.filterNotNull().takeIf { it.isNotEmpty() }?.map { it.name }
            } else null
            // The address text takes precedence over the place name, and blank values count as
            // absent.
            val comment = point.addressText()?.takeIf { it.isNotBlank() }
                ?: point.placeName()?.takeIf { it.isNotBlank() }
            orderInfoList.add(
                OrderAddress(
                    comment,
                    point.isPickupPoint(),
                    point.comment,
                    if (points.indexOf(point) == 0) comment else null,
                    tariffToolNames
                )
            )
        }

        // `hidden` is nullable, and only a value of true marks the model as hidden.
        return OrderModel(
            pickupStr,
            distanceKmText,
            distanceText,
            paymentType,
            orderInfoList,
            hidden == true,
            priceLabel?.let { "$it ₽" },
            loyaltyProgram?.bonusAmount?.let { "$it ₽" },
            if (config.showClientPayment) modifierText else null,
            config.showList,
            baseTariff?.name,
            if (config.showClientName) contact?.name else null
        )
    }
}
