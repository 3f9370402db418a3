/*
 * Applies an SMS notification result to a tracked order. The order is found by id, the reported
 * status is written to its lastUpdate field as an int, and an order-updated event is posted with
 * the value indexOf returns. If the order id is unknown, the handler ends without any event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.Order;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_NotificationStatus;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated;

/**
 * Результат SMS-уведомления пассажира
 */
public final class WSMethodSmsStatus extends WSMessage {

    @SerializedName("params")
    private WS_NotificationStatus params;

    @Override
    public void handle() {
        super.handle();

        Order order = ((AppComponent) App.componentHolder.getComponent()).getDriverState().orderFlags.findOrder(params.orderId);
        if (order == null) return;
        int orderType = ((AppComponent) App.componentHolder.getComponent()).getDriverState().orderFlags.indexOf(order);
        // intValue() unboxes the status, so the payload must include it. The call-status handler
        // writes the same kind of payload's status to lastStatus instead.
        order.lastUpdate = params.status.intValue();

        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusOrderUpdated(order, orderType));
    }

}
