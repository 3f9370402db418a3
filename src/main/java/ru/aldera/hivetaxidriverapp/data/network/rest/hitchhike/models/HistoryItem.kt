package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * A closed ticket of the driver.
 */
@JsonClass(generateAdapter = true)
class HistoryItem(
    val ticketId: Long,
    val origin: String,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal
)
