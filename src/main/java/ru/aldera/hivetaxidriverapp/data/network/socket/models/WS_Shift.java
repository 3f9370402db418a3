package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Params of the Shift.started push.
 */
public final class WS_Shift {

    @SerializedName("carId")
    public long carId;
}
