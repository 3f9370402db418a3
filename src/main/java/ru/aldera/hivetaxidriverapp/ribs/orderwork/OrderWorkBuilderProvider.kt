/*
 * Declares access to the builder that creates an OrderWorkComponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

interface OrderWorkBuilderProvider {

    val orderWorkBuilder: OrderWorkComponent.Builder
}
