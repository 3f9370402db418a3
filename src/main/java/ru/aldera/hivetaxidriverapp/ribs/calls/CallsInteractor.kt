/*
 * Drives the calls screen: it builds a list of call options and publishes it through a replaying
 * shared flow. The list holds a dispatcher item and, for a callable order, a client item placed
 * first. onEnter registers on the event bus, resolves the order by number and builds the list;
 * order, config and shift events then rebuild the list or leave the screen, and cancelScope
 * unregisters. When the call radius is enabled, a timer-driven watch re-checks the driver's
 * distance to the client and re-emits the list only when the client item's enabled flag changes.
 * Clicks either dial a known number through the router or send a socket request to connect through
 * the driver's first contact.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSConnectWithClient
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSConnectWithDispatcher
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithClientSuccess
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithDispatcherSuccess
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.calls.result.CallResult
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

class CallsInteractor(
    private val orderId: Long?,
    private val bus: HiveBus,
    private val driverData: DriverState,
    private val locationMonitor: LocationMonitor,
    private val config: RemoteConfig,
) : CallsActions, BaseController() {

    /**
     * Timer collection started by startArrivalWatch; updateModel cancels it before each rebuild,
     * so a rebuild never leaves the previous watch running.
     */
    private var updateJob: Job? = null
    /**
     * Order matched by orderId; it is set on enter and by order-update events, and read from
     * coroutines. It stays null when no order matches, which suppresses the client item.
     */
    private val currentOrder = AtomicReference<Order?>()
    /**
     * Replaced by a new list on each updateModel run and null until the first run; the click
     * handlers and the timer read it to find the client item.
     */
    private var callsList: MutableList<CallResult>? = null
    /**
     * replay = 1 keeps the latest list, so a collector that subscribes after an emission still
     * receives it.
     */
    val callsFlow: MutableSharedFlow<List<CallResult>> = MutableSharedFlow(replay = 1)

    /**
     * Cast on every access; this throws ClassCastException if the attached router is not a
     * CallsRouter.
     */
    private val callsRouter: CallsRouter
        get() = router as CallsRouter

    override fun getCalls(): Flow<List<CallResult>> = callsFlow

    override fun onCallClick() {
        // Client calls are only possible on a screen bound to an order.
        if (orderId == null) return
        val canCallClient = canCallClient()

        if (canCallClient) {
            val accepted = callsList?.find { it is CallResult.Accepted }
            accepted ?: return
            // A disabled item means the driver is outside the call radius or lacks a location fix
            // or order coordinates, so a distance message is shown instead.
            if (!accepted.isEnabled) {
                callsRouter.showInvalidDistanceMessage()
                return
            }

            val phone = accepted.phoneNumber
            // The phone is non-blank only in call mode 3 with a contact phone on the order; other
            // modes get a blank phone and fall through to the socket request.
            if (phone.isNullOrBlank().not()) {
                callsRouter.callPhone(phone!!)
                return
            }

            var noContacts = false
            // Without a loaded list nothing is sent and no toast appears. With one, the first
            // contact's id is sent with the order id, and a null or empty contacts list shows the
            // no-contact toast.
            if (callsList != null && canCallClient()) {
                val items = driverData.contacts
                if (items?.isNotEmpty() == true && orderId != null) {
                    WSConnectWithClient.request(items[0].id, orderId)
                } else {
                    noContacts = true
                }
            }

            if (noContacts) {
                Toast.makeText(Navigation.getContext(), R.string.no_contact_data, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDispatcherClick() {
        val canCallDisp = canCallDispatcher()

        if (canCallDisp) {
            // Dialled directly when non-blank; a blank but non-null target still passes
            // canCallDispatcher and leads to the socket request below.
            val phone = config.getDispatcherCallTarget()
            if (phone.isNullOrBlank().not()) {
                callsRouter.callPhone(phone!!)
                return
            }

            var noContacts = false
            if (callsList != null && canCallDispatcher()) {
                val items = driverData.contacts
                if (items?.isNotEmpty() == true) {
                    WSConnectWithDispatcher.request(items[0].id)
                } else {
                    noContacts = true
                }
            }

            if (noContacts) {
                Toast.makeText(Navigation.getContext(), R.string.no_contact_data, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackClick() {
        callsRouter.showCalls()
    }

    private fun canCallDispatcher(): Boolean {
        // Both call types also require driverData.isOnShift() to be true.
        return driverData.isOnShift() && config.getDispatcherCallTarget() != null
    }

    // Client call mode 1 disables the call to the client
    private fun canCallClient(): Boolean =
        driverData.isOnShift() && config.getDriverClientCallMode() != 1

    override fun onEnter() {
        // Registers before building, so order and config events arriving during setup already
        // reach the handlers; updateModel then builds the list asynchronously.
        bus.register(this)
        if (orderId != null) {
            val order = driverData.ordersList.myOrders.find { it.number == orderId }
            currentOrder.set(order)
        }
        updateModel()
    }

    /**
     * Runs on each timer tick; it leaves the list untouched when there is no order or no client
     * item.
     */
    suspend fun actualizeCallsFlow() {
        val currentOrder = currentOrder.get() ?: return

        val callModeItem = callsList?.find { it is CallResult.Accepted } ?: return

        val isCallAvailable = isCallToClientAvailableForOrder(currentOrder)
        // Emits only when the enabled flag flips, for example from false to true once the driver
        // moves inside the radius, so ordinary ticks publish nothing.
        if (callModeItem.isEnabled != isCallAvailable) {
            val newCallModeItem = CallResult.Accepted(isCallAvailable, callModeItem.phoneNumber)
            // The client item, when present, was inserted at index 0 by updateModel, so that slot
            // is replaced.
            callsList?.set(0, newCallModeItem)
            callsFlow.emit(callsList!!)
        }
    }

    override fun cancelScope() {
        // Unregistering stops bus handlers from firing once the scope is cancelled.
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Only updates for this screen's order apply. The new order replaces the stored one and
        // the list is rebuilt, which also starts or stops the arrival watch according to the new
        // status.
        if (orderId != null && event.order.number == orderId) {
            currentOrder.set(event.order)
            updateModel()
        }
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (orderId != null && event.orderId == orderId) {
            callsRouter.showCalls()
        }
    }

    @Subscribe
    fun onBusConnectWithDispatcherSuccess(event: BusConnectWithDispatcherSuccess) {
        // The connection request was accepted, so the calls screen is detached and a long toast
        // confirms it.
        Navigation.detach(callsRouter)
        Toast.makeText(
            Navigation.getContext(),
            R.string.disp_connection_request_sent,
            Toast.LENGTH_LONG
        ).show()
    }

    @Subscribe
    fun onBusConnectWithClientSuccess(event: BusConnectWithClientSuccess) {
        Navigation.detach(callsRouter)
        Toast.makeText(
            Navigation.getContext(),
            R.string.client_connection_request_sent,
            Toast.LENGTH_LONG
        ).show()
    }

    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        // Config changes can alter call modes, the dispatcher target or the radius, so the whole
        // list is rebuilt.
        updateModel()
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        callsRouter.showCalls()
    }

    private fun updateModel() {
        getScope().launch {
            // Builds a fresh list each run, with the dispatcher item first and the client item
            // then prepended. Example: an order, mode 3, radius on and status 2 give [client item,
            // dispatcher item] plus a running watch, while mode 1 gives only [dispatcher item].
            callsList = mutableListOf()
            val dispatcherTarget = config.getDispatcherCallTarget()
            callsList?.add(CallResult.Rejected(canCallDispatcher(), dispatcherTarget))
            // Any previous watch is cancelled even when no new one starts, for example after the
            // order leaves status 2 or 3.
            updateJob?.cancel()
            updateJob = null
            if (orderId != null && canCallClient()) {
                buildContactItem()?.let {
                    callsList?.add(0, it)
                }
                if (config.isRadiusForCallEnabled()) {
                    updateJob = startArrivalWatch()
                }
            }
            callsFlow.emit(callsList!!)
        }
    }

    // Re-checks the distance to the client on every timer tick while the order status is 2 or 3
    fun startArrivalWatch(): Job? {
        val currentOrderValue = currentOrder.get()
        val status = currentOrderValue?.status
        // Outside those statuses no collection is launched and updateJob stays null.
        return if (status == 2 || status == 3)
            TimeUtils
                .timeFlowView
                .onEach {
                    actualizeCallsFlow()
                }
                .launchIn(getScope())
        else {
            null
        }
    }

    private fun buildContactItem(): CallResult.Accepted? {
        val contactMode = config.getDriverClientCallMode()
        val currentOrder = currentOrder.get() ?: return null
        // With the radius check off, the client item is always enabled.
        val areCoordinatesAvailable = if (config.isRadiusForCallEnabled()) {
            isCallToClientAvailableForOrder(currentOrder)
        } else {
            true
        }
        // Only call mode 3 exposes the client's contact number
        val phone = if (contactMode == 3) {
            currentOrder.contact?.phone ?: ""
        } else {
            ""
        }
        return CallResult.Accepted(areCoordinatesAvailable, phone)
    }

    private fun isCallToClientAvailableForOrder(currentOrder: Order): Boolean {
        val coordinate = currentOrder.getLastCoordinates()?.let {
            // The order stores coordinates as [longitude, latitude]: index 1 becomes the latitude
            // and index 0 the longitude.
            Pair(it[1].toDouble(), it[0].toDouble())
        } ?: return false
        // Without a location fix, the call is treated as unavailable.
        val currentPos = locationMonitor.lastAcceptedPoint ?: return false
        // The comparison is inclusive: a distance exactly equal to the configured radius still
        // allows the call.
        return locationMonitor.distanceBetween(
            currentPos.latitude, currentPos.longitude, coordinate.first,
            coordinate.second
        ) <= config.getRadiusForCallValue()
    }
}
