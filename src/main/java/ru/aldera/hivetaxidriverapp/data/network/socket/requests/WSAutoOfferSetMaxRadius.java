/*
 * Tells the server the maximum distance for automatic order offers, taken from the driver's order
 * filter. request() reads the filter, converts its max distance into whole meters and sends
 * "AutoOffer.setMaxRadius"; nothing is done with the reply.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.geo.OrderFilter;

public final class WSAutoOfferSetMaxRadius extends WSMessage {

    public static void request() {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();

        OrderFilter orderFilter = app.getOrderFilterManager().getOrderFilter();
        OrderFilter.FilterTemplate filterTemplate;
        // This stays null, and is sent as null, unless the filter is enabled, has a selected
        // template, and that template's max distance is switched on.
        Integer maxRadius = null;

        if (orderFilter.isFilterEnabled() && (filterTemplate = orderFilter.getSelectedTemplate()) != null) {
            if(filterTemplate.isMaxDistanceEnabled()){
                // The filter's distance is multiplied by 1000 and the int cast drops any fraction,
                // so 2.5 gives 2500 and 0.75 gives 750.
                maxRadius = (int)(filterTemplate.getMaxDistance() * 1000.0);
            }
        }
        app.getNetworkManager().getWebSocket().sendRequest(new Request(maxRadius));
    }

    @Override
    public void handle() {
        super.handle();
        //nothing to do
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSAutoOfferSetMaxRadius.class;
        }

        private Request(Integer maxRadius) {
            super("AutoOffer.setMaxRadius");
            this.params = new ParamsAutoOfferSetMaxRadius(maxRadius);
        }

        private static final class ParamsAutoOfferSetMaxRadius extends Params { //maxRadius in meters
            @SerializedName("value") final Integer value;

            private ParamsAutoOfferSetMaxRadius(Integer maxRadius) {
                this.value = maxRadius;
            }
        }
    }
}
