package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate

/**
 * Bus message carrying the reestimated order cost, which may be null.
 */
class BusOrderReestimate(
    val wsOrderReestimate: WS_OrderReestimate?
)
