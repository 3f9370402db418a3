package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError;
import timber.log.Timber;

/**
 * A message from the server: the reply to a request (id with result or error) or a server-pushed
 * method (method with params). Subclasses add their own result/params and act in handle().
 */
public class WSMessage {

    /** The error code of a request the server refuses because it holds no session for the socket. */
    public static final int NOT_AUTHORIZED = -32001;

    @SerializedName("id")
    public int id;

    @SerializedName("error")
    public ServerError error;

    /**
     * Base handling: an error reply is logged and posted as BusServerError, which shows the error
     * dialog; a server that no longer knows the session (NOT_AUTHORIZED) gets it restarted instead
     * (BusRestartWsSession). Handlers that deal with an error code themselves return before calling it.
     */
    public void handle() {
        if (error == null) return;
        Timber.tag("WSConnector").w("%s: error %d %s", getClass().getSimpleName(), error.code, error.message);
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(
                error.code == NOT_AUTHORIZED ? new BusRestartWsSession() : new BusServerError(error));
    }
}
