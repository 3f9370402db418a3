package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the order list of the given channel changed.
 */
class BusOrdersListChanged(
    val channel: Int
)
