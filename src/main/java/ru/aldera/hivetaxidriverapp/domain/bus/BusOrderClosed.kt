/*
 * Message carrying a closed order's id and its integer status code.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusOrderClosed(
    val orderId: Long,
    val status: Int
)
