package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message carrying the error text of a news request.
 */
class BusErrorWSCarFleetNews(
    val message: String?
)
