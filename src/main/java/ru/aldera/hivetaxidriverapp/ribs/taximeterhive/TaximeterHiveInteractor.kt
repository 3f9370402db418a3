/*
 * Drives the taximeter hive screen for one order. The view reads its state flows and calls its
 * actions, which turn into router navigation, WebSocket requests and changes to driver state. Bus
 * events arrive while it is registered, from onEnter until cancelScope. They update the
 * GPS/network status, the last location, the order refresh stream and the chat link. Opening a
 * chat takes two steps: requestChat uses a stored URL if one exists, and otherwise asks the
 * server, and the BusGetChat event finishes the job. When the order is removed or finished,
 * control returns to the taximeter, and another order may be highlighted or attached.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSMethodOrdersDischarging
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischargingChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.status.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter
import ru.aldera.hivetaxidriverapp.utils.ResolutionFailureListener
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

class TaximeterHiveInteractor(
    override val orderId: Long,
    // зависимости
    private val driverData: DriverState,
    private val config: RemoteConfig,
    private val settingsDriver: SettingsDriver,
    private val locationMonitor: LocationMonitor,
    private val centralLoginHelper: CentralLoginHelper,
    private val bus: HiveBus
) : BaseController(),
    TaximeterHiveInteractorContract,
    ValidateAddressPresenter.OnAddressValidateSuccessListener {

    /**
     * Requires the attached router to be a TaximeterHiveRouter; the cast runs again on every
     * access.
     */
    private val hiveRouter: TaximeterHiveRouter get() = router as TaximeterHiveRouter
    /**
     * Starts as GPS_OK. The bus handlers below keep NETWORK_ERROR in place, so location events
     * cannot overwrite it until the connection comes back.
     */
    override val gpsStatus = MutableStateFlow(ConnectionStatus.GPS_OK)
    override val lastLocation = MutableStateFlow<LocationFix?>(null)
    /**
     * Holds null while idle; onAddressValidated briefly sets a new object so collectors see a
     * change.
     */
    override val refreshTrigger = MutableStateFlow<Any?>(null)
    override val isNetworkError get() = gpsStatus.value == ConnectionStatus.NETWORK_ERROR
    /**
     * Seeded from driver state at construction and re-synced on every tick after onEnter.
     */
    val chatJoined = MutableStateFlow(driverData.isChatJoinedFor(orderId))
    /**
     * With an unbounded extra buffer, tryEmit never has to drop a refresh signal because the
     * buffer is full, even when a collector is slow.
     */
    override val ordersRefresh =
        MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)

    override fun openRide() { hiveRouter.showOrderDetails(orderId) }
    override fun getChatJoinedFlow(): Flow<Boolean> = chatJoined

    override val ticks: Flow<Long> get() = TimeUtils.timeFlowView
    override val currentScreen: TaximeterHiveComponent get() = hiveRouter.getTaximeterHiveComponent()
    override val isGpsAvailable get() = locationMonitor.isRunning

    override fun requestLocationSettings() {
        hiveRouter.run {
            // Does nothing when there is no current activity. If the settings check fails,
            // ResolutionFailureListener gets the activity and 2.
            Navigation.currentActivity()?.let { activity ->
                val locationRequest = LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .setAlwaysShow(true)
                val client = LocationServices.getSettingsClient(activity)
                val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
                task.addOnFailureListener(ResolutionFailureListener(activity, 2))
            }
        }
    }
    override fun toggleOrdersDischarging() {
        // Flips the flag locally first, and the server request carries the new value: for example,
        // online true becomes false and false is sent.
        driverData.isOnline = !driverData.isOnline
        WSMethodOrdersDischarging.request(driverData.isOnline)
    }
    override fun onAddressValidated() {
        // A fresh object always differs from the current value, so the state flow emits it.
        // Resetting to null restores the idle value so the next validation changes it again.
        refreshTrigger.value = Any()
        refreshTrigger.value = null
    }
    override fun openOrderPickup() { hiveRouter.showOrderLateArrival(orderId) }
    override fun openTariffMeter() { hiveRouter.showValidateFinishError(config.orderFinishRadius) }
    override fun openOrderAddress() {
        // Passes the order id only if the order is known and not rejected; a missing or rejected
        // order gives showCalls null.
        val orderId = driverData.orderFlags.getOrder(this.orderId)?.let {
            if (it.isNotRejected) this.orderId else null
        }
        hiveRouter.showCalls(orderId)
    }
    override fun declineOrder() {
        hiveRouter.showCancelOrderDialog {
            WSOrderDecline.request(orderId)
        }
    }
    override fun finishOrder(orderId: Long, ride: OrderCost, other: OrderCost?) {
        hiveRouter.showOrderFinish(orderId, ride)
    }
    override fun onBackPressed() {
        hiveRouter.navigateToTaximeter()
    }

    /**
     * Only the exact name "OSM" selects the OSM tile URL; any other map name uses the 2GIS URL.
     */
    override fun getTilesUrl() = when (settingsDriver.selectedMapName) {
        "OSM" -> centralLoginHelper.osmTilesUrl
        else -> centralLoginHelper.get2GisTilesUrl()
    }
    override fun getSelectedMapName(): String = settingsDriver.selectedMapName

    override fun onCloseClicked() { hiveRouter.navigateToTaximeter() }
    /**
     * A disabled chat config always wins. Otherwise a finished order always allows chat, and any
     * other or unknown order needs the chat to have been joined.
     */
    override fun isChatAvailable(): Boolean {
        if (!config.chatEnabled) return false
        val order = driverData.orderFlags.getOrder(orderId)

        return if (order?.isFinished == true) true
        else driverData.isChatJoinedFor(orderId)
    }

    override fun showChatForOrder(orderId: Long, showAddresses: Boolean) {
        val order = driverData.orderFlags.getOrder(orderId)
        // A missing order and an order without a tariff both lead back to the taximeter instead of
        // address validation.
        if (order?.tariff == null) {
            hiveRouter.navigateToTaximeter()
        } else {
            hiveRouter.showValidateAddress(orderId, showAddresses)
        }
    }
    /**
     * Stops overlapping requestChat calls. Only openChatUrl clears it, either at once when a URL
     * is stored or later when BusGetChat arrives.
     */
    private var chatUrlPending: Boolean = false

    override fun requestChat() {
        if (chatUrlPending) return
        chatUrlPending = true

        // If getChatUrl throws JoinedChatNotFoundException, the server is asked for the chat, and
        // the pending flag stays set until the BusGetChat reply opens it.
        val channel = try {
            driverData.getChatUrl(orderId)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
            return
        }
        openChatUrl(channel)
    }

    override fun onEnter() {
        // Registering here lets the @Subscribe handlers below receive events; cancelScope
        // unregisters.
        bus.register(this)
        TimeUtils.timeFlowView
            .onEach {
                val hasChat: Boolean = driverData.isChatJoinedFor(orderId)
                if (chatJoined.value != hasChat) {
                    chatJoined.value = hasChat
                }
            }
            .launchIn(getScope())
    }

    override fun cancelScope() {
        bus.unregister(this)
        // Unregistering before the scope is cancelled means bus handlers no longer act on this
        // interactor once it is torn down.
        super.cancelScope()
    }

    private fun openChatUrl(channel: String) {
        // The chat URI is the central WebSocket chat base followed directly by the channel path,
        // with no separator added.
        val uri = centralLoginHelper.wssChatUrl + channel
        hiveRouter.showChat(orderId, uri)
        chatUrlPending = false
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // A connecting event turns NETWORK_ERROR into NETWORK_OK but leaves GPS_ERROR alone: for
        // example, GPS_ERROR stays GPS_ERROR. Losing the connection always sets NETWORK_ERROR.
        with(gpsStatus) {
            if (event.isConnecting) {
                if (value != ConnectionStatus.GPS_ERROR) {
                    value = ConnectionStatus.NETWORK_OK
                }
            } else {
                value = ConnectionStatus.NETWORK_ERROR
            }
        }
    }
    @Subscribe
    fun onBusDriverPlansActivate(event: BusDriverPlansGetActive) {
        ordersRefresh.tryEmit(Any())
    }
    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad) {
        // A network error outranks GPS state, so a bad fix changes the status only when the
        // network is not in error.
        if (!isNetworkError) {
            gpsStatus.value = ConnectionStatus.GPS_ERROR
        }
    }
    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        // The location is stored even during a network error; only the status update is held back.
        lastLocation.value = event.locationPoint
        if (!isNetworkError) {
            gpsStatus.value = ConnectionStatus.GPS_OK
        }
    }
    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // Events for other orders are ignored.
        if (event.orderId != orderId) return
        hiveRouter.navigateToTaximeter()

        // Picks the first remaining order whose type is 2, 3 or 4. If there is none, only the
        // return to the taximeter happens.
        val anyOrder = driverData.orderFlags.orders.firstOrNull { it.orderType in 2..4 }
            ?: return

        // In view mode 0, types 2 and 3 are highlighted on the main list and type 4 attaches the
        // taximeter; any other mode attaches the hive taximeter. The orders router is looked up by
        // its class simple name, and nothing more happens if it is not found.
        when (settingsDriver.orderViewMode) {
            0 -> {
                val screen = Navigation.findRouter(
                    OrdersRouter::class.java.simpleName
                ) as? OrdersRouter
                when(anyOrder.orderType) {
                    2 -> {
                        screen?.highlightOrderOnMain(anyOrder.number)
                    }
                    3 -> {
                        screen?.highlightOrderOnMain(anyOrder.number)
                    }
                    4 -> {
                        screen?.attachTaximeter(anyOrder.number)
                    }
                }
            }
            else -> {
                val screen = Navigation.findRouter(
                    OrdersRouter::class.java.simpleName
                ) as? OrdersRouter
                screen?.attachTaximeterHive(anyOrder.number)
            }
        }
    }

    @Subscribe
    fun onBusOrdersDischargingChanged(event: BusOrdersDischargingChanged) {
        ordersRefresh.tryEmit(Any())
    }
    @Subscribe
    fun onChatGetUrl(event: BusGetChat) {
        openChatUrl(event.connectionPath)
    }

    override fun openOrderMap(number: Long) {
        hiveRouter.showIdleNotAvailableDialog(number)
    }
    override fun onOrderFinished() {
        // Сбрасываем режим отображения заказов.
        settingsDriver.orderViewMode = 0

        hiveRouter.navigateToTaximeter()
        val screen = Navigation.findRouter(
            OrdersRouter::class.java.simpleName
        ) as? OrdersRouter
        // The view mode has already been reset and the navigation done even when the order is no
        // longer known; only the follow-up needs it.
        val order = driverData.orderFlags.getOrder(orderId) ?: return
        // Same type dispatch as view mode 0 in onBusOrderRemoved, but keyed by this order's id.
        when(order.orderType) {
            2 -> {
                screen?.highlightOrderOnMain(orderId)
            }
            3 -> {
                screen?.highlightOrderOnMain(orderId)
            }
            4 -> {
                screen?.attachTaximeter(orderId)
            }
        }
    }
}
