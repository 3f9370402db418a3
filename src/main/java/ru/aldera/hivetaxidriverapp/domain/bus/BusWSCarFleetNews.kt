package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article

/**
 * Bus message carrying the car fleet news, which may be null.
 */
class BusWSCarFleetNews(
    val result: List<WS_Article>?
)
