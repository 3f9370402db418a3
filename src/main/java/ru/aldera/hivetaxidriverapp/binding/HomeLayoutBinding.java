/*
 * Inflates home_layout, whose root is a DrawerLayout, and holds typed references to its views.
 * These are the toolbar, the connection indicator, and the shift switch with its online and
 * offline labels. The cards cover tariff with plan details, orders with three counters, free ride,
 * return trip, money, stand with its queue, options and exit. A nested binding holds the drawer
 * content. inflate finds thirty-six views in a fixed order and binds the drawer view through
 * HomeDrawerBinding. It either builds the binding or throws, naming the first missing id. The root
 * is exposed twice, by getRoot() and by the drawerLayout field.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;
import com.kyleduo.switchbutton.SwitchButton;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds home_layout, whose root must be a DrawerLayout.
 */
public final class HomeLayoutBinding implements ViewBinding {
  /**
   * Kept as DrawerLayout, the class the cast at the end of inflate requires. getRoot widens it to
   * View, while drawerLayout exposes the same object with its own type.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * An app view class, so the view at iv_home_connection_state must be a ConnectionStateView or
   * the typed lookup in inflate throws ClassCastException.
   */
  @NonNull
  public final ConnectionStateView connectionStateView;

  @NonNull
  public final FrameLayout shiftSwitchContainer;

  @NonNull
  public final TextView onlineView;

  @NonNull
  public final TextView offlineView;

  /**
   * A SwitchButton from the kyleduo switchbutton library, not the platform Switch. The view at
   * sb_home_shift must be that class for the lookup's cast to pass.
   */
  @NonNull
  public final SwitchButton shiftSwitch;

  @NonNull
  public final CardView tariffCard;

  @NonNull
  public final ImageView tariffIcon;

  @NonNull
  public final TextView tariffText;

  /**
   * Plan details and the stand queue are the two LinearLayout fields. They are found by their own
   * ids, separately from the texts they hold.
   */
  @NonNull
  public final LinearLayout planDetailsContainer;

  @NonNull
  public final ImageView endDateIcon;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final ImageView ordersLeftIcon;

  @NonNull
  public final TextView ordersLeftText;

  /**
   * Named taximeterCard but found at cv_home_button_orders, just as taximeterIcon is found at
   * iv_home_orders. Match layout to field by id, not by field name.
   */
  @NonNull
  public final CardView taximeterCard;

  @NonNull
  public final ImageView taximeterIcon;

  @NonNull
  public final TextView currentOrdersCountText;

  @NonNull
  public final TextView preOrdersCountText;

  @NonNull
  public final TextView myOrdersCountText;

  @NonNull
  public final CardView freeRideCard;

  /**
   * byTheWayCard and byTheWayIcon come from the cv_home_button_return_trip and iv_home_return_trip
   * ids.
   */
  @NonNull
  public final CardView byTheWayCard;

  @NonNull
  public final ImageView byTheWayIcon;

  @NonNull
  public final CardView moneyCard;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final CardView standCard;

  @NonNull
  public final ImageView standIcon;

  @NonNull
  public final TextView standText;

  @NonNull
  public final LinearLayout standContainer;

  @NonNull
  public final TextView queueCurrentText;

  @NonNull
  public final TextView queueTotalText;

  @NonNull
  public final CardView optionsCard;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final TextView optionsLabel;

  @NonNull
  public final TextView optionsText;

  @NonNull
  public final CardView exitCard;

  /**
   * A nested binding rather than a View. inflate builds it from the view found at v_home_drawer,
   * so the drawer's children are reached through this field.
   */
  @NonNull
  public final HomeDrawerBinding drawer;

  /**
   * Thirty-seven parameters, the root first and drawer last, in the order inflate passes them.
   * Many neighbours share a type, such as the three order-counter TextViews or queueCurrentText
   * and queueTotalText. A swap would compile and bind the wrong view.
   */
  private HomeLayoutBinding(@NonNull DrawerLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ConnectionStateView connectionStateView, @NonNull FrameLayout shiftSwitchContainer,
      @NonNull TextView onlineView, @NonNull TextView offlineView,
      @NonNull SwitchButton shiftSwitch, @NonNull CardView tariffCard,
      @NonNull ImageView tariffIcon, @NonNull TextView tariffText,
      @NonNull LinearLayout planDetailsContainer, @NonNull ImageView endDateIcon,
      @NonNull TextView endDateText, @NonNull ImageView ordersLeftIcon,
      @NonNull TextView ordersLeftText, @NonNull CardView taximeterCard,
      @NonNull ImageView taximeterIcon, @NonNull TextView currentOrdersCountText,
      @NonNull TextView preOrdersCountText, @NonNull TextView myOrdersCountText,
      @NonNull CardView freeRideCard, @NonNull CardView byTheWayCard,
      @NonNull ImageView byTheWayIcon, @NonNull CardView moneyCard, @NonNull TextView moneyText,
      @NonNull CardView standCard, @NonNull ImageView standIcon, @NonNull TextView standText,
      @NonNull LinearLayout standContainer, @NonNull TextView queueCurrentText,
      @NonNull TextView queueTotalText, @NonNull CardView optionsCard,
      @NonNull ImageView optionsIcon, @NonNull TextView optionsLabel, @NonNull TextView optionsText,
      @NonNull CardView exitCard, @NonNull HomeDrawerBinding drawer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.connectionStateView = connectionStateView;
    this.shiftSwitchContainer = shiftSwitchContainer;
    this.onlineView = onlineView;
    this.offlineView = offlineView;
    this.shiftSwitch = shiftSwitch;
    this.tariffCard = tariffCard;
    this.tariffIcon = tariffIcon;
    this.tariffText = tariffText;
    this.planDetailsContainer = planDetailsContainer;
    this.endDateIcon = endDateIcon;
    this.endDateText = endDateText;
    this.ordersLeftIcon = ordersLeftIcon;
    this.ordersLeftText = ordersLeftText;
    this.taximeterCard = taximeterCard;
    this.taximeterIcon = taximeterIcon;
    this.currentOrdersCountText = currentOrdersCountText;
    this.preOrdersCountText = preOrdersCountText;
    this.myOrdersCountText = myOrdersCountText;
    this.freeRideCard = freeRideCard;
    this.byTheWayCard = byTheWayCard;
    this.byTheWayIcon = byTheWayIcon;
    this.moneyCard = moneyCard;
    this.moneyText = moneyText;
    this.standCard = standCard;
    this.standIcon = standIcon;
    this.standText = standText;
    this.standContainer = standContainer;
    this.queueCurrentText = queueCurrentText;
    this.queueTotalText = queueTotalText;
    this.optionsCard = optionsCard;
    this.optionsIcon = optionsIcon;
    this.optionsLabel = optionsLabel;
    this.optionsText = optionsText;
    this.exitCard = exitCard;
    this.drawer = drawer;
    // Stores the same object as rootView again, so drawerLayout and getRoot() always refer to one
    // view. Callers get the DrawerLayout type without casting getRoot().
    this.drawerLayout = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. The root is added to it
    // next only when attachToParent is true, which then needs a non-null parent.
    View rootView = inflater.inflate(R.layout.home_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tb_home;
      // Assigning to a Toolbar local casts the found view. A different class at tb_home throws
      // ClassCastException here, not the missing-id exception below.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iv_home_connection_state;
      ConnectionStateView connectionStateView = rootView.findViewById(id);
      if (connectionStateView == null) {
        break missingId;
      }

      id = R.id.fl_home_shift_switch;
      FrameLayout shiftSwitchContainer = rootView.findViewById(id);
      if (shiftSwitchContainer == null) {
        break missingId;
      }

      id = R.id.tv_home_online;
      TextView onlineView = rootView.findViewById(id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.tv_home_offline;
      TextView offlineView = rootView.findViewById(id);
      if (offlineView == null) {
        break missingId;
      }

      id = R.id.sb_home_shift;
      SwitchButton shiftSwitch = rootView.findViewById(id);
      if (shiftSwitch == null) {
        break missingId;
      }

      // Each card is checked separately from its icon and text. A layout with the tariff card but
      // no iv_home_tariff therefore fails at iv_home_tariff.
      id = R.id.cv_home_button_tariff;
      CardView tariffCard = rootView.findViewById(id);
      if (tariffCard == null) {
        break missingId;
      }

      id = R.id.iv_home_tariff;
      ImageView tariffIcon = rootView.findViewById(id);
      if (tariffIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_tariff;
      TextView tariffText = rootView.findViewById(id);
      if (tariffText == null) {
        break missingId;
      }

      id = R.id.ll_home_plan_details;
      LinearLayout planDetailsContainer = rootView.findViewById(id);
      if (planDetailsContainer == null) {
        break missingId;
      }

      id = R.id.iv_home_plan_end_date;
      ImageView endDateIcon = rootView.findViewById(id);
      if (endDateIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_plan_end_date;
      TextView endDateText = rootView.findViewById(id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.iv_home_plan_orders_left;
      ImageView ordersLeftIcon = rootView.findViewById(id);
      if (ordersLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_plan_orders_left;
      TextView ordersLeftText = rootView.findViewById(id);
      if (ordersLeftText == null) {
        break missingId;
      }

      id = R.id.cv_home_button_orders;
      CardView taximeterCard = rootView.findViewById(id);
      if (taximeterCard == null) {
        break missingId;
      }

      id = R.id.iv_home_orders;
      ImageView taximeterIcon = rootView.findViewById(id);
      if (taximeterIcon == null) {
        break missingId;
      }

      // All three counters are required; a layout lacking only tv_home_my_orders_count fails after
      // nineteen lookups even though the orders card itself was found.
      id = R.id.tv_home_current_orders_count;
      TextView currentOrdersCountText = rootView.findViewById(id);
      if (currentOrdersCountText == null) {
        break missingId;
      }

      id = R.id.tv_home_pre_orders_count;
      TextView preOrdersCountText = rootView.findViewById(id);
      if (preOrdersCountText == null) {
        break missingId;
      }

      id = R.id.tv_home_my_orders_count;
      TextView myOrdersCountText = rootView.findViewById(id);
      if (myOrdersCountText == null) {
        break missingId;
      }

      id = R.id.cv_home_button_free_ride;
      CardView freeRideCard = rootView.findViewById(id);
      if (freeRideCard == null) {
        break missingId;
      }

      id = R.id.cv_home_button_return_trip;
      CardView byTheWayCard = rootView.findViewById(id);
      if (byTheWayCard == null) {
        break missingId;
      }

      id = R.id.iv_home_return_trip;
      ImageView byTheWayIcon = rootView.findViewById(id);
      if (byTheWayIcon == null) {
        break missingId;
      }

      id = R.id.cv_home_button_money;
      CardView moneyCard = rootView.findViewById(id);
      if (moneyCard == null) {
        break missingId;
      }

      id = R.id.tv_home_money;
      TextView moneyText = rootView.findViewById(id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.cv_home_button_stand;
      CardView standCard = rootView.findViewById(id);
      if (standCard == null) {
        break missingId;
      }

      id = R.id.iv_home_stand;
      ImageView standIcon = rootView.findViewById(id);
      if (standIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_stand;
      TextView standText = rootView.findViewById(id);
      if (standText == null) {
        break missingId;
      }

      id = R.id.ll_home_stand_queue;
      LinearLayout standContainer = rootView.findViewById(id);
      if (standContainer == null) {
        break missingId;
      }

      id = R.id.tv_home_queue_current;
      TextView queueCurrentText = rootView.findViewById(id);
      if (queueCurrentText == null) {
        break missingId;
      }

      id = R.id.tv_home_queue_total;
      TextView queueTotalText = rootView.findViewById(id);
      if (queueTotalText == null) {
        break missingId;
      }

      id = R.id.cv_home_button_option;
      CardView optionsCard = rootView.findViewById(id);
      if (optionsCard == null) {
        break missingId;
      }

      id = R.id.iv_home_option;
      ImageView optionsIcon = rootView.findViewById(id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_option_label;
      TextView optionsLabel = rootView.findViewById(id);
      if (optionsLabel == null) {
        break missingId;
      }

      id = R.id.tv_home_option;
      TextView optionsText = rootView.findViewById(id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.cv_home_button_exit;
      CardView exitCard = rootView.findViewById(id);
      if (exitCard == null) {
        break missingId;
      }

      // Found as a plain View, so any class passes this check. As the last required lookup, its
      // absence is reported only after the other thirty-five views were found.
      id = R.id.v_home_drawer;
      View drawer = rootView.findViewById(id);
      if (drawer == null) {
        break missingId;
      }
      // Runs only after every lookup has succeeded. Any exception from HomeDrawerBinding.bind
      // leaves this method directly, not through the missing-id message below.
      HomeDrawerBinding binding_drawer = HomeDrawerBinding.bind(drawer);

      // The cast requires the layout root to be a DrawerLayout.
      return new HomeLayoutBinding((DrawerLayout) rootView, toolbar, connectionStateView,
          shiftSwitchContainer, onlineView, offlineView, shiftSwitch, tariffCard, tariffIcon,
          tariffText, planDetailsContainer, endDateIcon, endDateText, ordersLeftIcon,
          ordersLeftText, taximeterCard, taximeterIcon, currentOrdersCountText, preOrdersCountText,
          myOrdersCountText, freeRideCard, byTheWayCard, byTheWayIcon, moneyCard, moneyText,
          standCard, standIcon, standText, standContainer, queueCurrentText, queueTotalText,
          optionsCard, optionsIcon, optionsLabel, optionsText, exitCard, binding_drawer);
    }
    // id holds the first failed lookup in the order above. With tv_home_online and
    // cv_home_button_exit both absent, the message names package:id/tv_home_online, since the
    // online text is checked fourth and stops the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The root, typed as the DrawerLayout it is. */
  @NonNull
  public final DrawerLayout drawerLayout;
}
