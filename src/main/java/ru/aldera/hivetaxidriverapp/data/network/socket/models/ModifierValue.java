package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * A price modifier of an order: type and value (a factor or an amount).
 */
public final class ModifierValue {
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public BigDecimal value;
}
