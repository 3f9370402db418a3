/*
 * Wraps one free-ride stop under a "point" key, so each route entry serializes as {"point":
 * {...}}.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A route entry of Orders.submit.
 */
public final class WS_FreeRideRoute {
    @SerializedName("point")
    public WS_FreeRidePoint point;

    public WS_FreeRideRoute(WS_FreeRidePoint point) {
        this.point = point;
    }
}
