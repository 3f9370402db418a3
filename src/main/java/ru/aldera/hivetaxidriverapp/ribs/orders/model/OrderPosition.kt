package ru.aldera.hivetaxidriverapp.ribs.orders.model

/**
 * Row and column are stored as given, with no range check.
 */
class OrderPosition(val row: Int, val column: Int, val item: OrderItem) {

    override fun hashCode(): Int = super.hashCode()

    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false
}
