package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * The price of a hitchhike ticket.
 */
@JsonClass(generateAdapter = true)
class Cost(val cost: BigDecimal)
