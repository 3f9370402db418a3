/*
 * Handles an order offered to this driver. The order is inserted or updated in the shared
 * collection under slot 3, the offer id and return-trip flag are put on it, and the absolute
 * expiry is turned into a remaining duration plus a reference moment. An offer event with the
 * order number is then posted. If the upsert yields null, nothing further happens and no event is
 * sent.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.Order;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer;
import ru.aldera.hivetaxidriverapp.utils.TimeUtils;

/**
 * Предложение заказа конкретно для водителя (по таксометру)
 */
public final class WSMethodOrderOffer extends WSMessage {

    static final class Params {
        @SerializedName("offerId")
        String offerId;
        @SerializedName("order")
        WS_Order order;
        @SerializedName("ttl")
        String ttl;
        @SerializedName("isReturnTrip")
        Boolean isReturnTrip;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        WS_Order ws_order = params.order;
        Order o = ((AppComponent) App.componentHolder.getComponent()).getDriverState().orderFlags.upsertOrder(ws_order, 3);
        if (o == null) return;
        // The offer id and return-trip flag are kept on the order itself, in its note and
        // completed fields.
        o.note = params.offerId;
        o.completed = params.isReturnTrip;

        // конвертируем время ttl (абсолютное) во внутреннее (относительное) время, которое будем использовать в дальнейшем
        TimeUtils timeUtils = TimeUtils.instance;
        // startTimestamp becomes the milliseconds left until ttl, and endTimestamp the clock
        // reading it was measured against. For example, a ttl 30000 ms ahead gives 30000, and a
        // ttl already past gives a negative value. The clock is read in two separate calls, so the
        // two readings can differ slightly.
        o.startTimestamp = timeUtils.parseIsoTime(params.ttl).getMillis() - timeUtils.getTimeMillis();
        o.endTimestamp = timeUtils.getTimeMillis();

        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusOrderOffer(o.number));
    }

}
