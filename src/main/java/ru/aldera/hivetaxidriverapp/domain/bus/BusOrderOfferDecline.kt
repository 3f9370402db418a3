package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that an order offer was declined.
 */
class BusOrderOfferDecline
