/*
 * Asks the server to stop a named order view and, when the reply arrives, tells the app which view
 * was dropped. The name is not read from the reply. Instead, request stores it under the id that
 * sendRequest assigns, and handle looks it up by the reply's id, maps it to a small integer and
 * posts BusOrderViewUnapply.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderViewUnapply;

public final class WSOrderViewUnapply extends WSMessage {

    /**
     * Names sent and not yet answered, by request id; handle() takes the one its reply answers.
     */
    private static final Map<Integer, String> pendingTypes = new ConcurrentHashMap<>();

    public static void request(String type) {
        // Example: if sendRequest gives id 7 to a request for driver.assigned, the map holds 7 →
        // driver.assigned until the reply with id 7 arrives.
        pendingTypes.put(((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(type)).id, type);
    }

    @Override
    public void handle() {
        super.handle();

        // The entry is removed before the error check, so an error reply also clears it and the
        // map does not keep answered ids.
        String type = pendingTypes.remove(id);
        // Nothing is posted on error. A reply to no pending request leaves type null, which makes the
        // switch throw NullPointerException.
        if (error == null) {
            int busType;

            // 1 for preorders, 2 for assigned, 0 otherwise
            switch (type) {
                // These literals equal WSOrderViewApply's TYPE_PREORDERS and TYPE_ASSIGNED values,
                // so those constants and these cases must change together.
                case "driver.preorders":
                    busType = 1;
                    break;
                case "driver.assigned":
                    busType = 2;
                    break;
                default:
                    busType = 0;
                    break;
            }

            ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                    .post(new BusOrderViewUnapply(busType));
        }

    }

    private static final class Request extends WSRequest {

        private Request(String name) {
            super("Order.view.unapply");
            params = new ParamsOrderViewUnapply(name);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderViewUnapply.class;
        }

        private static final class ParamsOrderViewUnapply extends Params {

            @SerializedName("name")
            final String name;

            private ParamsOrderViewUnapply(String name) {
                this.name = name;
            }

        }

    }

}
