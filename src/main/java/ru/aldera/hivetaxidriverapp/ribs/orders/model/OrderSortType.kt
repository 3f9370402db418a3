/*
 * Three sort orders: by time either way, or by distance.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.model

enum class OrderSortType {
    TIME_ASCENDING, TIME_DESCENDING, DISTANCE
}
