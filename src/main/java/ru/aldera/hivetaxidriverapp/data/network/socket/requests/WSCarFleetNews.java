/*
 * Fetches up to a given number of car-fleet news articles through "CarFleetNews.getArticles".
 * handle() turns the reply into one of two bus events: an error event with the server's message,
 * or a news event with the article list.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article;
import ru.aldera.hivetaxidriverapp.domain.bus.BusErrorWSCarFleetNews;
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews;

public final class WSCarFleetNews extends WSMessage {

    @SerializedName("result")
    ArrayList<WS_Article> result;

    /**
     * limit is sent as given, with no check for zero or negative values.
     */
    public static void request(int limit) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(limit));
    }

    @Override
    public void handle() {
        // Unlike the other handlers shown here, this one posts its event first and runs
        // super.handle() last.
        AppComponent app = (AppComponent) App.componentHolder.getComponent();

        if (error != null) {
            app.getBus().post(new BusErrorWSCarFleetNews(error.message));
        } else {
            // This branch runs whenever error is null, so result is passed on even if the reply
            // held none.
            app.getBus().post(new BusWSCarFleetNews(this.result));
        }

        super.handle();
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSCarFleetNews.class;
        }

        private Request(int limit) {
            super("CarFleetNews.getArticles");
            this.params = new Request.ParamsCarFleetNews(limit);
        }

        private static final class ParamsCarFleetNews extends Params {
            @SerializedName("limit")
            final int limit;

            private ParamsCarFleetNews(int limit) {
                this.limit = limit;
            }
        }
    }
}
