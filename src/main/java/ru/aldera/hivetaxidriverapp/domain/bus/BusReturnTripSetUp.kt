/*
 * Message carrying only a flag for whether the return trip setup succeeded.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusReturnTripSetUp(
    val isSuccess: Boolean
)
