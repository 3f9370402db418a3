/*
 * Runs as a suspending step on OrdersInteractor. It finds the order by id in currentOrders, then
 * preOrders, then myOrders, replaces it in place, removes it from orderIds and emits the pair
 * through sortIndexes.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import kotlinx.coroutines.delay

/**
 * After 3 seconds, clears isNewOrder on the order and emits its list index and position.
 */
internal suspend fun OrdersInteractor.startOrderStatusTimerJob(id: Long) {
    delay(3000)
    // Returns without any change if the id left all three lists during the delay.
    val orderItem =
        currentOrders.find { it.id == id } ?: preOrders.find { it.id == id } ?: myOrders.find { it.id == id }
        ?: return

    val listIndex = when (orderItem) {
        in currentOrders -> 0
        in preOrders -> 1
        else -> 2
    }

    val orders = when (listIndex) {
        0 -> currentOrders
        1 -> preOrders
        else -> myOrders
    }

    val position = orders.indexOf(orderItem)
    orders[position] = orderItem.copy(isNewOrder = false)
    orderIds.remove(orderItem.id)
    sortIndexes.tryEmit(Pair(listIndex, position))
}
