/*
 * Immutable message holding a single flag for whether location is enabled.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusLocationStatus(
    val isLocationEnabled: Boolean
)
