/*
 * Pairs an address name with the LatLng coordinate used to place its map marker.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps.models

import com.google.android.gms.maps.model.LatLng

data class AddressMarkerModel(
    val addressName: String,
    val latLng: LatLng
)
