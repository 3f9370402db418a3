/*
 * Turns osmdroid scroll events into pin-position updates carrying the current map center as a
 * LatLng. Zoom events are accepted without any action.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.model.LatLng
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

class MapScrollListener(private val mapView: OsmMapView) : MapListener {
    override fun onScroll(event: ScrollEvent?): Boolean {
        // Nothing is sent when the map center is null or no pin callback is set.
        mapView.getMapView().mapCenter?.let {
            mapView.onPinPositionChangedCallback?.onPinPositionChanged(
                LatLng(it.latitude, it.longitude)
            )
        }
        return true
    }

    override fun onZoom(event: ZoomEvent?): Boolean {
        return true
    }
}
