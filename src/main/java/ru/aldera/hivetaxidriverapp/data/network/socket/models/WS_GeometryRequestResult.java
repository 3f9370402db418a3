/*
 * Gson reply of a tariff geometry request: the tariff id and its zones, with the list null when
 * absent.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Zones of a tariff (Tariff.getGeometry).
 */
public final class WS_GeometryRequestResult {
    @SerializedName("tariffId")
    public long tariffId;
    @SerializedName("conditions")
    public List<WS_GeometryConditions> conditions;
}
