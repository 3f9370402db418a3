package ru.aldera.hivetaxidriverapp.ribs.orders

import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem

/**
 * Own orders in the order they were taken, the oldest first.
 */
internal object MyOrdersComparator : Comparator<OrderItem> {
    override fun compare(o1: OrderItem, o2: OrderItem): Int =
        compareValues(o1.timeIndicate?.millis ?: Long.MAX_VALUE, o2.timeIndicate?.millis ?: Long.MAX_VALUE)
}
