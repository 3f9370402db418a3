/*
 * Fetches the return-trip destination, stores it on the shared driver state and then announces it
 * on the event bus. A reply without a result clears the stored address to null and posts a null
 * address too, so listeners and the state always agree.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet;

public final class WSReturnTripGet extends WSMessage {

    private static final class Request extends WSRequest {

        private Request() {
            super("ReturnTrip.get");
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSReturnTripGet.class;
        }

    }

    public static void request() {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request());
    }

    @SerializedName("result") Result result;

    @Override
    public void handle() {
        super.handle();

        // The state is set before the event is posted, so a listener reading getDriverState() sees
        // the new value.
        WS_Address address = result == null ? null : result.returnTripTo;
        ((AppComponent) App.componentHolder.getComponent()).getDriverState().returnTripTo = address;
        ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusReturnTripGet(address));
    }

    /**
     * Wraps the reply's result object, of which only returnTripTo is read.
     */
    private static final class Result {

        @SerializedName("returnTripTo") WS_Address returnTripTo;

    }

}
