/*
 * Asks the server to reset the return trip. After the base handling it posts BusReturnTripReset
 * with true for an error-free reply and false otherwise.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset;

public final class WSReturnTripReset extends WSMessage {

    /**
     * The return-trip address kept in driver state is not changed here; only the event reports the
     * outcome.
     */
    public static void request() {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                .post(new BusReturnTripReset(error == null));
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("ReturnTrip.reset");
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSReturnTripReset.class;
        }

    }

}
