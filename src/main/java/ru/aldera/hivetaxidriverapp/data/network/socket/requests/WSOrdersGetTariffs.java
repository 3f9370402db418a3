/*
 * Requests the tariff list with no parameters. When the reply carries a result, the list is posted
 * on the event bus as BusOrdersGetTariffs.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs;

public final class WSOrdersGetTariffs extends WSMessage {

    /**
     * The request id is dropped, so the list reaches callers only through the bus event.
     */
    public static void request() {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request());
    }

    /**
     * Filled from the reply's result field; it stays null when the reply has no result field.
     */
    @SerializedName("result") List<WS_ClientTariff> result;

    private static final class Request extends WSRequest {

        private Request() {
            super("Orders.getTariffs");
        }

        @Override
        public Class getHandlerClass() {
            return WSOrdersGetTariffs.class;
        }

    }

    @Override
    public void handle() {
        super.handle();

        // No event is posted when result is null, so listeners never get a null list, while an
        // empty list is still posted.
        if (result == null) return;

        ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                .post(new BusOrdersGetTariffs(result));
    }

}
