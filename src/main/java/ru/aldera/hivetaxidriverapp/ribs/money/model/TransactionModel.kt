package ru.aldera.hivetaxidriverapp.ribs.money.model

/**
 * detailsText and isExpanded are vars but still count in equals and hashCode.
 */
data class TransactionModel (
    val id: Long,
    val money: String,
    val date: String,
    var detailsText: String? = null,
    var isExpanded: Boolean = false
)
