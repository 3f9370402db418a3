/*
 * Parent components implement this to hand out the orders component Builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

interface OrdersParentComponent {
    val ordersBuilder: OrdersComponent.Builder
}
