package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Bus message telling whether the hitchhike service is enabled.
 */
public final class BusHitchhikeServiceStatus {

    private final boolean enabled;

    public BusHitchhikeServiceStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
