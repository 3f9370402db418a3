package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A taxi stand of TaxiStands.get.
 */
public final class WS_TaxiStand {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("queueSize")
    public int queueSize;

    /**
     * The stand's area as a GeoJSON polygon: rings of [longitude, latitude] pairs.
     */
    @SerializedName("polygon")
    public GjPolygon polygon;

    public static final class GjPolygon {
        @SerializedName("coordinates")
        public List<List<List<Double>>> coordinates;
    }
}
