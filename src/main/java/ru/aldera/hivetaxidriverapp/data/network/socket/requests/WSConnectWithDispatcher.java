/*
 * Asks the server to connect a call between the driver and a dispatcher contact through
 * "CTI.call.connectDispatcher". handle() posts a success event only when the reply has no error,
 * and a failure posts nothing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithDispatcherSuccess;

public final class WSConnectWithDispatcher extends WSMessage {

    /**
     * Only the contact id is sent; unlike the client call, no order id goes with it.
     */
    public static void request(long contactId) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(contactId));
    }

    @Override
    public void handle() {
        super.handle();
        // The event carries no data, so subscribers learn only that some connect request
        // succeeded, not which one.
        if (error == null) {
            AppComponent app = (AppComponent) App.componentHolder.getComponent();
            app.getBus().post(new BusConnectWithDispatcherSuccess());
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSConnectWithDispatcher.class;
        }

        private Request(long contactId) {
            super("CTI.call.connectDispatcher");
            this.params = new ParamsConnectWithDispatcher(contactId);
        }

        private static final class ParamsConnectWithDispatcher extends Params {
            @SerializedName("contactId") final long contactId;

            private ParamsConnectWithDispatcher(long contactId) {
                this.contactId = contactId;
            }
        }
    }
}
