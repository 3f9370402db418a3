package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import java.math.BigDecimal

/**
 * An active ticket of the driver.
 */
class DriverTicket(
    val id: Long,
    val origin: String,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal
)
