/*
 * Animates a Google Maps marker between two LatLng points using the same per-frame blend as the
 * osmdroid animator. Each run sets a fixed rotation and the blended position, then posts itself
 * again on the handler until the interpolated fraction reaches 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class GoogleMarkerAnimator(
    private val startTime: Long,
    private val interpolator: Interpolator,
    private val startPoint: LatLng,
    private val endPoint: LatLng,
    private val marker: Marker,
    private val rotation: Float,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        // The animation runs for 3000 ms, one frame about every 16 ms
        val alpha = interpolator.getInterpolation(elapsed.toFloat() / 3000)
        val longitude = alpha * startPoint.longitude + (1 - alpha) * endPoint.longitude
        val latitude = alpha * startPoint.latitude + (1 - alpha) * endPoint.latitude

        marker.rotation = rotation
        marker.position = LatLng(latitude, longitude)
        // With a linear interpolator, a run at 3016 ms gives alpha of about 1.005, so nothing is
        // posted and the animation ends.
        if (alpha < 1.0) {
            handler.postDelayed(this, 16)
        }
    }
}
