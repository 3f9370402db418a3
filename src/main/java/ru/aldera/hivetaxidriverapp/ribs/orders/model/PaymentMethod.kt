/*
 * Three payment kinds; OrderItem keeps one in its nullable paymentMethod.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.model

enum class PaymentMethod {
    CASH, CARD, CONTRACTOR
}
