package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;
import timber.log.Timber;

/**
 * A message from the server: the reply to a request (id with result or error) or a server-pushed
 * method (method with params). Subclasses add their own result/params and act in handle().
 */
public class WSMessage {

    @SerializedName("id")
    public int id;

    @SerializedName("error")
    public ServerError error;

    /**
     * Base handling: an error reply is logged. Subclasses call it before or after their own work.
     */
    public void handle() {
        if (error != null) Timber.tag("WSConnector").w("%s: error %d %s", getClass().getSimpleName(), error.code, error.message);
    }
}
