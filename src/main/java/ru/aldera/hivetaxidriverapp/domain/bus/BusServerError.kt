package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError

/**
 * Bus message carrying a server error.
 */
class BusServerError(
    val serverError: ServerError
)
