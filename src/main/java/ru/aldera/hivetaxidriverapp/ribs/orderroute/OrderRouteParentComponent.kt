package ru.aldera.hivetaxidriverapp.ribs.orderroute

/**
 * Implemented by a parent component that opens the order route screen.
 */
interface OrderRouteParentComponent {
    val builder: OrderRouteBuilder.Builder
}
