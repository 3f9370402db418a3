/*
 * Fetches the option list for the driver's car through "Car.options.get", a call with no params of
 * its own. On a reply without error, handle() posts the options taken from the result. An error
 * reply posts nothing, so subscribers hear only about successes.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOptionsGet;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet;

public final class WSCarOptionsGet extends WSMessage {

    @SerializedName("result")
    private WS_CarOptionsGet result;

    public static void request() {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            AppComponent app = (AppComponent) App.componentHolder.getComponent();
            // This relies on result being present whenever error is null.
            app.getBus().post(new BusCarOptionsGet(result.getOptions()));
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSCarOptionsGet.class;
        }

        /**
         * Unlike most requests here, this constructor sets no params.
         */
        public Request() {
            super("Car.options.get");
        }

    }
}
