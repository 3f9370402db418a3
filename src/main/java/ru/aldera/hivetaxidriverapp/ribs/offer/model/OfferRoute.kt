/*
 * Holds an offer's route data: titles and addresses, pickup and route point lists, and markers
 * whose label and position may each be null.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer.model

import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList
import ru.aldera.hivetaxidriverapp.geo.LocationFix

class OfferRoute(
    val title: String?,
    val startAddress: String?,
    val endAddress: String?,
    val serviceName: String?,
    val pickupPoints: List<LatLng>?,
    val routePoints: List<LatLng>?,
    val markers: List<Pair<String?, LatLng?>>?,
    val tariff: LocationFix?
)
