/*
 * Looks up the addresses nearest to a coordinate. request() sends "Address.findNearest" and
 * returns the id of the sent request; the reply is routed back here. handle() posts the address
 * list together with the reply's id, so a caller can pick out the answer to its own request when
 * several are in flight.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest;

public final class WSAddressFindNearest extends WSMessage {

    @SerializedName("result")
    List<WS_Address> result;

    /**
     * lat and lon are sent as given, with no range check.
     */
    public static int request(double lat, double lon) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        return app.getNetworkManager().getWebSocket().sendRequest(new Request(lat, lon)).id;
    }

    @Override
    public void handle() {
        super.handle();
        List<WS_Address> addresses = this.result;

        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        // The event is posted even when the reply carries an error, and then holds whatever result
        // the reply had, possibly null.
        app.getBus().post(new BusAddressFindNearest(addresses, id));
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSAddressFindNearest.class;
        }

        private Request(double lat, double lon) {
            super("Address.findNearest");
            this.params = new ParamsAddressFindNearest(lat, lon);
        }

        private static final class ParamsAddressFindNearest extends Params {
            @SerializedName("lat") final double lat;
            @SerializedName("lon") final double lon;

            private ParamsAddressFindNearest(double lat, double lon) {
                this.lat = lat;
                this.lon = lon;
            }
        }
    }
}
