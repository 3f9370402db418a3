/*
 * Holds one order's display values (distances, payment, route addresses, costs, tariff, time and
 * button state) as read-only properties set at construction. Because equals returns false, a
 * comparison between models never reports a match. toString lists every property, including the
 * private confirmation flag.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo.model

class OrderModel(
    val distanceToDispatch: String?,
    val routeDistance: String?,
    val paymentMethod: PaymentMethod?,
    val addressesList: List<OrderAddress>?,
    val isSubsidised: Boolean,
    val costModifier: String?,
    val isShowCostModifierValue: Boolean,
    val clientCost: String?,
    val costByBonuses: String?,
    val tariffShortTitle: String?,
    val driverCost: String?,
    val time: String?,
    val buttonsState: ButtonsState,
    private val isNeedConfirmation: Boolean
) {

    // Two models are never considered equal, not even the same instance.
    override fun equals(other: Any?): Boolean = false

    /**
     * Identity-based hash inherited from Any.
     */
    override fun hashCode(): Int = super.hashCode()

    override fun toString(): String =
        "OrderModel(distanceToDispatch=$distanceToDispatch, routeDistance=$routeDistance, paymentMethod=$paymentMethod, " +
            "addressesList=$addressesList, isSubsidised=$isSubsidised, costModifier=$costModifier, " +
            "isShowCostModifierValue=$isShowCostModifierValue, clientCost=$clientCost, costByBonuses=$costByBonuses, " +
            "tariffShortTitle=$tariffShortTitle, driverCost=$driverCost, time=$time, buttonsState=$buttonsState, " +
            "isNeedConfirmation=$isNeedConfirmation)"
}
