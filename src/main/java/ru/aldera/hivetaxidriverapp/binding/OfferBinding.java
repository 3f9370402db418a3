/*
 * Inflates the view_offer layout, whose root is a FrameLayout, and collects the views of the offer
 * screen into one holder that only inflate can build. Lookups run in a fixed order inside a
 * labeled block: each required view is checked, and the first missing one ends the block, after
 * which its resource name goes into a NullPointerException. A few ids are looked up with no check
 * and may be null. The view at offer_top_sheet_map is wrapped in its own TopSheetMapBinding, so
 * this holder nests a second binding. The constructor keeps twenty-one views plus the root in
 * final fields.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.ProgressBackground;

public final class OfferBinding implements ViewBinding {
  /**
   * Top FrameLayout of view_offer, returned by getRoot; inflate casts the inflated view to this
   * type, so a different root class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView btnOfferAccept;

  @NonNull
  public final FrameLayout flOfferProgress;

  /**
   * Bound from id iv_offer_bonuses; the field name does not follow the id, so search by id when
   * matching it to the layout.
   */
  @NonNull
  public final ImageView iconBonus;

  /**
   * Bound from iv_offer_cost_modifier; icOfferDecline below likewise comes from iv_offer_decline.
   */
  @NonNull
  public final ImageView icInfoCost;

  @NonNull
  public final ImageView icOfferDecline;

  @NonNull
  public final ImageView ivOfferPayKind;

  @NonNull
  public final ImageView ivOfferSubsidies;

  /**
   * Nested binding over the offer_top_sheet_map view; that view's own children are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final TopSheetMapBinding offerTopSheetMap;

  @NonNull
  public final ProgressBackground pbOfferAcceptTime;

  @NonNull
  public final RecyclerView rvOfferRouteList;

  @NonNull
  public final TextView tvOfferButtonText;

  @NonNull
  public final TextView tvOfferCostByBonuses;

  /**
   * Declared as MaterialTextView, so the view at tv_offer_cost_modifier must be that class or a
   * subclass; findViewById is generic and the cast happens at the assignment in inflate, failing
   * with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final MaterialTextView tvOfferCostModifier;

  @NonNull
  public final TextView tvOfferDistanceToPickupPoint;

  @NonNull
  public final TextView tvOfferDriverCost;

  @NonNull
  public final TextView tvOfferOrderCost;

  @NonNull
  public final TextView tvOfferRouteDistance;

  @NonNull
  public final TextView tvOfferSkip;

  @NonNull
  public final TextView tvOfferTariff;

  @NonNull
  public final TextView tvOfferTime;

  @NonNull
  public final TextView tvOfferTitle;

  /**
   * Receives every looked-up view in inflate's order, including the nullable optional ones and the
   * root twice, as rootView and rootFrame; an argument added in inflate must match its position
   * here.
   */
  private OfferBinding(@NonNull FrameLayout rootView, @NonNull CardView btnOfferAccept,
      @NonNull ConstraintLayout clOfferContainer, @Nullable LinearLayout clOfferCost,
      @NonNull CoordinatorLayout crlOfferContainer, @NonNull FrameLayout flOfferMap,
      @NonNull FrameLayout flOfferProgress, @NonNull ImageView iconBonus,
      @NonNull ImageView icInfoCost, @NonNull ImageView icOfferDecline,
      @NonNull ImageView ivOfferDistanceToPickupPoint,
      @NonNull ImageView ivOfferPayKind, @NonNull ImageView ivOfferRouteDistance,
      @NonNull ImageView ivOfferSubsidies, @Nullable LinearLayout linearLayout,
      @NonNull TopSheetMapBinding offerTopSheetMap, @NonNull ProgressBackground pbOfferAcceptTime,
      @NonNull RecyclerView rvOfferRouteList, @NonNull TextView tvOfferButtonText,
      @NonNull TextView tvOfferCostByBonuses, @NonNull MaterialTextView tvOfferCostModifier,
      @NonNull TextView tvOfferDistanceToPickupPoint, @NonNull TextView tvOfferDriverCost,
      @NonNull TextView tvOfferOrderCost, @NonNull TextView tvOfferRouteDistance,
      @NonNull TextView tvOfferSkip, @NonNull TextView tvOfferTariff,
      @NonNull TextView tvOfferTime, @NonNull TextView tvOfferTitle,
      @Nullable View vDialogAutoOfferRvHorizontalDivider,
      @Nullable View vDialogAutoOfferRvTopDivider, @NonNull View vOfferRvBottomDivider,
      @NonNull View vOfferRvLabelDivider, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.btnOfferAccept = btnOfferAccept;
    this.flOfferProgress = flOfferProgress;
    this.iconBonus = iconBonus;
    this.icInfoCost = icInfoCost;
    this.icOfferDecline = icOfferDecline;
    this.ivOfferPayKind = ivOfferPayKind;
    this.ivOfferSubsidies = ivOfferSubsidies;
    this.offerTopSheetMap = offerTopSheetMap;
    this.pbOfferAcceptTime = pbOfferAcceptTime;
    this.rvOfferRouteList = rvOfferRouteList;
    this.tvOfferButtonText = tvOfferButtonText;
    this.tvOfferCostByBonuses = tvOfferCostByBonuses;
    this.tvOfferCostModifier = tvOfferCostModifier;
    this.tvOfferDistanceToPickupPoint = tvOfferDistanceToPickupPoint;
    this.tvOfferDriverCost = tvOfferDriverCost;
    this.tvOfferOrderCost = tvOfferOrderCost;
    this.tvOfferRouteDistance = tvOfferRouteDistance;
    this.tvOfferSkip = tvOfferSkip;
    this.tvOfferTariff = tvOfferTariff;
    this.tvOfferTime = tvOfferTime;
    this.tvOfferTitle = tvOfferTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root; attaching
    // happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing: only the
      // first absent one in this sequence reaches the message.
      id = R.id.btn_offer_accept;
      CardView btnOfferAccept = root.findViewById(id);
      if (btnOfferAccept == null) {
        break missingId;
      }

      id = R.id.cl_offer_container;
      ConstraintLayout clOfferContainer = root.findViewById(id);
      if (clOfferContainer == null) {
        break missingId;
      }

      // Optional lookup: id is not updated and no null check follows, so a layout without
      // cl_offer_cost still binds and this reference is null.
      LinearLayout clOfferCost = root.findViewById(R.id.cl_offer_cost);

      id = R.id.crl_offer_container;
      CoordinatorLayout crlOfferContainer = root.findViewById(id);
      if (crlOfferContainer == null) {
        break missingId;
      }

      id = R.id.fl_offer_map;
      FrameLayout flOfferMap = root.findViewById(id);
      if (flOfferMap == null) {
        break missingId;
      }

      id = R.id.fl_offer_progress;
      FrameLayout flOfferProgress = root.findViewById(id);
      if (flOfferProgress == null) {
        break missingId;
      }

      id = R.id.iv_offer_bonuses;
      ImageView iconBonus = root.findViewById(id);
      if (iconBonus == null) {
        break missingId;
      }

      id = R.id.iv_offer_cost_modifier;
      ImageView icInfoCost = root.findViewById(id);
      if (icInfoCost == null) {
        break missingId;
      }

      id = R.id.iv_offer_decline;
      ImageView icOfferDecline = root.findViewById(id);
      if (icOfferDecline == null) {
        break missingId;
      }

      id = R.id.iv_offer_distance_to_pickup_point;
      ImageView ivOfferDistanceToPickupPoint = root.findViewById(id);
      if (ivOfferDistanceToPickupPoint == null) {
        break missingId;
      }

      id = R.id.iv_offer_pay_kind;
      ImageView ivOfferPayKind = root.findViewById(id);
      if (ivOfferPayKind == null) {
        break missingId;
      }

      id = R.id.iv_offer_route_distance;
      ImageView ivOfferRouteDistance = root.findViewById(id);
      if (ivOfferRouteDistance == null) {
        break missingId;
      }

      id = R.id.iv_offer_subsidies;
      ImageView ivOfferSubsidies = root.findViewById(id);
      if (ivOfferSubsidies == null) {
        break missingId;
      }

      // Optional like clOfferCost; linearLayout2 is looked up with no check and may be null.
      LinearLayout linearLayout = root.findViewById(R.id.linearLayout2);

      id = R.id.offer_top_sheet_map;
      // Typed as plain View because it is handed to TopSheetMapBinding.bind instead of being
      // stored directly.
      View offerTopSheetMap = root.findViewById(id);
      if (offerTopSheetMap == null) {
        break missingId;
      }
      // Runs only after the null check above, so bind always receives a non-null view; how missing
      // children inside it are handled is up to TopSheetMapBinding.
      TopSheetMapBinding binding_offerTopSheetMap = TopSheetMapBinding.bind(offerTopSheetMap);

      id = R.id.pb_offer_accept_time;
      ProgressBackground pbOfferAcceptTime = root.findViewById(id);
      if (pbOfferAcceptTime == null) {
        break missingId;
      }

      id = R.id.rv_offer_route_list;
      RecyclerView rvOfferRouteList = root.findViewById(id);
      if (rvOfferRouteList == null) {
        break missingId;
      }

      id = R.id.tv_offer_button_text;
      TextView tvOfferButtonText = root.findViewById(id);
      if (tvOfferButtonText == null) {
        break missingId;
      }

      id = R.id.tv_offer_cost_by_bonuses;
      TextView tvOfferCostByBonuses = root.findViewById(id);
      if (tvOfferCostByBonuses == null) {
        break missingId;
      }

      id = R.id.tv_offer_cost_modifier;
      MaterialTextView tvOfferCostModifier = root.findViewById(id);
      if (tvOfferCostModifier == null) {
        break missingId;
      }

      id = R.id.tv_offer_distance_to_pickup_point;
      TextView tvOfferDistanceToPickupPoint = root.findViewById(id);
      if (tvOfferDistanceToPickupPoint == null) {
        break missingId;
      }

      id = R.id.tv_offer_driver_cost;
      TextView tvOfferDriverCost = root.findViewById(id);
      if (tvOfferDriverCost == null) {
        break missingId;
      }

      id = R.id.tv_offer_order_cost;
      TextView tvOfferOrderCost = root.findViewById(id);
      if (tvOfferOrderCost == null) {
        break missingId;
      }

      id = R.id.tv_offer_route_distance;
      TextView tvOfferRouteDistance = root.findViewById(id);
      if (tvOfferRouteDistance == null) {
        break missingId;
      }

      id = R.id.tv_offer_skip;
      TextView tvOfferSkip = root.findViewById(id);
      if (tvOfferSkip == null) {
        break missingId;
      }

      id = R.id.tv_offer_tariff;
      TextView tvOfferTariff = root.findViewById(id);
      if (tvOfferTariff == null) {
        break missingId;
      }

      id = R.id.tv_offer_time;
      TextView tvOfferTime = root.findViewById(id);
      if (tvOfferTime == null) {
        break missingId;
      }

      id = R.id.tv_offer_title;
      TextView tvOfferTitle = root.findViewById(id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      // Both dialog dividers are optional and may be null, unlike the two offer dividers that
      // follow, which are required.
      View vDialogAutoOfferRvHorizontalDivider = root.findViewById(R.id.v_dialog_auto_offer_rv_horizontal_divider);

      View vDialogAutoOfferRvTopDivider = root.findViewById(R.id.v_dialog_auto_offer_rv_top_divider);

      id = R.id.v_offer_rv_bottom_divider;
      View vOfferRvBottomDivider = root.findViewById(id);
      if (vOfferRvBottomDivider == null) {
        break missingId;
      }

      id = R.id.v_offer_rv_label_divider;
      View vOfferRvLabelDivider = root.findViewById(id);
      if (vOfferRvLabelDivider == null) {
        break missingId;
      }

      // Root is cast to FrameLayout and passed twice, as rootView and rootFrame; arguments follow
      // the constructor's positional order, so both must change in step.
      return new OfferBinding((FrameLayout) root, btnOfferAccept, clOfferContainer, clOfferCost,
          crlOfferContainer, flOfferMap, flOfferProgress, iconBonus, icInfoCost, icOfferDecline,
          ivOfferDistanceToPickupPoint, ivOfferPayKind, ivOfferRouteDistance,
          ivOfferSubsidies, linearLayout, binding_offerTopSheetMap, pbOfferAcceptTime,
          rvOfferRouteList, tvOfferButtonText, tvOfferCostByBonuses, tvOfferCostModifier,
          tvOfferDistanceToPickupPoint, tvOfferDriverCost, tvOfferOrderCost, tvOfferRouteDistance,
          tvOfferSkip, tvOfferTariff, tvOfferTime, tvOfferTitle,
          vDialogAutoOfferRvHorizontalDivider, vDialogAutoOfferRvTopDivider, vOfferRvBottomDivider,
          vOfferRvLabelDivider, (FrameLayout) root);
    }
    // Example: if every view through iv_offer_pay_kind exists but iv_offer_route_distance is
    // missing, id still holds R.id.iv_offer_route_distance, so the message names that entry and
    // later required views are never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
