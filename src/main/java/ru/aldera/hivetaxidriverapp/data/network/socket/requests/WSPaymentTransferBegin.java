package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin;

/**
 * Starts a transfer to the driver with the given callsign and posts the result or the error code.
 */
public final class WSPaymentTransferBegin extends WSMessage {

    public static void request(String callsign, BigDecimal amount) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(callsign, amount));
    }

    private static final class Request extends WSRequest {

        private Request(String callsign, BigDecimal amount) {
            super("Payment.transfer.begin");
            params = new ParamsPaymentTransferBegin(callsign, amount);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentTransferBegin.class;
        }

        private static final class ParamsPaymentTransferBegin
                extends Params {

            @SerializedName("callsign") final String callsign;

            @SerializedName("amount") final BigDecimal amount;

            private ParamsPaymentTransferBegin(String callsign, BigDecimal amount) {
                this.callsign = callsign;
                this.amount = amount;
            }

        }

    }

    /**
     * Reply payload. Here amount is a Float, although the request sends a BigDecimal.
     */
    public static final class Result {

        @SerializedName("recipient") public Recipient recipient;

        @SerializedName("transferId") public String transferId;

        @SerializedName("amount") public Float amount;

    }

    public static final class Recipient {

        @SerializedName("callsign") public String callsign;

        @SerializedName("name") public String name;

    }

    @SerializedName("result")
    WSPaymentTransferBegin.Result result;

    /**
     * The event is posted for every reply, before super.handle() runs. The result may be null. The
     * code is boxed from error.code only when an error is present, otherwise it is null. An unknown
     * call sign (-100504) is told by the transfer screen's own dialog, so it is not posted again as a
     * server error.
     */
    @Override
    public void handle() {
        ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusPaymentTransferBegin(result,
                error != null ? Integer.valueOf(error.code) : null));
        if (error == null || error.code != -100504) super.handle();
    }

}
