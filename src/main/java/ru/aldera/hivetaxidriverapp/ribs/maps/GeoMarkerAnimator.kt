/*
 * Moves an osmdroid marker between two geo points as a Runnable that posts itself again. Each run
 * measures the time since startTime and blends the two points' coordinates by the interpolated
 * fraction. It then sets the position and a fixed rotation, and posts itself again while the
 * fraction is below 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator
import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

class GeoMarkerAnimator(
    private val startTime: Long,
    private val interpolator: Interpolator,
    private val startPoint: GeoPoint,
    private val endPoint: IGeoPoint,
    private val marker: Marker,
    private val rotation: Float,
    private val handler: Handler,
    private val mapView: OsmMapView
) : Runnable {
    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        // The animation runs for 3000 ms, one frame about every 16 ms
        val alpha = interpolator.getInterpolation(elapsed.toFloat() / 3000)
        // Example with a linear interpolator at 1500 ms elapsed: alpha is 0.5, so the marker sits
        // at the midpoint of the two points.
        val longitude = alpha * startPoint.longitude + (1 - alpha) * endPoint.longitude
        val latitude = alpha * startPoint.latitude + (1 - alpha) * endPoint.latitude

        marker.position = GeoPoint(latitude, longitude)
        marker.rotation = rotation

        if (alpha < 1.0) {
            handler.postDelayed(this, 16)
        }
        // The map is redrawn on every frame, including the last, so each new position becomes
        // visible.
        mapView.getMapView().invalidate()
    }
}
