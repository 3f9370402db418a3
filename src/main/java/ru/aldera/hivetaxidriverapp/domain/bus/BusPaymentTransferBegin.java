package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin;

/**
 * Bus message for the reply to a transfer start; errorCode is null on success. On an error the
 * result is null, and its readers look at errorCode first.
 */
public final class BusPaymentTransferBegin {

    private final WSPaymentTransferBegin.Result result;
    private final Integer errorCode;

    public BusPaymentTransferBegin(WSPaymentTransferBegin.Result result, Integer errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }

    public WSPaymentTransferBegin.Result getResult() {
        return result;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
