package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message for an expired offer, given by id.
 */
class BusOrderOfferExpired(
    val offerId: String?
)
