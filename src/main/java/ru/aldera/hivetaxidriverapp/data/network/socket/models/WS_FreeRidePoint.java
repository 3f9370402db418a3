package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A point of a free-ride route.
 */
public final class WS_FreeRidePoint {
    @SerializedName("coordinates")
    public float[] coordinates;

    public WS_FreeRidePoint(float[] coordinates) {
        this.coordinates = coordinates;
    }
}
