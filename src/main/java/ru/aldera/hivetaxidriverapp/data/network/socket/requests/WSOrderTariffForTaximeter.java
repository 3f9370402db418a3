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
import ru.aldera.hivetaxidriverapp.domain.taximeter.CostItem;

/**
 * Fetches the taximeter tariff of an order, stores it in the order and starts the order's
 * taximeter with it. Returns the request id.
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
        if (order == null) return;
        order.tariff = result;
        // the taximeter starts with the tariff it meters by; the clock and the fixes run it on
        CostItem item = order.calculate(result, order.getOrderTitle());
        if (item != null) order.tariffCalc.set(item.getCost());
    }

}
