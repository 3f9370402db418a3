package ru.aldera.hivetaxidriverapp.ribs.orders

import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem

/**
 * Sorts descending by panic time; orders without one come last.
 */
internal object PanicReverseComparator : Comparator<OrderItem> {
    override fun compare(o1: OrderItem, o2: OrderItem): Int =
        compareValues(o2.panicDt?.millis ?: Long.MIN_VALUE, o1.panicDt?.millis ?: Long.MIN_VALUE)
}
