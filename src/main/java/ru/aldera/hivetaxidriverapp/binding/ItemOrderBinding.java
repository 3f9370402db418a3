/*
 * Holds typed references to a single order card: time and distances, payment icon, start and end
 * addresses, subsidy and bonus icons, cost modifier, driver cost block, tariff name and client
 * cost. bind finds sixteen child views by id in a fixed order and throws with the resource name of
 * the first missing one. The card itself is not looked up; it is taken as the view passed in,
 * which the constructor stores as both rootView and cvItemOrderRoot. Fields use MaterialTextView,
 * AppCompatImageView and LinearLayoutCompat, so the views at those ids must be instances of those
 * classes or their subclasses for the casts to succeed.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds item_order, whose root must be a CardView; the root is also cvItemOrderRoot.
 */
public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;
  /**
   * Refers to the same card as rootView; there is no separate lookup for it, so it cannot differ
   * from getRoot().
   */
  @NonNull
  public final CardView cvItemOrderRoot;
  @NonNull
  public final MaterialTextView tvItemOrderTime;
  @NonNull
  public final MaterialTextView tvItemOrderDistanceToPickup;
  @NonNull
  public final MaterialTextView tvItemOrderRouteDistance;
  @NonNull
  public final AppCompatImageView ivItemOrderPayType;
  @NonNull
  public final AppCompatImageView ivItemOrderStartAddress;
  @NonNull
  public final MaterialTextView tvItemOrderStartAddress;
  @NonNull
  public final AppCompatImageView ivItemOrderEndAddress;
  @NonNull
  public final MaterialTextView tvItemOrderEndAddress;
  /**
   * The only icon typed as a plain ImageView, so any ImageView subclass is accepted at this id,
   * unlike the AppCompatImageView fields.
   */
  @NonNull
  public final ImageView ivItemOrderSubsidies;
  @NonNull
  public final AppCompatImageView ivItemOrderArrow;
  @NonNull
  public final MaterialTextView tvItemOrderCostModifier;
  /**
   * Found by its own id, separately from tvItemOrderDriverCost, so the container and the text view
   * are held as distinct references.
   */
  @NonNull
  public final LinearLayoutCompat llDriverCostContainer;
  @NonNull
  public final MaterialTextView tvItemOrderDriverCost;
  @NonNull
  public final MaterialTextView tvItemOrderTariffName;
  @NonNull
  public final MaterialTextView tvItemOrderClientCost;
  @NonNull
  public final AppCompatImageView ivItemOrderBonuses;
  /**
   * The first parameter is the root card, not a looked-up child; the remaining sixteen follow
   * bind's lookup order, and because many share a type, swapping two would compile but attach the
   * wrong view to a field.
   */
  private ItemOrderBinding(@NonNull CardView cvItemOrderRoot,
      @NonNull MaterialTextView tvItemOrderTime,
      @NonNull MaterialTextView tvItemOrderDistanceToPickup,
      @NonNull MaterialTextView tvItemOrderRouteDistance,
      @NonNull AppCompatImageView ivItemOrderPayType,
      @NonNull AppCompatImageView ivItemOrderStartAddress,
      @NonNull MaterialTextView tvItemOrderStartAddress,
      @NonNull AppCompatImageView ivItemOrderEndAddress,
      @NonNull MaterialTextView tvItemOrderEndAddress,
      @NonNull ImageView ivItemOrderSubsidies,
      @NonNull AppCompatImageView ivItemOrderArrow,
      @NonNull MaterialTextView tvItemOrderCostModifier,
      @NonNull LinearLayoutCompat llDriverCostContainer,
      @NonNull MaterialTextView tvItemOrderDriverCost,
      @NonNull MaterialTextView tvItemOrderTariffName,
      @NonNull MaterialTextView tvItemOrderClientCost,
      @NonNull AppCompatImageView ivItemOrderBonuses) {
    // rootView and cvItemOrderRoot receive the same reference, so the card is reachable both
    // through getRoot() and through a named field.
    this.rootView = cvItemOrderRoot;
    this.cvItemOrderRoot = cvItemOrderRoot;
    this.tvItemOrderTime = tvItemOrderTime;
    this.tvItemOrderDistanceToPickup = tvItemOrderDistanceToPickup;
    this.tvItemOrderRouteDistance = tvItemOrderRouteDistance;
    this.ivItemOrderPayType = ivItemOrderPayType;
    this.ivItemOrderStartAddress = ivItemOrderStartAddress;
    this.tvItemOrderStartAddress = tvItemOrderStartAddress;
    this.ivItemOrderEndAddress = ivItemOrderEndAddress;
    this.tvItemOrderEndAddress = tvItemOrderEndAddress;
    this.ivItemOrderSubsidies = ivItemOrderSubsidies;
    this.ivItemOrderArrow = ivItemOrderArrow;
    this.tvItemOrderCostModifier = tvItemOrderCostModifier;
    this.llDriverCostContainer = llDriverCostContainer;
    this.tvItemOrderDriverCost = tvItemOrderDriverCost;
    this.tvItemOrderTariffName = tvItemOrderTariffName;
    this.tvItemOrderClientCost = tvItemOrderClientCost;
    this.ivItemOrderBonuses = ivItemOrderBonuses;
  }

  /**
   * Returns CardView rather than View, a covariant override of ViewBinding.getRoot, so callers can
   * use card methods without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null; for example, if both the time and
      // the bonuses views are absent, only tv_item_order_time is reported.
      id = R.id.tv_item_order_time;
      MaterialTextView tvItemOrderTime = rootView.findViewById(id);
      if (tvItemOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_item_order_distance_to_pickup;
      MaterialTextView tvItemOrderDistanceToPickup = rootView.findViewById(id);
      if (tvItemOrderDistanceToPickup == null) {
        break missingId;
      }

      id = R.id.tv_item_order_route_distance;
      MaterialTextView tvItemOrderRouteDistance = rootView.findViewById(id);
      if (tvItemOrderRouteDistance == null) {
        break missingId;
      }

      id = R.id.iv_item_order_pay_type;
      // A found view of the wrong class passes the null check but throws ClassCastException from
      // the implicit generic cast; only an absent id reaches the NullPointerException below.
      AppCompatImageView ivItemOrderPayType = rootView.findViewById(id);
      if (ivItemOrderPayType == null) {
        break missingId;
      }

      id = R.id.iv_item_order_start_address;
      AppCompatImageView ivItemOrderStartAddress = rootView.findViewById(id);
      if (ivItemOrderStartAddress == null) {
        break missingId;
      }

      id = R.id.tv_item_order_start_address;
      MaterialTextView tvItemOrderStartAddress = rootView.findViewById(id);
      if (tvItemOrderStartAddress == null) {
        break missingId;
      }

      id = R.id.iv_item_order_end_address;
      AppCompatImageView ivItemOrderEndAddress = rootView.findViewById(id);
      if (ivItemOrderEndAddress == null) {
        break missingId;
      }

      id = R.id.tv_item_order_end_address;
      MaterialTextView tvItemOrderEndAddress = rootView.findViewById(id);
      if (tvItemOrderEndAddress == null) {
        break missingId;
      }

      id = R.id.iv_item_order_subsidies;
      ImageView ivItemOrderSubsidies = rootView.findViewById(id);
      if (ivItemOrderSubsidies == null) {
        break missingId;
      }

      id = R.id.iv_item_order_arrow;
      AppCompatImageView ivItemOrderArrow = rootView.findViewById(id);
      if (ivItemOrderArrow == null) {
        break missingId;
      }

      id = R.id.tv_item_order_cost_modifier;
      MaterialTextView tvItemOrderCostModifier = rootView.findViewById(id);
      if (tvItemOrderCostModifier == null) {
        break missingId;
      }

      id = R.id.ll_driver_cost_container;
      LinearLayoutCompat llDriverCostContainer = rootView.findViewById(id);
      if (llDriverCostContainer == null) {
        break missingId;
      }

      id = R.id.tv_item_order_driver_cost;
      MaterialTextView tvItemOrderDriverCost = rootView.findViewById(id);
      if (tvItemOrderDriverCost == null) {
        break missingId;
      }

      id = R.id.tv_item_order_tariff_name;
      MaterialTextView tvItemOrderTariffName = rootView.findViewById(id);
      if (tvItemOrderTariffName == null) {
        break missingId;
      }

      id = R.id.tv_item_order_client_cost;
      MaterialTextView tvItemOrderClientCost = rootView.findViewById(id);
      if (tvItemOrderClientCost == null) {
        break missingId;
      }

      id = R.id.iv_item_order_bonuses;
      AppCompatImageView ivItemOrderBonuses = rootView.findViewById(id);
      if (ivItemOrderBonuses == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView.
      return new ItemOrderBinding((CardView) rootView, tvItemOrderTime, tvItemOrderDistanceToPickup, tvItemOrderRouteDistance, ivItemOrderPayType, ivItemOrderStartAddress, tvItemOrderStartAddress, ivItemOrderEndAddress, tvItemOrderEndAddress, ivItemOrderSubsidies, ivItemOrderArrow, tvItemOrderCostModifier, llDriverCostContainer, tvItemOrderDriverCost, tvItemOrderTariffName, tvItemOrderClientCost, ivItemOrderBonuses);
    }
    // getResourceName yields a package-qualified name ending in id/tv_item_order_time or similar,
    // which the message appends after its fixed prefix; the root cast is never reached on this
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
