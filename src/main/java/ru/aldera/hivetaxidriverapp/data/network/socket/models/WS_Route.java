package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The route of an order: its addresses and length.
 */
public final class WS_Route {
    @SerializedName("route")
    public List<WS_Address> route;
    @SerializedName("distance")
    public Float distance;
}
