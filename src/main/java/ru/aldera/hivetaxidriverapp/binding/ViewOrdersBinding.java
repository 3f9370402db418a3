/*
 * Inflates the view_orders layout, checks twenty-five views inside it and gives callers direct
 * references to twenty of them, from the tab frames, icons and badges to the stand counters, map
 * container, connection state view and pager. The static inflate method is the sole entry point.
 * It inflates without attaching, optionally adds the root to the parent, then looks up the ids in
 * a fixed order and throws a NullPointerException naming the first one that is missing. The
 * private constructor stores the views only after every lookup succeeds, so every public field is
 * non-null from the moment an instance exists.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewOrdersBinding implements ViewBinding {
  /**
   * Held privately and typed as ConstraintLayout; getRoot widens it to View to satisfy the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor from the view found under fab_view_orders_sort; because it is
   * final, it cannot point to another view after inflation.
   */
  @NonNull
  public final FloatingActionButton fabViewOrdersSort;

  @NonNull
  public final FrameLayout flViewOrdersFilters;

  /**
   * The tab frames, tab icons and badge texts each come as three fields numbered 1 to 3, looked up
   * from ids ending in _1, _2 and _3.
   */
  @NonNull
  public final FrameLayout flViewOrdersTab1;

  @NonNull
  public final FrameLayout flViewOrdersTab2;

  @NonNull
  public final FrameLayout flViewOrdersTab3;

  @NonNull
  public final AppCompatImageView ivViewOrdersFilter;

  @NonNull
  public final AppCompatImageView ivViewOrdersMap;

  @NonNull
  public final AppCompatImageView ivViewOrdersTab1;

  @NonNull
  public final AppCompatImageView ivViewOrdersTab2;

  @NonNull
  public final AppCompatImageView ivViewOrdersTab3;

  @NonNull
  public final LinearLayout llStandPlacement;

  /**
   * Found under map_container and kept as a plain FrameLayout; the binding itself places nothing
   * inside it.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final Toolbar tbViewOrders;

  @NonNull
  public final TextView tvStandQueue;

  @NonNull
  public final TextView tvStandTotal;

  @NonNull
  public final TextView tvViewOrdersBadge1;

  @NonNull
  public final TextView tvViewOrdersBadge2;

  @NonNull
  public final TextView tvViewOrdersBadge3;
  /**
   * Unlike the other fields, this one's name does not match its id: it is looked up under
   * R.id.vConnectionState.
   */
  @NonNull
  public final ConnectionStateView connectionState;

  @NonNull
  public final ViewPager2 vpViewOrders;

  /**
   * Parameters appear in the same order as the lookups in inflate. Several runs share a type, such
   * as the three FrameLayout tabs and the three badge TextViews, so a swapped pair would still
   * compile. Keep this list and the call below aligned.
   */
  private ViewOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbarButtonsContainer, @NonNull LinearLayout clViewOrders,
      @NonNull FloatingActionButton fabViewOrdersSort,
      @NonNull FrameLayout flViewOrderBadLocationContainer,
      @NonNull FrameLayout flViewOrdersFilters, @NonNull FrameLayout flViewOrdersTab1,
      @NonNull FrameLayout flViewOrdersTab2, @NonNull FrameLayout flViewOrdersTab3,
      @NonNull ImageView icParking, @NonNull AppCompatImageView ivViewOrdersFilter,
      @NonNull AppCompatImageView ivViewOrdersMap, @NonNull AppCompatImageView ivViewOrdersTab1,
      @NonNull AppCompatImageView ivViewOrdersTab2, @NonNull AppCompatImageView ivViewOrdersTab3,
      @NonNull LinearLayout llStandPlacement, @NonNull FrameLayout mapContainer,
      @NonNull Toolbar tbViewOrders, @NonNull LinearLayout toolbarStandBaloon,
      @NonNull TextView tvStandQueue, @NonNull TextView tvStandTotal,
      @NonNull TextView tvViewOrdersBadge1, @NonNull TextView tvViewOrdersBadge2,
      @NonNull TextView tvViewOrdersBadge3, @NonNull ConnectionStateView connectionState, @NonNull ViewPager2 vpViewOrders) {
    this.rootView = rootView;
    this.fabViewOrdersSort = fabViewOrdersSort;
    this.flViewOrdersFilters = flViewOrdersFilters;
    this.flViewOrdersTab1 = flViewOrdersTab1;
    this.flViewOrdersTab2 = flViewOrdersTab2;
    this.flViewOrdersTab3 = flViewOrdersTab3;
    this.ivViewOrdersFilter = ivViewOrdersFilter;
    this.ivViewOrdersMap = ivViewOrdersMap;
    this.ivViewOrdersTab1 = ivViewOrdersTab1;
    this.ivViewOrdersTab2 = ivViewOrdersTab2;
    this.ivViewOrdersTab3 = ivViewOrdersTab3;
    this.llStandPlacement = llStandPlacement;
    this.mapContainer = mapContainer;
    this.tbViewOrders = tbViewOrders;
    this.tvStandQueue = tvStandQueue;
    this.tvStandTotal = tvStandTotal;
    this.tvViewOrdersBadge1 = tvViewOrdersBadge1;
    this.tvViewOrdersBadge2 = tvViewOrdersBadge2;
    this.tvViewOrdersBadge3 = tvViewOrdersBadge3;
    this.connectionState = connectionState;
    this.vpViewOrders = vpViewOrders;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout created in inflate, the same object whether or not it was added
    // to a parent.
    return rootView;
  }

  @NonNull
  public static ViewOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a ConstraintLayout because of the cast in the return statement.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The block has exactly one normal exit, the return at its end. Every null check breaks to the
    // code after the block, which always throws.
    missingId: {
      id = R.id.cl_toolbar_buttons_container;
      ConstraintLayout clToolbarButtonsContainer = root.findViewById(id);
      if (clToolbarButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cl_view_orders;
      LinearLayout clViewOrders = root.findViewById(id);
      if (clViewOrders == null) {
        break missingId;
      }

      id = R.id.fab_view_orders_sort;
      FloatingActionButton fabViewOrdersSort = root.findViewById(id);
      if (fabViewOrdersSort == null) {
        break missingId;
      }

      id = R.id.fl_view_order_bad_location_container;
      FrameLayout flViewOrderBadLocationContainer = root.findViewById(id);
      if (flViewOrderBadLocationContainer == null) {
        break missingId;
      }

      id = R.id.fl_view_orders_filters;
      FrameLayout flViewOrdersFilters = root.findViewById(id);
      if (flViewOrdersFilters == null) {
        break missingId;
      }

      id = R.id.fl_view_orders_tab_1;
      FrameLayout flViewOrdersTab1 = root.findViewById(id);
      if (flViewOrdersTab1 == null) {
        break missingId;
      }

      id = R.id.fl_view_orders_tab_2;
      FrameLayout flViewOrdersTab2 = root.findViewById(id);
      if (flViewOrdersTab2 == null) {
        break missingId;
      }

      id = R.id.fl_view_orders_tab_3;
      FrameLayout flViewOrdersTab3 = root.findViewById(id);
      if (flViewOrdersTab3 == null) {
        break missingId;
      }

      // ic_parking must be present in the layout for inflate to succeed, even though callers get
      // no field for it. Removing it from the layout makes this check throw.
      id = R.id.ic_parking;
      ImageView icParking = root.findViewById(id);
      if (icParking == null) {
        break missingId;
      }

      id = R.id.iv_view_orders_filter;
      AppCompatImageView ivViewOrdersFilter = root.findViewById(id);
      if (ivViewOrdersFilter == null) {
        break missingId;
      }

      id = R.id.iv_view_orders_map;
      AppCompatImageView ivViewOrdersMap = root.findViewById(id);
      if (ivViewOrdersMap == null) {
        break missingId;
      }

      id = R.id.iv_view_orders_tab_1;
      AppCompatImageView ivViewOrdersTab1 = root.findViewById(id);
      if (ivViewOrdersTab1 == null) {
        break missingId;
      }

      id = R.id.iv_view_orders_tab_2;
      AppCompatImageView ivViewOrdersTab2 = root.findViewById(id);
      if (ivViewOrdersTab2 == null) {
        break missingId;
      }

      id = R.id.iv_view_orders_tab_3;
      AppCompatImageView ivViewOrdersTab3 = root.findViewById(id);
      if (ivViewOrdersTab3 == null) {
        break missingId;
      }

      id = R.id.ll_stand_placement;
      LinearLayout llStandPlacement = root.findViewById(id);
      if (llStandPlacement == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = root.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tb_view_orders;
      Toolbar tbViewOrders = root.findViewById(id);
      if (tbViewOrders == null) {
        break missingId;
      }

      id = R.id.toolbar_stand_baloon;
      LinearLayout toolbarStandBaloon = root.findViewById(id);
      if (toolbarStandBaloon == null) {
        break missingId;
      }

      id = R.id.tv_stand_queue;
      TextView tvStandQueue = root.findViewById(id);
      if (tvStandQueue == null) {
        break missingId;
      }

      id = R.id.tv_stand_total;
      TextView tvStandTotal = root.findViewById(id);
      if (tvStandTotal == null) {
        break missingId;
      }

      id = R.id.tv_view_orders_badge_1;
      TextView tvViewOrdersBadge1 = root.findViewById(id);
      if (tvViewOrdersBadge1 == null) {
        break missingId;
      }

      id = R.id.tv_view_orders_badge_2;
      TextView tvViewOrdersBadge2 = root.findViewById(id);
      if (tvViewOrdersBadge2 == null) {
        break missingId;
      }

      id = R.id.tv_view_orders_badge_3;
      TextView tvViewOrdersBadge3 = root.findViewById(id);
      if (tvViewOrdersBadge3 == null) {
        break missingId;
      }

      // This is the second-to-last lookup. If both this view and the pager were absent, the
      // message would name vConnectionState, because the checks stop at the first failure.
      id = R.id.vConnectionState;
      ConnectionStateView connectionState = root.findViewById(id);
      if (connectionState == null) {
        break missingId;
      }

      id = R.id.vp_view_orders;
      ViewPager2 vpViewOrders = root.findViewById(id);
      if (vpViewOrders == null) {
        break missingId;
      }

      // root is cast only here, after all twenty-five lookups. A root of another type throws
      // ClassCastException rather than the NullPointerException used for missing views.
      return new ViewOrdersBinding((ConstraintLayout) root, clToolbarButtonsContainer,
          clViewOrders, fabViewOrdersSort, flViewOrderBadLocationContainer, flViewOrdersFilters,
          flViewOrdersTab1, flViewOrdersTab2, flViewOrdersTab3, icParking, ivViewOrdersFilter,
          ivViewOrdersMap, ivViewOrdersTab1, ivViewOrdersTab2, ivViewOrdersTab3, llStandPlacement,
          mapContainer, tbViewOrders, toolbarStandBaloon, tvStandQueue, tvStandTotal,
          tvViewOrdersBadge1, tvViewOrdersBadge2, tvViewOrdersBadge3, connectionState, vpViewOrders
          );
    }
    // Example: a layout without tv_stand_total passes the first nineteen checks and breaks at the
    // twentieth with id = R.id.tv_stand_total. The exception then carries that name after the
    // fixed prefix.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
