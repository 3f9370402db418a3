/*
 * Sends Order.lateArrival with an order id and a count of minutes, and reacts to the reply.
 * request builds a private Request whose params carry both values under the names id and minutes.
 * getHandlerClass routes the reply back to WSOrderLateArrival, whose handle runs the base handling
 * first and posts only when the reply has no error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderLateArrival;

/**
 * Tells the server the driver will be late by the given minutes.
 */
public final class WSOrderLateArrival extends WSMessage {

    public static void request(long id, int minutes) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id, minutes));
    }

    private static final class Request extends WSRequest {

        private Request(long id, int minutes) {
            super("Order.lateArrival");
            params = new ParamsOrderLateArrival(id, minutes);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderLateArrival.class;
        }

        private static final class ParamsOrderLateArrival extends Params {

            @SerializedName("id")
            final long id;

            /**
             * Sent as given: nothing here limits minutes, so zero or a negative value reaches the
             * server unchanged.
             */
            @SerializedName("minutes")
            final int minutes;

            private ParamsOrderLateArrival(long id, int minutes) {
                this.id = id;
                this.minutes = minutes;
            }

        }

    }

    /**
     * The server took the delay: the late-arrival sheet hides.
     */
    @Override
    public void handle() {
        super.handle();
        // This posts on getBus(), not on the getEventBus() the other order requests here use, so a
        // listener for BusOrderLateArrival must subscribe to that bus. An error reply posts
        // nothing.
        if (error == null) ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusOrderLateArrival());
    }

}
