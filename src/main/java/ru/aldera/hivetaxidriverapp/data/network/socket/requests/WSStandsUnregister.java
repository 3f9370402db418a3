/*
 * Sends "TaxiStands.unregister" with no argument, so no stand id goes with it. Replies get only
 * WSMessage's base handling, and no event or local state change follows here.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;

public final class WSStandsUnregister extends WSMessage {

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
            return WSStandsUnregister.class;
        }

        private Request() {
            super("TaxiStands.unregister");
        }
    }
}
