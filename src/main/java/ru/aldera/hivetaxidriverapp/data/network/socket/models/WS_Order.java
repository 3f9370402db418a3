/*
 * Gson-mapped order whose nested parts are separate model classes; boxed fields stay null when the
 * server leaves them out, which is what marks a field as unchanged in a partial entry.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order as the server sends it in order views and offers. In "updated" entries only the
 * changed fields are present besides id.
 */
public final class WS_Order {
    @SerializedName("id")
    public long id;
    @SerializedName("series")
    public String series;
    /**
     * Boxed so that an absent type or status stays null instead of 0, letting a partial update
     * tell "not sent" from a real value.
     */
    @SerializedName("type")
    public Integer type;
    @SerializedName("status")
    public Integer status;
    @SerializedName("time")
    public String time;
    @SerializedName("paymentType")
    public String paymentType;
    @SerializedName("prepaid")
    public Boolean prepaid;
    @SerializedName("route")
    public WS_Route route;
    @SerializedName("carOptions")
    public List<WS_TariffOption> carOptions;
    /**
     * Money amounts here are BigDecimal, so they keep exact decimal values with no float rounding.
     */
    @SerializedName("clientCost")
    public BigDecimal clientCost;
    @SerializedName("parameters")
    public WS_OrderParameters parameters;
    @SerializedName("contact")
    public WS_Contact contact;
    @SerializedName("baseTariff")
    public WS_Tariff baseTariff;
    @SerializedName("tariff")
    public WS_TariffDTO tariff;
    @SerializedName("secondTariff")
    public WS_TariffDTO secondTariff;
    @SerializedName("check")
    public WS_TariffCheck check;
    @SerializedName("secondCheck")
    public WS_TariffCheck secondCheck;
    @SerializedName("modifier")
    public ModifierValue modifier;
    /**
     * Null when the order carries no loyalty data.
     */
    @SerializedName("loyaltyProgram")
    public LoyaltyProgramDataDTO loyaltyProgram;
}
