/*
 * Toggles a clicked osmdroid marker's info window. Before opening it, the windows of all Marker
 * overlays directly on the map are closed, so only the clicked one stays open.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay

object MarkerClickListener : Marker.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
        if (marker.isInfoWindowShown) {
            marker.closeInfoWindow()
        } else {
            mapView.overlays.forEach {
                if (it is Marker) {
                    it.closeInfoWindow()
                }
            }
            marker.showInfoWindow()
        }
        // The click is reported as handled.
        return true
    }
}
