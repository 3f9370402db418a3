/*
 * Holds an offer's display values, mostly as nullable strings. Being a data class, it compares by
 * value, so equal copies count as equal.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer.model

data class OrderModel(
    val time: String?,
    val distanceToDispatch: String?,
    val routeDistance: String?,
    val paymentMethod: PaymentMethod?,
    val addressesList: List<OrderAddress>?,
    val isSubsidised: Boolean,
    val clientCost: String?,
    val costByBonuses: String?,
    val costModifier: String?,
    val isShowCostModifierValue: Boolean,
    val tariffShortTitle: String?,
    val driverCost: String?
)
