/*
 * Gson-mapped option of a client tariff; state is primitive, so a missing key reads as false.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * An option of a client tariff.
 */
public final class WS_ClientTariffOption {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("state")
    public boolean state;
}
