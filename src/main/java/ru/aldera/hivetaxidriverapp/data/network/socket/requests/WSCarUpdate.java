/*
 * Changes the state of one option on a car through "Car.update" and, once the server accepts it,
 * copies that state into the current car held in the driver profile. request() wraps the option in
 * a one-element list, sends it, and records it under the returned request id. handle() takes the
 * record back out by the reply's id and copies its state onto the matching options. No bus event
 * is posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;

public final class WSCarUpdate extends WSMessage {

    /**
     * Options sent and not yet answered, by request id; handle() takes the one its reply answers.
     */
    private static final Map<Integer, WS_CarOption> pendingOptions = new ConcurrentHashMap<>();

    public static void request(long carId, long optionId, boolean state) {
        WS_CarOption option = new WS_CarOption();
        option.id = optionId;
        option.state = state;

        List<WS_CarOption> carOptions = new ArrayList<>();
        carOptions.add(option);

        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        // The option is stored under the id of the sent request, which is the key handle() uses to
        // look it up by the reply's id.
        pendingOptions.put(app.getNetworkManager().getWebSocket().sendRequest(new Request(carId, carOptions)).id, option);
    }

    @Override
    public void handle() {
        super.handle();

        // The entry is removed on every reply, error or not, so answered requests do not pile up
        // in the map.
        WS_CarOption requested = pendingOptions.remove(id);
        // A reply whose id was never stored, for example a duplicate reply, finds nothing and
        // changes nothing.
        boolean optionUpdated = error == null && requested != null;
        if(optionUpdated){
            AppComponent app = (AppComponent) App.componentHolder.getComponent();
            List<WS_CarOption> options = app.getDriverProfile().getCurrentCar().optionList;
            // Every entry with a matching id is updated, not only the first: after request(5, 3,
            // true) succeeds, each option with id 3 in the current car gets state true.
            for (WS_CarOption carOption : options) {
                if(carOption.id == requested.id){
                    // Copies the value that was sent for this option.
                    carOption.state = requested.state;
                }
            }
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSCarUpdate.class;
        }

        private Request(long carId, List<WS_CarOption> options){
            super("Car.update");
            this.params = new ParamsCarUpdate(carId, options);
        }

        private static final class ParamsCarUpdate extends Params {
            @SerializedName("id")           final long id;
            @SerializedName("optionList")   final List<WS_CarOption> optionList;

            private ParamsCarUpdate(long carId, List<WS_CarOption> options) {
                this.id         = carId;
                this.optionList = options;
            }
        }
    }
}
