package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Bus message for the client's position on an order; the timestamp is the raw ISO string.
 */
public final class BusOrderClientPosition {

    private final long orderId;
    private final double longitude;
    private final double latitude;
    private final String timestamp;

    public BusOrderClientPosition(long orderId, double longitude, double latitude, String timestamp) {
        this.orderId = orderId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
