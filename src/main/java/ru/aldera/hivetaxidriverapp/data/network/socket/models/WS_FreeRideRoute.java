package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A stop of a free-ride order (Orders.submit).
 */
public final class WS_FreeRideRoute {
    @SerializedName("address")
    public String address;
    @SerializedName("point")
    public WS_FreeRidePoint point;

    public WS_FreeRideRoute(String address, WS_FreeRidePoint point) {
        this.address = address;
        this.point = point;
    }
}
