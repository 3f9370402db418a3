package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
     * Points sent and not yet answered, by request id, so that handle() reads the points its reply
     * answers.
     */
    private static final Map<Integer, List<GpsPosition>> gpsPositions = new ConcurrentHashMap<>();

    /**
     * Synchronized so that the stored points and the sent request come from the same call.
     * handle() reads the map without taking this lock.
     */
    public static synchronized void request(List<GpsPosition> gpsPositionsTmp) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        gpsPositions.put(app.getNetworkManager().getWebSocket().sendRequest(new Request(gpsPositionsTmp)).id, gpsPositionsTmp);
    }

    @Override
    public void handle() {
        super.handle();

        List<GpsPosition> positions = gpsPositions.remove(id);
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
