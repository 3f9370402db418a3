/*
 * Gson-mapped tariff zone; WS_TariffDTO picks a zone by id and, when it finds one, reads the
 * zone's rates instead of its own.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A tariff zone: its id, calculation type, name and rates.
 */
public final class WS_GeometryConditions {
    @SerializedName("id")
    public long id;
    @SerializedName("calcTypeId")
    public int calcTypeId;
    @SerializedName("props")
    public Props props;
    @SerializedName("costDist")
    public float costDist;
    @SerializedName("costTime")
    public float costTime;
    @SerializedName("costIdle")
    public float costIdle;
    @SerializedName("minimalka")
    public float minimalka;
    @SerializedName("minimalkaType")
    public int minimalkaType;
    /**
     * Zone outline as nested float arrays; null if the key is absent.
     */
    @SerializedName("polygon")
    public float[][] polygon;

    /**
     * Nested object that holds the zone's display name under "props".
     */
    public static final class Props {
        @SerializedName("name")
        public String name;
    }
}
