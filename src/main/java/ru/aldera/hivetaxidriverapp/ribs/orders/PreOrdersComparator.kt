package ru.aldera.hivetaxidriverapp.ribs.orders

import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem

/**
 * Pre-orders by order time, the nearest first; orders without a time come last.
 */
internal object PreOrdersComparator : Comparator<OrderItem> {
    override fun compare(o1: OrderItem, o2: OrderItem): Int =
        compareValues(o1.orderTime?.millis ?: Long.MAX_VALUE, o2.orderTime?.millis ?: Long.MAX_VALUE)
}
