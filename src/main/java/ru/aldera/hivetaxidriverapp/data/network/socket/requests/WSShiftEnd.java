/*
 * Sends a parameterless "Shift.end" request with an empty Params object. The reply gets only
 * WSMessage's base handling, since handle adds nothing, and no local shift state changes here.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;

public final class WSShiftEnd extends WSMessage {

    public static void request() {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSShiftEnd.class;
        }

        private Request() {
            super("Shift.end");

            params = new Params();
        }
    }
}
