package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.model

/**
 * Values arrive as ready-to-show strings. Comment and phone may be null.
 */
class HitchhikeTicketDetails(
    val date: String,
    val origin: String,
    val destination: String,
    val cost: String,
    val comment: String?,
    val phone: String?
)
