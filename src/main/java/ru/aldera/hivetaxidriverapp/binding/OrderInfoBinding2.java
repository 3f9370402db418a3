/*
 * Inflates the view_order_info layout and binds its order-offer controls: accept and decline
 * buttons, icons, the route RecyclerView, and text fields for cost, distance, tariff and time.
 * inflate walks the child ids in a fixed order, stops at the first required one that is absent,
 * and reports it. Only when all required views are found does it call the private constructor,
 * which stores the root plus sixteen public fields. Two lookups, the route-list frame and the
 * middle divider, may return null without stopping inflation.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.hivetaxi.driver.severskcomfort.R;

public final class OrderInfoBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor. Each holds a non-null view,
   * because inflate throws before construction if a required lookup fails.
   */
  @NonNull
  public final Button btnDialogOrderInfoAccept;

  @NonNull
  public final Button btnDialogOrderInfoDecline;

  @NonNull
  public final ImageView ivDialogOrderInfoBonuses;

  @NonNull
  public final ImageView ivDialogOrderInfoMap;

  @NonNull
  public final ImageView ivDialogOrderInfoPayKind;

  @NonNull
  public final ImageView ivDialogOrderInfoRedArrow;

  @NonNull
  public final ImageView ivOrderInfoSubsidies;

  /**
   * Bound as a RecyclerView only; nothing here sets an adapter or layout manager, so whoever uses
   * the binding has to supply them.
   */
  @NonNull
  public final RecyclerView rvDialogOrderInfoRouteList;

  @NonNull
  public final TextView tvDialogOrderInfoCostByBonuses;

  @NonNull
  public final TextView tvDialogOrderInfoDistanceToPickupPoint;

  @NonNull
  public final TextView tvDialogOrderInfoOrderAcceptCost;

  @NonNull
  public final TextView tvDialogOrderInfoOrderCost;

  @NonNull
  public final TextView tvDialogOrderInfoRouteDistance;

  @NonNull
  public final TextView tvDialogOrderInfoTariff;

  @NonNull
  public final TextView tvDialogOrderInfoTime;

  /**
   * Declared as MaterialTextView, so the view with this id must be that class or a subclass.
   * Otherwise the assignment in inflate throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final MaterialTextView tvOrderInfoCostModifier;

  /**
   * Receives every looked-up view, including the nullable frame and middle divider, but keeps only
   * the root and the sixteen typed fields.
   */
  private OrderInfoBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogOrderInfoAccept, @NonNull Button btnDialogOrderInfoDecline,
      @NonNull LinearLayout clOfferCost, @Nullable FrameLayout flDialogOrderInfoRouteList,
      @NonNull ImageView ivDialogOrderInfoBonuses,
      @NonNull ImageView ivDialogOrderInfoDistanceToPickupPoint,
      @NonNull ImageView ivDialogOrderInfoMap,
      @NonNull ImageView ivDialogOrderInfoPayKind,
      @NonNull ImageView ivDialogOrderInfoRedArrow,
      @NonNull ImageView ivDialogOrderInfoRouteDistance, @NonNull ImageView ivOrderInfoSubsidies,
      @NonNull LinearLayout llOrderInfoButtonsContainer,
      @NonNull RecyclerView rvDialogOrderInfoRouteList,
      @NonNull TextView tvDialogOrderInfoCostByBonuses,
      @NonNull TextView tvDialogOrderInfoDistanceToPickupPoint,
      @NonNull TextView tvDialogOrderInfoOrderAcceptCost,
      @NonNull TextView tvDialogOrderInfoOrderCost,
      @NonNull TextView tvDialogOrderInfoRouteDistance, @NonNull TextView tvDialogOrderInfoTariff,
      @NonNull TextView tvDialogOrderInfoTime, @NonNull MaterialTextView tvOrderInfoCostModifier,
      @NonNull View vDialogOrderInfoRvBottomDivider, @Nullable View vDialogOrderInfoRvMiddleDivider,
      @NonNull View vDialogOrderInfoRvTopDivider) {
    this.rootView = rootView;
    this.btnDialogOrderInfoAccept = btnDialogOrderInfoAccept;
    this.btnDialogOrderInfoDecline = btnDialogOrderInfoDecline;
    this.ivDialogOrderInfoBonuses = ivDialogOrderInfoBonuses;
    this.ivDialogOrderInfoMap = ivDialogOrderInfoMap;
    this.ivDialogOrderInfoPayKind = ivDialogOrderInfoPayKind;
    this.ivDialogOrderInfoRedArrow = ivDialogOrderInfoRedArrow;
    this.ivOrderInfoSubsidies = ivOrderInfoSubsidies;
    this.rvDialogOrderInfoRouteList = rvDialogOrderInfoRouteList;
    this.tvDialogOrderInfoCostByBonuses = tvDialogOrderInfoCostByBonuses;
    this.tvDialogOrderInfoDistanceToPickupPoint = tvDialogOrderInfoDistanceToPickupPoint;
    this.tvDialogOrderInfoOrderAcceptCost = tvDialogOrderInfoOrderAcceptCost;
    this.tvDialogOrderInfoOrderCost = tvDialogOrderInfoOrderCost;
    this.tvDialogOrderInfoRouteDistance = tvDialogOrderInfoRouteDistance;
    this.tvDialogOrderInfoTariff = tvDialogOrderInfoTariff;
    this.tvDialogOrderInfoTime = tvDialogOrderInfoTime;
    this.tvOrderInfoCostModifier = tvOrderInfoCostModifier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since the root is then added with
   * parent.addView. With false, the parent only supplies layout params to the inflater.
   */
  @NonNull
  public static OrderInfoBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out of the block with its id.
    int id;
    // Each required lookup first stores its id in id and then breaks out on null. So whenever the
    // code after the block runs, id holds the id of the view that was missing. The successful path
    // returns from inside the block, which leaves a single throw site.
    missingId: {
      id = R.id.btn_dialog_order_info_accept;
      Button btnDialogOrderInfoAccept = root.findViewById(id);
      if (btnDialogOrderInfoAccept == null) {
        break missingId;
      }

      id = R.id.btn_dialog_order_info_decline;
      Button btnDialogOrderInfoDecline = root.findViewById(id);
      if (btnDialogOrderInfoDecline == null) {
        break missingId;
      }

      // Required even though no field keeps it: a layout without cl_offer_cost stops inflation
      // here.
      id = R.id.cl_offer_cost;
      LinearLayout clOfferCost = root.findViewById(id);
      if (clOfferCost == null) {
        break missingId;
      }

      // Optional lookup: it neither updates id nor checks for null. When the frame is absent, null
      // goes to the @Nullable constructor parameter and inflation continues.
      FrameLayout flDialogOrderInfoRouteList = root.findViewById(R.id.fl_dialog_order_info_route_list);

      id = R.id.iv_dialog_order_info_bonuses;
      ImageView ivDialogOrderInfoBonuses = root.findViewById(id);
      if (ivDialogOrderInfoBonuses == null) {
        break missingId;
      }

      // The order of checks decides which id is reported. If both this icon and the map icon are
      // missing, only iv_dialog_order_info_distance_to_pickup_point appears in the message,
      // because the break happens here first.
      id = R.id.iv_dialog_order_info_distance_to_pickup_point;
      ImageView ivDialogOrderInfoDistanceToPickupPoint = root.findViewById(id);
      if (ivDialogOrderInfoDistanceToPickupPoint == null) {
        break missingId;
      }

      id = R.id.iv_dialog_order_info_map;
      ImageView ivDialogOrderInfoMap = root.findViewById(id);
      if (ivDialogOrderInfoMap == null) {
        break missingId;
      }

      id = R.id.iv_dialog_order_info_pay_kind;
      ImageView ivDialogOrderInfoPayKind = root.findViewById(id);
      if (ivDialogOrderInfoPayKind == null) {
        break missingId;
      }

      id = R.id.iv_dialog_order_info_red_arrow;
      ImageView ivDialogOrderInfoRedArrow = root.findViewById(id);
      if (ivDialogOrderInfoRedArrow == null) {
        break missingId;
      }

      id = R.id.iv_dialog_order_info_route_distance;
      ImageView ivDialogOrderInfoRouteDistance = root.findViewById(id);
      if (ivDialogOrderInfoRouteDistance == null) {
        break missingId;
      }

      id = R.id.iv_order_info_subsidies;
      ImageView ivOrderInfoSubsidies = root.findViewById(id);
      if (ivOrderInfoSubsidies == null) {
        break missingId;
      }

      // The buttons container is required here and reported by name if absent, although the
      // binding does not keep it afterwards.
      id = R.id.ll_order_info_buttons_container;
      LinearLayout llOrderInfoButtonsContainer = root.findViewById(id);
      if (llOrderInfoButtonsContainer == null) {
        break missingId;
      }

      id = R.id.rv_dialog_order_info_route_list;
      RecyclerView rvDialogOrderInfoRouteList = root.findViewById(id);
      if (rvDialogOrderInfoRouteList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_order_info_cost_by_bonuses;
      TextView tvDialogOrderInfoCostByBonuses = root.findViewById(id);
      if (tvDialogOrderInfoCostByBonuses == null) {
        break missingId;
      }

      id = R.id.tv_dialog_order_info_distance_to_pickup_point;
      TextView tvDialogOrderInfoDistanceToPickupPoint = root.findViewById(id);
      if (tvDialogOrderInfoDistanceToPickupPoint == null) {
        break missingId;
      }

      id = R.id.tv_dialog_order_info_order_accept_cost;
      TextView tvDialogOrderInfoOrderAcceptCost = root.findViewById(id);
      if (tvDialogOrderInfoOrderAcceptCost == null) {
        break missingId;
      }

      id = R.id.tv_dialog_order_info_order_cost;
      TextView tvDialogOrderInfoOrderCost = root.findViewById(id);
      if (tvDialogOrderInfoOrderCost == null) {
        break missingId;
      }

      id = R.id.tv_dialog_order_info_route_distance;
      TextView tvDialogOrderInfoRouteDistance = root.findViewById(id);
      if (tvDialogOrderInfoRouteDistance == null) {
        break missingId;
      }

      id = R.id.tv_dialog_order_info_tariff;
      TextView tvDialogOrderInfoTariff = root.findViewById(id);
      if (tvDialogOrderInfoTariff == null) {
        break missingId;
      }

      id = R.id.tv_dialog_order_info_time;
      TextView tvDialogOrderInfoTime = root.findViewById(id);
      if (tvDialogOrderInfoTime == null) {
        break missingId;
      }

      id = R.id.tv_order_info_cost_modifier;
      MaterialTextView tvOrderInfoCostModifier = root.findViewById(id);
      if (tvOrderInfoCostModifier == null) {
        break missingId;
      }

      // The bottom and top dividers are required, while the middle divider between them is not.
      id = R.id.v_dialog_order_info_rv_bottom_divider;
      View vDialogOrderInfoRvBottomDivider = root.findViewById(id);
      if (vDialogOrderInfoRvBottomDivider == null) {
        break missingId;
      }

      // Second optional lookup, handled like the route-list frame: a null result is passed on
      // rather than treated as a missing view.
      View vDialogOrderInfoRvMiddleDivider = root.findViewById(R.id.v_dialog_order_info_rv_middle_divider);

      id = R.id.v_dialog_order_info_rv_top_divider;
      View vDialogOrderInfoRvTopDivider = root.findViewById(id);
      if (vDialogOrderInfoRvTopDivider == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast to ConstraintLayout assumes
      // the layout's root element is one; a different root type throws ClassCastException here.
      return new OrderInfoBinding2((ConstraintLayout) root, btnDialogOrderInfoAccept,
          btnDialogOrderInfoDecline, clOfferCost, flDialogOrderInfoRouteList,
          ivDialogOrderInfoBonuses, ivDialogOrderInfoDistanceToPickupPoint, ivDialogOrderInfoMap,
          ivDialogOrderInfoPayKind, ivDialogOrderInfoRedArrow, ivDialogOrderInfoRouteDistance,
          ivOrderInfoSubsidies, llOrderInfoButtonsContainer,
          rvDialogOrderInfoRouteList, tvDialogOrderInfoCostByBonuses,
          tvDialogOrderInfoDistanceToPickupPoint, tvDialogOrderInfoOrderAcceptCost,
          tvDialogOrderInfoOrderCost, tvDialogOrderInfoRouteDistance, tvDialogOrderInfoTariff,
          tvDialogOrderInfoTime, tvOrderInfoCostModifier, vDialogOrderInfoRvBottomDivider,
          vDialogOrderInfoRvMiddleDivider, vDialogOrderInfoRvTopDivider);
    }
    // getResourceName turns the int id into its full name of the form package:type/entry. For
    // example, a missing decline button yields a message ending in
    // id/btn_dialog_order_info_decline.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
