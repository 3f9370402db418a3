/*
 * Gson-mapped order parameters; passengerIsComing is boxed and stays null when the server omits
 * it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of an order.
 */
public final class WS_OrderParameters {
    @SerializedName("comment")
    public String comment;
    @SerializedName("passengerIsComing")
    public Boolean passengerIsComing;
}
