/*
 * Handles a stand-position notice. The position from params is passed to updObject on the driver's
 * stands state, then a change event carries the same object to subscribers.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition;
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged;

/**
 * Водитель подъехал к стоянке
 */
public final class WSMethodStandsPositionBecome extends WSMessage {

    @SerializedName("params")
    WS_StandsPosition result;

    @Override
    public void handle() {
        // The leave handler posts this same event type with null, so subscribers tell arrival from
        // departure by whether the position is null.
        super.handle();
        ((AppComponent) App.componentHolder.getComponent()).getDriverState().stands.updObject(result);
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusStandsPositionChanged(result));
    }

}
