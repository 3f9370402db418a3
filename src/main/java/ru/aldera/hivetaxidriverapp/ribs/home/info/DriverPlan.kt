package ru.aldera.hivetaxidriverapp.ribs.home.info

/**
 * The tariff card: a null name means no active plan.
 */
data class DriverPlan(
    val driverPlanName: String? = null,
    val ordersLeft: String? = null,
    val endDate: String? = null
)
