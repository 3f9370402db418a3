/*
 * request(value) builds a Request carrying a boolean value param and sends it over the app's web
 * socket. The reply is parsed into this class and handled there.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischargingChanged;

/**
 * Switches "discharging" (no new orders) on or off. Success posts BusOrdersDischargingChanged.
 */
public final class WSMethodOrdersDischarging extends WSMessage {

    public static void request(boolean value) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(value));
    }

    private static final class Request extends WSRequest {

        /**
         * The method name goes to the superclass, and params is then set on the inherited field.
         */
        private Request(boolean value) {
            super("Orders.discharging");
            params = new ParamsMethodOrdersDischarging(value);
        }

        @Override
        public Class getHandlerClass() {
            return WSMethodOrdersDischarging.class;
        }

        /**
         * Params subclass serialized under the key "value"; for example, request(true) yields
         * params {"value": true}.
         */
        private static final class ParamsMethodOrdersDischarging extends Params {

            @SerializedName("value")
            final boolean value;

            private ParamsMethodOrdersDischarging(boolean value) {
                this.value = value;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();
        // The event carries no payload; an error reply posts nothing, so listeners learn of a
        // failure only through whatever super.handle() does.
        if (error == null) ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrdersDischargingChanged());
    }

}
