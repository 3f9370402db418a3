package ru.aldera.hivetaxidriverapp.ribs.orderinfo.model

/**
 * One row of the card's address list. comment, orderComment and options are shown only on the
 * first row; null hides each of them.
 */
class OrderAddress(
    val name: String?,
    val isPickup: Boolean,
    val comment: String?,
    val orderComment: String?,
    val options: List<String>?
)
