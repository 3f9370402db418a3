package ru.aldera.hivetaxidriverapp.data;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;

/**
 * Точка маршрута заказа; первая точка - место подачи.
 */
public final class OrderAddress {

    private final WS_Address address;
    private final boolean pickupPoint;
    /**
     * The customer's comment shown with the point.
     */
    public String comment;

    public OrderAddress(WS_Address address, boolean pickupPoint) {
        this.address = address;
        this.pickupPoint = pickupPoint;
    }

    public boolean isPickupPoint() {
        return pickupPoint;
    }

    public String getAddressText() {
        return address.formatted;
    }

    public String addressText() {
        return getAddressText();
    }

    public String placeName() {
        return address.name;
    }

    public String getAddressName() {
        return address.getString(true);
    }

    public String getFullAddress() {
        return address.getString(true);
    }

    /**
     * The place's short name, or null when it has none.
     */
    public String getShortAddress() {
        return address.alias;
    }

    public WS_AddressPoint getAddressPoint() {
        return address.point;
    }

    /**
     * The point's position, or null when it has no coordinates.
     */
    public LatLng getLatLng() {
        float[] coordinates = address.getCoordinates();
        return coordinates == null ? null : new LatLng(coordinates[1], coordinates[0]);
    }

    public LatLng latLng() {
        return getLatLng();
    }

    /**
     * The cost up to this point; the server sends none with the route.
     */
    public BigDecimal getCost() {
        return null;
    }

    /**
     * The server's address object of this point.
     */
    public WS_Address getAddress() {
        return address;
    }
}
