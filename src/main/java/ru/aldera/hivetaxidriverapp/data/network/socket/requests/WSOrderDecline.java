/*
 * Sends Order.decline with only the order id over the app's web socket. request wraps the id in a
 * private Request whose params hold it under the wire name id, and getHandlerClass routes the
 * reply back to this class.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Declines (gives back) an order. Only the base handling runs on the reply; the order leaves the
 * lists through the order view update.
 */
public final class WSOrderDecline extends WSMessage {

    public static void request(long id) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id));
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.decline");
            params = new ParamsOrderDecline(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderDecline.class;
        }

        /**
         * This is the only field on the wire. The long id is sent as given, with no check here
         * that such an order exists.
         */
        private static final class ParamsOrderDecline extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderDecline(long id) {
                this.id = id;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();
    }

}
