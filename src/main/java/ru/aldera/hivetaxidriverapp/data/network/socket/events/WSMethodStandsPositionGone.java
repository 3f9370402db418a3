/*
 * Handles leaving a stand: the stands state is reset and a change event is posted with a null
 * position. It is the same event type used on arrival, so subscribers read null as no current
 * stand.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged;

/**
 * Водитель покинул стоянку
 */
public final class WSMethodStandsPositionGone extends WSMessage {

    @Override
    public void handle() {
        super.handle();

        ((AppComponent) App.componentHolder.getComponent()).getDriverState().stands.reset();
        ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusStandsPositionChanged(null));
    }

}
