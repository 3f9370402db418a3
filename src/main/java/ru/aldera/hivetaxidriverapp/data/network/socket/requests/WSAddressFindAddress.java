/*
 * Searches for addresses that match a text query near a position. request() sends
 * "Address.findAddress" with both values, the reply is routed back here, and handle() passes the
 * result list to bus subscribers.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Position;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindAddress;

public final class WSAddressFindAddress extends WSMessage {

    @SerializedName("result")
    private List<WS_Address> result;

    /**
     * Nothing is returned, so callers cannot tell replies apart by request; each reply produces
     * one BusAddressFindAddress event.
     */
    public static void request(String query, WS_Position position) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(query, position));
    }

    @Override
    public void handle() {
        super.handle();

        // There is no error check here, so the event is posted on every reply and subscribers may
        // receive a null list when the server sent no result.
        List<WS_Address> addresses = this.result;

        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getBus().post(new BusAddressFindAddress(addresses));
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSAddressFindAddress.class;
        }

        private Request(String query, WS_Position position) {
            super("Address.findAddress");
            this.params = new ParamsAddressFindAddress(query, position);
        }

        /**
         * The two arguments travel as the request's params, stored exactly as given with no
         * checks.
         */
        private static final class ParamsAddressFindAddress extends Params {
            @SerializedName("query")    final String        query;
            @SerializedName("position") final WS_Position   position;

            private ParamsAddressFindAddress(String query, WS_Position position) {
                this.query    = query;
                this.position = position;
            }
        }
    }

}
