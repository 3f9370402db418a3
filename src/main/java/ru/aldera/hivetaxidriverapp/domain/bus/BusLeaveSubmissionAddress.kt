package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message asking to confirm leaving the submission address of the given order.
 */
class BusLeaveSubmissionAddress(
    val orderId: Long
)
