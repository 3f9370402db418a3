package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * A ticket of the driver, active or closed.
 */
@JsonClass(generateAdapter = true)
class TicketResult(
    val id: Long,
    val originId: Long,
    val origin: String,
    val destinationId: Long,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal,
    val comment: String? = null
)
