package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * Bus message carrying the nearest addresses, which may be null, with the id of the request.
 */
class BusAddressFindNearest(
    val result: List<WS_Address>?,
    val requestId: Int
)
