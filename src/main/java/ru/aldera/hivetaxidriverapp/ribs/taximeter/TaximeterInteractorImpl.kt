/*
 * Drives the taximeter screen for one fixed order. Event-bus callbacks and a ticking flow are
 * turned into state flows that the view observes, and user actions are passed on to the
 * TaximeterRouter or sent as socket requests. onEnter registers with the bus and starts a
 * collector that re-reads the chat-joined flag on every tick; cancelScope unregisters before the
 * scope is cancelled. Opening the chat takes two steps: loadChatUrl either opens a cached URL or
 * requests one over the socket, and the BusGetChat callback then finishes through openChat.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.squareup.otto.Subscribe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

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
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischargingChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeter.status.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter
import ru.aldera.hivetaxidriverapp.utils.ResolutionFailureListener
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

class TaximeterInteractorImpl(
    private val orderId: Long,
    internal val driverData: DriverState,
    private val config: RemoteConfig,
    private val settingsDriver: SettingsDriver,
    private val locationMonitor: LocationMonitor,
    private val centralLoginHelper: CentralLoginHelper,
    private val bus: HiveBus
) : TaximeterInteractor(), ValidateAddressPresenter.OnAddressValidateSuccessListener {
    /**
     * Emissions come from TimeUtils.tickerFlow(). ChatJoinedCollector ignores the value and treats
     * each emission only as a cue to re-check the join state.
     */
    override val orderIdFlow: Flow<Long> = TimeUtils.tickerFlow()
    /**
     * NETWORK_ERROR takes priority: location events never overwrite it, and only a connecting
     * event clears it.
     */
    override val networkState = MutableStateFlow(ConnectionStatus.GPS_OK)
    override val refreshTrigger = MutableStateFlow<Any?>(null)
    /**
     * With this buffer, tryEmit from bus callbacks neither suspends nor fails on slow collectors.
     * There is no replay, so an event emitted while nothing is collecting is lost.
     */
    override val ordersRefreshEvents = MutableSharedFlow<Any?>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Read once at construction; after that ChatJoinedCollector keeps it in sync through
     * getChatJoinedMutable, writing only when the value changes.
     */
    private val chatJoinedImpl = MutableStateFlow(driverData.isChatJoinedFor(orderId))
    override val chatJoinedFlow: Flow<Boolean>
        get() = chatJoinedImpl
    /**
     * Blocks a second chat load while one is pending. loadChatUrl sets it, and only openChat
     * clears it.
     */
    private var chatJoinRetryAttempt = false

    /**
     * The attached router must be a TaximeterRouter, otherwise every router call throws
     * ClassCastException.
     */
    private val taximeterRouter: TaximeterRouter
        get() = router as TaximeterRouter

    override fun getOrderId() = orderId
    override fun isNetworkError() = networkState.value == ConnectionStatus.NETWORK_ERROR
    override fun isLocationReady() = locationMonitor.isRunning

    /**
     * Nothing happens when no activity is current. A successful settings check needs no action;
     * only a failure is passed to ResolutionFailureListener along with the activity.
     */
    override fun requestLocationSettings() {
        val activity = Navigation.currentActivity()
        if (activity != null) {
            val locRequest = LocationRequest().apply { priority = LocationRequest.PRIORITY_HIGH_ACCURACY }
            val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locRequest).setAlwaysShow(true)
            LocationServices.getSettingsClient(activity)
                .checkLocationSettings(settingsRequest.build())
                .addOnFailureListener(ResolutionFailureListener(activity, 2))
        }
    }

    override fun toggleOrdersDischarging() {
        // The flag is flipped first so that the request carries the new state.
        driverData.isOnline = !driverData.isOnline
        WSMethodOrdersDischarging.request(driverData.isOnline)
    }

    /**
     * A StateFlow drops equal values, so it is reset to null to make the next call's new Any() a
     * fresh emission. A slow collector may see only the final null.
     */
    override fun onAddressValidated() {
        refreshTrigger.value = Any()
        refreshTrigger.value = null
    }

    override fun showConfigScreen() = taximeterRouter.showFinishOrderError(config.orderFinishRadius)

    override fun openChatIfJoined() {
        val orderFlag = driverData.orderFlags.findOrder(orderId)
        // Passes the order id only when its flags exist and it is not rejected; an unknown order
        // gives null.
        taximeterRouter.attachCalls(if (orderFlag?.isNotRejected == true) orderId else null)
    }

    override fun showOrderInfo(orderId: Long) = taximeterRouter.attachOrderFinish(orderId)
    override fun navigateToTaximeter() = Navigation.detachRouter(taximeterRouter)
    override fun showIdleNotAvailableDialog() = Navigation.removeDialog("TAG_DIALOG_IDLE_NOT_AVAILABLE")
    override fun dismissTaximeter() = taximeterRouter.openTaximeter()

    override fun openOrderDetails() {
        taximeterRouter.attachTaximeterMenu(orderId)
    }

    override fun openOrderRoute(orderId: Long) = taximeterRouter.openOrderRoute(orderId)

    override fun hideOrder(orderId: Long) = taximeterRouter.showIdleNotAvailableDialog(orderId)

    /**
     * A disabled allowDriverFlagF gives false. Otherwise a finished order gives true even if the
     * chat was never joined, and any other order falls back to the join state.
     */
    override fun isChatAvailable(): Boolean {
        if (!config.allowDriverFlagF) return false
        val orderFlag = driverData.orderFlags.findOrder(orderId)
        return if (orderFlag?.isFinished == true) true else driverData.isChatJoinedFor(orderId)
    }

    override fun updateOrderStatus(orderId: Long, autoStart: Boolean) {
        val orderFlag = driverData.orderFlags.findOrder(orderId)
        // An order with no flags or no tariff goes back to the taximeter instead of address
        // validation.
        if (orderFlag?.tariff == null) taximeterRouter.openTaximeter() else taximeterRouter.attachValidateAddress(orderId, autoStart)
    }

    /**
     * First call with a cached URL: the guard is set, the URL is read and openChat clears the
     * guard. With no joined chat, WSOrderChat is sent and the guard stays set until BusGetChat
     * arrives.
     */
    override fun loadChatUrl() {
        if (chatJoinRetryAttempt) return
        chatJoinRetryAttempt = true
        val chatUrl = try {
            driverData.getChatUrl(orderId)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
            return
        }
        openChat(chatUrl)
    }

    private fun openChat(urlSuffix: String) {
        // The suffix is appended directly, with no separator added.
        val url = "${centralLoginHelper.wssChatUrl}$urlSuffix"
        taximeterRouter.attachChat(orderId, url)
        chatJoinRetryAttempt = false
    }

    /**
     * Registering comes before the collector is launched, so bus updates to networkState are not
     * missed while the screen is active.
     */
    override fun onEnter() {
        bus.register(this)
        getScope().launch {
            // Runs until the scope is cancelled, since emitAll keeps collecting orderIdFlow.
            ChatJoinedCollector(this@TaximeterInteractorImpl).emitAll(orderIdFlow)
        }
    }

    /**
     * Unregistering first stops bus callbacks from touching the router or flows once teardown
     * begins.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    /**
     * Lets ChatJoinedCollector write the state that chatJoinedFlow exposes read-only.
     */
    fun getChatJoinedMutable() = chatJoinedImpl

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // A connecting event keeps GPS_ERROR; otherwise, including after NETWORK_ERROR, it sets
        // NETWORK_OK.
        if (event.isConnecting) {
            if (networkState.value != ConnectionStatus.GPS_ERROR) networkState.value = ConnectionStatus.NETWORK_OK
        } else {
            networkState.value = ConnectionStatus.NETWORK_ERROR
        }
    }

    @Subscribe
    fun onBusDriverPlansActivate(event: BusDriverPlansGetActive) {
        ordersRefreshEvents.tryEmit(Any())
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad?) {
        if (networkState.value != ConnectionStatus.NETWORK_ERROR) networkState.value = ConnectionStatus.GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood?) {
        if (networkState.value != ConnectionStatus.NETWORK_ERROR) networkState.value = ConnectionStatus.GPS_OK
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // Removal events for other orders are ignored.
        if (event.orderId != orderId) return
        taximeterRouter.openTaximeter()
        // Picks the first of my orders with type 2, 3 or 4. If there is none, only the taximeter
        // is reopened.
        val activeOrder = driverData.orderFlags.myOrders.firstOrNull {
            it.orderType > 1 && it.orderType < 5
        } ?: return
        val startScreen = settingsDriver.startScreen
        val ordersRouter =
            Navigation.findRouter(OrdersRouter::class.java.simpleName) as? OrdersRouter ?: return
        // With start screen 0, a type 4 order attaches its taximeter and types 2 and 3 are
        // highlighted. Any other start screen always highlights the order.
        if (startScreen == 0) {
            when (activeOrder.orderType) {
                2, 3 -> ordersRouter.highlightOrderOnMain(activeOrder.number)
                4 -> ordersRouter.attachTaximeter(activeOrder.number)
            }
        } else {
            ordersRouter.highlightOrderOnMain(activeOrder.number)
        }
    }

    @Subscribe
    fun onBusOrdersDischargingChanged(event: BusOrdersDischargingChanged) {
        ordersRefreshEvents.tryEmit(Any())
    }

    @Subscribe
    fun onChatGetUrl(event: BusGetChat) {
        // Finishes the socket path of loadChatUrl. It attaches the chat for this instance's
        // orderId, whatever order the event came from.
        openChat(event.connectionPath)
    }
}
