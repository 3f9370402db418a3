package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * Result of Order.reestimate: the sum to pay, the total, the bill lines and the bonuses used.
 */
public final class WS_OrderReestimate {
    @SerializedName("toPay")
    public BigDecimal toPay;
    @SerializedName("total")
    public BigDecimal total;
    @SerializedName("check")
    public List<Item> check;
    @SerializedName("usedBonuses")
    public BigDecimal usedBonuses;

    /** A line of the bill. */
    public static final class Item {
        @SerializedName("title")
        public String title;
        @SerializedName("cost")
        public BigDecimal cost;
    }
}
