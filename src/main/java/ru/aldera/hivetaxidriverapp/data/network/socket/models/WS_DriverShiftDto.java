package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The open shift of a Session.auth reply.
 */
public final class WS_DriverShiftDto {

    @SerializedName("callSign")
    public String callSign;
    @SerializedName("carId")
    public long carId;
}
