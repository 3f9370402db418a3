/*
 * Binds a top sheet map view that is already inflated instead of inflating one. bind takes the
 * root, checks that two containers and four text views exist, and builds a binding around that
 * root. Only the four text views for distance and time values are exposed as fields. The two
 * containers must still be present, so bind throws if either is absent. The root must be a
 * LinearLayout, and it is cast only after every lookup passes.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class TopSheetMapBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four text views are the binding's only public child fields; they are looked up after the
   * two containers.
   */
  @NonNull
  public final TextView tvTopSheetMapDistanceToOrder;

  @NonNull
  public final TextView tvTopSheetMapRouteDistance;

  @NonNull
  public final TextView tvTopSheetMapRouteTime;

  @NonNull
  public final TextView tvTopSheetMapTimeToOrder;

  /**
   * Private, so every instance comes through bind and all arguments have already been found.
   */
  private TopSheetMapBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTopSheetMapsContainer,
      @NonNull LinearLayout llTopSheetMapSwipePanel,
      @NonNull TextView tvTopSheetMapDistanceToOrder,
      @NonNull TextView tvTopSheetMapRouteDistance, @NonNull TextView tvTopSheetMapRouteTime,
      @NonNull TextView tvTopSheetMapTimeToOrder, @NonNull LinearLayout llTopSheetMap) {
    this.rootView = rootView;
    this.tvTopSheetMapDistanceToOrder = tvTopSheetMapDistanceToOrder;
    this.tvTopSheetMapRouteDistance = tvTopSheetMapRouteDistance;
    this.tvTopSheetMapRouteTime = tvTopSheetMapRouteTime;
    this.tvTopSheetMapTimeToOrder = tvTopSheetMapTimeToOrder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSheetMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The containers are checked first, so a missing container fails bind even though the
      // binding does not expose it as a field.
      id = R.id.fl_top_sheet_maps_container;
      FrameLayout flTopSheetMapsContainer = rootView.findViewById(id);
      if (flTopSheetMapsContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_sheet_map_swipe_panel;
      LinearLayout llTopSheetMapSwipePanel = rootView.findViewById(id);
      if (llTopSheetMapSwipePanel == null) {
        break missingId;
      }

      // Text lookups follow the order distance to order, route distance, route time, then time to
      // order; only the first missing one is reported.
      id = R.id.tv_top_sheet_map_distance_to_order;
      TextView tvTopSheetMapDistanceToOrder = rootView.findViewById(id);
      if (tvTopSheetMapDistanceToOrder == null) {
        break missingId;
      }

      id = R.id.tv_top_sheet_map_route_distance;
      TextView tvTopSheetMapRouteDistance = rootView.findViewById(id);
      if (tvTopSheetMapRouteDistance == null) {
        break missingId;
      }

      id = R.id.tv_top_sheet_map_route_time;
      TextView tvTopSheetMapRouteTime = rootView.findViewById(id);
      if (tvTopSheetMapRouteTime == null) {
        break missingId;
      }

      id = R.id.tv_top_sheet_map_time_to_order;
      TextView tvTopSheetMapTimeToOrder = rootView.findViewById(id);
      if (tvTopSheetMapTimeToOrder == null) {
        break missingId;
      }

      // Same object as rootView, cast once more under its own name; the cast happens only after
      // all six lookups succeed.
      LinearLayout llTopSheetMap = (LinearLayout) rootView;

      return new TopSheetMapBinding((LinearLayout) rootView, flTopSheetMapsContainer,
          llTopSheetMapSwipePanel, tvTopSheetMapDistanceToOrder, tvTopSheetMapRouteDistance,
          tvTopSheetMapRouteTime, tvTopSheetMapTimeToOrder, llTopSheetMap);
    }
    // Resolves the first missing ID to its package:type/entry name, then throws
    // NullPointerException with that name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
