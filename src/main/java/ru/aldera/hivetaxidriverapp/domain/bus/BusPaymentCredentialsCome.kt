package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials.Payments

/**
 * Bus message carrying the payment credentials.
 */
class BusPaymentCredentialsCome(
    val payments: Payments?
)
