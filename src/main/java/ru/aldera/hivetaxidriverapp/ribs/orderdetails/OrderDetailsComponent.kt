/*
 * Exposes the builder a parent uses to set up order details.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

interface OrderDetailsComponent {

    fun orderDetailsBuilder(): OrderDetailsBuilderComponent.Builder

}
