/*
 * Asks the server to apply a named order view, such as current or preordered orders, and builds
 * its parameters from the saved preferences. The name picks a page limit. Only the current-orders
 * view may carry a filter, built from the order filter manager's active template and ordering. The
 * reply gets only the base handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.geo.OrderFilter;

public final class WSOrderViewApply extends WSMessage {

    /**
     * Payment type strings sent in the filter. A template whose payment type equals CASH sends
     * only CASH, and any other value sends the two non-cash types.
     */
    private static final String CASH = "cash";
    private static final String CASHLESS = "cashless";
    private static final String CREDIT_CARD = "credit_card";

    public static final String PANIC = "panic";
    public static final String PANIC_REV = "panic-rev";
    public static final String DISTANCE = "distance";
    public static final String TYPE_CURRENT = "driver.current";

    static final String TYPE_PREORDERS = "driver.preorders";
    static final String TYPE_ASSIGNED = "driver.assigned";

    public static void request(String type) {
        ((AppComponent) App.componentHolder.getComponent()).getNetworkManager().getWebSocket()
                .sendRequest(new Request(type));
    }

    @Override
    public void handle() {
        super.handle();
    }

    private static final class Request extends WSRequest {

        private Request(String name) {
            super("Order.view.apply");
            params = new ParamsOrdersViewApply(name);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderViewApply.class;
        }

        private static final class ParamsOrdersViewApply extends Params {

            /**
             * Filter object sent under "filter". diff is fixed at true, and each other field is
             * left null when the template lacks that setting.
             */
            private static final class ViewFilter {

                @SerializedName("diff")
                final boolean diff = true;

                @SerializedName("radius")
                final Integer radius;

                @SerializedName("minOrderCost")
                final Integer minOrderCost;

                @SerializedName("ordering")
                final String ordering;

                @SerializedName("paymentTypes")
                final String[] paymentTypes;

                private ViewFilter(Integer radius, Integer minOrderCost,
                                   String ordering, String[] paymentTypes) {
                    this.radius = radius;
                    this.minOrderCost = minOrderCost;
                    this.ordering = ordering;
                    this.paymentTypes = paymentTypes;
                }

            }

            @SerializedName("name")
            final String name;

            @SerializedName("limit")
            final Integer limit;

            @SerializedName("filter")
            final ViewFilter viewFilter;

            private ParamsOrdersViewApply(String name) {
                this.name = name;

                // This must follow the name assignment, because getOrderViewLimit switches on the
                // name field; a null name makes that switch throw NullPointerException.
                limit = getOrderViewLimit();

                // With filtering turned off in preferences, no filter is sent, whatever the order
                // filter manager holds.
                if (!((AppComponent) App.componentHolder.getComponent()).getPreferences()
                        .isOrdersFilterEnabled()) {
                    viewFilter = null;
                } else {
                    OrderFilter orderFilter = ((AppComponent) App.componentHolder.getComponent())
                            .getOrderFilterManager().getOrderFilter();
                    // A filter is attached only when the filter itself is enabled and the view is
                    // the current-orders view, so preorder and assigned views never get one.
                    boolean apply = orderFilter.isEnabled() && TYPE_CURRENT.equals(name);
                    if (!apply) viewFilter = null;
                    else {
                        OrderFilter.FilterTemplate filterTemplate
                                = orderFilter.getTemplate();
                        if (filterTemplate == null) {
                            viewFilter = null;
                        } else {
                            Integer radius = null;
                            Integer minOrderCost = null;
                            String[] paymentTypes = null;
                            if (filterTemplate.hasRadius()) {
                                // The template radius is multiplied by 1000 and truncated toward
                                // zero; for example, 2.5 becomes 2500 and 0.0004 becomes 0.
                                radius = (int) (filterTemplate
                                        .getRadius() * 1000.0);
                            }
                            if (filterTemplate.hasMinOrderCost()) {
                                minOrderCost = filterTemplate.getMinOrderCost();
                            }
                            // Ordering is read from the manager, not the template, and is sent
                            // even when the template has no other settings.
                            String ordering = ((AppComponent) App.componentHolder.getComponent())
                                    .getOrderFilterManager().getOrdering();
                            if (filterTemplate.hasPaymentType()) {
                                String value = filterTemplate.getPaymentType();
                                if (value.equals(CASH)) {
                                    paymentTypes = new String[] {
                                            CASH };
                                } else {
                                    paymentTypes = new String[]
                                            { CASHLESS, CREDIT_CARD };
                                }
                            }
                            // A template with none of the three settings still yields a filter
                            // holding only diff and ordering.
                            viewFilter = new ViewFilter(radius,
                                    minOrderCost, ordering, paymentTypes);
                        }
                    }
                }

            }

            /**
             * Returns 30 for the current and preorder views and null for any other name, such as
             * the assigned view.
             */
            private Integer getOrderViewLimit() {
                switch (name) {
                    case TYPE_CURRENT:
                        return 30;
                    case TYPE_PREORDERS:
                        return 30;
                    default:
                        return null;
                }
            }

        }

    }

}
