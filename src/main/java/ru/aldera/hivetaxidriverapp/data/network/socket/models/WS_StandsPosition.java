package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's place at a taxi stand. DriverState keeps one and updates it from pushes.
 */
public final class WS_StandsPosition {
    @SerializedName("id")
    long id = -1;
    @SerializedName("name")
    String name;
    @SerializedName("position")
    int position;
    @SerializedName("queueSize")
    int queueSize;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getQueueSize() {
        return queueSize;
    }

    /** Takes the values of another position; null means the driver left the stand. */
    public void updObject(WS_StandsPosition other) {
        if (other == null) {
            reset();
            return;
        }
        id = other.id;
        name = other.name;
        position = other.position;
        queueSize = other.queueSize;
    }

    /** Back to "at no stand". */
    public void reset() {
        id = -1;
        name = null;
        position = 0;
        queueSize = 0;
    }
}
