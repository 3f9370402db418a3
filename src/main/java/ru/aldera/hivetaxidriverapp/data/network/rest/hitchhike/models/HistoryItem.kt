package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import java.math.BigDecimal

/**
 * A closed ticket of the driver: the history entry id and the ticket id.
 */
class HistoryItem(
    val id: Long,
    val ticketId: Long,
    val origin: String,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal
)
