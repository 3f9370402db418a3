/*
 * Pairs a seconds count with an expiresAt time stored as a Long.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer.model

class OfferTimer(
    val seconds: Int,
    val expiresAt: Long
)
