package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

/**
 * An order as the server sends it in order views and offers.
 */
public final class WS_Order {
    @SerializedName("id")
    public long id;
    @SerializedName("status")
    public Integer status;
    @SerializedName("time")
    public String time;
    @SerializedName("paymentType")
    public String paymentType;
    @SerializedName("route")
    public List<WS_Address> route;
    @SerializedName("carOptions")
    public List<Long> carOptions;
    @SerializedName("clientCost")
    public BigDecimal clientCost;
    @SerializedName("parameters")
    public WS_OrderParameters parameters;
    @SerializedName("contact")
    public WS_Contact contact;
    @SerializedName("tariff")
    public WS_TariffDTO tariff;
    @SerializedName("check")
    public WS_TariffCheck check;
}
