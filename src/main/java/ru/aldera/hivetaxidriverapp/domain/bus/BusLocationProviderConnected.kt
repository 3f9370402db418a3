package ru.aldera.hivetaxidriverapp.domain.bus

import android.location.Location

/**
 * Bus message for the first location a newly connected provider gives.
 */
class BusLocationProviderConnected(
    val location: Location
)
