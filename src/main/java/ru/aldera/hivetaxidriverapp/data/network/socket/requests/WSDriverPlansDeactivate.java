/*
 * Ends a driver plan activation through "DriverPlans.deactivate", identified by the activation id.
 * request() sends the call, and handle() checks only whether the reply carries an error, then
 * writes the outcome to debug logging.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;


import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import timber.log.Timber;

/**
 * No bus event is posted and no profile field changes for this call. Both outcomes only go through
 * Timber under the "WPlansTest" tag.
 */
public final class WSDriverPlansDeactivate extends WSMessage {

    /**
     * The activation id is sent as given, and nothing is returned to the caller.
     */
    public static void request(String activationId) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(activationId));
    }

    @Override
    public void handle() {
        super.handle();
        if (error != null) {
            // The whole error object is serialized to JSON with a new Gson instance, so all of its
            // fields appear in the log line.
            Timber.tag("WPlansTest").d("errorWSDriverPlansDeactivate = %s",new Gson().toJson(error));
        } else {
            // The success line has nothing after the equals sign, since this class reads no result
            // field from the reply.
            Timber.tag("WPlansTest").d("WSDriverPlansDeactivate = ");
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSDriverPlansDeactivate.class;
        }

        private Request(String activationId) {
            super("DriverPlans.deactivate");
            this.params = new ParamsDriverPlansDeactivate(activationId);
        }

        private static final class ParamsDriverPlansDeactivate extends Params {
            @SerializedName("activationId") final String activationId;

            private ParamsDriverPlansDeactivate(String activationId) {
                this.activationId = activationId;
            }
        }
    }
}
