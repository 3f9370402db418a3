/*
 * request(id) sends Order.arrived with the order id over the app's web socket and registers this
 * class as the reply handler.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Tells the server the driver arrived at the pickup point. Only the base handling runs on the
 * reply.
 */
public final class WSOrderArrived extends WSMessage {

    /**
     * Returns at once; no result is delivered to the caller.
     */
    public static void request(long id) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id));
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.arrived");
            params = new ParamsOrderArrived(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderArrived.class;
        }

        /**
         * Serializes the order id under the key "id"; for example, request(42) yields params
         * {"id": 42}.
         */
        private static final class ParamsOrderArrived extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderArrived(long id) {
                this.id = id;
            }

        }

    }

    /**
     * Overrides without adding logic, so any reaction to the reply, errors included, is whatever
     * WSMessage.handle() does.
     */
    @Override
    public void handle() {
        super.handle();
    }

}
