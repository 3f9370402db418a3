package ru.aldera.hivetaxidriverapp.domain.taximeter

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The taximeter of one order (or of its second tariff): the idle switch and the cost computed
 * from the zone rates.
 */
class CostItem(val orderId: String, private var params: TariffParams) {

    val cost = OrderCost()
    private var lastTime = -1L
    private var checked = false

    fun updateParams(params: TariffParams) {
        this.params = params
    }

    /**
     * Advances the taximeter to the given time with the given rates: time is charged while
     * driving when countMode is 1, idle time at the idle rate while idle; then the minimum is
     * applied.
     */
    fun recalculate(params: TariffParams, timeMillis: Long) {
        this.params = params
        val delta = if (lastTime < 0) 0L else (timeMillis - lastTime).coerceAtLeast(0L)
        lastTime = timeMillis
        if (cost.state == 3) {
            cost.idleElapsed += delta
            cost.idleMillis += delta
        } else {
            cost.routeData.time += delta
        }
        val minutes = { ms: Long -> ms / 60000f }
        var total = params.startFee +
            params.distanceCost.perUnit * cost.routeData.distance / 1000f +
            params.idleCost * minutes(cost.idleMillis)
        if (params.countMode == 1) total += params.timeCost.perUnit * minutes(cost.routeData.time)
        total = when (params.minimalkaType) {
            1 -> maxOf(total, params.minimalka)
            2 -> total + params.minimalka
            else -> total
        }
        cost.cost = BigDecimal(total.toDouble()).setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * 3 while idle, 1 while driving.
     */
    fun currentState(): Int = cost.state

    fun setIdle(idle: Boolean) {
        if (idle && cost.state != 3) cost.idleElapsed = 0
        cost.state = if (idle) 3 else 1
    }

    /**
     * Turns idle on when it is off and off when it is on.
     */
    fun switchState(byDriver: Boolean) = setIdle(cost.state != 3)

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
