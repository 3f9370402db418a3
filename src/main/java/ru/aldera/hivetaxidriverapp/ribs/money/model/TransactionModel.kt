package ru.aldera.hivetaxidriverapp.ribs.money.model

/**
 * detailsText and expanded are vars but still count in equals and hashCode.
 */
data class TransactionModel (
    val id: Long,
    val money: String,
    val date: String,
    var detailsText: String? = null,
    var expanded: Boolean = false
)
