/*
 * Lists the payment methods an order can carry: cash, card, contractor.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer.model

enum class PaymentMethod {
    CASH,
    CARD,
    CONTRACTOR
}
