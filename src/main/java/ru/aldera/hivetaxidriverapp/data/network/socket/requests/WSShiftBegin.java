/*
 * Asks the server to open a shift for the currently selected car through "Shift.begin". A refusal
 * carrying error data is diverted to BusShiftBeginError and skips base handling. Every other reply
 * goes to WSMessage's base handling. ShiftBeginErrorData is the public shape of that error data,
 * with a cause and a comment.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError;

public final class WSShiftBegin extends WSMessage {

    public static void request() {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        // A refusal that gives its cause and comment opens the shift start error dialog.
        if (error != null && error.data != null) {
            ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusShiftBeginError(error.data));
            // Returning here keeps the base handler from also processing this error; errors
            // without data still reach it.
            return;
        }
        super.handle();
    }

    private static final class Request extends WSRequest {

        @Override
        public Class getHandlerClass() {
            return WSShiftBegin.class;
        }

        private Request() {
            super("Shift.begin");

            params = new ParamsShiftBegin();
        }

        private static final class ParamsShiftBegin extends Params {

            /**
             * carId is read from DriverState when the request is constructed, so selectedCarId
             * must be set before request is called. Later changes do not affect an already built
             * request.
             */
            @SerializedName("carId")
            public final long carId = ((AppComponent) App.instance.getAppComponent()).driverState().selectedCarId;
        }
    }

    /**
     * Error details for Shift.begin, mapped from the JSON fields "cause" and "comment", which
     * MainInteractor reads from BusShiftBeginError.
     */
    public static final class ShiftBeginErrorData {

        @SerializedName("cause")
        public final String cause;
        @SerializedName("comment")
        public final String comment;

        public ShiftBeginErrorData(String cause, String comment) {
            this.cause = cause;
            this.comment = comment;
        }
    }
}
