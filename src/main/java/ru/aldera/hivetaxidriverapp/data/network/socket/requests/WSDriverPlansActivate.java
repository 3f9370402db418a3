/*
 * Activates a driver plan by its id through "DriverPlans.activate". On a reply without error,
 * handle() posts the string result the server returned, and an error reply posts nothing. The
 * driver profile is not touched in either case.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivate;

public final class WSDriverPlansActivate extends WSMessage {

    @SerializedName("result")
    String result;

    /**
     * The plan id is sent as given, and the outcome of the activation arrives only through the bus
     * event.
     */
    public static void request(String driverPlanId) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(driverPlanId));
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null){
            AppComponent app = (AppComponent) App.componentHolder.getComponent();
            // The result is passed on exactly as the server sent it, or as null if the reply had
            // none.
            app.getBus().post(new BusDriverPlansActivate(result));
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSDriverPlansActivate.class;
        }

        private Request(String driverPlanId) {
            super("DriverPlans.activate");
            this.params = new ParamsDriverPlansActivate(driverPlanId);
        }

        private static final class ParamsDriverPlansActivate extends Params {
            @SerializedName("driverPlanId") final String driverPlanId;

            private ParamsDriverPlansActivate(String driverPlanId) {
                this.driverPlanId = driverPlanId;
            }
        }
    }
}
