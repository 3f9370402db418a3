package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.Order;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO;

/**
 * Fetches the taximeter tariff of an order and stores it in the order. Returns the request id.
 */
public final class WSOrderTariffForTaximeter extends WSMessage {

    @SerializedName("result") WS_TariffDTO result;

    /** Order number of each request in flight, by request id. */
    private static final Map<Integer, Long> requestedOrders = new ConcurrentHashMap<>();

    public static int request(long id) {
        int requestId = ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id)).id;
        requestedOrders.put(requestId, id);
        return requestId;
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.tariffForTaximeter");
            params = new ParamsOrderTariffForTaximeter(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderTariffForTaximeter.class;
        }

        private static final class ParamsOrderTariffForTaximeter extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderTariffForTaximeter(long id) {
                this.id = id;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();
        if (error != null || result == null) return;
        // The reply carries no order number, so the order is found by the id the request sent.
        Long orderId = requestedOrders.remove(id);
        if (orderId == null) return;
        Order order = ((AppComponent) App.componentHolder.getComponent()).getDriverState().orderFlags.findOrder(orderId);
        if (order != null) order.tariff = result;
    }

}
