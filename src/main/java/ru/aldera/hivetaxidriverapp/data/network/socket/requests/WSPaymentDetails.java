/*
 * Fetches the details of one payment by id. It posts BusPaymentDetailsCome with either the
 * payment's kind, comment and order submission address, or the error code.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentDetailsCome;

public final class WSPaymentDetails extends WSMessage {

    public static void request(long id) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(id));
    }

    @SerializedName("result") Result result;

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Payment.details", "2.0");
            params = new ParamsPaymentDetails(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentDetails.class;
        }

        private static final class ParamsPaymentDetails extends Params {

            /**
             * The id is serialized under paymentId, not id.
             */
            @SerializedName("paymentId")
            final long id;

            private ParamsPaymentDetails(long id) {
                this.id = id;
            }

        }

    }

    @Override
    public void handle() {
        super.handle();

        // On error the three detail fields are null and only the code is set, so listeners can
        // tell the two cases apart by which side is null.
        if (error != null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                    .post(new BusPaymentDetailsCome(null,
                            null, null, error.code));
            return;
        }

        // On success the code is null. A reply with neither an error nor a result posts nothing.
        if (result != null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus().post(new BusPaymentDetailsCome(
                    result.kind, result.comment,
                    result.orderSubmissionAddress, null));
        }

    }

    /**
     * Gson fills these fields by their serialized names, and any missing one stays null and is
     * passed on as null.
     */
    private static final class Result {

        @SerializedName("kind") String kind;

        @SerializedName("comment") String comment;

        @SerializedName("orderSubmissionAddress")
        String orderSubmissionAddress;

    }

}
