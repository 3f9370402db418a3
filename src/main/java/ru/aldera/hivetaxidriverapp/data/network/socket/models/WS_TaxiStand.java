package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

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
}
