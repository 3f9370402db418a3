/*
 * Passes GPS fixes to two callbacks. startUpdates checks the fine location permission and
 * registers the listener, then hands the last known GPS fix, which may be null, to
 * onProviderConnected, and each later fix goes to updateListener. stopUpdates unregisters the same
 * listener object.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat

/**
 * Location source on the device's GPS provider.
 */
class GpsLocationSource(
    private val context: Context,
    private val updateListener: (Location?) -> Unit,
    private val onProviderConnected: (Location?) -> Unit
) : LocationProviderBase() {

    /**
     * The listener is kept as one field so that removeUpdates matches the object given to
     * requestLocationUpdates; provider and status changes are ignored.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            updateListener(location)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }
    }

    override fun startUpdates() {
        // Without fine location permission nothing starts.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return
        // With no LocationManager the method returns without calling either callback.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        // Asks for fixes at least 1000 ms apart with a 0 m minimum distance, so movement never
        // holds a fix back.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0F, locationListener)
        onProviderConnected(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER))
    }

    override fun stopUpdates() {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        lm.removeUpdates(locationListener)
    }
}
