package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError

/**
 * Bus message for the reply to a route edit; error is null on success.
 */
class BusOrderEditRoute(
    val error: ServerError?
)
