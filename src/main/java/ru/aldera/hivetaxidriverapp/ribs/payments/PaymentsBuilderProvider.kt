/*
 * Supplies the builder that creates the payments component.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

interface PaymentsBuilderProvider {
    fun getBuilder(): PaymentsComponent.Builder
}
