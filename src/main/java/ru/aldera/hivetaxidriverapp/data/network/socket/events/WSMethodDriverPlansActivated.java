/*
 * Handles a plan-activation result. When the message carries no error, the activation info from
 * params becomes the driver's current activation info and an event carrying it is posted. When
 * there is an error, nothing changes and no event is sent.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivated;

/**
 * Результат активации услуг
 */
public final class WSMethodDriverPlansActivated extends WSMessage {
    @SerializedName("params")
    private WS_ActivationInfo result;

    @Override
    public void handle() {
        super.handle();
        // error is inherited from WSMessage. Checking it after super.handle() keeps a failed
        // result from overwriting the stored info.
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getDriverState().activationInfo=result;
            ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusDriverPlansActivated(result));
        }
    }

}
