package ru.aldera.hivetaxidriverapp.ribs.orderroute.model

import com.google.android.gms.maps.model.LatLng

/**
 * Only the two paths and the markers are stored. The first four parameters are not kept.
 */
class OrderRoute(
    currentPos: String?,
    taximeterArrivalTime: String?,
    arrivalTimeStart: String?,
    arrivalTimeEnd: String?,
    val pathOrderCar: List<LatLng>?,
    val pathDriverOrder: List<LatLng>?,
    val markers: List<Pair<String?, LatLng?>>?
)
