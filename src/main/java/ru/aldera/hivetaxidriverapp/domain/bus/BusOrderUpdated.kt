/*
 * Message carrying an updated order together with its integer channel number.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.Order

class BusOrderUpdated(
    val order: Order,
    val chanel: Int
)
