package ru.aldera.hivetaxidriverapp.data

import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint

/**
 * One point of an order's route: its text, its map point (may be null) and the cost up to it.
 */
class OrderAddress(
    val addressText: String?,
    val addressPoint: WS_AddressPoint?,
    val cost: BigDecimal?
)
