/*
 * Sends Order.reestimate with the same four values that Order.complete takes (order id, cost,
 * second cost, tip) and passes the server's answer on. request builds a private Request whose
 * params carry them under their SerializedName keys. The reply is handled by this class, with
 * result read from the reply's result field. handle runs the base handling, then hands that result
 * to the event bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderReestimate;
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost;

/**
 * Asks the server to recompute the cost of an order from the taximeter cost, and posts the answer
 * as BusOrderReestimate.
 */
public final class WSOrderReestimate extends WSMessage {

    /**
     * This is the reply's result field and the only data that handle passes on.
     */
    @SerializedName("result") WS_OrderReestimate result;

    public static void request(long id, OrderCost cost, OrderCost secondCost, BigDecimal tip) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id, cost, secondCost, tip));
    }

    private static final class Request extends WSRequest {

        private Request(long id, OrderCost cost, OrderCost secondCost, BigDecimal tip) {
            super("Order.reestimate");
            params = new ParamsOrderReestimate(id, cost, secondCost, tip);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderReestimate.class;
        }

        private static final class ParamsOrderReestimate extends Params {

            @SerializedName("id")
            final long id;

            @SerializedName("cost")
            final OrderCost cost;

            @SerializedName("secondCost")
            final OrderCost secondCost;

            @SerializedName("tip")
            final BigDecimal tip;

            private ParamsOrderReestimate(long id, OrderCost cost, OrderCost secondCost, BigDecimal tip) {
                this.id = id;
                this.cost = cost;
                this.secondCost = secondCost;
                this.tip = tip;
            }

        }

    }

    @Override
    public void handle() {
        // The base handling runs before the result check, so it runs even when nothing is posted.
        // No error check follows: any reply that carries a result is posted, and one without a
        // result stops at the null check.
        super.handle();
        // A null result posts nothing.
        if (result == null) return;
        ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrderReestimate(result));
    }

}
