/*
 * Sends Order.underway with one order id over the app's web socket. The reply comes back to this
 * class, which runs only the base handling and posts no event of its own.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSOrderUnderway extends WSMessage {

    /**
     * The request id from sendRequest is not kept, and nothing reports success or failure back to
     * the caller.
     */
    public static void request(long id) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id));
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.underway");
            params = new ParamsOrderUnderway(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderUnderway.class;
        }

        private static final class ParamsOrderUnderway extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderUnderway(long id) {
                this.id = id;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();
    }

}
