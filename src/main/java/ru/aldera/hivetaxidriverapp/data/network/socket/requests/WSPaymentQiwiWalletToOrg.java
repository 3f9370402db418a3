/*
 * Sends Payment.QiwiWallet.toOrg with a phone and an amount given as a decimal string.
 * BusPaymentQiwiWalletToOrg is posted when the reply has no error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentQiwiWalletToOrg;

public final class WSPaymentQiwiWalletToOrg extends WSMessage {

    /**
     * The amount string is parsed when the request is built, so a malformed value such as "12,50"
     * throws NumberFormatException here and nothing is sent.
     */
    public static void request(String phone, String amount) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(phone, amount));
    }

    private static final class Request extends WSRequest {

        private Request(String phone, String amount) {
            super("Payment.QiwiWallet.toOrg");
            params = new PaymentQiwiWalletToOrgParams(phone, amount);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentQiwiWalletToOrg.class;
        }

        private static final class PaymentQiwiWalletToOrgParams extends Params {

            @SerializedName("phone") final String phone;

            @SerializedName("amount") final BigDecimal amount;

            private PaymentQiwiWalletToOrgParams(String phone, String amount) {
                this.phone = phone;
                // BigDecimal keeps the given digits and scale; for example, "100.50" stays 100.50
                // rather than becoming a binary floating value.
                this.amount = new BigDecimal(amount);
            }

        }

    }

    @Override
    public void handle() {
        // The success event is posted before super.handle(), so listeners see it before the base
        // handling of the reply runs.
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                    .post(new BusPaymentQiwiWalletToOrg());
        }
        super.handle();
    }

}
