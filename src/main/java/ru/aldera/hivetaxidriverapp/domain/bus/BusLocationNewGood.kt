package ru.aldera.hivetaxidriverapp.domain.bus

import android.location.Location
import ru.aldera.hivetaxidriverapp.geo.LocationFix

/**
 * Bus message for a newly accepted location fix, as the raw location and as a point.
 */
class BusLocationNewGood(
    val location: Location,
    val locationPoint: LocationFix
)
