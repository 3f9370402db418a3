/*
 * Passes osmdroid's first-layout event on to the optional map-ready callback, so listeners learn
 * when the map has been laid out.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.view.View
import org.osmdroid.views.MapView

class FirstLayoutListener(
    private val mapView: OsmMapView,
    private val callback: CommonMapView.OnMapReadyCallback2?
) : MapView.OnFirstLayoutListener {
    override fun onFirstLayout(v: View?, left: Int, top: Int, right: Int, bottom: Int) {
        callback?.onMapReady()
    }
}
