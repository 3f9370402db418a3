/*
 * Sends the Order.tryTake request for one order id over the app's web socket and handles the reply
 * in the same class, which the request names as its handler. When the reply has an error, it
 * becomes a BusTakeOrderError carrying the server's message, and handling stops there. Otherwise
 * the base handling runs and BusOrderTryTake is posted on the event bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTryTake;
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError;

public final class WSOrderTryTake extends WSMessage {

    /**
     * The id returned by sendRequest is dropped, so callers learn the outcome only from the bus
     * events posted in handle().
     */
    public static void request(long id) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id));
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.tryTake");
            params = new ParamsOrderTryTake(id);
        }

        @Override
        public Class getHandlerClass() {
            // Names this class as the one that handles the reply to this request.
            return WSOrderTryTake.class;
        }

        private static final class ParamsOrderTryTake extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderTryTake(long id) {
                this.id = id;
            }

        }

    }

    @Override
    public void handle() {
        // A refused take shows the server's reason in the take-order error dialog.
        if (error != null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusTakeOrderError(error.message));
            // Returning here skips super.handle(), so the base handling never sees a refused take.
            return;
        }
        super.handle();

        // Only an error-free reply posts BusOrderTryTake. The event carries no data.
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrderTryTake());
        }

    }

}
