/*
 * Orders order items by ascending distanceToOrder, nearest first, for sortCurrentOrders'
 * "distance" setting.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem

internal class DistanceComparator : Comparator<OrderItem> {
    override fun compare(o1: OrderItem, o2: OrderItem): Int {
        return compareValues(o1.distanceToOrder, o2.distanceToOrder)
    }
}
