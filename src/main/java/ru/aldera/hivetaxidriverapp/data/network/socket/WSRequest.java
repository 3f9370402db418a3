package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.gson.annotations.SerializedName;

/**
 * A request to the server. WSConnector gives it an id and parses the reply with that id into
 * getHandlerClass().
 */
public abstract class WSRequest {

    @SerializedName("jsonrpc")
    final String jsonrpc = "2.0";

    @SerializedName("id")
    public int id;

    @SerializedName("method")
    public final String method;

    @SerializedName("version")
    final String version;

    @SerializedName("params")
    protected Params params;

    protected WSRequest(String method) {
        this(method, null);
    }

    protected WSRequest(String method, String version) {
        this.method = method;
        this.version = version;
    }

    /**
     * The WSMessage subclass the reply is parsed into.
     */
    public abstract Class getHandlerClass();

    /**
     * Request parameters; subclasses add their fields.
     */
    public static class Params {
    }
}
