/*
 * Sends "Session.time" and, from the reply handler, always chains into WSSessionAuth.request, so a
 * single call runs time sync first and authorization second. Its Request also implements
 * WSSessionAuthType, like the auth request.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.utils.TimeUtils;

/**
 * Synchronizes the server time and then starts session authorization.
 */
public final class WSSessionAuthTime extends WSMessage {

    @SerializedName("result")
    Result result;

    public static void request() {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        // The clock is adjusted only when a result arrived, but authorization is requested in
        // every case, so a failed time call does not block login.
        if (result != null) TimeUtils.instance.synchronizeTime(result.time);
        WSSessionAuth.request();
    }

    private static final class Request extends WSRequest implements WSSessionAuthType {

        @Override
        public Class getHandlerClass() {
            return WSSessionAuthTime.class;
        }

        private Request() {
            super("Session.time");

            params = new Params();
        }
    }

    static final class Result {

        @SerializedName("time")
        String time;
    }
}
