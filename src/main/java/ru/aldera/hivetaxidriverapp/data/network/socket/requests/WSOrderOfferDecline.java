/*
 * Sends Order.offer.decline for a String offer id and reports the outcome on the event bus.
 * request wraps the id in a private Request, and getHandlerClass names this class, so the reply is
 * handled here. handle runs the base handling before posting, so that handling runs whether or not
 * the reply carries an error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferDecline;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferError;

/**
 * Declines an order offer. Success posts BusOrderOfferDecline, an error BusOrderOfferError.
 */
public final class WSOrderOfferDecline extends WSMessage {

    public static void request(String offerId) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(offerId));
    }

    private static final class Request extends WSRequest {

        private Request(String offerId) {
            super("Order.offer.decline");
            params = new ParamsOrderOfferDecline(offerId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderOfferDecline.class;
        }

        private static final class ParamsOrderOfferDecline extends Params {

            @SerializedName("offerId")
            final String offerId;

            private ParamsOrderOfferDecline(String offerId) {
                this.offerId = offerId;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();
        // Only a null error counts as declined. Any error, whatever its code, posts
        // BusOrderOfferError with that code and message. The accept request posts the same event
        // type, so one listener for it hears the failures of both.
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrderOfferDecline());
        } else {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusOrderOfferError(error.code, error.message));
        }
    }

}
