package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The "error" of a reply. time is stamped when the error is stored as a crash report.
 */
public final class ServerError {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public JsonElement data;

    @SerializedName("time")
    public String time;
}
