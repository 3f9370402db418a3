package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A stop of a free-ride order: its address text and point.
 */
public final class WS_FreeRidePoint {
    @SerializedName("address")
    public String address;
    @SerializedName("point")
    public WS_AddressPoint.GjPoint point;

    public WS_FreeRidePoint(String address, WS_AddressPoint.GjPoint point) {
        this.address = address;
        this.point = point;
    }
}
