/*
 * Message carrying an added order together with its integer channel number.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.Order

class BusOrderAdded(
    val order: Order,
    val chanel: Int
)
