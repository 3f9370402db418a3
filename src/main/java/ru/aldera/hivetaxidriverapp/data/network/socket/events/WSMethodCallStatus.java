/*
 * Applies a call-result notification to a tracked order. The order is looked up by id in the
 * shared order collection, the reported status is written to it, and an order-updated event is
 * posted with the value indexOf returns for that order. If the order id is unknown, the handler
 * stops without posting an event.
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
 * Результат телефонного звонка
 */
public final class WSMethodCallStatus extends WSMessage {
    @SerializedName("params")
    WS_NotificationStatus params;

    @Override
    public void handle() {
        super.handle();

        Order order = ((AppComponent) App.componentHolder.getComponent()).getDriverState().orderFlags.findOrder(params.orderId);
        if (order == null) return;
        // The value from indexOf goes into the event's second argument, the same slot where the
        // order view handler passes its view type.
        int orderType = ((AppComponent) App.componentHolder.getComponent()).getDriverState().orderFlags.indexOf(order);
        order.lastStatus = params.status;

        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusOrderUpdated(order, orderType));
    }

}
