package ru.aldera.hivetaxidriverapp.domain.taximeter

import android.location.Location
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The taximeter of one order (or of its second tariff): the idle switch and the cost computed
 * from the zone rates. Each stretch of the ride is charged at the rates of the zone it was
 * driven in, so a zone change prices what follows, not what was driven.
 */
class CostItem(val orderId: String, params: TariffParams) {

    /** The rates in force: the zone's the car is in. */
    var params: TariffParams = params
        private set

    val cost = OrderCost()
    private var lastTime = -1L
    private var checked = false
    private var lastFix: Location? = null
    /** The car went slower than the speed limit at the last fix (or no fix came yet). */
    private var slow = true
    /** Free waiting used so far, in milliseconds. */
    private var freeUsed = 0L
    /** Money charged so far for distance, time and idle. */
    private var charged = 0.0

    fun updateParams(params: TariffParams) {
        this.params = params
    }

    /**
     * Advances the taximeter to the given time at the rates in force until now, then takes on the
     * given rates; a driver's idle toggle (setChecked) takes effect from then on. While idle, the
     * tariff's free waiting runs out
     * first, then idle is charged at the idle rate; while driving, time is charged at the time
     * rate when countMode is 1, or when countMode is 0 only while the car goes slower than the
     * speed limit. Then the start fee and extras are added and the minimum applied.
     */
    fun recalculate(params: TariffParams, timeMillis: Long) {
        val delta = if (lastTime < 0) 0L else (timeMillis - lastTime).coerceAtLeast(0L)
        lastTime = timeMillis
        if (cost.state == 3) {
            val free = minOf(delta, (this.params.freeIdleMillis - freeUsed).coerceAtLeast(0L))
            freeUsed += free
            cost.idleElapsed += delta
            cost.idleMillis += delta - free
            charged += this.params.idleCost * (delta - free) / 60000.0
        } else {
            cost.routeData.time += delta
            if (this.params.countMode == 1 || slow) charged += this.params.timeCost.perUnit * delta / 60000.0
        }
        this.params = params
        if (checked) {
            checked = false
            switchState(true)
        }
        cost.isSafe = cost.state == 3 && freeUsed < params.freeIdleMillis
        cost.safeMillis = (params.freeIdleMillis - freeUsed).coerceAtLeast(0L)
        cost.fsmState = OrderCost.FsmState(OrderCost.Inclusion(0))
        var total = params.startFee + charged + params.extra
        total = when (params.minimalkaType) {
            1 -> maxOf(total, params.minimalka.toDouble())
            2 -> total + params.minimalka
            else -> total
        }
        cost.cost = BigDecimal(total).setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Advances to the given time at the speed of this fix, then adds the way from the last fix to
     * this one. The distance is charged at the distance rate unless countMode is 0 and the car
     * goes slower than the speed limit (km/h). A car going at or above the speed limit ends idle;
     * idle counts no distance.
     */
    fun onLocation(fix: Location, timeMillis: Long) {
        val previous = lastFix
        lastFix = fix
        if (previous == null) return recalculate(params, timeMillis)
        val meters = previous.distanceTo(fix)
        val seconds = (fix.time - previous.time) / 1000f
        val kmh = if (fix.hasSpeed()) fix.speed * 3.6f else if (seconds > 0) meters / seconds * 3.6f else 0f
        slow = params.speedLimit > 0 && kmh < params.speedLimit
        recalculate(params, timeMillis)
        if (cost.state == 3) {
            if (params.speedLimit > 0 && !slow) setIdle(false) else return
        }
        cost.routeData.distance += meters
        if (params.countMode == 1 || !slow) charged += params.distanceCost.perUnit * meters / 1000.0
        recalculate(params, timeMillis)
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

    /**
     * The driver's tap on the idle button: idle switches at the next recalculation.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
