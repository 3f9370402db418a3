/*
 * Gson-mapped car record; each field mirrors the reply key of the same name.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A car of the driver.
 */
public final class WS_Car {

    @SerializedName("id")
    public long id;
    @SerializedName("callSign")
    public String callSign;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("modelName")
    public String modelName;
    @SerializedName("regnum")
    public String regnum;
    /**
     * Options of this car; null when the key is absent, so check it before iterating.
     */
    @SerializedName("optionList")
    public List<WS_CarOption> optionList;
}
