package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A phone contact of the driver or of an order.
 */
public final class WS_Contact {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
}
