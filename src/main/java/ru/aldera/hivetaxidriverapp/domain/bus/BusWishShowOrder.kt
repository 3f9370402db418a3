package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message asking to show the order with the given id.
 */
class BusWishShowOrder(
    val orderId: Long
)
