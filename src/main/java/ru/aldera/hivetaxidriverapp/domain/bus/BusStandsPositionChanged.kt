package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition

/**
 * Bus message carrying the stand position; null when the driver left the stand.
 */
class BusStandsPositionChanged(
    val standsPosition: WS_StandsPosition?
)
