/*
 * Handles a server logout: it disconnects the socket held by the socket manager, then posts a
 * logout event. The message text in params is parsed but not used by this handler.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut;

public class WSMethodOnLogOut extends WSMessage  {

    private static final class OnLogOut {
        @SerializedName("message")
        String message;
    }

    @SerializedName("params")
    OnLogOut params;

    @Override
    public void handle() {
        // The socket is disconnected before the event is posted, so subscribers see the event with
        // the socket already closed.
        super.handle();
        ((AppComponent) App.componentHolder.getComponent()).getSocketManager().getWebSocket().disconnect();
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusOnLogOut());
    }
}
