/*
 * Holds one order's data as an immutable data class, so equals, hashCode, toString and copy are
 * generated from all twenty-one constructor fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.model

import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime

/**
 * Only distanceToOrder is numeric; other distances, costs and time are nullable strings, and
 * timestamps use Joda DateTime.
 */
data class OrderItem(
    val id: Long,
    val distanceToPickup: String?,
    val distanceToOrder: Float,
    val routeDistance: String?,
    val time: String?,
    val panicDt: DateTime?,
    val orderTime: DateTime?,
    val timeIndicate: DateTime?,
    val paymentMethod: PaymentMethod?,
    val startAddressLocation: LatLng?,
    val startAddressName: String?,
    val isStartAddressPickupPoint: Boolean,
    val endAddressName: String?,
    val isSubsidised: Boolean,
    val costModifier: String?,
    val isShowCostModifierValue: Boolean,
    val clientCost: String?,
    val driverCost: String?,
    val tariffName: String?,
    val isBonusesApplied: Boolean,
    val isNewOrder: Boolean
)
