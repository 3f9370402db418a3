/*
 * Gson reply holder; getOptions returns the deserialized list itself, which is null if the key was
 * missing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of Car.options.get.
 */
public final class WS_CarOptionsGet {

    @SerializedName("options")
    List<WS_CarOption> options;

    public List<WS_CarOption> getOptions() {
        return options;
    }
}
