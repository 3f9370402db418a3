package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message for an order removed from a list, given by id, with its chanel value.
 */
class BusOrderRemoved(
    val orderId: Long,
    val chanel: Int
)
