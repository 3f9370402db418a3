/*
 * Reacts only to moves the user starts by gesture: it sets the view's isZoomAnimating flag, which
 * pauses navigation auto-zoom in showLocation, and starts its zoom timer.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.GoogleMap

class CameraMoveStartedListener(private val mapView: GoogleMapView): GoogleMap.OnCameraMoveStartedListener {

    override fun onCameraMoveStarted(reason: Int) {
        if (reason == com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mapView.isZoomAnimating = true
            mapView.startZoomTimer()
        }
    }
}
