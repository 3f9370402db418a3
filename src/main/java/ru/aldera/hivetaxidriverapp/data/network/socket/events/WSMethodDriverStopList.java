package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDiasabledStopList;

/**
 * The server put the driver on the stop list: its params ("comment") become App.stopListData and
 * the main screen shows the blocked-object info.
 */
public final class WSMethodDriverStopList extends WSMessage {

    @SerializedName("params")
    JsonObject params;

    @Override
    public void handle() {
        super.handle();
        App.instance.setStopListData(params);
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusDiasabledStopList());
    }
}
