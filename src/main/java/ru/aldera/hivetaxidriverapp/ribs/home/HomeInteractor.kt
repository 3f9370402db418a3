/*
 * Drives the driver's home screen by holding a set of state flows (shift, connection status,
 * readiness, return trip, balance, car, plan, order counts, stand, options count, hitchhike flag)
 * that the presenter methods hand to the view, and by sending button actions to HomeRouter
 * screens. onEnter registers with the bus, fills the flows from DriverState and LocationMonitor,
 * sends the first socket requests and starts a ticker collection. After that, @Subscribe handlers
 * update the flows as socket responses and location or connection events arrive, until cancelScope
 * stops the coroutines and unregisters. Many actions check for NETWORK_ERROR first and show the
 * network-not-available screen instead of their target.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusHitchhikeServiceStatus
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderViewUnapply
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.home.info.CarInfo2
import ru.aldera.hivetaxidriverapp.ribs.home.info.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.home.info.DriverPlan
import ru.aldera.hivetaxidriverapp.ribs.home.info.OrdersCount
import ru.aldera.hivetaxidriverapp.ribs.home.info.StandInfo
import ru.aldera.hivetaxidriverapp.ribs.home.info.StandState
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

/**
 * Serves as both controller and HomePresenter; homeRouter casts router on every access, so the
 * router must be a HomeRouter whenever an action runs.
 */
class HomeInteractor(
    private val driverData: DriverState,
    settingsDriver: SettingsDriver,
    private val config: RemoteConfig,
    private val locationMonitor: LocationMonitor,
    private val bus: HiveBus
) : BaseController(), HomePresenter {

    private val homeRouter: HomeRouter
        get() = router as HomeRouter

    /**
     * Set only from the tariffs response, and one of the five conditions updateReadyState
     * requires.
     */
    private var hasTariffs = false
    /**
     * Counts ticker ticks spent on shift in NETWORK_ERROR and is reset to 0 by every connecting
     * event; hideProgress compares it with 60 to allow exiting.
     */
    private var reconnectAttempts = 0

    private val shiftActive = MutableStateFlow(false)
    /**
     * One status that combines GPS and network: location events never overwrite NETWORK_ERROR, and
     * a reconnect leaves GPS_ERROR in place.
     */
    private val connectionState = MutableStateFlow(ConnectionStatus.GPS_OK)
    private val readyToWork = MutableStateFlow(false)
    private val returnTripState = MutableStateFlow(StandState.DISABLED)
    /**
     * Matches the text built for a null balance, so the view shows the same value before and after
     * an empty balance response.
     */
    private val balanceText = MutableStateFlow("0 ₽")
    private val carInfo = MutableStateFlow(CarInfo2())
    private val planInfo = MutableStateFlow(DriverPlan())
    /**
     * Filled at construction from the order counts of channels 0, 1 and 2; after that only
     * updateChannelCount changes one field at a time.
     */
    private val channelCounts = MutableStateFlow(
        OrdersCount(
            driverData.orderFlags.getOrdersCount(0).toString(),
            driverData.orderFlags.getOrdersCount(1).toString(),
            driverData.orderFlags.getOrdersCount(2).toString()
        )
    )
    private val standInfo = MutableStateFlow(StandInfo())
    /**
     * Null until an options response arrives, and set back to null when the shift ends or plans
     * are deactivated.
     */
    private val optionsCountText = MutableStateFlow<String?>(null)
    private val hitchhikeEnabled = MutableStateFlow(false)

    /**
     * Blocked during NETWORK_ERROR; otherwise opens the stands screen.
     */
    override fun clearErrors() {
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            homeRouter.showNetworkNotAvailable()
        } else {
            homeRouter.openStands()
        }
    }

    override fun getShiftEvents(): Flow<StandState> = returnTripState

    /**
     * Always false, whatever the state.
     */
    override fun isOnline(): Boolean = false

    override fun showLoading() {
        homeRouter.openSettings()
    }

    override fun getDriverStatusFlow(): Flow<Boolean> = hitchhikeEnabled

    /**
     * Exit handling. Off shift, the app exits at once. On shift with the network working, exit is
     * refused with no count. In NETWORK_ERROR it shows the remaining ticks, for example 45
     * attempts gives "15", and exits only at 60 or more.
     */
    override fun hideProgress() {
        if (hasPermission()) {
            if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
                // Exit is only allowed once the countdown without network has run out
                if (reconnectAttempts < 60) {
                    homeRouter.showExitNotAvailable("${60 - reconnectAttempts}")
                    return
                }
                Navigation.getCurrentActivity()?.finish()
                App.exitApp()
            } else {
                homeRouter.showExitNotAvailable(null)
                return
            }
        } else {
            Navigation.getCurrentActivity()?.finish()
            App.exitApp()
        }
    }

    override fun getEventsFlow(): Flow<CarInfo2> = carInfo

    override fun getStateFlow(): Flow<DriverPlan> = planInfo

    /**
     * A blocked driver reaches the orders screen even in NETWORK_ERROR: argument 3 when blocked
     * with no active orders, 1 in every other allowed case. Only an unblocked driver in
     * NETWORK_ERROR gets the network screen.
     */
    override fun showError() {
        if (driverData.orderFlags.isBlocked() || connectionState.value !== ConnectionStatus.NETWORK_ERROR) {
            val i = if (driverData.orderFlags.isBlocked() && driverData.orderFlags
                    .getActiveOrders().isEmpty()
            ) {
                3
            } else {
                1
            }
            homeRouter.openOrders(i)
            return
        }
        homeRouter.showNetworkNotAvailable()
    }

    override fun onReady() {
        // ENABLED maps to 1; both DISABLED and ACTIVE map to 2.
        val state: Byte = if (returnTripState.value === StandState.ENABLED)
            1
        else
            2
        homeRouter.openReturnTrip(state)
    }

    override fun hideKeyboard() {
        homeRouter.openAbout()
    }

    override fun showDrawer() {
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            homeRouter.showNetworkNotAvailable()
        } else {
            homeRouter.openOptions()
        }
    }

    override fun getNavigationFlow(): Flow<StandInfo> = standInfo

    override fun isEnabled(): Boolean = false

    override fun refreshState() {
        homeRouter.openHitchhikeTickets()
    }

    override fun onResume() {
        homeRouter.openSupport()
    }

    override fun getMessageFlow(): Flow<String?> = optionsCountText

    override fun onPause() {
        homeRouter.openDebug()
    }

    override fun hideDrawer() {
        homeRouter.openCalls()
    }

    override fun getLoadingFlow(): Flow<Boolean> = shiftActive

    override fun enableButtons() {
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            homeRouter.showNetworkNotAvailable()
        } else {
            homeRouter.openFreeRide()
        }
    }

    override fun disableButtons() {
        homeRouter.openCertificate()
    }

    override fun getAlertFlow(): Flow<ConnectionStatus> = connectionState

    override fun onStart() {
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            homeRouter.showNetworkNotAvailable()
        } else {
            homeRouter.openMoney()
        }
    }

    override fun onStop() {
        homeRouter.openPush()
    }

    override fun onEnter() {
        // Registers before the requests below are sent, so their responses can reach this object's
        // subscribers.
        bus.register(this)
        shiftActive.value = hasPermission()
        // Only GPS is known at this point; the network status changes only when a
        // BusConnectionStateChanged arrives.
        connectionState.value = if (locationMonitor.getLastLocation() == null) {
            ConnectionStatus.GPS_ERROR
        } else {
            ConnectionStatus.GPS_OK
        }
        hitchhikeEnabled.value = driverData.hitchhikeEnabled
        updateCarInfo(if (hasPermission()) driverData.getCurrentCar() else null)
        // Always starts empty; the plan response or the next on-shift tick fills it in.
        updatePlanInfo(null)
        updateStand(if (hasPermission()) driverData.stands else null)
        // The balance is requested in every case, but plans and car options only on shift.
        WSAccountGetBalance.request()
        if (hasPermission()) {
            WSDriverPlansGetActive.request()
            WSCarOptionsGet.request()
        }
        // Runs in the controller scope, so cancelScope ends this collection.
        getScope().launch {
            // Each tick refreshes the plan info and counts time spent without network
            TimeUtils.timeFlowView.collect {
                if (hasPermission()) {
                    updatePlanInfo(driverData.activationInfo)
                    // The Int.MAX_VALUE check stops the counter from overflowing during a very
                    // long outage.
                    if (getConnectionState().value === ConnectionStatus.NETWORK_ERROR &&
                        reconnectAttempts != Int.MAX_VALUE
                    ) {
                        reconnectAttempts++
                    }
                }
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in onEnter, so cancelled controllers stop
     * receiving events.
     */
    override fun cancelScope() {
        super.cancelScope()
        bus.unregister(this)
    }

    @Subscribe
    fun onBusBusDriverPlansDeactivated(event: BusDriverPlansDeactivated) {
        readyToWork.value = false
        updatePlanInfo(null)
        updateStand(null)
        setOptionsCountText(null)
    }

    @Subscribe
    fun onBusCarOptionsGet(event: BusCarOptionsGet) {
        val options = event.getOptions()
        // Counts options that are both unlocked and enabled: of three options with one locked and
        // one disabled, the text is "1". A null list gives null text.
        setOptionsCountText(options?.filter { !it.locked && it.enabled }?.size)
    }

    @Subscribe
    fun onBusCarOptionsUpdated(event: BusCarOptionsUpdated) {
        // Off shift the event is ignored. On shift it counts the current car's mutable options
        // whose id is in the event's list.
        if (hasPermission()) {
            val optionList = driverData.getCurrentCar()?.optionList
            setOptionsCountText(
                optionList?.filter { car ->
                    car.mutable == true
                            && event.getOptions()?.contains(car.id) == true
                }?.size
            )
        }
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // A connecting event resets the countdown and sets NETWORK_OK unless GPS_ERROR holds. A
        // disconnect always forces NETWORK_ERROR.
        if (event.isConnecting) {
            reconnectAttempts = 0
            if (connectionState.value === ConnectionStatus.GPS_ERROR) {
                return
            }
            connectionState.value = ConnectionStatus.NETWORK_OK
        } else {
            connectionState.value = ConnectionStatus.NETWORK_ERROR
        }
    }

    @Subscribe
    fun onBusDriverBalanceChanged(event: BusDriverBalanceChanged) {
        // The balance is rounded to two places HALF_UP, then formatted for the default locale. For
        // example, 1234.567 becomes "1,234.57 ₽" in a US locale, and a null balance becomes "0 ₽".
        // The listed suffixes are stripped when present.
        val currencyFormat = NumberFormat.getInstance(Locale.getDefault())
        val balance = driverData.balance
        val text = buildString {
            val formatted = balance?.let { currencyFormat.format(it.setScale(2, RoundingMode.HALF_UP)) }
            append(formatted?.removeSuffix(",00")
                ?.removeSuffix(".00")
                ?.removeSuffix(".0")
                ?.removeSuffix(".")
                ?: "0")
            append(' ')
            append("₽")
        }
        balanceText.value = text
    }

    @Subscribe
    fun onBusDriverPlanGetActive(event: BusDriverPlansGetActive) {
        // A null activation is ignored. Otherwise it refreshes balance, options and tariffs, plan,
        // readiness and stand. The return trip is queried only when enabled and is forced to
        // DISABLED when not.
        val activation = event.ws_activationInfo
        activation?.let {
            WSAccountGetBalance.request()
            WSCarOptionsGet.request()
            WSOrdersGetTariffs.request()
            updatePlanInfo(it)
            updateReadyState()
            updateStand(driverData.stands)
            if (it.isReturnTripEnabled()) {
                WSReturnTripGet.request()
            } else {
                returnTripState.value = StandState.DISABLED
            }
        }
    }

    @Subscribe
    fun onBusDriverPlansActivated(event: BusDriverPlansActivated) {
        WSDriverPlansGetActive.request()
    }

    @Subscribe
    fun onBusHitchhikeServiceStatus(event: BusHitchhikeServiceStatus) {
        hitchhikeEnabled.value = event.getEnabled()
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad) {
        // Readiness is recomputed even when NETWORK_ERROR stops the status change below.
        updateReadyState()
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            return
        }
        connectionState.value = ConnectionStatus.GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        // Same order as the bad-location handler: readiness first, and NETWORK_ERROR stays in
        // place.
        updateReadyState()
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            return
        }
        connectionState.value = ConnectionStatus.GPS_OK
    }

    @Subscribe
    fun onBusMethodOrdersGetTariffs(event: BusOrdersGetTariffs) {
        // A null or empty tariff list counts as having no tariffs.
        hasTariffs = !event.result.isNullOrEmpty()
        updateReadyState()
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) {
        // A non-prepaid order on channel 2 switches the return trip off; other orders leave it
        // alone.
        if (event.chanel == 2 && !event.order.prepaid) {
            returnTripState.value = StandState.DISABLED
        }
    }

    @Subscribe
    fun onBusOrderViewUnapply(event: BusOrderViewUnapply) {
        // The channel is cleared first, so the recount reads the cleared state.
        driverData.orderFlags.clearChannel(event.channel)
        updateChannelCount(event.channel)
    }

    @Subscribe
    fun onBusOrdersListChanged(event: BusOrdersListChanged) {
        // The recount runs 300 ms later in the controller scope and is dropped if the scope is
        // cancelled before then.
        getScope().launch {
            delay(300L)
            updateChannelCount(event.channel)
        }
    }

    @Subscribe
    fun onBusReturnTripGet(event: BusReturnTripGet) {
        // Needs an unblocked driver, an active shift and a plan with return trip enabled;
        // otherwise DISABLED. If allowed, a returned address means ACTIVE and a null address means
        // ENABLED.
        returnTripState.value = if (!driverData.orderFlags.isBlocked() && hasPermission()
            && driverData.activationInfo?.isReturnTripEnabled() == true
        ) {
            val address = event.address
            if (address != null) {
                StandState.ACTIVE
            } else {
                StandState.ENABLED
            }
        } else {
            StandState.DISABLED
        }
    }

    @Subscribe
    fun onBusReturnTripReset(event: BusReturnTripReset) {
        // A failed reset changes nothing. A successful one clears the stored return trip but
        // re-enables the button only on shift.
        if (event.isSuccess) {
            WSOrderViewApply.request("driver.current")
            driverData.returnTrip = null
            if (hasPermission()) {
                returnTripState.value = StandState.ENABLED
            }
        }
    }

    @Subscribe
    fun onBusReturnTripSetUp(event: BusReturnTripSetUp) {
        // A failed setup keeps the current state.
        if (event.isSuccess) {
            returnTripState.value = StandState.ACTIVE
        }
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        // Clears every shift-dependent flow back to its empty value; the balance and channel
        // counts are kept.
        shiftActive.value = false
        readyToWork.value = false
        returnTripState.value = StandState.DISABLED
        updatePlanInfo(null)
        updateCarInfo(null)
        updateStand(null)
        setOptionsCountText(null)
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) {
        // readyToWork is not set here; it waits for the plan response to call updateReadyState.
        shiftActive.value = true
        updateCarInfo(driverData.getCurrentCar())
        updateStand(driverData.stands)
        WSCarOptionsGet.request()
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        // Stand updates received off shift are ignored, so the cleared stand info stays empty.
        if (driverData.isOnShift()) {
            updateStand(driverData.stands)
        }
    }

    /**
     * Shift membership is the only test behind this check, which gates most on-shift behaviour in
     * this class.
     */
    override fun hasPermission(): Boolean = driverData.isOnShift()

    override fun getOnlineFlow(): Flow<Boolean> = readyToWork

    override fun getActionFlow(): Flow<OrdersCount> = channelCounts

    /**
     * Shift toggle, blocked during NETWORK_ERROR. Off shift, a single car is selected and the
     * shift begins at once; otherwise the cars screen opens, told whether any cars exist. On
     * shift, ending is refused while an order of type 4 exists.
     */
    override fun showProgress() {
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            homeRouter.showNetworkNotAvailable()
            return
        }
        if (!driverData.isOnShift()) {
            val carList = driverData.getCars()
            if (carList.size == 1) {
                driverData.selectedCarId = carList[0].id
                WSShiftBegin.request()
                return
            }
            homeRouter.openCars(carList.isNotEmpty())
        } else {
            var exists = false
            val flags = driverData.orderFlags
            // Holds the flags object's monitor while iterating, which excludes only code that also
            // synchronizes on that object.
            synchronized(flags) {
                for (order in flags.getOrders()) {
                    // An order of type 4 keeps the shift from being ended
                    if (order.orderType == 4) {
                        exists = true
                        break
                    }
                }
            }
            if (exists) {
                Toast.makeText(
                    Navigation.getContext(),
                    R.string.error_exit_app_teximetr,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                WSShiftEnd.request()
            }
        }
    }

    /**
     * Returns the mutable flow itself; the ticker in onEnter reads the status through it.
     */
    fun getConnectionState(): MutableStateFlow<ConnectionStatus> = connectionState

    override fun getTitleFlow(): Flow<String> = balanceText

    override fun onBack() {
        if (connectionState.value === ConnectionStatus.NETWORK_ERROR) {
            homeRouter.showNetworkNotAvailable()
        } else {
            homeRouter.openDriverPlans()
        }
    }

    /**
     * A null value prints as "null" before the app version name.
     */
    override fun format(value: String?): String =
        String.format("%s %s", value, App.getVersionName())

    private fun updatePlanInfo(activationInfo: WS_ActivationInfo?) {
        // A null activation gives an empty DriverPlan, and a null ordersLeft passes through as
        // null text.
        planInfo.value = if (activationInfo == null) {
            DriverPlan()
        } else {
            DriverPlan(
                activationInfo.driverPlanName,
                activationInfo.ordersLeft?.toString(),
                activationInfo.getEndDate()
            )
        }
    }

    private fun updateCarInfo(car: WS_Car?) {
        // Brand and model are joined by a space, so a missing part prints as "null" in the text.
        carInfo.value = if (car == null) {
            CarInfo2()
        } else {
            CarInfo2(
                car.callSign,
                String.format("%s %s", car.brandName, car.modelName),
                car.regnum
            )
        }
    }

    private fun updateStand(stand: WS_StandsPosition?) {
        // A missing stand name becomes an empty string; position and queue size are always
        // converted to text.
        standInfo.value = if (stand == null) {
            StandInfo()
        } else {
            StandInfo(
                stand.getName() ?: "",
                stand.getPosition().toString(),
                stand.getQueueSize().toString()
            )
        }
    }

    private fun updateChannelCount(channel: Int) {
        // Channels other than 0, 1 and 2 return early, leaving the counts unchanged.
        val count = when (channel) {
            0 -> driverData.orderFlags.getOrdersCount(0)
            1 -> driverData.orderFlags.getOrdersCount(1)
            2 -> driverData.orderFlags.getOrdersCount(2)
            else -> return
        }

        // Channel 0 sets currentOrders, 1 sets preOrders and 2 sets myOrdersCount; the other
        // fields are copied unchanged.
        channelCounts.value = when (channel) {
            0 -> channelCounts.value.copy(currentOrders = count.toString())
            1 -> channelCounts.value.copy(preOrders = count.toString())
            else -> channelCounts.value.copy(myOrdersCount = count.toString())
        }
    }

    private fun updateReadyState() {
        // All five conditions must hold. For example, on shift with an active plan, an accepted
        // location and no block, but an empty tariff list, the result is still false.
        readyToWork.value = driverData.isOnShift()
                && driverData.activationInfo != null
                && locationMonitor.getLastAcceptedPoint() != null
                && !driverData.orderFlags.isBlocked()
                && hasTariffs
    }

    private fun setOptionsCountText(optionsCount: Int?) {
        // Passing null clears the text rather than showing "0".
        optionsCountText.value = optionsCount?.toString()
    }
}
