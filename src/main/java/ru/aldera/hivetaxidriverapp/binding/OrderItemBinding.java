/*
 * Gives typed access to the views of one order card in a list, such as addresses, distances,
 * prices, tariff and time. The static bind method receives a card that was inflated elsewhere and
 * treats the root itself as the card. It then looks up each child by resource ID in a fixed order
 * and throws a NullPointerException naming the first one that is missing. One lookup may fail: the
 * container under R.id.linearLayout is fetched without a check and passed on as nullable. When
 * everything is found, the private constructor keeps a subset of the views as public final fields
 * and getRoot returns the card.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * Привязка представлений карточки заказа в списке.
 */
public final class OrderItemBinding implements ViewBinding {
    /**
     * Holds the root passed to bind; getRoot returns it.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The same CardView as rootView, because bind builds both from the one root object; either
     * reference reaches the whole card.
     */
    @NonNull
    public final CardView itemCard;

    @NonNull
    public final AppCompatImageView arrowIcon;

    @NonNull
    public final AppCompatImageView bonusesIcon;

    @NonNull
    public final AppCompatImageView endAddressIcon;

    @NonNull
    public final AppCompatImageView payTypeIcon;

    @NonNull
    public final AppCompatImageView startAddressIcon;

    /**
     * Unlike the other icons this is typed as a plain ImageView, so bind accepts any ImageView
     * under this ID.
     */
    @NonNull
    public final ImageView subsidiesIcon;

    /**
     * Exposed as a container, so callers can act on it as one unit separately from driverCostText.
     */
    @NonNull
    public final LinearLayoutCompat driverCostContainer;

    @NonNull
    public final MaterialTextView clientCostText;

    @NonNull
    public final MaterialTextView costModifierText;

    @NonNull
    public final MaterialTextView distanceToPickupText;

    @NonNull
    public final MaterialTextView driverCostText;

    @NonNull
    public final MaterialTextView endAddressText;

    @NonNull
    public final MaterialTextView routeDistanceText;

    @NonNull
    public final MaterialTextView startAddressText;

    @NonNull
    public final MaterialTextView tariffNameText;

    @NonNull
    public final MaterialTextView timeText;

    /**
     * Receives every view bind found, including distanceToPickupIcon, routeDistanceIcon,
     * linearLayout, costContent and timeContent, but stores none of those five, so afterwards they
     * can be reached only through the root's own findViewById. All of them except linearLayout are
     * still checked in bind, so removing them from the layout makes binding fail.
     */
    private OrderItemBinding(@NonNull CardView rootView,
                             @NonNull CardView itemCard,
                             @NonNull AppCompatImageView arrowIcon,
                             @NonNull AppCompatImageView bonusesIcon,
                             @NonNull AppCompatImageView distanceToPickupIcon,
                             @NonNull AppCompatImageView endAddressIcon,
                             @NonNull AppCompatImageView payTypeIcon,
                             @NonNull AppCompatImageView routeDistanceIcon,
                             @NonNull AppCompatImageView startAddressIcon,
                             @NonNull ImageView subsidiesIcon,
                             @Nullable LinearLayoutCompat linearLayout,
                             @NonNull LinearLayoutCompat driverCostContainer,
                             @NonNull LinearLayoutCompat costContent,
                             @NonNull LinearLayoutCompat timeContent,
                             @NonNull MaterialTextView clientCostText,
                             @NonNull MaterialTextView costModifierText,
                             @NonNull MaterialTextView distanceToPickupText,
                             @NonNull MaterialTextView driverCostText,
                             @NonNull MaterialTextView endAddressText,
                             @NonNull MaterialTextView routeDistanceText,
                             @NonNull MaterialTextView startAddressText,
                             @NonNull MaterialTextView tariffNameText,
                             @NonNull MaterialTextView timeText) {
        // rootView and itemCard end up as the same reference because bind passes the root for
        // both.
        this.rootView = rootView;
        this.itemCard = itemCard;
        this.arrowIcon = arrowIcon;
        this.bonusesIcon = bonusesIcon;
        this.endAddressIcon = endAddressIcon;
        this.payTypeIcon = payTypeIcon;
        this.startAddressIcon = startAddressIcon;
        this.subsidiesIcon = subsidiesIcon;
        this.driverCostContainer = driverCostContainer;
        this.clientCostText = clientCostText;
        this.costModifierText = costModifierText;
        this.distanceToPickupText = distanceToPickupText;
        this.driverCostText = driverCostText;
        this.endAddressText = endAddressText;
        this.routeDistanceText = routeDistanceText;
        this.startAddressText = startAddressText;
        this.tariffNameText = tariffNameText;
        this.timeText = timeText;
    }

    /**
     * Required by ViewBinding; returns the card without any further lookup.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Works on a view that has already been inflated; bind neither inflates nor attaches anything.
     */
    @NonNull
    public static OrderItemBinding bind(@NonNull View rootView) {
        // All child views except the optional linearLayout are required;
        // the first missing one is reported by its resource name.
        CardView itemCard = (CardView) rootView;
        int id;
        // A break from this labelled block skips the return and falls through to the error code
        // below it.
        rr_binding:
        {
            // Each lookup stores its ID in id first, so the error path reports the exact element
            // that was absent. If the arrow and bonuses icons are found but the distance-to-pickup
            // icon is not, the message names R.id.iv_item_order_distance_to_pickup.
            id = R.id.iv_item_order_arrow;
            // findViewById takes its type from this variable, so an element with this ID that is
            // not an AppCompatImageView throws ClassCastException here instead of breaking to the
            // error path.
            AppCompatImageView arrowIcon = rootView.findViewById(id);
            if (arrowIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_item_order_bonuses;
            AppCompatImageView bonusesIcon = rootView.findViewById(id);
            if (bonusesIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_item_order_distance_to_pickup;
            AppCompatImageView distanceToPickupIcon = rootView.findViewById(id);
            if (distanceToPickupIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_item_order_end_address;
            AppCompatImageView endAddressIcon = rootView.findViewById(id);
            if (endAddressIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_item_order_pay_type;
            AppCompatImageView payTypeIcon = rootView.findViewById(id);
            if (payTypeIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_item_order_route_distance;
            AppCompatImageView routeDistanceIcon = rootView.findViewById(id);
            if (routeDistanceIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_item_order_start_address;
            AppCompatImageView startAddressIcon = rootView.findViewById(id);
            if (startAddressIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_item_order_subsidies;
            ImageView subsidiesIcon = rootView.findViewById(id);
            if (subsidiesIcon == null) {
                break rr_binding;
            }

            // Looked up without setting id and without a null check, so this element may be absent
            // and binding still succeeds, with null passed to the constructor.
            LinearLayoutCompat linearLayout = rootView.findViewById(R.id.linearLayout);

            id = R.id.ll_driver_cost_container;
            LinearLayoutCompat driverCostContainer = rootView.findViewById(id);
            if (driverCostContainer == null) {
                break rr_binding;
            }

            // The cost and time containers are required, though the constructor does not keep
            // them.
            id = R.id.ll_item_order_cost_content;
            LinearLayoutCompat costContent = rootView.findViewById(id);
            if (costContent == null) {
                break rr_binding;
            }

            id = R.id.ll_item_order_time_content;
            LinearLayoutCompat timeContent = rootView.findViewById(id);
            if (timeContent == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_client_cost;
            MaterialTextView clientCostText = rootView.findViewById(id);
            if (clientCostText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_cost_modifier;
            MaterialTextView costModifierText = rootView.findViewById(id);
            if (costModifierText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_distance_to_pickup;
            MaterialTextView distanceToPickupText = rootView.findViewById(id);
            if (distanceToPickupText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_driver_cost;
            MaterialTextView driverCostText = rootView.findViewById(id);
            if (driverCostText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_end_address;
            MaterialTextView endAddressText = rootView.findViewById(id);
            if (endAddressText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_route_distance;
            MaterialTextView routeDistanceText = rootView.findViewById(id);
            if (routeDistanceText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_start_address;
            MaterialTextView startAddressText = rootView.findViewById(id);
            if (startAddressText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_tariff_name;
            MaterialTextView tariffNameText = rootView.findViewById(id);
            if (tariffNameText == null) {
                break rr_binding;
            }

            id = R.id.tv_item_order_time;
            MaterialTextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break rr_binding;
            }

            // (CardView) rootView repeats the earlier cast on the same object, so it cannot fail
            // at this point.
            return new OrderItemBinding((CardView) rootView, itemCard, arrowIcon, bonusesIcon,
                    distanceToPickupIcon, endAddressIcon, payTypeIcon, routeDistanceIcon,
                    startAddressIcon, subsidiesIcon, linearLayout, driverCostContainer, costContent,
                    timeContent, clientCostText, costModifierText, distanceToPickupText,
                    driverCostText, endAddressText, routeDistanceText, startAddressText,
                    tariffNameText, timeText);
        }
        // Reached only through a break, when id holds the ID of the first missing required view.
        String missingId = rootView.getResources().getResourceName(id);
        // The message appends the resource name to a fixed prefix; for example, if only the time
        // label is absent, it ends with the full name of R.id.tv_item_order_time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
