package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * Result of Order.reestimate: the sum to pay, the bill and the bonuses used.
 */
public final class WS_OrderReestimate {
    @SerializedName("toPay")
    public BigDecimal toPay;
    @SerializedName("check")
    public WS_TariffCheck check;
    @SerializedName("usedBonuses")
    public BigDecimal usedBonuses;
}
