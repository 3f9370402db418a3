/*
 * Wraps the Android network location provider. startUpdates checks for permission, registers one
 * listener for network fixes at most every 3000 ms, then passes the last cached fix to
 * providerConnectedCallback. Each later fix goes to locationChangesCallback. stopUpdates removes
 * that same listener instance.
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

class NetworkLocationProvider(
    private val context: Context,
    private val providerConnectedCallback: (Location?) -> Unit,
    private val locationChangesCallback: (Location?) -> Unit
) : LocationProviderBase() {
    /**
     * Only new fixes are forwarded; the provider enable, disable and status callbacks do nothing.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationChangesCallback(location)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }
    }

    override fun startUpdates() {
        val fineOk = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarseOk = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Updates start when either fine or coarse permission is granted; otherwise this
        // returns quietly.
        if (!fineOk && !coarseOk) return
        // If the location service is unavailable, no updates start and providerConnectedCallback
        // is not called.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        // A minimum distance of 0 means fixes are not filtered by movement, only throttled by the
        // 3000 ms interval.
        lm.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            3000L,
            0F,
            locationListener
        )
        // This can be null when the provider has no cached fix, which is why the callback accepts
        // a nullable Location.
        val location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        providerConnectedCallback(location)
    }

    override fun stopUpdates() {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        lm.removeUpdates(locationListener)
    }
}
