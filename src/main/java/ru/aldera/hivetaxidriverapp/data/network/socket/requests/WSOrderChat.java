/*
 * request(id) sends Order.chat with the order id. The reply is parsed into this class, and
 * handle() forwards result.connectionPath on the event bus to whoever opens the chat.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat;

/**
 * Asks for the chat connection path of an order and posts it as BusGetChat.
 */
public final class WSOrderChat extends WSMessage {

    /**
     * Null when the reply has no result; handle() checks it before reading the path.
     */
    @SerializedName("result") Result result;

    /**
     * Only connectionPath is read from the result object; Gson ignores any other keys.
     */
    private static final class Result {

        @SerializedName("connectionPath") String connectionPath;

    }

    public static void request(long id) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id));
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.chat");
            params = new ParamsOrderChat(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderChat.class;
        }

        private static final class ParamsOrderChat extends Params {

            /**
             * Serialized as "id"; for example, request(7) yields params {"id": 7}.
             */
            @SerializedName("id")
            final long id;

            private ParamsOrderChat(long id) {
                this.id = id;
            }

        }

    }

    /**
     * Posts on getEventBus(), the same bus the other request handlers here use, not getBus().
     */
    @Override
    public void handle() {
        super.handle();
        // Only a reply with a path opens the chat.
        if (result == null || result.connectionPath == null) return;
        ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusGetChat(result.connectionPath));
    }

}
