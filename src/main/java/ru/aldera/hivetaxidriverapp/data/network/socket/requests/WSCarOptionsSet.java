/*
 * Switches one car option on or off through "Car.options.set", sending the option id and the new
 * state. handle() posts a single event that says whether the reply came back without an error, so
 * subscribers learn about both success and failure.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsSet;

public final class WSCarOptionsSet extends WSMessage {

    /**
     * enabled arrives boxed and is passed to a constructor that takes a primitive boolean, so it
     * is unboxed on the way in.
     */
    public static void request(long optionId, Boolean enabled) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(optionId, enabled));
    }

    @Override
    public void handle() {
        super.handle();
        // The flag depends only on the error field; this handler does not update the local
        // profile.
        boolean optionUpdated = error == null;
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getBus().post(new BusCarOptionsSet(optionUpdated));
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSCarOptionsSet.class;
        }

        private Request(long optionId, boolean enabled){
            super("Car.options.set");
            this.params = new Request.ParamsCarOptionsSet(optionId, enabled);
        }

        private static final class ParamsCarOptionsSet extends Params {
            @SerializedName("optionId") final long optionId;
            @SerializedName("enabled") final boolean enabled;

            private ParamsCarOptionsSet(long optionId, boolean enabled) {
                this.optionId = optionId;
                this.enabled = enabled;
            }
        }
    }
}
