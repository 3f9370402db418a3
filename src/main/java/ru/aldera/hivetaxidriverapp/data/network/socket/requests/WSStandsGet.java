/*
 * Fetches the taxi stand list with "TaxiStands.get" and, when the reply has no error, posts it as
 * BusGotStandsList for listeners. The request sets no params of its own.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TaxiStand;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList;

public final class WSStandsGet extends WSMessage {

    @SerializedName("result")
    ArrayList<WS_TaxiStand> result;

    public static void request() {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        // On success the list is posted as parsed, which is null if the reply held no result; on
        // an error nothing is posted at all.
        if (error == null) ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusGotStandsList(result));
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSStandsGet.class;
        }

        private Request() {
            super("TaxiStands.get");

        }
    }
}
