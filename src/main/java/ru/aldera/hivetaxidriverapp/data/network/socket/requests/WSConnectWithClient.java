/*
 * Asks the server to connect a call between the driver and a client contact for a given order,
 * through "CTI.call.connectClient". handle() posts a success event only when the reply has no
 * error. A failed reply produces no event here, so anything waiting on the event gets no failure
 * notice from this class.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithClientSuccess;

public final class WSConnectWithClient extends WSMessage {

    public static void request(long contactId, long orderId) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(contactId, orderId));
    }

    @Override
    public void handle() {
        super.handle();
        // Any error details stay in the reply and are not passed on by this class.
        if (error == null) {
            AppComponent app = (AppComponent) App.componentHolder.getComponent();
            app.getBus().post(new BusConnectWithClientSuccess());
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSConnectWithClient.class;
        }

        /**
         * Both ids are sent as given, with no check for zero or negative values.
         */
        private Request(long contactId, long orderId) {
            super("CTI.call.connectClient");
            this.params = new ParamsConnectWithClient(contactId, orderId);
        }

        private static final class ParamsConnectWithClient extends Params {
            @SerializedName("contactId") final long contactId;
            @SerializedName("orderId") final long orderId;

            private ParamsConnectWithClient(long contactId, long orderId) {
                this.contactId = contactId;
                this.orderId   = orderId;
            }
        }
    }
}
