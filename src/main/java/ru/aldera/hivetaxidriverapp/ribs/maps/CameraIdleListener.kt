/*
 * When the camera stops moving, hands the map's current centre point to the view's pin-position
 * callback, if both exist.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.GoogleMap

class CameraIdleListener(private val map: GoogleMap, private val mapView: GoogleMapView): GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        map.cameraPosition?.target?.let { point ->
            mapView.onPinPositionChangedCallback?.onPinPositionChanged(point)
        }
    }
}
