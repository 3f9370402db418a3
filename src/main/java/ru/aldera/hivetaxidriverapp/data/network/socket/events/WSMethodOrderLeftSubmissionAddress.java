package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress;

/**
 * The server tells a driver who has arrived that he left the order's pick-up point: the main screen
 * asks whether to start the ride.
 */
public final class WSMethodOrderLeftSubmissionAddress extends WSMessage {

    static final class Params {
        @SerializedName("orderId")
        long orderId;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusLeaveSubmissionAddress(params.orderId));
    }
}
