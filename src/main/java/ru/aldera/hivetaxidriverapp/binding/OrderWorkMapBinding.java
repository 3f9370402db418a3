/*
 * Inflates the fragment_order_work_map layout and checks, in a fixed order, that it contains each
 * view the inflate method looks up before a binding object is built. The lookups run inside one
 * labeled block. When a view is missing, control breaks out with that view's ID still held in a
 * local, and the ID is turned into a resource name for a NullPointerException. On success the
 * found views go to a private constructor that keeps the root FrameLayout and three containers as
 * fields, and getRoot hands that root back for display.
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
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Instances come only from inflate because the constructor is private, so each binding holds views
 * that were all found under the same inflated root.
 */
public final class OrderWorkMapBinding implements ViewBinding {
  /**
   * Set from the inflated root after inflate casts it to FrameLayout. A layout whose root is
   * another type fails at that cast with ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.fl_order_work_map_phone. The field name differs from the ID, so trace it in
   * the layout by the ID.
   */
  @NonNull
  public final FrameLayout phoneContainer;

  /**
   * Found under R.id.owm_mapadress_cont_maps, the nineteenth of the thirty-six lookups in inflate.
   */
  @NonNull
  public final FrameLayout mapAddressContainer;

  /**
   * Found under R.id.owm_ride_placement, the thirty-first lookup.
   */
  @NonNull
  public final LinearLayout ridePlacement;

  /**
   * Takes every view inflate looked up, in lookup order, but assigns only the root and three
   * containers; the other arguments are received without being stored. Exposing another view means
   * adding a field and assigning it here from the matching parameter.
   */
  private OrderWorkMapBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contNameDisallowContractor, @NonNull FrameLayout phoneContainer,
      @NonNull FrameLayout flViewTaximeterHiveChatIconLayout,
      @NonNull ConnectionStateView ivFragmentOrderWorkMapGps,
      @NonNull ImageView ivFragmentTaximetrHiveCallStatus,
      @NonNull ImageView ivFragmentTaximetrHiveSmsStatus,
      @NonNull AppCompatImageView ivViewTaximeterHiveChat,
      @NonNull AppCompatImageView ivViewTaximeterHiveChatBadge,
      @NonNull LinearLayout linearLayoutFragmentTaximetrHiveStatusHeaders,
      @NonNull LinearLayout linearLayoutFragmentTaximetrHiveStatusIndicators,
      @NonNull TextView owmAddress, @NonNull TextView owmAddressType,
      @NonNull FrameLayout owmButtonDelay, @NonNull LinearLayout owmButtonIdle,
      @NonNull ImageView owmButtonIdleIcon, @NonNull TextView owmButtonIdleTime,
      @NonNull FrameLayout owmButtonMenu, @NonNull FrameLayout owmCloseMenu,
      @NonNull FrameLayout mapAddressContainer, @NonNull LinearLayout owmMenu,
      @NonNull TextView owmMenuAction, @NonNull TextView owmMenuCancelOrder,
      @NonNull TextView owmMenuDetails, @NonNull TextView owmMenuEditRoute,
      @NonNull TextView owmMenuHideNavigation, @NonNull TextView owmMenuRel,
      @NonNull LinearLayout owmMenuRideItems, @NonNull TextView owmRelAdressStart,
      @NonNull FrameLayout owmRelPlacement, @NonNull TextView owmRideDist,
      @NonNull LinearLayout ridePlacement, @NonNull TextView owmRideSpeed,
      @NonNull TextView owmRideTime, @NonNull Toolbar toolbarFragmentTaximetrHive,
      @NonNull TextView tvFragmentTaximetrHiveStatusSubtitle,
      @NonNull TextView tvFragmentTaximetrHiveStatusTitle) {
    this.rootView = rootView;
    this.phoneContainer = phoneContainer;
    this.mapAddressContainer = mapAddressContainer;
    this.ridePlacement = ridePlacement;
  }

  /**
   * Returns the root the binding was built with. When inflate ran with attachToParent false,
   * adding this view to a parent is the caller's job.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it and a null parent throws NullPointerException. With attachToParent false,
   * parent may be null.
   */
  @NonNull
  public static OrderWorkMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it, so attachment happens in the next step under this method's
    // control.
    View rootView = inflater.inflate(R.layout.fragment_order_work_map, parent, false);
    // The root is added before any view is checked. If a later lookup fails, the view is already
    // attached to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // Each failed check breaks out of this block, skipping the return and reaching the code after
    // it; id then holds the ID that was not found. For example, if owm_menu were absent, the
    // nineteen lookups before it succeed, id becomes R.id.owm_menu, the null check breaks, and the
    // message names owm_menu.
    missingId: {
      // findViewById searches rootView and all its descendants. When several views are absent, the
      // order of these lookups decides which one is reported, whatever their order in the layout
      // file.
      id = R.id.cont_name_disallow_contractor;
      LinearLayout contNameDisallowContractor = rootView.findViewById(id);
      if (contNameDisallowContractor == null) {
        break missingId;
      }

      id = R.id.fl_order_work_map_phone;
      FrameLayout phoneContainer = rootView.findViewById(id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.fl_view_taximeter_hive_chat_icon_layout;
      FrameLayout flViewTaximeterHiveChatIconLayout = rootView.findViewById(id);
      if (flViewTaximeterHiveChatIconLayout == null) {
        break missingId;
      }

      // The generic findViewById result is cast on assignment. A view of another class under this
      // ID therefore fails with ClassCastException rather than the missing-view message.
      id = R.id.iv_fragment_order_work_map_gps;
      ConnectionStateView ivFragmentOrderWorkMapGps = rootView.findViewById(id);
      if (ivFragmentOrderWorkMapGps == null) {
        break missingId;
      }

      id = R.id.iv_fragment_taximetr_hive_call_status;
      ImageView ivFragmentTaximetrHiveCallStatus = rootView.findViewById(id);
      if (ivFragmentTaximetrHiveCallStatus == null) {
        break missingId;
      }

      id = R.id.iv_fragment_taximetr_hive_sms_status;
      ImageView ivFragmentTaximetrHiveSmsStatus = rootView.findViewById(id);
      if (ivFragmentTaximetrHiveSmsStatus == null) {
        break missingId;
      }

      id = R.id.iv_view_taximeter_hive_chat;
      AppCompatImageView ivViewTaximeterHiveChat = rootView.findViewById(id);
      if (ivViewTaximeterHiveChat == null) {
        break missingId;
      }

      id = R.id.iv_view_taximeter_hive_chat_badge;
      AppCompatImageView ivViewTaximeterHiveChatBadge = rootView.findViewById(id);
      if (ivViewTaximeterHiveChatBadge == null) {
        break missingId;
      }

      id = R.id.linear_layout_fragment_taximetr_hive_status_headers;
      LinearLayout linearLayoutFragmentTaximetrHiveStatusHeaders = rootView.findViewById(id);
      if (linearLayoutFragmentTaximetrHiveStatusHeaders == null) {
        break missingId;
      }

      id = R.id.linear_layout_fragment_taximetr_hive_status_indicators;
      LinearLayout linearLayoutFragmentTaximetrHiveStatusIndicators = rootView.findViewById(id);
      if (linearLayoutFragmentTaximetrHiveStatusIndicators == null) {
        break missingId;
      }

      id = R.id.owm_address;
      TextView owmAddress = rootView.findViewById(id);
      if (owmAddress == null) {
        break missingId;
      }

      id = R.id.owm_address_type;
      TextView owmAddressType = rootView.findViewById(id);
      if (owmAddressType == null) {
        break missingId;
      }

      id = R.id.owm_button_delay;
      FrameLayout owmButtonDelay = rootView.findViewById(id);
      if (owmButtonDelay == null) {
        break missingId;
      }

      id = R.id.owm_button_idle;
      LinearLayout owmButtonIdle = rootView.findViewById(id);
      if (owmButtonIdle == null) {
        break missingId;
      }

      id = R.id.owm_button_idle_icon;
      ImageView owmButtonIdleIcon = rootView.findViewById(id);
      if (owmButtonIdleIcon == null) {
        break missingId;
      }

      id = R.id.owm_button_idle_time;
      TextView owmButtonIdleTime = rootView.findViewById(id);
      if (owmButtonIdleTime == null) {
        break missingId;
      }

      id = R.id.owm_button_menu;
      FrameLayout owmButtonMenu = rootView.findViewById(id);
      if (owmButtonMenu == null) {
        break missingId;
      }

      id = R.id.owm_close_menu;
      FrameLayout owmCloseMenu = rootView.findViewById(id);
      if (owmCloseMenu == null) {
        break missingId;
      }

      // The container kept in mapAddressContainer. The ID and field name do not match.
      id = R.id.owm_mapadress_cont_maps;
      FrameLayout mapAddressContainer = rootView.findViewById(id);
      if (mapAddressContainer == null) {
        break missingId;
      }

      id = R.id.owm_menu;
      LinearLayout owmMenu = rootView.findViewById(id);
      if (owmMenu == null) {
        break missingId;
      }

      id = R.id.owm_menu_action;
      TextView owmMenuAction = rootView.findViewById(id);
      if (owmMenuAction == null) {
        break missingId;
      }

      id = R.id.owm_menu_cancel_order;
      TextView owmMenuCancelOrder = rootView.findViewById(id);
      if (owmMenuCancelOrder == null) {
        break missingId;
      }

      id = R.id.owm_menu_details;
      TextView owmMenuDetails = rootView.findViewById(id);
      if (owmMenuDetails == null) {
        break missingId;
      }

      id = R.id.owm_menu_edit_route;
      TextView owmMenuEditRoute = rootView.findViewById(id);
      if (owmMenuEditRoute == null) {
        break missingId;
      }

      id = R.id.owm_menu_hide_navigation;
      TextView owmMenuHideNavigation = rootView.findViewById(id);
      if (owmMenuHideNavigation == null) {
        break missingId;
      }

      id = R.id.owm_menu_rel;
      TextView owmMenuRel = rootView.findViewById(id);
      if (owmMenuRel == null) {
        break missingId;
      }

      id = R.id.owm_menu_ride_items;
      LinearLayout owmMenuRideItems = rootView.findViewById(id);
      if (owmMenuRideItems == null) {
        break missingId;
      }

      id = R.id.owm_rel_adress_start;
      TextView owmRelAdressStart = rootView.findViewById(id);
      if (owmRelAdressStart == null) {
        break missingId;
      }

      id = R.id.owm_rel_placement;
      FrameLayout owmRelPlacement = rootView.findViewById(id);
      if (owmRelPlacement == null) {
        break missingId;
      }

      id = R.id.owm_ride_dist;
      TextView owmRideDist = rootView.findViewById(id);
      if (owmRideDist == null) {
        break missingId;
      }

      // The container kept in ridePlacement.
      id = R.id.owm_ride_placement;
      LinearLayout ridePlacement = rootView.findViewById(id);
      if (ridePlacement == null) {
        break missingId;
      }

      id = R.id.owm_ride_speed;
      TextView owmRideSpeed = rootView.findViewById(id);
      if (owmRideSpeed == null) {
        break missingId;
      }

      id = R.id.owm_ride_time;
      TextView owmRideTime = rootView.findViewById(id);
      if (owmRideTime == null) {
        break missingId;
      }

      // The Toolbar here is the project's class from common.views, so the layout must declare that
      // class under this ID or the assignment throws ClassCastException.
      id = R.id.toolbar_fragment_taximetr_hive;
      Toolbar toolbarFragmentTaximetrHive = rootView.findViewById(id);
      if (toolbarFragmentTaximetrHive == null) {
        break missingId;
      }

      id = R.id.tv_fragment_taximetr_hive_status_subtitle;
      TextView tvFragmentTaximetrHiveStatusSubtitle = rootView.findViewById(id);
      if (tvFragmentTaximetrHiveStatusSubtitle == null) {
        break missingId;
      }

      // This is the last check. Passing it means all thirty-six lookups found a view, and the
      // block falls through to the return.
      id = R.id.tv_fragment_taximetr_hive_status_title;
      TextView tvFragmentTaximetrHiveStatusTitle = rootView.findViewById(id);
      if (tvFragmentTaximetrHiveStatusTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the TextViews, so a swapped pair still compiles.
      return new OrderWorkMapBinding((FrameLayout) rootView, contNameDisallowContractor,
          phoneContainer, flViewTaximeterHiveChatIconLayout, ivFragmentOrderWorkMapGps,
          ivFragmentTaximetrHiveCallStatus, ivFragmentTaximetrHiveSmsStatus, ivViewTaximeterHiveChat,
          ivViewTaximeterHiveChatBadge, linearLayoutFragmentTaximetrHiveStatusHeaders,
          linearLayoutFragmentTaximetrHiveStatusIndicators, owmAddress, owmAddressType,
          owmButtonDelay, owmButtonIdle, owmButtonIdleIcon, owmButtonIdleTime, owmButtonMenu,
          owmCloseMenu, mapAddressContainer, owmMenu, owmMenuAction, owmMenuCancelOrder,
          owmMenuDetails, owmMenuEditRoute, owmMenuHideNavigation, owmMenuRel, owmMenuRideItems,
          owmRelAdressStart, owmRelPlacement, owmRideDist, ridePlacement, owmRideSpeed, owmRideTime,
          toolbarFragmentTaximetrHive, tvFragmentTaximetrHiveStatusSubtitle,
          tvFragmentTaximetrHiveStatusTitle);
    }
    // Resolves the ID left by the failed check into its full name, of the form package:id/entry,
    // so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this exception is thrown instead of a binding being returned, inflate never returns
    // null. A caller that must tolerate a mismatched layout has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
