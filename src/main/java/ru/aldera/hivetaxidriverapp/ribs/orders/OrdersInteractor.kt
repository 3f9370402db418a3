/*
 * Keeps the driver's three order pages, numbered 0, 1 and 2 (current orders, pre-orders and own
 * orders), as sorted lists of OrderItem, and reports each change to them as OrderPosition events.
 * onEnter builds the lists from driverData.ordersList, sorts each and fills them on the Main
 * dispatcher, and only then registers on the bus. From then on the order handlers keep the lists
 * in step with added, removed and updated orders. Other bus handlers feed state flows for
 * connection status, location, stand info, the stands map and the filter button, all exposed
 * through OrdersPresenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischargingChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor
import ru.aldera.hivetaxidriverapp.ribs.orders.model.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.orders.model.MapInfo
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderPosition
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderSortType
import ru.aldera.hivetaxidriverapp.ribs.orders.model.PaymentMethod
import ru.aldera.hivetaxidriverapp.ribs.orders.model.StandInfo
import ru.aldera.hivetaxidriverapp.ribs.orders.model.Stand
import java.util.LinkedList

class OrdersInteractor(
    private val tabPosition: Int,
    private val driverData: DriverState,
    private val bus: HiveBus,
    private val settingsDriver: SettingsDriver,
    private val config: RemoteConfig,
    private val centralLoginHelper: CentralLoginHelper,
    private val locationMonitor: LocationMonitor
) :
    BaseController(),
    OrdersPresenter, FilterInteractor.OnFilterStateListener {

    /**
     * A one-element array, so handlers can change the flag in place and the array returned by
     * pageStates reflects it. With no activation info, the page starts active only if there are
     * current orders.
     */
    private val plansActive: Array<Boolean> = Array(1) {
        // Computed only once, at construction; after that only the two plan handlers change the
        // flag.
        if (driverData.activationInfo == null) driverData.ordersList.currentOrders.isNotEmpty() else true
    }
    override val pageStates: Array<Boolean> get() = plansActive

    /**
     * Page 0 list. Each of the three lists is changed only by onEnter's fill on Main and by the
     * bus handlers, and list indices match the positions sent in OrderPosition events.
     */
    val currentOrders: LinkedList<OrderItem> = LinkedList()
    /**
     * Page 1 list, kept in PreOrdersComparator order.
     */
    val preOrders: LinkedList<OrderItem> = LinkedList()
    /**
     * Page 2 list, kept in MyOrdersComparator order.
     */
    val myOrders: LinkedList<OrderItem> = LinkedList()

    /**
     * Carries inserts for all three pages, from onEnter's fill, onBusOrderAdded and items moved by
     * onBusOrderUpdated. The unlimited extra buffer means tryEmit never fails for lack of room
     * while collectors exist. With no collector at all the event is discarded, since there is no
     * replay.
     */
    val currentOrdersEvents = MutableSharedFlow<OrderPosition>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Exposed as orderUpdatedFlow; carries updated items that kept their position.
     */
    private val preOrdersEvents = MutableSharedFlow<OrderPosition>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Exposed as orderRemovedFlow; carries removals and the old position of an item that an update
     * moved.
     */
    private val removedEvents = MutableSharedFlow<OrderPosition>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Exposed as badgeCountFlow; showEmptyState sends (0, i) for every page 0 index after a
     * re-sort.
     */
    val sortIndexes = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Stands for the map, set by onBusGotStandsList; null until the first list arrives.
     */
    val standsState = MutableStateFlow<MapInfo?>(value = null)
    /**
     * One status from two sources: a network error is kept over GPS changes, and a GPS error is
     * kept over a reconnect.
     */
    private val connectionStatus = MutableStateFlow(value = ConnectionStatus.GPS_OK)
    /**
     * Set in init from the saved setting and changed afterwards only by showEmptyState.
     */
    private val sortType: MutableStateFlow<OrderSortType>

    /**
     * replay = 1 hands a new locationFlow collector the latest good fix at once; the extra slot
     * gives tryEmit room while a collector lags.
     */
    private val locationPoints = MutableSharedFlow<LocationFix>(
        replay = 1,
        extraBufferCapacity = 1
    )

    /**
     * Stand position and queue size as text, or null when updateStandInfo's conditions fail.
     */
    val standInfo = MutableStateFlow<StandInfo?>(value = null)
    /**
     * Written only by updateOnlineState and exposed as filterActiveFlow.
     */
    private val onlineState = MutableStateFlow<Boolean?>(null) // null == скрыто

    /**
     * The filter button shows only when the config allows some order filter and the driver has no company.
     */
    private val centralLogin get() = config.isAnyFilterAllowed() && driverData.driverCompany == null

    /**
     * Ids of orders added in the last 3 seconds. startOrderStatusTimerJob removes each id, so an
     * update arriving before then still marks the item as new.
     */
    internal val orderIds = arrayListOf<Long>()

    /**
     * Any value other than the two panic settings, including "distance" and unknown strings, maps
     * to DISTANCE.
     */
    private fun parseSortType(value: String): OrderSortType {
        return when (value) {
            "panic" -> OrderSortType.TIME_ASCENDING
            "panic-rev" -> OrderSortType.TIME_DESCENDING
            else -> OrderSortType.DISTANCE
        }
    }

    /**
     * sortType is a val declared without a value, so it has to be assigned here.
     */
    init {
        val s = settingsDriver.ordersSortType
        sortType = MutableStateFlow(parseSortType(s))
    }

    /**
     * Sorts in place by the setting as read at call time, so a value just saved by showEmptyState
     * applies at once. A setting matching none of the three strings leaves the order unchanged.
     */
    private fun sortCurrentOrders(items: MutableList<OrderItem>) {
        if (items.size < 2) return
        when (settingsDriver.ordersSortType) {
            "distance" -> items.sortWith(DistanceComparator())
            "panic" -> items.sortWith(PanicComparator)
            "panic-rev" -> items.sortWith(PanicReverseComparator)
        }
    }

    private fun sortMyOrders(items: MutableList<OrderItem>) {
        if (items.size < 2) return
        items.sortWith(MyOrdersComparator)
    }

    private fun sortPreOrders(items: MutableList<OrderItem>) {
        if (items.size < 2) return
        items.sortWith(PreOrdersComparator)
    }

    /**
     * Turns an Order into its display item, applying the config switches; isNew is passed through
     * as the last constructor argument.
     */
    private fun buildOrderItem(order: Order, isNew: Boolean = false) : OrderItem {
        // Needs at least one point: the first point's placeName() is preferred, and its
        // addressText is used when that is null.
        val origin = order.points.firstOrNull()?.placeName() ?: order.points[0].addressText
        // A single-point order has no destination; otherwise the last point is used, by place name
        // or else by address.
        val destination = if (order.points.size > 1) {
            order.points.lastOrNull()?.placeName() ?: order.points.lastOrNull()?.addressText
        } else null
        // For order types below 3, the payment method shows only when config.showPaymentMethod is
        // on; from type 3 up it always shows. Unknown payment strings give null.
        val paymentMethod = when {
            !config.showPaymentMethod && order.orderType < 3 -> null
            else -> when (order.paymentType) {
                "credit_card" -> PaymentMethod.CARD
                "cash" -> PaymentMethod.CASH
                "cashless" -> PaymentMethod.CONTRACTOR
                else -> null
            }
        }
        // Same rule as payment: below type 3, the title depends on config.showTariffTitle.
        val tariffTitle = when {
            !config.showTariffTitle && order.orderType < 3 -> null
            else -> order.tariffType
        }
        // For example, a prepaid type 2 order counts as prepaid only with showPrepaid on, but a
        // prepaid type 3 order always does.
        val isPrepaid = order.prepaid && (config.showPrepaid || order.orderType >= 3)
        val priceModifier = order.modifierText?.let { "$it ₽" }
        // Pickup today shows only HH:mm. Another day adds day and month, with dots removed and one
        // leading zero stripped, so a day written "05" shows as "5".
        val prepaidTimeText = when {
            order.pickupTime != null -> when (LocalDate.now() == order.pickupTime.toLocalDate()) {
                true -> DateTimeFormat.forPattern("HH:mm").print(order.pickupTime).replace(".", "")
                false -> DateTimeFormat.forPattern("dd MMM HH:mm").print(order.pickupTime)
                    .replace(".", "").removePrefix("0")
            }
            else -> null
        }
        val priceText = order.priceLabel?.let { "$it ₽" }
        return OrderItem(
            order.number,
            order.getDistanceKmText(),
            order.distanceMeters.get() ?: Float.MAX_VALUE,
            order.getDistanceText(),
            prepaidTimeText,
            order.confirmTime,
            order.pickupTime,
            DateTime(order.startedAt),
            paymentMethod,
            order.points[0]?.latLng(),
            origin,
            order.points.firstOrNull()?.isPickupPoint == true,
            when {
                // With three or more points the destination gets a "..." prefix for the stops in
                // between; with exactly two it shows as is.
                order.points.size > 2 -> "..." + destination
                else -> destination
            },
            order.hidden == true,
            tariffTitle,
            config.showComfortPayment,
            priceText,
            priceModifier,
            order.baseTariff?.name,
            isPrepaid,
            isNew
        )
    }

    /**
     * null hides the filter button when no filter applies; otherwise it tells whether the filter is on.
     */
    private fun updateOnlineState() {
        // centralLogin is re-evaluated on every call, so config or company changes apply the next
        // time this runs.
        if (!centralLogin) {
            onlineState.value = null
            return
        }
        val online = settingsDriver.isOrdersFilterEnabled
        onlineState.value = online
    }

    /**
     * Cast on every call; the attached router must be an OrdersRouter.
     */
    private fun getOrdersRouter() = router as OrdersRouter

    override fun onRefresh() {
        getOrdersRouter().attachStands()
    }

    /**
     * Stand info shows only for a registered owner whose shown stand has a name. When
     * ordersDischargingConfig is true, the driver must also be accepted; null or false skips that
     * check.
     */
    private fun updateStandInfo() {
        getScope().launch {
            if (driverData.isRegisteredOwner && driverData.shownStand.name != null
                && (driverData.ordersDischargingConfig != true || driverData.isAccepted)
            ) {
                val stand = driverData.shownStand
                // For example, position 3 with queue 7 gives StandInfo("3", "7").
                standInfo.value = StandInfo(stand.position.toString(), stand.queueSize.toString())
            } else {
                standInfo.value = null
            }
        }
    }

    /**
     * Returns the live list, not a copy, so the presenter sees later changes to it.
     */
    override val pendingOrders: List<OrderItem> get() = currentOrders

    /**
     * Tile URL for the selected map: the OSM URL when the name is "OSM", the 2GIS URL for any
     * other name.
     */
    override val currentStatus: String? get() {
        return if (settingsDriver.selectedMapName == "OSM") centralLoginHelper.osmTilesUrl
        else centralLoginHelper.get2GisTilesUrl()
    }

    /**
     * Prefers the last good fix and falls back to the current point, which may also be null.
     */
    override val lastLocation: LocationFix? get() =
        locationMonitor.getLastGoodLocation() ?: locationMonitor.getCurrentPoint()

    override val driverName: String get() = settingsDriver.selectedMapName

    override val activeOrders: List<OrderItem> get() = preOrders

    override val finishedOrders: List<OrderItem> get() = myOrders

    override val connectionStatusFlow: Flow<ConnectionStatus> get() = connectionStatus

    override val locationFlow: Flow<LocationFix?> get() = locationPoints

    override val standInfoFlow: Flow<StandInfo?> get() = standInfo

    override val filterActiveFlow: StateFlow<Boolean?> get() = onlineState

    override val mapInfoFlow: Flow<MapInfo?> get() = standsState

    override val sortTypeFlow: Flow<OrderSortType> get() = sortType

    override val orderRemovedFlow: Flow<OrderPosition> get() = removedEvents //Collect removed items

    override val orderAddedFlow: Flow<OrderPosition> get() = currentOrdersEvents

    override val badgeCountFlow: Flow<Pair<Int, Int>> get() = sortIndexes

    override val orderUpdatedFlow: Flow<OrderPosition> get() = preOrdersEvents

    /**
     * tabPosition is treated as 1-based; for example, 1 selects page 0.
     */
    override val selectedPage: Int get() = tabPosition - 1

    /**
     * Waits 300 ms, then requests stands only for a registered owner.
     */
    override fun hideLoading() {
        getScope().launch {
            delay(300)
            if (driverData.isRegisteredOwner) WSStandsGet.request()
        }
    }

    /**
     * A filter change only recomputes the button state.
     */
    override fun onFilterStateChanged(state: Boolean) = updateOnlineState()

    override fun showLoading() = getOrdersRouter().attachFilter()

    override fun navigateBack() {
        Navigation.pop(getOrdersRouter())
    }

    // переключает сортировку текущих заказов на следующую из списка доступных
    override fun showEmptyState() {
        val currentType = settingsDriver.ordersSortType
        val sortTypesArray = config.sortTypesArray
        // Picks the entry after the current one, wrapping to the first after the last or when the
        // current value is missing. For example, with [distance, panic, panic-rev] and "panic-rev"
        // saved, the next is "distance". sortTypesArray must not be empty.
        val nextOrdersSortType = when {
            (sortTypesArray.indexOf(currentType) != sortTypesArray.size - 1) && (sortTypesArray.indexOf(currentType) != -1) ->
                sortTypesArray[sortTypesArray.indexOf(currentType) + 1]
            else -> sortTypesArray[0]
        }
        // Saved before sorting, because sortCurrentOrders reads the setting rather than taking a
        // parameter.
        settingsDriver.ordersSortType = nextOrdersSortType
        sortCurrentOrders(currentOrders)
        // Sends (0, i) for every index so page 0 rebinds each row in its new order; an empty list
        // sends nothing.
        for (i in 0..currentOrders.size - 1) sortIndexes.tryEmit(0 to i)
        sortType.value = parseSortType(nextOrdersSortType)
        WSOrderViewApply.request("driver.current")
    }

    /**
     * Unknown ids do nothing. Type 4 opens a taximeter (the hive one when taximeterType is 1). Any
     * other type above 1 highlights the order on the main screen, and type 1 or below opens the
     * order info.
     */
    override fun selectOrder(orderId: Long) {
        val order = driverData.ordersList.getOrder(orderId) ?: return
        val isHiveTaximeter = settingsDriver.taximeterType == 1
        when {
            order.orderType == 4 && isHiveTaximeter -> getOrdersRouter().attachTaximeterHive(orderId)
            order.orderType == 4 -> getOrdersRouter().attachTaximeter(orderId)
            order.orderType > 1 -> getOrdersRouter().highlightOrderOnMain(orderId)
            else -> getOrdersRouter().attachOrderInfo(orderId)
        }
    }

    override fun onEnter() {
        updateStandInfo()
        updateOnlineState()
        getScope().launch {
            // Items are built and sorted on the scope's dispatcher; only the list writes and
            // events switch to Main.
            val currentOrdersList = driverData.ordersList.currentOrders
                .mapTo(ArrayList()) { buildOrderItem(it) }
            sortCurrentOrders(currentOrdersList)
            withContext(Dispatchers.Main) {
                // Gives other queued Main work a turn before each page's inserts.
                yield()
                for (i in currentOrdersList.indices) {
                    val orderItem = currentOrdersList[i]
                    currentOrders.add(orderItem)
                    // Items are added in sorted order, so each emitted index i equals the item's
                    // index in the list right after its insert.
                    currentOrdersEvents.tryEmit(OrderPosition(0, i, orderItem))
                }
            }
            val preOrdersList = driverData.ordersList.preOrders
                .mapTo(ArrayList()) { buildOrderItem(it) }
            sortPreOrders(preOrdersList)
            withContext(Dispatchers.Main) {
                yield()
                for (i in preOrdersList.indices) {
                    val orderItem = preOrdersList[i]
                    preOrders.add(orderItem)
                    // Pre-orders use currentOrdersEvents too; page 1 inside OrderPosition tells
                    // them apart.
                    currentOrdersEvents.tryEmit(OrderPosition(1, i, orderItem))
                }
            }
            val myOrdersList = driverData.ordersList.myOrders
                .mapTo(ArrayList()) { buildOrderItem(it) }
            sortMyOrders(myOrdersList)
            withContext(Dispatchers.Main) {
                yield()
                for (i in myOrdersList.indices) {
                    val orderItem = myOrdersList[i]
                    myOrders.add(orderItem)
                    currentOrdersEvents.tryEmit(OrderPosition(2, i, orderItem))
                }
                // Registered only after all three lists are filled, so bus add, remove and update
                // events never interleave with the initial fill; on Main, as cancelScope runs.
                bus.register(this@OrdersInteractor)
                registered = true
            }
        }
    }

    /** The fill registers on the bus at its end; leaving before then has nothing to unregister. */
    private var registered = false

    /**
     * Unregisters only when the fill has finished; if the scope is cancelled before that, the
     * fill's registration never runs.
     */
    override fun cancelScope() {
        if (registered) bus.unregister(this)
        super.cancelScope()
    }

    /////////////////////////////////////////////////
    // BUS
    /////////////////////////////////////////////////
    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // A reconnect clears a network error but leaves a GPS error in place: GPS_ERROR stays
        // GPS_ERROR, while NETWORK_ERROR becomes NETWORK_OK.
        if (event.isConnecting) {
            if (connectionStatus.value == ConnectionStatus.GPS_ERROR) return // LocationError
            connectionStatus.value = ConnectionStatus.NETWORK_OK
        } else connectionStatus.value = ConnectionStatus.NETWORK_ERROR
    }

    @Subscribe
    fun onBusDriverPlanActivated(event: BusDriverPlansActivated) {
        plansActive[0] = true
    }

    @Subscribe
    fun onBusDriverPlansGetActive(event: BusDriverPlansGetActive) {
        // Active when the event carries activation info or page 0 still holds orders; stand info
        // is refreshed only when active.
        plansActive[0] = event.ws_activationInfo != null || currentOrders.isNotEmpty()
        if(plansActive[0]) updateStandInfo()
    }

    @Subscribe
    fun onBusGotStandsList(event: BusGotStandsList) {
        getScope().launch {
            yield()
            val shownStand = driverData.shownStand
            // The shown stand's label holds position and queue, for example "2 | 5"; other stands
            // show only their queue size.
            val list = event.list.map {
                val shownThis = shownStand.id == it.id
                Stand(
                    it.polygon.coordinates,
                    it.name,
                    if (shownThis) shownStand.position.toString() + " | " + shownStand.queueSize
                    else it.queueSize.toString(),
                    shownThis
                )
            }
            standsState.value = MapInfo(list)
        }
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad?) {
        // A GPS error is not shown over a network error.
        if (connectionStatus.value == ConnectionStatus.NETWORK_ERROR) return  // NetworkError
        connectionStatus.value = ConnectionStatus.GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        // Every good fix is emitted even during a network error; only the status change is held
        // back.
        locationPoints.tryEmit(event.locationPoint)
        if (connectionStatus.value == ConnectionStatus.NETWORK_ERROR) return  // NetworkError
        connectionStatus.value = ConnectionStatus.GPS_OK
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) {
        val chanel = event.chanel
        val orderId = event.order.number
        // Channels 0 and 1 mark the item as new; any other channel goes to myOrders and is never
        // marked new.
        val c = chanel == 0 || chanel == 1
        val item = buildOrderItem(event.order, c)
        val list = when (chanel) {
            0 -> currentOrders
            1 -> preOrders
            else -> myOrders
        }
        // A duplicate id is removed first, with its own removal event, so the view drops the old
        // row before the insert. For example, a duplicate at index 3 sends removal 3, then the new
        // item's sorted index.
        var index = list.indexOfFirst { it.id == item.id } //убираем задвоение
        if (index > -1) {
            val old = list[index]
            list.remove(old)
            removedEvents.tryEmit(OrderPosition(chanel, index, old))
        }

        // Appended and then re-sorted; channels above 2 are not re-sorted, so the item stays at
        // the end.
        list.add(item)
        when (chanel) {
            0 -> sortCurrentOrders(list)
            1 -> sortPreOrders(list)
            2 -> sortMyOrders(list)
        }
        index = list.indexOf(item)
        orderIds.add(orderId)

        // The timer runs on Main; the add event below is sent without waiting for it.
        getScope().launch(Dispatchers.Main) {
            startOrderStatusTimerJob(orderId)
        }

        currentOrdersEvents.tryEmit(OrderPosition(chanel, index, item))
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // The id leaves orderIds even when no list holds the order.
        orderIds.remove(event.orderId)
        val list = when (event.chanel) {
            0 -> currentOrders
            1 -> preOrders
            else -> myOrders
        }
        // Unknown ids stop here; the index is found before the remove, so the event carries the
        // old position.
        val item = list.firstOrNull { it.id == event.orderId } ?: return
        val index = list.indexOfFirst { it.id == event.orderId }
        list.remove(item)
        removedEvents.tryEmit(OrderPosition(event.chanel, index, item))
    }


    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        val chanel = event.chanel
        // isNew follows orderIds, so an update soon after the add keeps the item marked new.
        val item = buildOrderItem(event.order, orderIds.contains(event.order.number))
        val list = when (chanel) {
            0 -> currentOrders
            1 -> preOrders
            else -> myOrders
        }
        val index = list.indexOfFirst { it.id == event.order.number }
        // Updates for orders not on the page are dropped, not added.
        if (index == -1) return

        // When the rebuilt item equals the stored one, nothing is replaced or sent.
        if (item != list[index]) {
            list[index] = item
            when (chanel) {
                0 -> sortCurrentOrders(list)
                1 -> sortPreOrders(list)
                2 -> sortMyOrders(list)
            }
            val newPos = list.indexOf(item)
            // A moved item is sent as a removal at its old index plus an insert at its new one; an
            // item that kept its place goes to orderUpdatedFlow. For example, a move from 4 to 1
            // sends removal 4, then insert 1.
            if (index != newPos) {
                removedEvents.tryEmit(OrderPosition(chanel, index, item))
                currentOrdersEvents.tryEmit(OrderPosition(chanel, newPos, item))
            } else {
                preOrdersEvents.tryEmit(OrderPosition(chanel, index, item))
            }
        }
    }

    @Subscribe
    fun onBusOrdersDischargingChanged(event: BusOrdersDischargingChanged?) {
        // The discharging, stand-position and shift handlers only refresh stand info.
        updateStandInfo()
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        updateStandInfo()
    }

    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        getScope().launch {
            // Re-reads the filter state one second after the session config event.
            delay(1000)
            updateOnlineState()
        }
    }

    @Subscribe
    fun onShiftEnded(event: BusShiftEnded) {
        updateStandInfo()
    }

    @Subscribe
    fun onShiftStarted(event: BusShiftStarted) {
        updateStandInfo()
    }
}
