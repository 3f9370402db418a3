/*
 * Gson-mapped car option with its on/off state and three flags.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * An option of a car (Car.options.get, Car.update).
 */
public final class WS_CarOption {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("state")
    public boolean state;
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("locked")
    public boolean locked;
    /**
     * Boxed, unlike the other flags, so an omitted key stays null and is told apart from false.
     */
    @SerializedName("mutable")
    public Boolean mutable;
}
