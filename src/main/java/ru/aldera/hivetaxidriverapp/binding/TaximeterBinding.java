/*
 * Inflates the view_taximeter layout, whose root must be a LinearLayout, and checks in a fixed
 * order that each view the inflate method looks up is present before a binding is constructed. A
 * missing view breaks out of a labeled block with its ID held in a local, and that ID's resource
 * name becomes the message of a NullPointerException. The private constructor receives all the
 * views found but stores only the root and the subsidies container, which getRoot and the public
 * field expose.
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
 * Instances come only from inflate because the constructor is private.
 */
public final class TaximeterBinding implements ViewBinding {
  /**
   * Set from the inflated root after inflate casts it to LinearLayout. A different root type
   * raises ClassCastException there, before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.fl_taximeter_subsidies, the third of thirty lookups. The field name does not
   * match the ID.
   */
  @NonNull
  public final FrameLayout subsidiesContainer;

  /**
   * Parameters follow the lookup order in inflate. Only rootView and subsidiesContainer are
   * assigned, so keeping another view requires a new field assigned here from its parameter.
   */
  private TaximeterBinding(@NonNull LinearLayout rootView, @NonNull TextView adressStart,
      @NonNull FrameLayout contRel, @NonNull FrameLayout subsidiesContainer,
      @NonNull FrameLayout flViewTaximeterChatIconLayout,
      @NonNull ConnectionStateView ivFragmentTaximeterGps,
      @NonNull AppCompatImageView ivViewTaximeterChat,
      @NonNull AppCompatImageView ivViewTaximeterChatBadge, @NonNull Toolbar toolbarTaximiter,
      @NonNull LinearLayout ttBonusCont, @NonNull TextView ttBonusValue,
      @NonNull LinearLayout ttButtonExempt, @NonNull LinearLayout ttButtonFinish,
      @NonNull ImageView ttButtonIcStatus, @NonNull LinearLayout ttButtonIdle,
      @NonNull LinearLayout ttButtonNavi, @NonNull LinearLayout ttContTipeCost,
      @NonNull LinearLayout ttFareShortName, @NonNull TextView ttGeoZone,
      @NonNull ImageView ttIcTimeRoute, @NonNull ImageView ttIconTipeCost,
      @NonNull TextView ttIdleTime, @NonNull TextView ttIdleTimeValue,
      @NonNull TextView ttInfoWait, @NonNull TextView ttKmRoute, @NonNull LinearLayout ttMenu,
      @NonNull TextView ttRub, @NonNull TextView ttShortName, @NonNull TextView ttSpeedeRoute,
      @NonNull TextView ttTextTipeCost, @NonNull TextView ttTimeRoute) {
    this.rootView = rootView;
    this.subsidiesContainer = subsidiesContainer;
  }

  /**
   * Hands back the LinearLayout root. When inflate was called with attachToParent false, adding it
   * to the hierarchy is up to the caller.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only with attachToParent false. With true, parent.addView is called
   * on it and a null parent throws NullPointerException.
   */
  @NonNull
  public static TaximeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive layout params generated by
    // parent, while attachment stays under this method's control.
    View rootView = inflater.inflate(R.layout.view_taximeter, parent, false);
    // Attachment happens before the checks, so a failed lookup leaves the root already inside
    // parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // A failed check breaks out here and skips the return. For example, if tt_menu were missing,
    // the twenty-four earlier lookups succeed, id is R.id.tt_menu when the block exits, and the
    // message carries its resource name.
    missingId: {
      // Lookups search the root and its descendants. When several views are absent, their order
      // decides which ID is reported.
      id = R.id.adress_start;
      TextView adressStart = rootView.findViewById(id);
      if (adressStart == null) {
        break missingId;
      }

      id = R.id.cont_rel;
      FrameLayout contRel = rootView.findViewById(id);
      if (contRel == null) {
        break missingId;
      }

      id = R.id.fl_taximeter_subsidies;
      FrameLayout subsidiesContainer = rootView.findViewById(id);
      if (subsidiesContainer == null) {
        break missingId;
      }

      id = R.id.fl_view_taximeter_chat_icon_layout;
      FrameLayout flViewTaximeterChatIconLayout = rootView.findViewById(id);
      if (flViewTaximeterChatIconLayout == null) {
        break missingId;
      }

      // The cast to ConnectionStateView happens on assignment, so a view of another class under
      // this ID throws ClassCastException rather than the missing-view message.
      id = R.id.iv_fragment_taximeter_gps;
      ConnectionStateView ivFragmentTaximeterGps = rootView.findViewById(id);
      if (ivFragmentTaximeterGps == null) {
        break missingId;
      }

      id = R.id.iv_view_taximeter_chat;
      AppCompatImageView ivViewTaximeterChat = rootView.findViewById(id);
      if (ivViewTaximeterChat == null) {
        break missingId;
      }

      id = R.id.iv_view_taximeter_chat_badge;
      AppCompatImageView ivViewTaximeterChatBadge = rootView.findViewById(id);
      if (ivViewTaximeterChatBadge == null) {
        break missingId;
      }

      // The Toolbar type is the project's common.views class, so the view under this ID must be of
      // that class or the assignment throws ClassCastException.
      id = R.id.toolbar_taximiter;
      Toolbar toolbarTaximiter = rootView.findViewById(id);
      if (toolbarTaximiter == null) {
        break missingId;
      }

      id = R.id.tt_bonus_cont;
      LinearLayout ttBonusCont = rootView.findViewById(id);
      if (ttBonusCont == null) {
        break missingId;
      }

      id = R.id.tt_bonus_value;
      TextView ttBonusValue = rootView.findViewById(id);
      if (ttBonusValue == null) {
        break missingId;
      }

      id = R.id.tt_button_exempt;
      LinearLayout ttButtonExempt = rootView.findViewById(id);
      if (ttButtonExempt == null) {
        break missingId;
      }

      id = R.id.tt_button_finish;
      LinearLayout ttButtonFinish = rootView.findViewById(id);
      if (ttButtonFinish == null) {
        break missingId;
      }

      id = R.id.tt_button_ic_status;
      ImageView ttButtonIcStatus = rootView.findViewById(id);
      if (ttButtonIcStatus == null) {
        break missingId;
      }

      id = R.id.tt_button_idle;
      LinearLayout ttButtonIdle = rootView.findViewById(id);
      if (ttButtonIdle == null) {
        break missingId;
      }

      id = R.id.tt_button_navi;
      LinearLayout ttButtonNavi = rootView.findViewById(id);
      if (ttButtonNavi == null) {
        break missingId;
      }

      id = R.id.tt_cont_tipe_cost;
      LinearLayout ttContTipeCost = rootView.findViewById(id);
      if (ttContTipeCost == null) {
        break missingId;
      }

      id = R.id.tt_fare_short_name;
      LinearLayout ttFareShortName = rootView.findViewById(id);
      if (ttFareShortName == null) {
        break missingId;
      }

      id = R.id.tt_geo_zone;
      TextView ttGeoZone = rootView.findViewById(id);
      if (ttGeoZone == null) {
        break missingId;
      }

      id = R.id.tt_ic_time_route;
      ImageView ttIcTimeRoute = rootView.findViewById(id);
      if (ttIcTimeRoute == null) {
        break missingId;
      }

      id = R.id.tt_icon_tipe_cost;
      ImageView ttIconTipeCost = rootView.findViewById(id);
      if (ttIconTipeCost == null) {
        break missingId;
      }

      id = R.id.tt_idle_time;
      TextView ttIdleTime = rootView.findViewById(id);
      if (ttIdleTime == null) {
        break missingId;
      }

      id = R.id.tt_idle_time_value;
      TextView ttIdleTimeValue = rootView.findViewById(id);
      if (ttIdleTimeValue == null) {
        break missingId;
      }

      id = R.id.tt_info_wait;
      TextView ttInfoWait = rootView.findViewById(id);
      if (ttInfoWait == null) {
        break missingId;
      }

      id = R.id.tt_km_route;
      TextView ttKmRoute = rootView.findViewById(id);
      if (ttKmRoute == null) {
        break missingId;
      }

      id = R.id.tt_menu;
      LinearLayout ttMenu = rootView.findViewById(id);
      if (ttMenu == null) {
        break missingId;
      }

      id = R.id.tt_rub;
      TextView ttRub = rootView.findViewById(id);
      if (ttRub == null) {
        break missingId;
      }

      id = R.id.tt_short_name;
      TextView ttShortName = rootView.findViewById(id);
      if (ttShortName == null) {
        break missingId;
      }

      id = R.id.tt_speede_route;
      TextView ttSpeedeRoute = rootView.findViewById(id);
      if (ttSpeedeRoute == null) {
        break missingId;
      }

      id = R.id.tt_text_tipe_cost;
      TextView ttTextTipeCost = rootView.findViewById(id);
      if (ttTextTipeCost == null) {
        break missingId;
      }

      // This is the last check. Passing it means every one of the thirty lookups found a view.
      id = R.id.tt_time_route;
      TextView ttTimeRoute = rootView.findViewById(id);
      if (ttTimeRoute == null) {
        break missingId;
      }

      // Argument order must match the constructor. Same-typed neighbours, such as the TextViews,
      // could be swapped without a compile error.
      return new TaximeterBinding((LinearLayout) rootView, adressStart, contRel,
          subsidiesContainer, flViewTaximeterChatIconLayout, ivFragmentTaximeterGps,
          ivViewTaximeterChat, ivViewTaximeterChatBadge, toolbarTaximiter, ttBonusCont, ttBonusValue,
          ttButtonExempt, ttButtonFinish, ttButtonIcStatus, ttButtonIdle, ttButtonNavi,
          ttContTipeCost, ttFareShortName, ttGeoZone, ttIcTimeRoute, ttIconTipeCost, ttIdleTime,
          ttIdleTimeValue, ttInfoWait, ttKmRoute, ttMenu, ttRub, ttShortName, ttSpeedeRoute,
          ttTextTipeCost, ttTimeRoute);
    }
    // Resolves the ID left by the failed check into its full name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate therefore never returns null. A layout missing any listed view shows up as this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
