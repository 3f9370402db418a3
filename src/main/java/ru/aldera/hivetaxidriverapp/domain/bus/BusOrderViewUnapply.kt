/*
 * Message carrying only the integer channel for an order view unapply.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusOrderViewUnapply(
    val channel: Int
)
