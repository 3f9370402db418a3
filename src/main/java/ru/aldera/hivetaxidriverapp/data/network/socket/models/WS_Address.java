package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * An address as the server finds, stores and routes it.
 */
public final class WS_Address {
    @SerializedName("formatted")
    public String formatted;
    @SerializedName("alias")
    public String alias;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("isName")
    public boolean isName;
    @SerializedName("city")
    public String city;
    @SerializedName("settlement")
    public String settlement;
    @SerializedName("streetAddress")
    public String streetAddress;
    @SerializedName("point")
    public WS_AddressPoint point;

    /** Coordinates of the point (longitude, latitude), or null. */
    public float[] getCoordinates() {
        return point != null && point.point != null ? point.point.coordinates : null;
    }

    /** The street part, as the driver searches it. */
    public String getStringAddressSearch() {
        return getString(false);
    }

    /** The settlement, else the city; null when neither is known. */
    public String getCitySettlementString() {
        return settlement != null ? settlement : city;
    }

    /**
     * The street address, with the city/settlement in front when withCity is true; the formatted
     * text when there is no street address.
     */
    public String getString(boolean withCity) {
        String street = streetAddress != null ? streetAddress : formatted;
        String place = getCitySettlementString();
        if (!withCity || place == null) return street;
        return street == null ? place : place + ", " + street;
    }
}
