/*
 * Handles the end of a shift. It resets the shared driver state, turns off the persisted shift
 * flag in user settings, and clears the remote config and the idle-state registry. The shift-ended
 * event is posted last, so subscribers observe fully reset state.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded;
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry;

public final class WSMethodOnShiftEnded extends WSMessage  {

    @Override
    public void handle() {
        super.handle();
        DriverState driverState = ((AppComponent) App.componentHolder.getComponent()).getDriverState();
        // This undoes what shift start set: selectedCarId goes back to -1, the call sign is
        // cleared and onShift is off.
        driverState.selectedCarId = -1;
        driverState.callSign = null;
        driverState.setOnShift(false);
        ((AppComponent) App.componentHolder.getComponent()).userSettings().setShiftActive(false);
        ((AppComponent) App.componentHolder.getComponent()).getRemoteConfig().clear();
        // The whole registry is emptied here, whereas the order view handler removes only the two
        // entries of a removed assigned order.
        IdleStateRegistry.getInstance().clear();
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusShiftEnded());
    }
}
