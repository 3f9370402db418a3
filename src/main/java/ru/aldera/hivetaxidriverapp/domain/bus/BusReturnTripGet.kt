/*
 * Message carrying a single return trip address, which may be null.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

class BusReturnTripGet(
    val address: WS_Address?
)
