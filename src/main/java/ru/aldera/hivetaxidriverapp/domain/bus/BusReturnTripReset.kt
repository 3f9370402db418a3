/*
 * Message carrying only a flag for whether the return trip reset succeeded.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusReturnTripReset(
    val isSuccess: Boolean
)
