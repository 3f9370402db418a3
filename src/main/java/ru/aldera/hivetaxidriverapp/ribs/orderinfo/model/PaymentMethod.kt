/*
 * Payment kinds an order card can show; null means none shown.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo.model

enum class PaymentMethod {
    Cash,
    Card,
    CardOrCash
}
