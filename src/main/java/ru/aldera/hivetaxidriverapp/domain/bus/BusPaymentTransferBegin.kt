package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin

/**
 * Bus message for the reply to a transfer start; errorCode is null on success.
 */
class BusPaymentTransferBegin(
    val result: WSPaymentTransferBegin.Result,
    val errorCode: Int?
)
