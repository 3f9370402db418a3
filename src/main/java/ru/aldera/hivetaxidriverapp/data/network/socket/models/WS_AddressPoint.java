package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The point of an address: an optional alias and a GeoJSON point.
 */
public final class WS_AddressPoint {
    @SerializedName("alias")
    public String alias;
    @SerializedName("point")
    public GjPoint point;

    /** GeoJSON point: coordinates are longitude, latitude. */
    public static final class GjPoint {
        @SerializedName("type")
        public String type;
        @SerializedName("coordinates")
        public float[] coordinates;
    }
}
