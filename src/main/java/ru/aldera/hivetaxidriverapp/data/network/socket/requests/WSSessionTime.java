/*
 * Requests "Session.time" and passes the returned time string to TimeUtils.synchronizeTime. Unlike
 * WSSessionAuthTime, it triggers nothing afterwards, and its Request does not implement
 * WSSessionAuthType.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.utils.TimeUtils;

public final class WSSessionTime extends WSMessage {

    @SerializedName("result")
    private Result result;

    public static void request() {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        // Without a result the local clock is left unchanged after base handling.
        if (result == null) return;
        TimeUtils.instance.synchronizeTime(result.time);
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSSessionTime.class;
        }

        private Request() {
            super("Session.time");

            params = new Params();
        }
    }

    private static final class Result {
        @SerializedName("time")
        String time;
    }
}
