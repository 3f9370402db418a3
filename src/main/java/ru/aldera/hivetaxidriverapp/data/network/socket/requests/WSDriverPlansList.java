/*
 * Sends a parameterless DriverPlans.list request over the app's web socket. The Request names this
 * class as its handler, so the reply is parsed into it and handle() posts the plans.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansList;

/**
 * Fetches the driver plans on offer and posts them as BusDriverPlansList.
 */
public final class WSDriverPlansList extends WSMessage {

    /**
     * The plans from the reply; null when the reply has no result.
     */
    @SerializedName("result") List<WS_ActivationInfo> result;

    /**
     * Returns at once; the plans arrive later through handle(), not as a return value.
     */
    public static void request() {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request());
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("DriverPlans.list");
        }

        /**
         * Tells the socket layer which class to parse the reply into.
         */
        @Override
        public Class getHandlerClass() {
            return WSDriverPlansList.class;
        }

    }

    @Override
    public void handle() {
        super.handle();
        // A null result posts nothing.
        if (result == null) return;
        ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusDriverPlansList(result));
    }

}
