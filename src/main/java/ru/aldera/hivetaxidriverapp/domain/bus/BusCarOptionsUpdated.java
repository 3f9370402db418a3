package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Bus message carrying the ids of the car options that are now enabled.
 */
public final class BusCarOptionsUpdated {

    private final long[] options;

    public BusCarOptionsUpdated(long[] options) {
        this.options = options;
    }

    public long[] getOptions() {
        return options;
    }
}
