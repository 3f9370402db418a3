package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the passenger of the given order is coming.
 */
class BusPassengerIsComing(
    val orderId: Long
)
