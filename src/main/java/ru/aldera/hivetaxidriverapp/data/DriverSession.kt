package ru.aldera.hivetaxidriverapp.data

import org.joda.time.format.ISODateTimeFormat
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order

/**
 * The driver's order lists, by type: 0 current orders, 1 preorders, 2 the driver's own (assigned)
 * orders, 3 offers. Orders are keyed by their number (the server's order id).
 */
class DriverSession {

    private val lists = List(4) { ArrayList<Order>() }

    val currentOrders: List<Order> get() = getOrders(0)
    val preOrders: List<Order> get() = getOrders(1)
    val myOrders: List<Order> get() = getOrders(2)

    /**
     * Every order of every list, as a new list.
     */
    val orders: List<Order> get() = getAll()

    @Synchronized
    fun getAll(): List<Order> = lists.flatMapTo(ArrayList()) { it }

    /**
     * The list of the given type itself, so callers see later changes.
     */
    fun getOrders(type: Int): MutableList<Order> = lists[type]

    @Synchronized
    fun getOrdersCount(type: Int): Int = lists[type].size

    fun countOrdersOfType(type: Int): Int = getOrdersCount(type)

    @Synchronized
    fun resetOrders(type: Int) = lists[type].clear()

    fun clearChannel(type: Int) {
        if (type in lists.indices) resetOrders(type)
    }

    fun clearOffers() = resetOrders(3)

    @Synchronized
    fun removeOrderAt(index: Int, type: Int) {
        lists[type].removeAt(index)
    }

    @Synchronized
    fun removeOrderOfType(id: Long, type: Int) {
        lists[type].removeAll { it.number == id }
    }

    @Synchronized
    fun findOrderOfType(id: Long, type: Int): Order? = lists[type].firstOrNull { it.number == id }

    /**
     * The order with this number from any list, own orders first.
     */
    @Synchronized
    fun findOrder(id: Long): Order? =
        findOrderOfType(id, 2) ?: findOrderOfType(id, 0) ?: findOrderOfType(id, 1) ?: findOrderOfType(id, 3)

    fun getOrder(id: Long): Order? = findOrder(id)

    fun getById(id: Long): Order? = findOrder(id)

    fun getOrderById(id: Long): Order? = findOrder(id)

    fun findById(id: Long): Order? = findOrder(id)

    /**
     * The type of the list holding this order, or -1.
     */
    @Synchronized
    fun indexOf(order: Order): Int = lists.indexOfFirst { list -> list.any { it === order } }

    /**
     * Own orders in work: accepted, arrived or in the taximeter (types 2 to 4).
     */
    @Synchronized
    fun getActiveOrders(): List<Order> = lists[2].filter { it.orderType in 2..4 }

    val hasActiveOrders: Boolean get() = getActiveOrders().isNotEmpty()

    /**
     * The number of the first own order in work, or null.
     */
    val activeOrderId: Long? get() = getActiveOrders().firstOrNull()?.number

    fun getCurrentOrderId(): Long? = activeOrderId

    /**
     * The driver holds own orders, so new orders and return trips are closed to him.
     */
    @Synchronized
    fun isBlocked(): Boolean = lists[2].isNotEmpty()

    /**
     * Adds the server's order to the list of the given type or updates the one held there. Only
     * the fields the message carries are applied.
     */
    @Synchronized
    fun upsertOrder(wsOrder: WS_Order, type: Int): Order {
        val order = findOrderOfType(wsOrder.id, type) ?: Order().also {
            it.number = wsOrder.id
            lists[type].add(it)
        }
        wsOrder.status?.let { order.orderType = it }
        wsOrder.time?.let {
            order.pickupTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(it)
        }
        wsOrder.paymentType?.let { order.paymentType = it }
        wsOrder.parameters?.comment?.let { order.tariffType = it }
        wsOrder.contact?.let { order.contact = it }
        wsOrder.tariff?.let { order.tariff = it }
        wsOrder.check?.let { order.check = it }
        wsOrder.clientCost?.let { order.priceAmount = it }
        wsOrder.route?.let { route ->
            order.route = route
            route.route?.takeIf { it.isNotEmpty() }?.let { addresses ->
                order.setPoints(addresses.map { OrderAddress(it.formatted, it.point, null) })
            }
        }
        return order
    }
}
