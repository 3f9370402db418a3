package ru.aldera.hivetaxidriverapp.data.location;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import kotlinx.coroutines.flow.SharedFlow;
import ru.aldera.hivetaxidriverapp.data.location.status.LocationEvent;
import ru.aldera.hivetaxidriverapp.data.location.status.LocationStatus;
import ru.aldera.hivetaxidriverapp.geo.LocationFix;

/**
 * Источник местоположения водителя.
 */
public interface LocationMonitor {

    /**
     * @return The last fix that passed the filter, or null.
     */
    LocationFix getLastAcceptedPoint();

    /**
     * Same fix as getLastAcceptedPoint.
     */
    default LocationFix getLastGoodLocation() {
        return getLastAcceptedPoint();
    }

    SharedFlow<LocationEvent> getEvents();

    /**
     * @return True when location is switched on in the device settings.
     */
    boolean isRunning();

    /**
     * @return True when the location permission the app needs is granted.
     */
    boolean isLocationEnabled2();

    float distanceBetween(double lat1, double lng1, double lat2, double lng2);

    void stopLocationProvider();

    /**
     * @return The last point any provider gave, filtered or not, or null.
     */
    LocationFix getCurrentPoint();

    LatLng getCurrentLatLng();

    /**
     * @return Speed in km/h.
     */
    int getProviderStatus();

    LocationStatus getLocationState();

    Location getLastLocation();

    /**
     * Starts (or restarts) the provider in the given mode: 0 GPS, 1 fused, 2 switching; null keeps
     * the last mode.
     */
    void setPendingCheck(Byte mode);
}
