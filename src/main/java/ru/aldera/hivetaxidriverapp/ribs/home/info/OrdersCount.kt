package ru.aldera.hivetaxidriverapp.ribs.home.info

/**
 * Order counts of channels 0, 1 and 2 as shown on the orders card.
 */
data class OrdersCount(
    val currentOrders: String,
    val preOrders: String,
    val myOrdersCount: String
)
