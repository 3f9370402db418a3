package ru.aldera.hivetaxidriverapp.domain.taximeter

import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.data.Order

/**
 * The taximeter's running result for one order. state 3 means idle (waiting), 1 driving.
 */
class OrderCost {

    class RouteData {
        /** Meters driven. */
        @JvmField var distance: Float = 0f
        /** Milliseconds driven. */
        @JvmField var time: Long = 0
    }

    class Inclusion(
        /** Milliseconds until idle may be switched on; 0 when it may. */
        @JvmField val freeTime: Long
    )

    class FsmState(@JvmField val inclusion: Inclusion?)

    val routeData = RouteData()
    var fsmState: FsmState? = null
    var state: Int = 1
    /** The computed cost. */
    var cost: BigDecimal = BigDecimal.ZERO
    /** The amount the driver set by hand, sent with the order's completion. */
    var sum: Float? = null
    /** Paid idle time in milliseconds. */
    var idleMillis: Long = 0
    /** Length of the current idle period in milliseconds. */
    var idleElapsed: Long = 0
    /** True while the free waiting time lasts; safeMillis is what is left of it. */
    var isSafe: Boolean = false
    var safeMillis: Long = 0

    val mode: Int get() = state

    val isIdleActive: Boolean get() = state == 3

    fun getIdleTime(): Long = idleMillis

    /**
     * The amount to pay: a fixed order price when the order has one, otherwise the computed cost.
     */
    fun getSum(order: Order): BigDecimal =
        if ("fixed" == order.priceType && order.priceAmount != null) order.priceAmount else cost
}
