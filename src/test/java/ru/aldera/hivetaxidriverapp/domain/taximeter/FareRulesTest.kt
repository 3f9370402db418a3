package ru.aldera.hivetaxidriverapp.domain.taximeter

import android.location.Location
import com.google.gson.Gson
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order

/** The taximeter's fare rules: rates by distance and time, countMode and speedLimit, start fee and extras, idle, minimum, zones. */
@RunWith(RobolectricTestRunner::class)
class FareRulesTest {
    private fun params(block: TariffParams.() -> Unit) = TariffParams().apply { minimalkaType = 0; block() }

    /** A fix [km] east of the start along the 56.6 parallel, [sec] seconds in, at [kmh]. */
    private fun fix(km: Double, sec: Long, kmh: Float) = Location("gps").apply {
        latitude = 56.6; longitude = 84.88 + km / 61.2; time = sec * 1000; speed = kmh / 3.6f
    }

    private fun CostItem.at(sec: Long) = recalculate(params, sec * 1000)
    private fun CostItem.drive(km: Double, sec: Long, kmh: Float) = onLocation(fix(km, sec, kmh), sec * 1000)
    private fun money(item: CostItem) = item.cost.cost.toDouble()

    @Test
    fun distanceAndTimeAreChargedByCountModeAndSpeedLimit() {
        // countMode 1: both the km and the minutes, whatever the speed
        val both = CostItem("a", params { distanceCost = Money(20f); timeCost = Money(5f); countMode = 1; speedLimit = 10 })
        both.drive(0.0, 0, 0f)
        both.drive(1.0, 60, 60f)
        assertEquals(25.0, money(both), 0.5)
        assertEquals(1000f, both.cost.routeData.distance, 20f)
        // countMode 0: minutes while slower than the speed limit, km at or above it
        val either = CostItem("b", params { distanceCost = Money(20f); timeCost = Money(5f); countMode = 0; speedLimit = 10 })
        either.drive(0.0, 0, 0f)
        either.drive(0.1, 120, 3f) // two slow minutes: 10, the 100 m free
        assertEquals(10.0, money(either), 0.1)
        either.drive(2.1, 240, 60f) // two fast km: 40, those two minutes free
        assertEquals(50.0, money(either), 1.0)
        assertEquals(2100f, either.cost.routeData.distance, 40f)
    }

    @Test
    fun startFeeExtrasAndTheMinimum() {
        val lowest = CostItem("a", params { startFee = 30f; extra = 15; distanceCost = Money(10f); minimalka = 100f; minimalkaType = 1 })
        lowest.drive(0.0, 0, 0f)
        lowest.drive(1.0, 60, 60f)
        assertEquals(100.0, money(lowest), 0.01) // 30 + 15 + 10 is under the minimum
        lowest.drive(7.0, 420, 60f)
        assertEquals(115.0, money(lowest), 2.0) // 30 + 15 + 70 is over it
        val added = CostItem("b", params { startFee = 30f; minimalka = 100f; minimalkaType = 2 })
        added.at(0)
        assertEquals(BigDecimal("130.00"), added.cost.cost)
        val none = CostItem("c", params { minimalka = 100f; minimalkaType = 0 })
        none.at(0)
        assertEquals(BigDecimal("0.00"), none.cost.cost)
    }

    @Test
    fun idleIsFreeForTheTariffsWaitingThenChargedAndEndsWhenTheCarDrivesOff() {
        val item = CostItem("a", params { idleCost = 10f; timeCost = Money(5f); countMode = 1; speedLimit = 10; freeIdleMillis = 60_000 })
        item.at(0)
        assertEquals(0L, item.cost.fsmState!!.inclusion!!.freeTime) // idle may be switched on
        item.setChecked(true) // the driver's tap: idle from the next run on
        item.at(1)
        assertTrue(item.cost.isIdleActive)
        assertEquals(5.0 / 60, money(item), 0.01) // the second before it was driving time
        item.at(31)
        assertTrue(item.cost.isSafe)
        assertEquals(30_000L, item.cost.safeMillis)
        assertEquals(0L, item.cost.idleMillis)
        item.at(91) // 60 s free, 30 s at 10 a minute
        assertFalse(item.cost.isSafe)
        assertEquals(30_000L, item.cost.idleMillis)
        assertEquals(90_000L, item.cost.idleElapsed)
        assertEquals(5.0 + 5.0 / 60, money(item), 0.01)
        // standing does not end idle; driving off above the speed limit does
        item.drive(0.0, 92, 0f)
        item.drive(0.001, 93, 3f)
        assertEquals(3, item.currentState())
        item.drive(0.5, 123, 60f)
        assertEquals(1, item.currentState())
        // the idle button again: off
        item.setIdle(true)
        item.setChecked(true)
        item.at(124)
        assertEquals(1, item.currentState())
    }

    @Test
    fun aZoneChangePricesTheWayOnAtTheNewZonesRates() {
        IdleStateRegistry.getInstance().clear()
        // two zones split at longitude 85: 10 a km west, 30 a km east; the pickup lies in the west
        val zone = { id: Int, west: Double, east: Double, rate: Int ->
            """{"id":$id,"calcTypeId":1,"costDist":$rate,"polygon":[[$west,56],[$east,56],[$east,57],[$west,57]],"props":{"name":"Z$id"}}"""
        }
        val order = Gson().fromJson("""{"id":77,"status":4,"route":{"route":[{"point":{"point":{"coordinates":[84.9,56.6]}}}]},
            "tariff":{"id":1,"conditions":[${zone(1, 84.0, 85.0, 10)},${zone(2, 85.0, 86.0, 30)}]}}""", WS_Order::class.java)
        val orders = App.getComponent().getDriverState().orderFlags
        val o = orders.upsertOrder(order, 2)
        val at = { lon: Double -> Location("gps").apply { latitude = 56.6; longitude = lon; time = 0; speed = 16f } }
        val cost = o.calculate(o.tariff, o.orderTitle)!!.cost // the tariff came: started at the pickup
        orders.meter(at(84.97))
        assertEquals("Z1", o.conditionName)
        orders.meter(at(84.97 + 1 / 61.2)) // 1 km in the west zone
        orders.meter(at(84.97 + 2 / 61.2)) // the next km ends in the east zone: charged there
        assertEquals("Z2", o.conditionName)
        orders.meter(at(84.97 + 3 / 61.2))
        assertEquals(10.0 + 30.0 + 30.0, cost.cost.toDouble(), 2.0)
        assertEquals(3000f, cost.routeData.distance, 60f)
    }
}
