package ru.aldera.hivetaxidriverapp.data

import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint

/**
 * Finds the address at a position with the device geocoder, for when the server finds none. An
 * address is always given: without a geocoder result it is the position itself.
 */
class AddressFinder private constructor(private val listener: AddressListener) {

    fun interface AddressListener {
        fun onAddressSelected(address: WS_Address)
    }

    /**
     * Looks up the address at the position and hands it to the listener on the main thread. A
     * null position gives nothing.
     */
    fun find(latLng: LatLng?) {
        latLng ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val address = geocode(latLng)
            withContext(Dispatchers.Main) { listener.onAddressSelected(address) }
        }
    }

    fun search(latLng: LatLng?) = find(latLng)

    private fun geocode(latLng: LatLng): WS_Address {
        val found = try {
            @Suppress("DEPRECATION")
            Geocoder(App.instance, Locale.getDefault())
                .getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        return WS_Address().apply {
            city = found?.locality
            streetAddress = found?.let { listOfNotNull(it.thoroughfare, it.subThoroughfare).joinToString(" ") }
                ?.takeIf { it.isNotEmpty() }
            formatted = found?.getAddressLine(0) ?: "%.6f, %.6f".format(Locale.US, latLng.latitude, latLng.longitude)
            point = WS_AddressPoint().apply {
                point = WS_AddressPoint.GjPoint().apply {
                    type = "Point"
                    coordinates = floatArrayOf(latLng.longitude.toFloat(), latLng.latitude.toFloat())
                }
            }
        }
    }

    companion object {
        fun create(listener: AddressListener) = AddressFinder(listener)

        fun find(listener: AddressListener) = AddressFinder(listener)
    }
}
