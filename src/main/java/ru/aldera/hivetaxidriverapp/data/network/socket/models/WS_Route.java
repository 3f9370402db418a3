package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The route of an order.
 */
public final class WS_Route {
    @SerializedName("distance")
    public Float distance;
}
