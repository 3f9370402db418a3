package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Params of the call and SMS status pushes.
 */
public final class WS_NotificationStatus {

    @SerializedName("orderId")
    public long orderId;
    @SerializedName("status")
    public Integer status;
}
