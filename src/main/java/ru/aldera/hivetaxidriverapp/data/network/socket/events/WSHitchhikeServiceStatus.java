/*
 * Handles a server message carrying an enabled flag: it stores the flag in the shared driver
 * state, then posts a bus event with the same value, so subscribers read state that is already
 * updated.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusHitchhikeServiceStatus;

public class WSHitchhikeServiceStatus extends WSMessage {

    private static final class Params {
        @SerializedName("enabled")
        private boolean enabled;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        // params must be present here, because its flag is read without a null check.
        super.handle();
        ((AppComponent) App.componentHolder.getComponent()).getDriverState().hitchhikeEnabled = params.enabled;
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusHitchhikeServiceStatus(params.enabled));
    }
}
