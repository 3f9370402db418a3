/*
 * Supplies an order-finish builder so a caller can set the order id and build the component.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

interface OrderFinishBuilderProvider {
    fun getBuilder(): OrderFinishBuilder.Builder
}
