package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message for a new order offer, given by order id.
 */
class BusOrderOffer(
    val orderId: Long
)
