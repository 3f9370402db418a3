/*
 * When an order marker's info window is tapped, passes its order id to the view's free-order click
 * listener; other markers are ignored.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class InfoWindowClickListener(private val mapView: GoogleMapView): GoogleMap.OnInfoWindowClickListener {

    override fun onInfoWindowClick(marker: Marker) {
        (marker.tag as? GoogleMapView.OrderMarkerTag)?.let { tag ->
            mapView.onFreeOrderClickListener?.onFreeOrderClick(tag.orderId)
        }
    }
}
