/*
 * Confirms a transfer by a transfer id, such as the one in WSPaymentTransferBegin's result. On an
 * error-free reply it posts BusPaymentTransferConfirmCome before the base handling runs.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome;

public final class WSPaymentTransferConfirm extends WSMessage {

    /**
     * The id is sent as given, and no local check ties it to an earlier begin request.
     */
    public static void request(String transferId) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(transferId));
    }

    private static class Request extends WSRequest {

        private Request(String transferId) {
            super("Payment.transfer.confirm");
            params = new ParamsPaymentTransferConfirm(transferId);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentTransferConfirm.class;
        }

        private static class ParamsPaymentTransferConfirm
                extends Params {

            @SerializedName("transferId") final String transferId;

            private ParamsPaymentTransferConfirm(String transferId) {
                this.transferId = transferId;
            }

        }

    }

    @Override
    public void handle() {
        // Only an error-free reply posts the event, which carries no data; errors reach only the
        // base handling in super.handle().
        if (error == null) {
            ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                    .post(new BusPaymentTransferConfirmCome());
        }

        super.handle();
    }

}
