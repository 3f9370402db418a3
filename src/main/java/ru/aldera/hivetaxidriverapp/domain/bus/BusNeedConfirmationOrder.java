package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Bus message asking the driver to confirm the preorder with the given id.
 */
public final class BusNeedConfirmationOrder {

    private final long orderId;

    public BusNeedConfirmationOrder(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
