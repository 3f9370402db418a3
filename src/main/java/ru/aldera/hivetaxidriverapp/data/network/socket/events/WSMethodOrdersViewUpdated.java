/*
 * Applies one message to one of three order lists, picked by the list name in params. Added orders
 * are upserted and may trigger sounds, tariff requests and return-trip requests. Updated orders
 * are upserted and compared with what was held before. Removed ids are dropped along with their
 * tracking data. Per-order events are posted inside the loops, while several sounds and summary
 * events are gathered in flags and fired once after a loop, so a batch produces at most one of
 * each.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.Order;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderParameters;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansGetActive;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTariffForTaximeter;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.BusNeedConfirmationOrder;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderWasChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPassengerIsComing;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTypeChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPreorderTimeChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder;
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrderList;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.tracking.OrderStatus;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry;

/**
 * Брюхо листа заказов
 */
public final class WSMethodOrdersViewUpdated extends WSMessage {

    /**
     * added, updated and removed are all iterated without null checks, so each must be present in
     * the payload, though it may be empty.
     */
    private static final class ReceivedOrdersList {

        @SerializedName("name")
        String name;

        @SerializedName("added")
        ArrayList<WS_Order> added;

        @SerializedName("updated")
        ArrayList<WS_Order> updated;

        @SerializedName("removed")
        ArrayList<Long> removed;

    }

    /**
     * Only the value Order.view.initialized changes behaviour: the target list is reset before the
     * payload is applied.
     */
    @SerializedName("method")
    String method;

    @SerializedName("params")
    ReceivedOrdersList params;

    @Override
    public void handle() {
        super.handle();

        SoundPlayer soundPlayer = ((AppComponent) App.componentHolder.getComponent()).getSoundPlayer();
        DriverState driverState = ((AppComponent) App.componentHolder.getComponent()).getDriverState();
        StatusTracker statusTracker = ((AppComponent) App.componentHolder.getComponent()).getStatusTracker();
        HiveBus bus = ((AppComponent) App.componentHolder.getComponent()).getBus();

        boolean listChanged = false;
        boolean runOrderPopup = false;

        final int viewType; // определяем список заказов, с которым идёт работа

        // The list name sets the view type used throughout: driver.preorders gives 1,
        // driver.assigned gives 2, and any other name gives 0. Only type 2 gets status transition
        // checks, and only type 0 triggers the new-order sound.
        switch (params.name) {
            case "driver.preorders":
                viewType = 1;
                break;
            case "driver.assigned":
                viewType = 2;
                break;
            default:
                viewType = 0;
                break;
        }

        // After a reset, the added entries are applied to a freshly reset list rather than merged
        // into the old one.
        if (method.equals("Order.view.initialized")) driverState.orderFlags.resetOrders(viewType);

        // Holds the status of the order currently picked for display. A later order replaces the
        // pick only if getTransition(its status, this value) returns 1, so the pick is not simply
        // the last order in the batch.
        int shownOrderStatus = 0; // статус заказа, выбранного для показа
        long orderToShowOnStart = -1; // если -1, то ничего не показываем в момент изменения ListView

        ArrayList<Order> orders = (ArrayList<Order>) driverState.orderFlags.getOrders(viewType);

        int orderCount = orders.size();

        for (int i = 0; i < orderCount; i++) {
            if (orders.get(i) == null) driverState.orderFlags.removeOrderAt(i, viewType);
        }

        boolean soundPreorder = false;

        boolean showOrderList = false;
        // Ids of added assigned orders whose status is 7. They are collected so their confirmation
        // events go out after the display decision has been posted.
        ArrayList<Long> toConfirm = new ArrayList<>();

        for (WS_Order el : params.added) {

            int transition = -1;

            if (viewType == 0) runOrderPopup = true;

            if (viewType == 1) soundPreorder = true;

            // Fetched before the upsert, so os still holds the status recorded by earlier
            // messages. It is fetched for every added order, and its code is overwritten with the
            // new status further down for every view type.
            OrderStatus os = statusTracker.getOrderStatus(el.id);

            Order order = driverState.orderFlags.upsertOrder(el, viewType);

            if (viewType == 2) {
                // The whole block below runs only when getTransition on the new status and the
                // recorded status returns 1. Any other result skips the sound, the display pick
                // and the requests alike.
                transition = OrderStatus.getTransition(order.orderType, os.statusCode);
                if (transition == 1) {
                    if (os.statusCode == 7 || os.statusCode <= 2)
                        soundPlayer.playSound("order_assigned", false);
                    // An order with status 7 is never picked for direct display. Instead it is
                    // queued for confirmation and the order list is requested.
                    if (order.orderType != 7 && OrderStatus.getTransition(order.orderType, shownOrderStatus) == 1) {
                        shownOrderStatus = order.orderType;
                        orderToShowOnStart = order.number;
                    }
                    if (order.orderType == 7) {
                        showOrderList = true;
                        // the server asks the driver to confirm this pre-order: its screen comes over the list
                        toConfirm.add(order.number);
                    }
                    // The value returned by the tariff request is stored on the order. The trigger
                    // is the incoming el.status, not the upserted orderType.
                    if (el.status == 4)
                        order.taximeterTariff = WSOrderTariffForTaximeter.request(order.number);
                    // This request depends on activation info, which the plan activation handlers
                    // set and the deactivation handler clears.
                    WS_ActivationInfo ai=driverState.activationInfo;
                    if (ai!=null && ai.isReturnTripEnabled()) WSReturnTripGet.request();
                }
            }
            // The new status becomes the baseline for this order's next transition check.
            os.statusCode = order.orderType;

            bus.post(new BusOrderAdded(order, viewType));

            listChanged = true;

        }

        // Played once after the loop. Any added order in list type 0 sets the flag, and a user
        // setting can silence it. Preorders use a separate setting held by the sound player.
        if (runOrderPopup && ((AppComponent) App.componentHolder.getComponent()).userSettings().isNewOrderSoundEnabled()) {
            soundPlayer.play("got_new_order", false, false);
        }
        if (soundPreorder && soundPlayer.isPreorderSoundEnabled()) {
            soundPlayer.play("pre_order", false, false);
        }

        boolean boardPopup = false;
        boolean orderChangedSound = false;
        boolean orderPaymentTypeChangedSound = false;
        long orderPassengerIsComing = -1;

        for (WS_Order el : params.updated) {

            // For assigned orders that carry a time, a preorder-time event is posted when the
            // stored pickup time differs from the parsed one. If no pickup time is stored, nothing
            // is sent. The parser keeps the offset written in the string.
            if (viewType == 2 && el.time != null) {
                DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
                DateTime parsedTime = parser.parseDateTime(el.time);
                Order o = driverState.orderFlags.findOrderOfType(el.id, 2);
                if (o != null && o.pickupTime != null && !o.pickupTime.equals(parsedTime))
                    bus.post(new BusPreorderTimeChanged());
            }

            // The old tariffType is captured before the upsert can overwrite the order. Further
            // down it is compared with the incoming comment to decide whether a comment-only
            // update counts as a change.
            String oldDation = null;

            // findOrder searches without a list type, while the upsert below targets viewType.
            Order oldOrder = driverState.orderFlags.findOrder(el.id);

            if (oldOrder != null) oldDation = oldOrder.tariffType;

            Order order = driverState.orderFlags.upsertOrder(el, viewType);

            bus.post(new BusOrderUpdated(order, viewType));

            if (viewType == 2) {
                // findOrderStatus can return null for an order not tracked yet, unlike
                // getOrderStatus. In that case a tracker entry is created below and the order
                // becomes a display candidate, just like one whose transition check returns 1.
                OrderStatus orderStatus = statusTracker.findOrderStatus(order.number);

                int transition = -1;

                if (orderStatus != null)
                    transition = OrderStatus.getTransition(order.orderType, orderStatus.statusCode);

                if (orderStatus == null || transition == 1) {
                    orderStatus = statusTracker.getOrderStatus(order.number);
                    if (OrderStatus.getTransition(order.orderType, shownOrderStatus) == 1) {
                        shownOrderStatus = order.orderType;
                        orderToShowOnStart = order.number;
                    }
                }

                // A present status matters only when it equals 4. A missing status means the
                // fields below are examined, and only while the driver is on shift.
                Integer orderStatusType = el.status;
                if (orderStatusType != null) {
                    if (el.status == 4) {
                        order.taximeterTariff = WSOrderTariffForTaximeter.request(order.number);
                    }
                } else if (driverState.isOnShift()) {
                    // An update counts as a main change when route, car options or client cost is
                    // present. For example, an update carrying only parameters with a new comment
                    // sets the change flags only if the comment differs from oldDation, while an
                    // update carrying a route always sets them.
                    boolean noMainPod=(el.route == null && el.carOptions == null && el.clientCost == null);
                    WS_OrderParameters p=el.parameters;
                    boolean hasP=p!=null;
                    if (hasP) {
                        boolean isComing = false;
                        if (p.passengerIsComing != null)
                            isComing = p.passengerIsComing;
                        // Only orders without a saved state are reported as passenger-coming. If
                        // several qualify in one batch, the last id is the one sent.
                        if (isComing && !driverState.hasSavedState(el.id)) {
                            orderPassengerIsComing = el.id;
                        }
                    }
                    if (noMainPod) {
                        if (hasP && p.comment!=null && !p.comment.equals(oldDation)) {
                            orderChangedSound=true; boardPopup = true;
                        }
                    } else {
                        orderChangedSound = true; boardPopup = true;
                    }
                    // Any payment type present sets the sound and its own flag. Once the flag is
                    // set, the check only skips repeat assignments within the batch.
                    if (el.paymentType != null && !orderPaymentTypeChangedSound) {
                        orderChangedSound = true; orderPaymentTypeChangedSound = true;
                    }

                }
                // orderStatus is non-null here, because it was either found above or created by
                // getOrderStatus. Its code becomes the new baseline.
                orderStatus.statusCode = order.orderType;


            }
        }

        // The summary sounds and events are fired once, after all updates and before any removals.
        if (orderChangedSound) soundPlayer.playSound("order_changed", false);
        if (orderPassengerIsComing > -1) bus.post(new BusPassengerIsComing(orderPassengerIsComing));
        if (boardPopup) bus.post(new BusOrderWasChanged());
        if (orderPaymentTypeChangedSound) bus.post(new BusPaymentTypeChanged());

        // A removed id that is not found in this list type is skipped: no event is posted and
        // listChanged is not set.
        for (Long el : params.removed) {
            Order order = driverState.orderFlags.findOrderOfType(el, viewType);

            if (order == null) continue;

            // Removing an assigned order also drops its status tracking, joined chat, saved state
            // and both idle-state entries, and requests fresh balance and active plans from the
            // server.
            if (viewType == 2) {
                statusTracker.removeOrderStatus(el);
                driverState.removeJoinedChat(el);
                driverState.removeSavedState(el);
                IdleStateRegistry.getInstance().remove(order.getTitle());
                IdleStateRegistry.getInstance().remove(order.getContainerId());
                WSAccountGetBalance.request();
                WSDriverPlansGetActive.request();
            }

            driverState.orderFlags.removeOrderOfType(el, viewType);

            bus.post(new BusOrderRemoved(el, viewType));

            listChanged = true;
        }

        // An order picked for display takes priority over showing the list. orderToShowOnStart
        // stays at -1 when nothing was picked, which is why the check is > 0, so an order number
        // of 0 would not be shown either.
        if (orderToShowOnStart > 0) {
            bus.post(new BusWishShowOrder(orderToShowOnStart));
        } else if (showOrderList) {
            bus.post(new BusWishShowOrderList(3));
        }
        // Confirmation events are posted for each collected id, whichever display event was sent
        // above.
        for (Long id : toConfirm) bus.post(new BusNeedConfirmationOrder(id));

        // At most one list-changed event is posted per message, and only when an order was added
        // or removed. Updates alone do not set listChanged.
        if (listChanged) bus.post(new BusOrdersListChanged(viewType));
    }

}
