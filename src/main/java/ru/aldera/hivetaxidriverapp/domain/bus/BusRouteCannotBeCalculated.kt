package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message carrying why the route could not be calculated.
 */
class BusRouteCannotBeCalculated(
    val message: String?
)
