/*
 * Lets a parent component hand out the builder for order info components.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

interface OrderInfoParentComponent {

    val orderInfoBuilder: OrderInfoComponent.Builder
}
