/*
 * Immutable latitude/longitude pair that Gson writes under the "lat" and "lon" keys; both values
 * are fixed in the constructor.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A route point sent with Address.getRoute.
 */
public final class GpsPosition {

    @SerializedName("lat")
    public final double lat;
    @SerializedName("lon")
    public final double lon;

    public GpsPosition(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
