package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A department of the driver with its call sign and cars (Session.auth).
 */
public final class WS_DriverDepartmentDto {

    @SerializedName("callSign")
    public String callSign;
    @SerializedName("cars")
    public List<WS_Car> cars;
}
