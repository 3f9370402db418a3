/*
 * Gson-mapped tariff whose per-zone getters take a condition id: each runs a linear findCondition
 * lookup and returns the zone's value when found, else the tariff-wide field. The tariff-wide
 * rates are package-private, so callers outside the package read them only through these getters.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A tariff with its zones; rates of a zone fall back to the tariff rates.
 */
public final class WS_TariffDTO {
    @SerializedName("id")
    public Long id;
    @SerializedName("typeId")
    public int typeId;
    @SerializedName("speedLimit")
    public int speedLimit;
    @SerializedName("calcType")
    int calcType;
    @SerializedName("costDist")
    float costDist;
    @SerializedName("costTime")
    float costTime;
    @SerializedName("costIdle")
    float costIdle;
    @SerializedName("minimalka")
    float minimalka;
    @SerializedName("minimalkaType")
    int minimalkaType;
    /** Seconds of idle that are free before the idle rate. */
    @SerializedName("freeIdle")
    public int freeIdle;
    @SerializedName("conditions")
    public List<WS_GeometryConditions> conditions;

    /**
     * Returns the first condition with a matching id, or null when conditions is null or none
     * matches; ids are compared as longs.
     */
    public WS_GeometryConditions findCondition(long conditionId) {
        if (conditions == null) return null;
        for (WS_GeometryConditions condition : conditions) if (condition.id == conditionId) return condition;
        return null;
    }

    /**
     * Example: with zones of ids 5 and 7, conditionId 7 returns zone 7's calcTypeId, while
     * conditionId 9 returns the tariff's calcType.
     */
    public int getCalcType(long conditionId) {
        WS_GeometryConditions c = findCondition(conditionId);
        return c != null ? c.calcTypeId : calcType;
    }

    /**
     * Each getter repeats the lookup, so reading several rates scans the list once per call.
     */
    public float getCostDist(long conditionId) {
        WS_GeometryConditions c = findCondition(conditionId);
        return c != null ? c.costDist : costDist;
    }

    public float getCostTime(long conditionId) {
        WS_GeometryConditions c = findCondition(conditionId);
        return c != null ? c.costTime : costTime;
    }

    public float getCostIdle(long conditionId) {
        WS_GeometryConditions c = findCondition(conditionId);
        return c != null ? c.costIdle : costIdle;
    }

    public float getMinimalka(long conditionId) {
        WS_GeometryConditions c = findCondition(conditionId);
        return c != null ? c.minimalka : minimalka;
    }

    public int getMinimalkaType(long conditionId) {
        WS_GeometryConditions c = findCondition(conditionId);
        return c != null ? c.minimalkaType : minimalkaType;
    }

    /**
     * Plain accessor for the public speedLimit field, which has no zone override.
     */
    public int getSpeedLimit() {
        return speedLimit;
    }
}
