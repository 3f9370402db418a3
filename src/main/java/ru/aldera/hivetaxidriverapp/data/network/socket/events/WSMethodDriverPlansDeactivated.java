/*
 * Handles a plan-deactivation result. On success it clears the driver's stored activation info and
 * posts a deactivation event. On error it leaves state untouched. The params payload is parsed but
 * not read here.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated;

/**
 * Результат отключения услуг
 */
public final class WSMethodDriverPlansDeactivated extends WSMessage {

    @SerializedName("params")
    private WS_ActivationInfo result;

    @Override
    public void handle() {
        super.handle();
        // The null matters elsewhere: the order view handler requests return-trip data only when
        // activation info is non-null and allows it.
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getDriverState().activationInfo=null;
            ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusDriverPlansDeactivated());
        }
    }

}
