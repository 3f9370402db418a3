package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * A hitchhike ticket the driver creates.
 */
@JsonClass(generateAdapter = true)
class NewTicket(
    val originId: Long,
    val origin: String,
    val destinationId: Long,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal,
    val comment: String? = null,
    val car: CarInfo
)
