/*
 * Sends the Order.complete request over the app's web socket and takes its reply. request builds a
 * private Request whose params object carries the order id, both taximeter costs and the tip.
 * getHandlerClass points the reply back at WSOrderComplete, whose handle adds nothing to the base
 * handling. request returns nothing to its caller.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost;

/**
 * Completes an order with the taximeter cost. The order closes through the order view update.
 */
public final class WSOrderComplete extends WSMessage {

    public static void request(long id, OrderCost cost, OrderCost secondCost, BigDecimal tip) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id, cost, secondCost, tip));
    }

    private static final class Request extends WSRequest {

        private Request(long id, OrderCost cost, OrderCost secondCost, BigDecimal tip) {
            super("Order.complete");
            params = new ParamsOrderComplete(id, cost, secondCost, tip);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderComplete.class;
        }

        /**
         * The wire names come from the SerializedName annotations, so renaming these Java fields
         * does not change the JSON keys. secondCost and tip go out as the caller passed them.
         */
        private static final class ParamsOrderComplete extends Params {

            @SerializedName("id")
            final long id;

            @SerializedName("cost")
            final OrderCost cost;

            @SerializedName("secondCost")
            final OrderCost secondCost;

            @SerializedName("tip")
            final BigDecimal tip;

            private ParamsOrderComplete(long id, OrderCost cost, OrderCost secondCost, BigDecimal tip) {
                this.id = id;
                this.cost = cost;
                this.secondCost = secondCost;
                this.tip = tip;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();
    }

}
