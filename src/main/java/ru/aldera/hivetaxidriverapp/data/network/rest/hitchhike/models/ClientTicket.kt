package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * A client request for a hitchhike ride.
 */
@JsonClass(generateAdapter = true)
class ClientTicket(
    val id: Long,
    val clientId: Long,
    val origin: String,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal,
    val comment: String? = null,
    val phone: String? = null
)
