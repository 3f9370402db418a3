package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A leg of a route of Address.getRoute: its length in meters and line (points as longitude,
 * latitude).
 */
public final class WS_RoutePartInfo {
    @SerializedName("meters")
    public Float meters;
    @SerializedName("points")
    public List<double[]> points;
}
