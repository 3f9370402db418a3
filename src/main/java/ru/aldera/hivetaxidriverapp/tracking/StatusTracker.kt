package ru.aldera.hivetaxidriverapp.tracking

import java.util.concurrent.ConcurrentHashMap
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Keeps the last seen order type of each of the driver's orders, so a list update can tell which
 * orders moved forward in their life.
 */
class StatusTracker(
    driverState: DriverState,
    locationMonitor: LocationMonitor,
    bus: HiveBus
) {

    private val statuses = ConcurrentHashMap<Long, OrderStatus>()

    /**
     * The tracked status of the order, created with code 0 when none is tracked yet.
     */
    fun getOrderStatus(orderId: Long): OrderStatus = statuses.getOrPut(orderId) { OrderStatus() }

    fun findOrderStatus(orderId: Long): OrderStatus? = statuses[orderId]

    fun removeOrderStatus(orderId: Long) {
        statuses.remove(orderId)
    }
}
