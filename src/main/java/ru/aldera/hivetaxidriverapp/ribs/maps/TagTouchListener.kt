/*
 * Reads a touched view's tag as a Long free-order id and passes it to the map view's free-order
 * click listener.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.view.MotionEvent
import android.view.View

class TagTouchListener(private val mapView: OsmMapView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        try {
            (v?.tag as Long).let {
                mapView.onFreeOrderClickListener?.onFreeOrderClick(it)
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return true
    }
}
