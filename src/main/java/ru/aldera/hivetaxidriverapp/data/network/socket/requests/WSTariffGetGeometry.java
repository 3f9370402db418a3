/*
 * Loads the geometry list for one tariff with "Tariff.getGeometry" at version "1.0" and hands it
 * to the route tracker held in DriverState. The result field is public, unlike in the other
 * messages here, and is filled from the reply's "result" list.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult;
import ru.aldera.hivetaxidriverapp.di.AppComponent;

public final class WSTariffGetGeometry extends WSMessage {

    @SerializedName("result")
    public List<WS_GeometryRequestResult> result;

    public static void request(long tariffId) {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request(tariffId));
    }

    @Override
    public void handle() {
        super.handle();
        // Only an error-free reply replaces the tracker's tariff geometry, possibly with null if
        // no result came. After an error, setTariffGeometry is not called and the tracker keeps
        // its previous geometry.
        if (error == null) {
            ((AppComponent) App.instance.getAppComponent()).driverState().routeTracker.setTariffGeometry(result);
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSTariffGetGeometry.class;
        }

        private Request(long tariffId) {
            super("Tariff.getGeometry", "1.0");

            params = new ParamsTariffGetGeometry(tariffId);
        }

        /**
         * The tariff id is sent under the JSON name tariffId. This params class is
         * package-private, not private.
         */
        static final class ParamsTariffGetGeometry extends Params {

            @SerializedName("tariffId")
            final long tariffId;

            private ParamsTariffGetGeometry(long tariffId) {
                this.tariffId = tariffId;
            }
        }
    }
}
