package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.location.Location
import android.widget.Toast
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.orderwork.status.ConnectionStatus
import ru.aldera.hivetaxidriverapp.utils.ResolutionFailureListener
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

/**
 * Drives the screen for one order. The order is looked up by orderId on each access, so a removed
 * order reads as null. Bus handlers are live between onEnter and cancelScope.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class OrderWorkInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val settingsDriver: SettingsDriver,
    private val config: RemoteConfig,
    private val locationMonitor: LocationMonitor,
    private val centralLoginHelper: CentralLoginHelper,
    private val soundPlayer: SoundPlayer,
    private val bus: HiveBus,
) : BaseController(), OrderWorkInteractorApi {

    private val workRouter get() = router as OrderWorkRouter

    override val order get() = driverData.orders.findById(orderId)

    private val ticker = TimeUtils.instance.timeFlowView

    override val timer get() = ticker

    private val currentLocation = MutableStateFlow<LocationFix?>(null)
    override val currentLocationState
        get() = currentLocation

    private val chatJoined = MutableStateFlow(driverData.isChatJoinedFor(orderId))
    override val chatJoinedFlow
        get() = chatJoined

    override val routeParts = MutableStateFlow<ArrayList<WS_RoutePartInfo>?>(null)
    override val lastLocation = MutableStateFlow<Location?>(null)

    private var hasLocation = false

    override fun hasLocation() = hasLocation

    override fun requestRoute() {
        val order = driverData.orders.findById(orderId) ?: return

        val points = ArrayList<GpsPosition>()

        // The driver's accepted position, when there is one, becomes the first route point.
        // hasLocation tells whether this request starts there.
        hasLocation = false
        val currentPoint = locationMonitor.lastAcceptedPoint
        if (currentPoint != null) {
            hasLocation = true
            points.add(
                GpsPosition(
                    currentPoint.latitude,
                    currentPoint.longitude
                )
            )
        }

        for (p in order.points) {
            // Order points without coordinates are skipped, so the route can have fewer points
            // than the order.
            val latLng = p.latLng ?: continue
            points.add(
                GpsPosition(
                    latLng.latitude,
                    latLng.longitude
                )
            )
        }
        WSAddressGetRoute.request(points)
    }

    private val isRouteEnabled = config.allowDriverFlagA

    override fun isRouteEnabled() = isRouteEnabled

    /**
     * The unbounded extra buffer keeps tryEmit from failing when collectors lag. Updates emitted
     * while nobody collects are not replayed.
     */
    override val orderUpdates = MutableSharedFlow<Order>(extraBufferCapacity = Int.MAX_VALUE)
    override val gpsState = MutableStateFlow(ConnectionStatus.GPS_OK)

    override fun getCurrentLocation() = locationMonitor.lastAcceptedPoint

    /**
     * Prefers the accepted fix and falls back to the raw current point, so this can be less
     * reliable than getCurrentLocation.
     */
    override val displayLocation
        get() = locationMonitor.lastAcceptedPoint
            ?: locationMonitor.currentPoint

    override fun showOrderDetails() {
        workRouter.attachLateArrival(orderId)
    }

    private val isOrderChatAllowed = config.allowDriverFlagB

    override fun isOrderChatAllowed() = isOrderChatAllowed

    override val selectedMapName
        get() = settingsDriver.selectedMapName

    /**
     * Any map name other than "OSM" uses the tiles from get2GisTilesUrl.
     */
    override val tilesUrl
        get() = if (settingsDriver.selectedMapName == "OSM")
            centralLoginHelper.osmTilesUrl
        else centralLoginHelper.get2GisTilesUrl()

    override fun onPrimaryAction() {
        val order = driverData.orders.findById(orderId) ?: run {
            workRouter.navigateBack()
            return
        }

        // While monitoring is off, only the high-accuracy settings check runs. The action itself
        // is not retried, so the driver has to press again.
        if (!locationMonitor.isRunning) {
            val activity = Navigation.currentActivity ?: return
            val settingsRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(settingsRequest)
                .setAlwaysShow(true)

            LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())
                .addOnFailureListener(ResolutionFailureListener(activity, 2))
            return
        }

        // No request is sent while the connection is down.
        if (gpsState.value == ConnectionStatus.NETWORK_ERROR) {
            Toast.makeText(Navigation.appContext, R.string.message_network_not_available, Toast.LENGTH_LONG).show()
            return
        }

        // Type 2 sends arrival only near the first point. Type 3 starts the ride. Any other type
        // does nothing here.
        when (order.orderType) {
            2 -> {
                if (order.isNearFirstPoint)
                    WSOrderArrived.request(orderId)
                else {
                    Toast.makeText(Navigation.appContext, R.string.you_are_so_far, Toast.LENGTH_LONG).show()
                }
            }
            3 -> {
                WSOrderUnderway.request(orderId)
                soundPlayer.playStartRide()
            }
        }
    }

    override fun canDecline(): Boolean {
        val order = order ?: return false
        var enabled = when (order.orderType) {
            2 -> order.isDeclineAllowed
            else -> false
        }
        // For type 3 this replaces the result above. Decline opens only once more than
        // waitingBeforeRejectSeconds have passed since pickupTime. With 60 s, that is 60000 ms, so
        // 60001 ms after creation allows it.
        if (order.orderType == 3) {
            val diff = (TimeUtils.instance.currentTimeMillis - order.pickupTime.millis)
            val waitingEnoughTime = diff > config.waitingBeforeRejectSeconds * 1000
            enabled = waitingEnoughTime
        }
        return enabled
    }

    /**
     * Needs the config flag, and either a finished order or a joined chat. This is read fresh on
     * each call.
     */
    @get:JvmName("chatAvailable")
    private val isChatAvailable
        get() = config.allowDriverFlagF
                && (order?.isFinished == true
                || driverData.isChatJoinedFor(orderId))

    override fun isChatAvailable() = isChatAvailable

    override fun showOrderChat() {
        val order = order
        // attachCalls gets null instead of the id when the order is missing or not marked as not
        // rejected.
        workRouter.attachCalls(orderId.takeIf { order?.isNotRejected == true })
    }

    override fun onDeclineClick() {
        // Repeats the canDecline check so a stale button cannot send a decline.
        if (!canDecline()) return

        if (driverData.orders.findById(orderId) == null) {
            workRouter.navigateBack()
            return
        }

        if (gpsState.value == ConnectionStatus.NETWORK_ERROR) {
            Toast.makeText(Navigation.appContext, R.string.message_network_not_available, Toast.LENGTH_LONG).show()
        } else
            workRouter.showCancelDialog {
                WSOrderDecline.request(orderId)
            }
    }

    override fun onEnter() {
        bus.register(this)

        // On every tick this refreshes lastLocation from pendingCalc (null when absent), the
        // chat-joined state and chatUrl. Collection ends with the scope.
        TimeUtils.instance.timeFlowView.onEach {
            val order = order ?: return@onEach

            val ap = order.pendingCalc?.get()
            var location: Location? = null
            if (ap != null) {
                location = Location("")
                location.latitude = ap.latitude
                location.longitude = ap.longitude
            }
            lastLocation.value = location

            val joined: Boolean = driverData.isChatJoinedFor(orderId)
            if (chatJoined.value != joined) chatJoined.value = joined

            chatUrl = if (joined) driverData.getChatUrl(orderId) else ""
        }.launchIn(getScope())
    }

    override fun navigateBack() = workRouter.navigateBack()

    private var chatLoading = false

    override fun startChat() {
        // chatLoading drops repeat taps. It is cleared only in openChat, which runs either
        // directly or when BusGetChat arrives after WSOrderChat.
        if (chatLoading) {
            return
        }
        chatLoading = true
        val path = try {
            driverData.getChatUrl(orderId)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
            return
        }
        openChat(path)
    }

    private fun openChat(path: String) {
        val url = "${centralLoginHelper.wssChatUrl}$path"
        workRouter.attachChat(orderId, url)
        chatLoading = false
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override var chatUrl = ""

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // Reconnecting does not hide an existing GPS_ERROR. A disconnect always sets
        // NETWORK_ERROR, and the location handlers will not overwrite it, so only a reconnect
        // clears it.
        if (event.isConnecting) {
            if (gpsState.value == ConnectionStatus.GPS_ERROR) return

            gpsState.value = ConnectionStatus.NETWORK_OK
        } else gpsState.value = ConnectionStatus.NETWORK_ERROR
    }

    @Subscribe
    fun onBusLocationNewBad(bad: BusLocationNewBad?) {
        if (gpsState.value == ConnectionStatus.NETWORK_ERROR) return

        gpsState.value = ConnectionStatus.GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(good: BusLocationNewGood?) {
        // While the network is down, good fixes are ignored and currentLocation keeps its old
        // value.
        if (gpsState.value == ConnectionStatus.NETWORK_ERROR) return

        gpsState.value = ConnectionStatus.GPS_OK
        currentLocation.value = good?.locationPoint
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId)
            workRouter.navigateBack()
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Only types 2 and 3 belong on this screen. Any other type for this order closes it.
        if (orderId == event.order.number) {
            val order = event.order
            if (order.orderType == 2
                || order.orderType == 3
            )
                orderUpdates.tryEmit(order)
            else
                workRouter.navigateBack()
        }
    }

    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val order = driverData.orders.findById(orderId) ?: return
        // The distance is taken from the first part only when there are at least two parts.
        // routeParts is replaced with a copy whenever the order still exists.
        if (event.result.size > 1)
            order.distanceMeters.set(event.result[0].meters)
        routeParts.value = ArrayList(event.result)
    }

    @Subscribe
    fun onChatGetUrl(event: BusGetChat) {
        openChat(event.connectionPath)
    }

    override fun showRoutePart() {
        val order = order ?: return
        // Type 2, or an order with a single point, targets the first point. Otherwise the second
        // point is used. A null point opens nothing.
        val destination = if (order.orderType == 2 || order.points.size == 1)
            order.points[0]
        else order.points[1]
        destination ?: return

        workRouter.openNavigator(destination)
    }
}
