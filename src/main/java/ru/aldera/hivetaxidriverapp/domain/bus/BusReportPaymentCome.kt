package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ReportDriverPayments

/**
 * Bus message carrying the payments report, which may be null, with the id of its request.
 */
class BusReportPaymentCome(
    val report: List<WS_ReportDriverPayments>?,
    val id: Int
)
