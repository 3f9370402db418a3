/*
 * Gson-mapped payment record; amount is BigDecimal for exact money values, while date and kind
 * stay the raw strings the server sends.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * A payment of Report.payments.
 */
public final class WS_ReportDriverPayments {
    @SerializedName("id")
    public long id;
    @SerializedName("kind")
    public String kind;
    @SerializedName("amount")
    public BigDecimal amount;
    @SerializedName("date")
    public String date;
    @SerializedName("comment")
    public String comment;
}
