package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError

/**
 * Bus message for the result of the PIN check; error is null on success.
 */
class BusFValidatePin(
    val error: ServerError?
)
