/*
 * Fetches the driver's currently active plan through "DriverPlans.getActive", but only when driver
 * plans are available for this profile. On a reply without error, handle() stores the returned
 * plan in the driver profile and then posts it on the bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfoOption;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive;

public final class WSDriverPlansGetActive extends WSMessage {

    @SerializedName("result")
    WS_ActivationInfoOption result;

    public static void request() {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        // When plans are unavailable, nothing is sent, so no reply and no event follow.
        if (!app.getDriverProfile().isDriverPlansAvailable()) return;

        app.getNetworkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null){
            AppComponent app = (AppComponent) App.componentHolder.getComponent();
            // The plan is stored before the event is posted, so subscribers that read the profile
            // when the event arrives see the new plan.
            app.getDriverProfile().activationInfo = this.result.plan;
            app.getBus().post(new BusDriverPlansGetActive(this.result.plan));
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSDriverPlansGetActive.class;
        }

        private Request() {
            super("DriverPlans.getActive");
        }
    }
}
