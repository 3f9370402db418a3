/*
 * Streams high-accuracy location from Google Play services' fused client into two callbacks
 * supplied by the owner. startUpdates checks permission, registers locationCallback on the main
 * looper and asks once for the cached last fix, which goes to providerConnectedCallback. Each
 * later update goes to locationChangesCallback. stopUpdates unregisters that same callback and
 * drops the client, so the pair can be called again to restart.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class FusedLocationProvider(
    private val context: Context,
    private val providerConnectedCallback: (Location) -> Unit,
    private val locationChangesCallback: (Location?) -> Unit
) : LocationProviderBase() {
    private var fusedClient: FusedLocationProviderClient? = null

    /**
     * Held in one field so that removeLocationUpdates in stopUpdates receives the exact instance
     * that was registered.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // A result without a location passes null, and the monitor ignores it.
            locationChangesCallback(locationResult.lastLocation)
        }
    }

    override fun startUpdates() {
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        // Unless fine or coarse permission is granted, nothing starts and fusedClient stays null,
        // so stopUpdates does nothing.
        if (!isPermissionGranted) return
        val client = LocationServices.getFusedLocationProviderClient(context)
        // Asks for updates about every 3000 ms, never faster than 1000 ms, with no minimum
        // movement, so even a device that is not moving keeps reporting.
        val request = LocationRequest().apply {
            interval = 3000
            fastestInterval = 1000
            smallestDisplacement = 0f
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        // Callbacks run on the main thread, and the monitor hands their work off to its own
        // coroutines.
        client.requestLocationUpdates(
            request,
            locationCallback,
            Looper.getMainLooper()
        )
        client.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) providerConnectedCallback(location)
        }
        fusedClient = client
    }

    override fun stopUpdates() {
        fusedClient?.removeLocationUpdates(locationCallback)
        fusedClient = null
    }
}
