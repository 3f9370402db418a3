package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TaxiStand

/**
 * Bus message carrying the list of taxi stands.
 */
class BusGotStandsList(
    val list: List<WS_TaxiStand>
)
