/*
 * Gson wrapper whose plan field is null when the reply carries no plan.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Result of DriverPlans.getActive.
 */
public final class WS_ActivationInfoOption {

    @SerializedName("plan")
    public WS_ActivationInfo plan;
}
