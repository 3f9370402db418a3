/*
 * Handles an offer expiry. clearOffers is called on the shared order collection whatever the
 * message's error. Only when there is no error is an event naming the expired offer id posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferExpired;

/**
 * Предложение заказа для водителя  (по таксометру)
 */
public final class WSMethodOrderOfferExpired extends WSMessage {

    private static final class Params {
        @SerializedName("offerId")
        String offerId;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();

        ((AppComponent) App.componentHolder.getComponent()).getDriverState().orderFlags.clearOffers();

        // Offers are already cleared above even when error is set, so a failed message still
        // removes them but posts no event.
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusOrderOfferExpired(params.offerId));
        }

    }

}
