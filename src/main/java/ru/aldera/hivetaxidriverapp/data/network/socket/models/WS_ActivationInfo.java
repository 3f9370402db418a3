package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A driver plan: an entry of DriverPlans.list, or the active plan with its activation.
 */
public final class WS_ActivationInfo {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("cost")
    public BigDecimal cost;
    /** ISO-8601 period, e.g. "PT12H". */
    @SerializedName("timeBoundary")
    public String timeBoundary;
    @SerializedName("orderCountBoundary")
    public Long orderCountBoundary;
    @SerializedName("driverPlanId")
    public String driverPlanId;
    @SerializedName("driverPlanName")
    public String driverPlanName;
    @SerializedName("activationId")
    public String activationId;
    @SerializedName("ordersLeft")
    public Integer ordersLeft;
    @SerializedName("endDate")
    String endDate;
    @SerializedName("returnTripEnabled")
    Boolean returnTripEnabled;

    public String getEndDate() {
        return endDate;
    }

    public boolean isReturnTripEnabled() {
        return returnTripEnabled != null && returnTripEnabled;
    }

    @SerializedName("driverPlanDescription")
    public String driverPlanDescription;
    @SerializedName("driverPlanCost")
    public BigDecimal driverPlanCost;
    /** ISO-8601 period of the active plan, e.g. "PT12H". */
    @SerializedName("driverPlanTimeBoundary")
    public String driverPlanTimeBoundary;
    @SerializedName("driverPlanOrderCountBoundary")
    public Integer driverPlanOrderCountBoundary;
    @SerializedName("enabledAddList")
    Boolean enabledAddList;

    /** Whether an active plan missing from DriverPlans.list is still listed. */
    public boolean isEnabledAddList() {
        return enabledAddList != null && enabledAddList;
    }
}
