package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

/**
 * Bus message carrying the client tariff list.
 */
class BusOrdersGetTariffs(
    val result: List<WS_ClientTariff>
)
