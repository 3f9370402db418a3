/*
 * Gson-mapped tariff identity: an id plus full and short names, with no rates, unlike
 * WS_TariffDTO.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The base tariff of an order.
 */
public final class WS_Tariff {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("shortName")
    public String shortName;
}
