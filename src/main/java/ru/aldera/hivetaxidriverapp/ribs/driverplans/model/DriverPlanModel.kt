package ru.aldera.hivetaxidriverapp.ribs.driverplans.model

/**
 * One row of the plans list. cost is already formatted with the currency sign; hours is 0 and
 * orderCount -1 when the plan has no such boundary. isActive is changed in place by the bus
 * handlers.
 */
data class DriverPlanModel(
    val id: String?,
    val title: String,
    val description: String?,
    val cost: String,
    var isActive: Boolean,
    val hours: Int,
    val orderCount: Int
)
