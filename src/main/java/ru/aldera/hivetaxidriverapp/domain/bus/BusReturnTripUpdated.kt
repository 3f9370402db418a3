/*
 * Message carrying only a flag for whether the return trip is enabled.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusReturnTripUpdated(
    val returnTripEnabled: Boolean
)
