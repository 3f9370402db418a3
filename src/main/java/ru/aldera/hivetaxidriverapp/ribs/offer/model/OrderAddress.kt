/*
 * One address row; only isPickup is required, the rest may be null.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer.model

class OrderAddress(
    val name: String?,
    val isPickup: Boolean,
    val comment: String?,
    val note: String?,
    val tags: List<String>?
)
