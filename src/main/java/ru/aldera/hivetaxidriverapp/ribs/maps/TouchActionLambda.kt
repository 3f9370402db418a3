/*
 * Handles map touch events: a finger-down marks the map as zoom-animating and starts its zoom
 * timer. Other actions and null events are ignored.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.view.MotionEvent

internal class TouchActionLambda(private val mapView: OsmMapView) : (MotionEvent?) -> Unit {
    override operator fun invoke(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mapView.isZoomAnimating = true
                mapView.startZoomTimer()
            }
        }
    }
}
