package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;

/**
 * Bus message carrying the options of the current car, which may be null.
 */
public final class BusCarOptionsGet {

    private final List<WS_CarOption> options;

    public BusCarOptionsGet(List<WS_CarOption> options) {
        this.options = options;
    }

    public List<WS_CarOption> getOptions() {
        return options;
    }
}
