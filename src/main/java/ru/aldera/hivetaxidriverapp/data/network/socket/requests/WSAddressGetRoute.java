package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute;
import ru.aldera.hivetaxidriverapp.domain.bus.BusRouteCannotBeCalculated;

public final class WSAddressGetRoute extends WSMessage {
    @SerializedName("result")
    public List<WS_RoutePartInfo> result;

    /**
     * Points of the latest request, kept statically so that handle() can read them. A newer
     * request replaces them before an older reply is handled.
     */
    private static List<GpsPosition> gpsPositions;

    /**
     * Synchronized so that the stored points and the sent request come from the same call.
     * handle() reads the field without taking this lock.
     */
    public static synchronized void request(List<GpsPosition> gpsPositionsTmp) {
        gpsPositions = gpsPositionsTmp;
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(gpsPositions));
    }

    @Override
    public void handle() {
        super.handle();

        List<GpsPosition> positions = gpsPositions;
        // A route needs at least two points. With fewer, or on error, the route cannot be
        // calculated, with the server's message when it gave one.
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        if (error == null && positions != null && positions.size() >= 2) {
            app.getBus().post(new BusResultWSAddressGetRoute(result));
        } else {
            app.getBus().post(new BusRouteCannotBeCalculated(error != null ? error.message : null));
        }
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSAddressGetRoute.class;
        }

        private Request(List<GpsPosition> points) {
            // This request also passes "1.0" to the base constructor, which the other requests
            // here leave out.
            super("Address.getRoute", "1.0");
            this.params = new ParamsAddressGetRoute(points);
        }

        private static final class ParamsAddressGetRoute extends Params {
            @SerializedName("points") final List<GpsPosition> points;

            private ParamsAddressGetRoute(List<GpsPosition> points) {
                this.points = points;
            }
        }
    }
}
