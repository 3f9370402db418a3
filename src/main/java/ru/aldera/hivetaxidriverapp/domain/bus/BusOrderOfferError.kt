/*
 * Message carrying an order offer error code and optional text message.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusOrderOfferError(
    val code: Int,
    val message: String?
)
