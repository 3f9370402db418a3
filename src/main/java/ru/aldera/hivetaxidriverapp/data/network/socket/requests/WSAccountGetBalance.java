/*
 * Fetches the driver's account balance and, when the reply arrives, stores it in the driver
 * profile and announces the change on the app bus. request() sends an "Account.getBalance" call
 * with empty params, the reply is routed back to this class, and handle() runs on it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged;

public final class WSAccountGetBalance extends WSMessage {

    @SerializedName("result")
    BigDecimal result;

    public static void request() {
        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getNetworkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        // A reply without a result, such as an error reply, leaves the stored balance unchanged
        // and posts no event.
        if (result == null) return;

        AppComponent app = (AppComponent) App.componentHolder.getComponent();
        app.getDriverProfile().balance = result;
        app.getBus().post(new BusDriverBalanceChanged());
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSAccountGetBalance.class;
        }

        private Request() {
            super("Account.getBalance");
            this.params = new Params();
        }
    }
}
