package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message carrying the details of a payment; on error all texts are null and error holds its code.
 */
class BusPaymentDetailsCome(
    val kind: String?,
    val comment: String?,
    val orderSubmissionAddress: String?,
    val error: Int?
)
