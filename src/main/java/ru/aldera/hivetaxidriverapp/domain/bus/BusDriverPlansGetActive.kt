package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo

/**
 * Bus message carrying the active plan, which may be null.
 */
class BusDriverPlansGetActive(
    val ws_activationInfo: WS_ActivationInfo?
)
