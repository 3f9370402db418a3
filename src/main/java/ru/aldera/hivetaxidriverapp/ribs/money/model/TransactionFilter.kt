/*
 * Names the three options a transaction list can be filtered by.
 */
package ru.aldera.hivetaxidriverapp.ribs.money.model

enum class TransactionFilter {
    ALL,
    REPLENISHMENTS,
    WITHDRAWALS
}
