package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo

/**
 * Bus message carrying the newly activated plan.
 */
class BusDriverPlansActivated(
    val ws_activationInfo: WS_ActivationInfo
)
