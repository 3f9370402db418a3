/*
 * Requests payment credentials with empty params. When the reply has a result, the whole Payments
 * object is posted on the event bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome;

public final class WSPaymentGetCredentials extends WSMessage {

    public static void request() {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request());
    }

    @SerializedName("result") public Payments result;

    /**
     * Public because it travels to listeners inside BusPaymentCredentialsCome. orgId is a
     * primitive, so a reply without it reads as 0, while values may be null.
     */
    public static final class Payments {

        @SerializedName("values") public ArrayList<String> values;

        @SerializedName("orgId") public long orgId;

        @SerializedName("accountType") public String accountType;

    }

    private static final class Request extends WSRequest {

        private Request() {
            super("Payment.getCredentials");
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentGetCredentials.class;
        }

    }

    @Override
    public void handle() {
        super.handle();

        // A reply with no result posts nothing, so listeners only ever get a non-null Payments.
        if (result == null) return;
        ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                .post(new BusPaymentCredentialsCome(result));
    }

}
