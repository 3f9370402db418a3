/*
 * Gson-mapped holder of one amount; bonusAmount stays null when the server omits it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * Loyalty bonuses of an order.
 */
public final class LoyaltyProgramDataDTO {
    @SerializedName("bonusAmount")
    public BigDecimal bonusAmount;
}
