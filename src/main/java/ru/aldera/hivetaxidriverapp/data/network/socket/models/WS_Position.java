/*
 * Immutable latitude/longitude pair that Gson writes under "lat" and "lon"; it has the same shape
 * as GpsPosition but is a separate type.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A position sent with Address.findAddress.
 */
public final class WS_Position {

    @SerializedName("lat")
    public final double lat;
    @SerializedName("lon")
    public final double lon;

    public WS_Position(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
