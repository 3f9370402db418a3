package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message asking to show the order list of the given type.
 */
class BusWishShowOrderList(
    val orderType: Int
)
