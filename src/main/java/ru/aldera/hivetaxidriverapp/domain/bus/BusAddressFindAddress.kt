package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * Bus message carrying the addresses found, which may be null.
 */
class BusAddressFindAddress(
    val result: List<WS_Address>?
)
