/*
 * Handles the start of a shift. It records the chosen car id, marks the driver on shift, copies
 * that car's call sign from the cached car list, queries active plans and posts a shift-started
 * event. Shift end reverses the car id, the call sign and the shift flag.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Shift;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansGetActive;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted;

public final class WSMethodOnShiftStarted extends WSMessage {

    @SerializedName("params")
    WS_Shift params;

    @Override
    public void handle() {
        super.handle();
        DriverState driverState = ((AppComponent) App.componentHolder.getComponent()).getDriverState();
        driverState.selectedCarId = params.carId;
        // While onShift is true, order updates may raise change sounds and popups. Shift end turns
        // it off.
        driverState.setOnShift(true);
        // new-order notifications in the "while on shift" mode read this
        ((AppComponent) App.componentHolder.getComponent()).userSettings().setShiftActive(true);
        // The car list is cast through a raw ArrayList to reach WS_Car. Every car is scanned, so
        // if several share the id the last match wins. If none matches, callSign keeps whatever
        // value it held before.
        for (WS_Car car : (ArrayList<WS_Car>) (ArrayList) ((AppComponent) App.componentHolder.getComponent()).getDriverState().getCars() ) {
            if (params.carId == car.id) ((AppComponent) App.componentHolder.getComponent()).getDriverState().callSign = car.callSign;
        }
        // Plans are queried on every shift start, and again by the order view handler each time an
        // assigned order is removed.
        WSDriverPlansGetActive.request();
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusShiftStarted());
    }

}
