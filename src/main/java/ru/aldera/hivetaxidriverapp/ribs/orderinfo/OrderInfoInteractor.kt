/*
 * Reads the order from the driver's state by id, turns it into an OrderModel for the view through
 * a StateFlow, and rebuilds it whenever the bus reports a change to that order or to the shift.
 * Taps from the view become socket requests or router calls. The interactor listens to the bus
 * only between onEnter and cancelScope.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTryTake
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTryTake
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.ButtonsState
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.OrderAddress
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.OrderModel
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.PaymentMethod

/**
 * Order card of a free order or pre-order. Accept takes the order (or begins the shift while off
 * line), decline gives it back, the map icon opens the route. The card closes when the order is
 * taken, closed or removed.
 */
class OrderInfoInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val locationMonitor: LocationMonitor,
    private val config: RemoteConfig,
    private val bus: HiveBus
) : BaseController(), OrderInfoPresenter {

    /**
     * Null until the first read finds the order; if the order later disappears the card navigates
     * back and the last model stays.
     */
    private val stateFlow = MutableStateFlow<OrderModel?>(null)

    override val state: StateFlow<OrderModel?> get() = stateFlow

    private val infoRouter: OrderInfoRouter get() = getRouter()

    /**
     * Registers before the first read, so events posted from then on rebuild the model.
     */
    override fun onEnter() {
        bus.register(this)
        updateState()
    }

    /**
     * Unregisters before the base class ends the scope, so bus handlers stop first.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    /**
     * Off shift, a tap starts the shift or the car choice instead of taking the order; on shift
     * the take request goes out and the card closes when BusOrderTryTake arrives.
     */
    override fun acceptOrder() {
        if (!driverData.isOnShift()) {
            beginShiftOrChooseCar()
            return
        }
        WSOrderTryTake.request(orderId)
    }

    override fun declineOrder() {
        WSOrderDecline.request(orderId)
    }

    override fun showDetails() {
        infoRouter.openOrderRoute(orderId)
    }

    override fun onDismiss() {
        infoRouter.navigateBack()
    }

    /**
     * One car starts the shift at once; otherwise the driver picks a car first.
     */
    private fun beginShiftOrChooseCar() {
        val cars = driverData.cars
        // Example: cars [A] selects A and sends the shift request; [] calls openCars(false); [A,
        // B] calls openCars(true).
        if (cars.size == 1) {
            driverData.selectedCarId = cars[0].id
            WSShiftBegin.request()
            return
        }
        infoRouter.openCars(cars.isNotEmpty())
    }

    private fun updateState() {
        // An order no longer in the driver's list, for instance one removed before the card
        // opened, closes the card and leaves the state unchanged.
        val order = driverData.orderFlags.findOrder(orderId)
        if (order == null) {
            infoRouter.navigateBack()
            return
        }
        stateFlow.value = order.toModel()
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        if (event.order.number == orderId) updateState()
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) infoRouter.navigateBack()
    }

    @Subscribe
    fun onBusOrderClosed(event: BusOrderClosed) {
        if (event.orderId == orderId) infoRouter.navigateBack()
    }

    @Subscribe
    fun onBusOrderTryTake(event: BusOrderTryTake) {
        // Any try-take event closes the card, whatever order it names.
        infoRouter.navigateBack()
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) {
        // A shift change alters the buttons, so the model is rebuilt.
        updateState()
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        updateState()
    }

    private fun Order.toModel(): OrderModel {
        // Type 7 is a pre-order waiting for the driver's confirmation; type 1 is a pre-order
        // already taken.
        val needsConfirmation = orderType == 7
        // First match wins: off shift shows BeginShift even for type 7. On shift, type 7 gives
        // AcceptAndDecline, type 1 Decline, and anything else, such as 2, Accept.
        val buttons = when {
            !driverData.isOnShift() -> ButtonsState.BeginShift
            needsConfirmation -> ButtonsState.AcceptAndDecline
            orderType == 1 -> ButtonsState.Decline
            else -> ButtonsState.Accept
        }
        // Shown when the config asks for it or for types 3 and up; for example type 2 with the
        // flag off gives null even for "cash". Unknown strings also give null.
        val payment = if (config.showPaymentMethod || orderType >= 3) {
            when (paymentType) {
                "credit_card" -> PaymentMethod.Card
                "cash" -> PaymentMethod.Cash
                "cashless" -> PaymentMethod.CardOrCash
                else -> null
            }
        } else null
        // Only the first point, the pickup, carries the comment, note and option names; null
        // options are dropped and an empty name list becomes null.
        val addresses = points.mapIndexed { index, point ->
            OrderAddress(
                point.addressText,
                index == 0,
                if (index == 0) comment else null,
                if (index == 0) note else null,
                if (index == 0) options?.filterNotNull()?.map { it.name }?.takeIf { it.isNotEmpty() } else null
            )
        }
        // Only types 1 and 7 show a time, formatted as hours:minutes such as 09:05.
        val time = pickupTime?.takeIf { orderType == 1 || orderType == 7 }
            ?.let { DateTimeFormat.forPattern("HH:mm").print(it) }
        // A price label "350" becomes "350 ₽"; a null hidden flag counts as false.
        return OrderModel(
            distanceKmText,
            distanceText,
            payment,
            addresses,
            hidden == true,
            modifierText,
            config.showComfortPayment,
            priceLabel?.let { "$it ₽" },
            null,
            baseTariff?.name,
            null,
            time,
            buttons,
            needsConfirmation
        )
    }
}
