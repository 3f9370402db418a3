package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message carrying the error text of an order take request.
 */
class BusTakeOrderError(
    val message: String?
)
