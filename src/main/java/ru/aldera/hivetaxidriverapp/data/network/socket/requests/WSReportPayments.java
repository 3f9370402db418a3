/*
 * Requests a payments report for a begin and end range and posts the result together with the
 * request id. This lets several reports be in flight at once, with each caller picking out its
 * own.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ReportDriverPayments;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReportPaymentCome;

public final class WSReportPayments extends WSMessage {

    /**
     * Unlike most requests here, this one returns the id that sendRequest assigns; a caller keeps
     * it and compares it with the id in BusReportPaymentCome.
     */
    public static int request(String begin, String end) {
        return ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(begin, end)).id;
    }

    private static final class Request extends WSRequest {

        private Request(String begin, String end) {
            super("Report.payments");
            params = new ParamsReportPayments(begin, end);
        }

        @Override
        public Class getHandlerClass() {
            return WSReportPayments.class;
        }

        private static final class ParamsReportPayments extends Params {

            /**
             * begin and end are sent as the caller's strings, and no format is checked here.
             */
            @SerializedName("begin") final String begin;

            @SerializedName("end") final String end;

            private ParamsReportPayments(String begin, String end) {
                this.begin = begin; this.end = end;
            }

        }

    }

    @SerializedName("result") List<WS_ReportDriverPayments> result;

    @Override
    public void handle() {
        // The event is posted for every reply after the base handling, with result null when the
        // reply has none.
        super.handle();

        ((AppComponent) App.componentHolder.getComponent()).getEventBus()
                .post(new BusReportPaymentCome(result, id));
    }

}
