/*
 * Submits a new order built from a tariff id, a list of option ids and a route of points, and on
 * reply posts BusOrdersSubmit. The three values go unchanged into the params object, which sends
 * them as tariffId, options and route.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_FreeRideRoute;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit;

public final class WSOrdersSubmit extends WSMessage {

    /**
     * The request id is not returned, so a caller cannot tell which submit a later BusOrdersSubmit
     * answers.
     */
    public static void request(long tariffId, List<Long> options,
                               List<WS_FreeRideRoute> route) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(tariffId, options, route));
    }

    private static final class Request extends WSRequest {

        private Request(long tariffId, List<Long> options,
                        List<WS_FreeRideRoute> route) {
            super("Orders.submit");
            params = new ParamsOrdersSubmit(tariffId, options, route);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrdersSubmit.class;
        }

        private static final class ParamsOrdersSubmit extends Params {

            @SerializedName("tariffId")
            final long tariffId;

            @SerializedName("options")
            final List<Long> options;

            @SerializedName("route")
            final List<WS_FreeRideRoute> route;

            private ParamsOrdersSubmit(long tariffId, List<Long> options,
                                       List<WS_FreeRideRoute> route) {
                this.tariffId = tariffId;
                this.options = options;
                this.route = route;
            }

        }

    }

    @Override
    public void handle() {
        // BusOrdersSubmit is posted after the base handling for every reply, error or not. It
        // carries no data, so listeners cannot tell success from failure by the event alone.
        super.handle();
        ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrdersSubmit());
    }

}
