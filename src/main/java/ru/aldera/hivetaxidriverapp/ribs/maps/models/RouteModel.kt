/*
 * Describes a route line as ordered LatLng points plus a color resource id.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps.models

import androidx.annotation.ColorRes
import com.google.android.gms.maps.model.LatLng

data class RouteModel(
    val points: List<LatLng>,
    @ColorRes val lineColor: Int
)
