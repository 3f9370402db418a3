package ru.aldera.hivetaxidriverapp.data;

import org.joda.time.format.ISODateTimeFormat;

import android.location.Location;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order;
import ru.aldera.hivetaxidriverapp.domain.taximeter.CostItem;
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry;
import ru.aldera.hivetaxidriverapp.utils.TimeUtils;

/**
 * Списки заказов водителя по типам: 0 текущие, 1 предварительные, 2 свои (назначенные),
 * 3 предложения. Заказ ищется по номеру (id заказа на сервере).
 */
public final class DriverSession {

    private final List<List<Order>> lists = new ArrayList<>();

    public DriverSession() {
        for (int i = 0; i < 4; i++) lists.add(new ArrayList<>());
    }

    /**
     * The list of the given type itself, so callers see later changes.
     */
    public List<Order> getOrders(int type) {
        return lists.get(type);
    }

    /**
     * Every order of every list, as a new list.
     */
    public synchronized List<Order> getOrders() {
        ArrayList<Order> all = new ArrayList<>();
        for (List<Order> list : lists) all.addAll(list);
        return all;
    }

    public List<Order> getAll() {
        return getOrders();
    }

    public List<Order> getCurrentOrders() {
        return getOrders(0);
    }

    public List<Order> getPreOrders() {
        return getOrders(1);
    }

    public List<Order> getMyOrders() {
        return getOrders(2);
    }

    public synchronized int getOrdersCount(int type) {
        return lists.get(type).size();
    }

    public int countOrdersOfType(int type) {
        return getOrdersCount(type);
    }

    public synchronized void resetOrders(int type) {
        lists.get(type).clear();
    }

    public void clearChannel(int type) {
        if (type >= 0 && type < lists.size()) resetOrders(type);
    }

    public void clearOffers() {
        resetOrders(3);
    }

    public synchronized void removeOrderAt(int index, int type) {
        lists.get(type).remove(index);
    }

    public synchronized void removeOrderOfType(long id, int type) {
        Order order = findOrderOfType(id, type);
        if (order != null) lists.get(type).remove(order);
    }

    public synchronized Order findOrderOfType(long id, int type) {
        for (Order order : lists.get(type)) {
            if (order != null && order.number == id) return order;
        }
        return null;
    }

    /**
     * The order with this number from any list, own orders first.
     */
    public synchronized Order findOrder(long id) {
        for (int type : new int[]{2, 0, 1, 3}) {
            Order order = findOrderOfType(id, type);
            if (order != null) return order;
        }
        return null;
    }

    public Order get(long id) {
        return findOrder(id);
    }

    public Order getOrder(long id) {
        return findOrder(id);
    }

    public Order getById(long id) {
        return findOrder(id);
    }

    public Order getOrderById(long id) {
        return findOrder(id);
    }

    public Order findById(long id) {
        return findOrder(id);
    }

    /**
     * The type of the list holding this order, or -1.
     */
    public synchronized int indexOf(Order order) {
        for (int type = 0; type < lists.size(); type++) {
            if (lists.get(type).contains(order)) return type;
        }
        return -1;
    }

    /**
     * Own orders in work: accepted, arrived or in the taximeter (types 2 to 4).
     */
    public synchronized List<Order> getActiveOrders() {
        ArrayList<Order> active = new ArrayList<>();
        for (Order order : lists.get(2)) {
            if (order != null && order.orderType >= 2 && order.orderType <= 4) active.add(order);
        }
        return active;
    }

    public boolean getHasActiveOrders() {
        return !getActiveOrders().isEmpty();
    }

    /**
     * The number of the first own order in work, or null.
     */
    public Long getActiveOrderId() {
        List<Order> active = getActiveOrders();
        return active.isEmpty() ? null : active.get(0).number;
    }

    public Long getCurrentOrderId() {
        return getActiveOrderId();
    }

    /**
     * The driver holds own orders, so new orders and return trips are closed to him.
     */
    public synchronized boolean isBlocked() {
        return !lists.get(2).isEmpty();
    }

    /**
     * Adds the server's order to the list of the given type or updates the one held there. Only
     * the fields the message carries are applied.
     */
    public synchronized Order upsertOrder(WS_Order wsOrder, int type) {
        Order order = findOrderOfType(wsOrder.id, type);
        if (order == null) {
            order = new Order();
            order.number = wsOrder.id;
            lists.get(type).add(order);
        }
        if (wsOrder.status != null) order.status = order.orderType = wsOrder.status;
        // the order became the driver's: his time to the pickup runs from here (the hive's late arrival)
        if (order.acceptTime == null && order.orderType == 2) {
            order.acceptTime = new DateTime(TimeUtils.instance.getTimeMillis());
        }
        // the ride's time runs from the arrival at the pickup, or from the start when that was missed
        if (order.arrivalTime == null && (order.orderType == 3 || order.orderType == 4)) {
            order.arrivalTime = new DateTime(TimeUtils.instance.getTimeMillis());
        }
        if (wsOrder.time != null) {
            order.pickupTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(wsOrder.time);
        }
        if (wsOrder.paymentType != null) order.paymentType = wsOrder.paymentType;
        if (wsOrder.parameters != null && wsOrder.parameters.comment != null) {
            order.tariffType = wsOrder.parameters.comment;
        }
        if (wsOrder.contact != null) order.contact = wsOrder.contact;
        if (wsOrder.tariff != null) order.tariff = wsOrder.tariff;
        if (wsOrder.check != null) order.check = wsOrder.check;
        if (wsOrder.clientCost != null) order.priceAmount = wsOrder.clientCost;
        if (wsOrder.route != null) {
            order.route = wsOrder.route;
            if (wsOrder.route.route != null && !wsOrder.route.route.isEmpty()) {
                ArrayList<OrderAddress> points = new ArrayList<>();
                for (WS_Address address : wsOrder.route.route) {
                    points.add(new OrderAddress(address, points.isEmpty()));
                }
                order.setPoints(points);
            }
        }
        return order;
    }

    /**
     * Runs the taximeter of each own order under way (status 4) that was started with its tariff
     * (WSOrderTariffForTaximeter) and not yet finished (its destination validated): advances it to
     * the clock's time and, with a fix, moves it along the route and into the fix's tariff zone.
     */
    public synchronized void meter(Location fix) {
        final long now = TimeUtils.instance.getTimeMillis();
        for (Order order : lists.get(2)) {
            if (order.orderType != 4 || order.tariff == null || order.finishTime != null) continue;
            CostItem item = IdleStateRegistry.getInstance().findCostItem(order.getOrderTitle());
            if (item == null) continue;
            if (fix == null) {
                item.recalculate(item.getParams(), now);
            } else {
                order.onPositionChanged(fix.getLatitude(), fix.getLongitude());
                item.onLocation(fix, now);
            }
        }
    }
}
