/*
 * Sends Order.offer.accept for an offer id, which is a String unlike the long order ids of the
 * other order requests, and turns the reply into a bus event. request builds a private Request
 * carrying offerId, and getHandlerClass routes the reply to this class. handle runs the base
 * handling first, then posts exactly one event on the event bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferAccepted;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferError;

/**
 * Accepts an order offer. Success posts BusOrderOfferAccepted, an error BusOrderOfferError.
 */
public final class WSOrderOfferAccept extends WSMessage {

    public static void request(String offerId) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(offerId));
    }

    private static final class Request extends WSRequest {

        private Request(String offerId) {
            super("Order.offer.accept");
            params = new ParamsOrderOfferAccept(offerId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderOfferAccept.class;
        }

        private static final class ParamsOrderOfferAccept extends Params {

            @SerializedName("offerId")
            final String offerId;

            private ParamsOrderOfferAccept(String offerId) {
                this.offerId = offerId;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();
        // The branch is chosen by error alone, so a reply without an error counts as accepted even
        // if it carries no result. On error, only its code and message go into the event.
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrderOfferAccepted());
        } else {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrderOfferError(error.code, error.message));
        }
    }

}
