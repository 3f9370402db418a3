/*
 * Registers a push-messaging token with the server through "App.registerFcm". The reply needs no
 * handling beyond what the base class does, so this class posts no event and changes no state.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSAppRegisterFcm extends WSMessage {

    /**
     * The token is sent as given, and callers get no result back and no notice of whether the call
     * succeeded or failed.
     */
    public static void request(String token) {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request(token));
    }

    @Override
    public void handle() {
        super.handle();
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSAppRegisterFcm.class;
        }

        private Request(String token) {
            super("App.registerFcm");
            this.params = new ParamsAppRegisterFcm(token);
        }

        private static final class ParamsAppRegisterFcm extends Params {
            @SerializedName("token") final String token;

            private ParamsAppRegisterFcm(String token) {
                this.token = token;
            }
        }
    }
}
