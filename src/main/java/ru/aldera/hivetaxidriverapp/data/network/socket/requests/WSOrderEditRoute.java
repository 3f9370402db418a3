package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

/**
 * Sends the edited route of an order. The new route comes back through the order view update.
 */
public final class WSOrderEditRoute extends WSMessage {

    public static void request(long id, List<WS_Address> route) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id, route));
    }

    private static final class Request extends WSRequest {

        private Request(long id, List<WS_Address> route) {
            super("Order.editRoute");
            params = new ParamsOrderEditRoute(id, route);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderEditRoute.class;
        }

        private static final class ParamsOrderEditRoute extends Params {

            @SerializedName("id")
            final long id;

            @SerializedName("route")
            final List<WS_Address> route;

            private ParamsOrderEditRoute(long id, List<WS_Address> route) {
                this.id = id;
                this.route = route;
            }

        }

    }

    /**
     * Tells the screens that asked (BusOrderEditRoute, error null on success); -41107 is theirs to
     * count as success, any other error is shown as well.
     */
    @Override
    public void handle() {
        if (error == null || error.code != -41107) super.handle();
        ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrderEditRoute(error));
    }

}
