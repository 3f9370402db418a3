package ru.aldera.hivetaxidriverapp.ribs.orderroute.model

import com.google.android.gms.maps.model.LatLng

/**
 * Only markers, routePoints and points are stored. The first four parameters are not kept.
 */
class OrderRoute(
    currentPos: String?,
    taximeterArrivalTime: String?,
    arrivalTimeStart: String?,
    arrivalTimeEnd: String?,
    val markers: List<LatLng>?,
    val routePoints: List<LatLng>?,
    val points: ArrayList<Pair<String, LatLng>>?
)
