package ru.aldera.hivetaxidriverapp.ribs.orders

import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem

/**
 * Sorts ascending by panic time; orders without one come last.
 */
internal object PanicComparator : Comparator<OrderItem> {
    override fun compare(o1: OrderItem, o2: OrderItem): Int =
        compareValues(o1.panicDt?.millis ?: Long.MAX_VALUE, o2.panicDt?.millis ?: Long.MAX_VALUE)
}
