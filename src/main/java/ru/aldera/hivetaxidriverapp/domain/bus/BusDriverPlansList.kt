package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo

/**
 * Bus message carrying the list of driver plans.
 */
class BusDriverPlansList(
    val result: List<WS_ActivationInfo>
)
