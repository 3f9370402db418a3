package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling whether the socket is connecting (true) or was lost (false).
 */
class BusConnectionStateChanged(
    val isConnecting: Boolean
)
