/*
 * Inflates the order-work screen layout, finds each required child view by id, and exposes them as
 * public final fields so callers never look views up themselves. All lookups happen once, inside
 * the static inflate method, which is the only way to obtain an instance because the constructor
 * is private. If any required view is absent, inflate stops at the first missing one and throws
 * instead of returning a partly filled object. An included sub-layout is wrapped in its own nested
 * binding, and getRoot hands the root view to the host so it can be shown on screen.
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

import com.google.android.material.button.MaterialButton;
import com.hivetaxi.driver.severskcomfort.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Every field is final and assigned exactly once by the private constructor, so a binding never
 * changes after inflate returns it.
 */
public final class FragmentOrderWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView addCostIcon;

  @NonNull
  public final LinearLayout addressList;

  @NonNull
  public final TextView bonusValue;

  @NonNull
  public final ImageView bonusIcon;

  @NonNull
  public final AppCompatImageView chatBadgeIcon;

  @NonNull
  public final FrameLayout chatIconLayout;

  @NonNull
  public final FrameLayout phoneLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout contHasPreorderTime;

  @NonNull
  public final ImageView cashLessInfoIcon;

  @NonNull
  public final MaterialButton navigatorButton;

  @NonNull
  public final TextView infoStateText;

  @NonNull
  public final TextView infoTimer;

  @NonNull
  public final TextView infoTimerSec;

  @NonNull
  public final FrameLayout mapsContainer;

  @NonNull
  public final ConnectionStateView gpsStateView;

  @NonNull
  public final ImageView statCallIcon;

  @NonNull
  public final ImageView statSmsIcon;

  @NonNull
  public final TextView supplyDistance;

  @NonNull
  public final ImageView subsidiesIcon;

  @NonNull
  public final FrameLayout setTimeDelay;

  /**
   * Nested binding built from the included sub-layout, so views inside that sub-layout are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final OrderInfoBinding includedInfo;

  @NonNull
  public final TextView trackDistance;

  @NonNull
  public final TextView preTimeText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView valueAdd;

  /**
   * Arguments arrive in the order inflate passes them, which differs from the field order, and
   * many share the type TextView or ImageView, so swapping two same-typed arguments would still
   * compile but silently bind the wrong view.
   */
  private FragmentOrderWorkBinding(@NonNull LinearLayout rootView, @NonNull TextView bonusValue,
      @NonNull MaterialButton navigatorButton, @NonNull LinearLayout contHasPreorderTime,
      @NonNull LinearLayout bottomMenu, @NonNull FrameLayout slide,
      @NonNull FrameLayout phoneLayout, @NonNull FrameLayout chatIconLayout,
      @NonNull FrameLayout mapsContainer, @NonNull View hidePanel, @NonNull ImageView addCostIcon,
      @NonNull ImageView cashLessInfoIcon, @NonNull TextView preTimeText,
      @NonNull ImageView preTimeIcon, @NonNull ImageView bonusIcon,
      @NonNull ConnectionStateView gpsStateView, @NonNull ImageView subsidiesIcon,
      @NonNull AppCompatImageView chatIcon, @NonNull AppCompatImageView chatBadgeIcon,
      @NonNull LinearLayout addressList, @NonNull ImageView supportIcon,
      @NonNull FrameLayout setTimeDelay, @NonNull TextView actionButton,
      @NonNull TextView cancelButton, @NonNull TextView infoStateText, @NonNull TextView infoTimer,
      @Nullable LinearLayout infoTimerContainer, @NonNull TextView infoTimerSec,
      @NonNull ImageView statCallIcon, @NonNull ImageView statSmsIcon,
      @NonNull TextView supplyDistance, @NonNull TextView trackDistance, @NonNull View showPanel,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull Toolbar toolbar,
      @NonNull TextView totalValue, @NonNull TextView valueAdd,
      @NonNull LinearLayout viewShowPanel, @NonNull OrderInfoBinding includedInfo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addCostIcon = addCostIcon;
    this.addressList = addressList;
    this.bonusValue = bonusValue;
    this.bonusIcon = bonusIcon;
    this.chatBadgeIcon = chatBadgeIcon;
    this.chatIconLayout = chatIconLayout;
    this.phoneLayout = phoneLayout;
    this.cancelButton = cancelButton;
    this.contHasPreorderTime = contHasPreorderTime;
    this.cashLessInfoIcon = cashLessInfoIcon;
    this.navigatorButton = navigatorButton;
    this.infoStateText = infoStateText;
    this.infoTimer = infoTimer;
    this.infoTimerSec = infoTimerSec;
    this.mapsContainer = mapsContainer;
    this.gpsStateView = gpsStateView;
    this.statCallIcon = statCallIcon;
    this.statSmsIcon = statSmsIcon;
    this.supplyDistance = supplyDistance;
    this.subsidiesIcon = subsidiesIcon;
    this.setTimeDelay = setTimeDelay;
    this.includedInfo = includedInfo;
    this.trackDistance = trackDistance;
    this.preTimeText = preTimeText;
    this.toolbar = toolbar;
    this.totalValue = totalValue;
    this.valueAdd = valueAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same LinearLayout that inflate cast from the inflated layout, whether or not it
    // was attached to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentOrderWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while deferring
    // the attach; when attachToParent is true the parent must be non-null, or the following
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_order_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each required lookup assigns id before calling findViewById, and a null result breaks out of
    // the block to the error path below; reaching the return at the end of the block means every
    // required view was found.
    missingId: {
      // Lookups run in this fixed order, and only the first failure is reported; for example, if
      // both bonus_value and total_value were missing, the message would name bonus_value because
      // it is checked first.
      id = R.id.bonus_value;
      TextView bonusValue = root.findViewById(id);
      if (bonusValue == null) {
        break missingId;
      }

      id = R.id.btn_fragment_order_work_navigator;
      MaterialButton navigatorButton = root.findViewById(id);
      if (navigatorButton == null) {
        break missingId;
      }

      id = R.id.cont_has_preorder_time;
      LinearLayout contHasPreorderTime = root.findViewById(id);
      if (contHasPreorderTime == null) {
        break missingId;
      }

      id = R.id.f_o_i_menu_bottom;
      LinearLayout bottomMenu = root.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.f_o_i_slide;
      FrameLayout slide = root.findViewById(id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.fl_order_work_phone;
      FrameLayout phoneLayout = root.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.fl_view_order_work_chat_icon_layout;
      FrameLayout chatIconLayout = root.findViewById(id);
      if (chatIconLayout == null) {
        break missingId;
      }

      id = R.id.fow_cont_maps;
      FrameLayout mapsContainer = root.findViewById(id);
      if (mapsContainer == null) {
        break missingId;
      }

      id = R.id.hide_panel;
      View hidePanel = root.findViewById(id);
      if (hidePanel == null) {
        break missingId;
      }

      id = R.id.ic_add_cost;
      ImageView addCostIcon = root.findViewById(id);
      if (addCostIcon == null) {
        break missingId;
      }

      id = R.id.icCashLessOrderInfo;
      ImageView cashLessInfoIcon = root.findViewById(id);
      if (cashLessInfoIcon == null) {
        break missingId;
      }

      id = R.id.io_pre_time;
      TextView preTimeText = root.findViewById(id);
      if (preTimeText == null) {
        break missingId;
      }

      id = R.id.io_pre_time_icon;
      ImageView preTimeIcon = root.findViewById(id);
      if (preTimeIcon == null) {
        break missingId;
      }

      id = R.id.iv_bonuses;
      ImageView bonusIcon = root.findViewById(id);
      if (bonusIcon == null) {
        break missingId;
      }

      id = R.id.iv_fragment_order_info_gps;
      ConnectionStateView gpsStateView = root.findViewById(id);
      if (gpsStateView == null) {
        break missingId;
      }

      id = R.id.iv_order_work_subsidies;
      ImageView subsidiesIcon = root.findViewById(id);
      if (subsidiesIcon == null) {
        break missingId;
      }

      id = R.id.iv_view_order_work_chat;
      AppCompatImageView chatIcon = root.findViewById(id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.iv_view_order_work_chat_badge;
      AppCompatImageView chatBadgeIcon = root.findViewById(id);
      if (chatBadgeIcon == null) {
        break missingId;
      }

      id = R.id.order_info_address_list;
      LinearLayout addressList = root.findViewById(id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.order_info_dt_support2;
      ImageView supportIcon = root.findViewById(id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.order_set_time_delay;
      FrameLayout setTimeDelay = root.findViewById(id);
      if (setTimeDelay == null) {
        break missingId;
      }

      id = R.id.order_work_action_button;
      TextView actionButton = root.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.order_work_cancel_button;
      TextView cancelButton = root.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.order_work_info_state_text;
      TextView infoStateText = root.findViewById(id);
      if (infoStateText == null) {
        break missingId;
      }

      id = R.id.order_work_info_timer;
      TextView infoTimer = root.findViewById(id);
      if (infoTimer == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      LinearLayout infoTimerContainer = root.findViewById(R.id.order_work_info_timer_container);

      // The optional timer-container lookup just above never assigns id, so id is set again here
      // and a failure names the seconds text view rather than the previous id.
      id = R.id.order_work_info_timer_sec;
      TextView infoTimerSec = root.findViewById(id);
      if (infoTimerSec == null) {
        break missingId;
      }

      id = R.id.order_work_stat_call;
      ImageView statCallIcon = root.findViewById(id);
      if (statCallIcon == null) {
        break missingId;
      }

      id = R.id.order_work_stat_sms;
      ImageView statSmsIcon = root.findViewById(id);
      if (statSmsIcon == null) {
        break missingId;
      }

      id = R.id.order_work_supply_distance;
      TextView supplyDistance = root.findViewById(id);
      if (supplyDistance == null) {
        break missingId;
      }

      id = R.id.order_work_track_distance;
      TextView trackDistance = root.findViewById(id);
      if (trackDistance == null) {
        break missingId;
      }

      id = R.id.show_panel;
      View showPanel = root.findViewById(id);
      if (showPanel == null) {
        break missingId;
      }

      id = R.id.sl_panel;
      SlidingUpPanelLayout slidingPanel = root.findViewById(id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_order_work;
      Toolbar toolbar = root.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = root.findViewById(id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.valye_add;
      TextView valueAdd = root.findViewById(id);
      if (valueAdd == null) {
        break missingId;
      }

      id = R.id.view_show_panel;
      LinearLayout viewShowPanel = root.findViewById(id);
      if (viewShowPanel == null) {
        break missingId;
      }

      id = R.id.view_v3_info_dist_time_include;
      // The included sub-layout is fetched as a plain View because its children are reached
      // through the nested binding built on the next lines.
      View includedInfo = root.findViewById(id);
      if (includedInfo == null) {
        break missingId;
      }
      // The included view is handed to OrderInfoBinding.bind, and the binding it returns becomes
      // the includedInfo field.
      OrderInfoBinding binding_includedInfo = OrderInfoBinding.bind(includedInfo);

      // The root is cast to LinearLayout only here, after all lookups have succeeded; if the
      // layout's root were another type, this cast would throw ClassCastException instead of the
      // missing-view error.
      return new FragmentOrderWorkBinding((LinearLayout) root, bonusValue, navigatorButton,
          contHasPreorderTime, bottomMenu, slide, phoneLayout, chatIconLayout, mapsContainer,
          hidePanel, addCostIcon, cashLessInfoIcon, preTimeText, preTimeIcon, bonusIcon,
          gpsStateView, subsidiesIcon, chatIcon, chatBadgeIcon, addressList, supportIcon,
          setTimeDelay, actionButton, cancelButton, infoStateText, infoTimer, infoTimerContainer,
          infoTimerSec, statCallIcon, statSmsIcon, supplyDistance, trackDistance, showPanel,
          slidingPanel, toolbar, totalValue, valueAdd, viewShowPanel, binding_includedInfo);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // message shows the layout id name rather than an integer.
    String missingId = root.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers either get a binding whose non-null
    // fields are all set or get an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
