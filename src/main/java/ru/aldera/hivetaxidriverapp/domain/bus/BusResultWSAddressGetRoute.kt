package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo

/**
 * Bus message carrying the route parts of a route request.
 */
class BusResultWSAddressGetRoute(
    val result: List<WS_RoutePartInfo>
)
