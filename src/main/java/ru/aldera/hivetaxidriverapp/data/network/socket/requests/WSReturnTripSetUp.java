/*
 * Sends a "ReturnTrip.setUp" request carrying one address and reports the outcome on the event
 * bus. request builds the private Request, whose getHandlerClass names WSReturnTripSetUp so the
 * reply comes back to handle here. handle runs WSMessage's base handling and then posts
 * BusReturnTripSetUp with true only when the reply carried no error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp;

public class WSReturnTripSetUp extends WSMessage {

    public static void request(WS_Address address) {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request(address));
    }

    @Override
    public void handle() {
        super.handle();
        ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusReturnTripSetUp(error == null));
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSReturnTripSetUp.class;
        }

        private Request(WS_Address address) {
            super("ReturnTrip.setUp");

            // The address has no SerializedName annotation, so Gson sends it under the field name
            // address.
            params = new ReturnTripSetUpParams(address);
        }

        private static final class ReturnTripSetUpParams extends Params {
            final WS_Address address;

            private ReturnTripSetUpParams(WS_Address address) {
                this.address = address;
            }
        }
    }
}
