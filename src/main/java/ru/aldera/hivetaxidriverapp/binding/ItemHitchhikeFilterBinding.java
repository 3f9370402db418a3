/*
 * Gives typed access to a filter bar made of four rows, origin, destination, date and time, each
 * built from a container, a leading icon, a text view, an action icon and a clear view. bind looks
 * up all twenty views in row order, and in that fixed order within each row. The first one absent
 * aborts binding with a NullPointerException naming its resource, so no partial binding is ever
 * returned. Only after every lookup succeeds is the root cast and the private constructor run,
 * which copies each view into its field unchanged.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds item_hitchhike_filter, whose root must be a LinearLayout.
 */
public final class ItemHitchhikeFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the origin row; the four row containers are separate LinearLayouts found by id,
   * not the root, so each row can be addressed on its own.
   */
  @NonNull
  public final LinearLayout originFilter;

  /**
   * The origin and destination icons are text views, while the date and time icons are image
   * views; code that sets these icons must match each row's type.
   */
  @NonNull
  public final TextView originIcon;

  @NonNull
  public final TextView originText;

  @NonNull
  public final ImageView originActionIcon;

  /**
   * Declared only as View, so any widget type with this id is accepted; callers can rely on View
   * methods such as click listeners and visibility but nothing more specific.
   */
  @NonNull
  public final View originClearButton;

  @NonNull
  public final LinearLayout destinationFilter;

  @NonNull
  public final TextView destinationIcon;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final ImageView destinationActionIcon;

  @NonNull
  public final View destinationClearButton;

  @NonNull
  public final LinearLayout dateFilter;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView dateActionIcon;

  @NonNull
  public final View dateClearButton;

  @NonNull
  public final LinearLayout timeFilter;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView timeActionIcon;

  @NonNull
  public final View timeClearButton;

  /**
   * Takes views in the same row-by-row order that bind finds them; the parameters are positional
   * and several share a type, so swapping two TextView or ImageView arguments would compile and
   * silently mislabel fields.
   */
  private ItemHitchhikeFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout originFilter, @NonNull TextView originIcon,
      @NonNull TextView originText, @NonNull ImageView originActionIcon,
      @NonNull View originClearButton, @NonNull LinearLayout destinationFilter,
      @NonNull TextView destinationIcon, @NonNull TextView destinationText,
      @NonNull ImageView destinationActionIcon, @NonNull View destinationClearButton,
      @NonNull LinearLayout dateFilter, @NonNull ImageView dateIcon, @NonNull TextView dateText,
      @NonNull ImageView dateActionIcon, @NonNull View dateClearButton,
      @NonNull LinearLayout timeFilter, @NonNull ImageView timeIcon, @NonNull TextView timeText,
      @NonNull ImageView timeActionIcon, @NonNull View timeClearButton) {
    this.rootView = rootView;
    this.originFilter = originFilter;
    this.originIcon = originIcon;
    this.originText = originText;
    this.originActionIcon = originActionIcon;
    this.originClearButton = originClearButton;
    this.destinationFilter = destinationFilter;
    this.destinationIcon = destinationIcon;
    this.destinationText = destinationText;
    this.destinationActionIcon = destinationActionIcon;
    this.destinationClearButton = destinationClearButton;
    this.dateFilter = dateFilter;
    this.dateIcon = dateIcon;
    this.dateText = dateText;
    this.dateActionIcon = dateActionIcon;
    this.dateClearButton = dateClearButton;
    this.timeFilter = timeFilter;
    this.timeIcon = timeIcon;
    this.timeText = timeText;
    this.timeActionIcon = timeActionIcon;
    this.timeClearButton = timeClearButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHitchhikeFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: only the earliest
      // absent one appears in the exception. For example, with both the origin container and the
      // time clear view removed, the message names ll_item_hitchhike_filter_origin.
      id = R.id.ll_item_hitchhike_filter_origin;
      LinearLayout originFilter = rootView.findViewById(id);
      if (originFilter == null) {
        break missingId;
      }

      // A view with this id that is not a TextView passes the null check but fails the implicit
      // generic cast with ClassCastException.
      id = R.id.tv_item_hitchhike_filter_origin_icon;
      TextView originIcon = rootView.findViewById(id);
      if (originIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_filter_origin;
      TextView originText = rootView.findViewById(id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.iv_item_hitchhike_filter_origin_action;
      ImageView originActionIcon = rootView.findViewById(id);
      if (originActionIcon == null) {
        break missingId;
      }

      // The clear view is looked up as a plain View, so the layout may use any widget here without
      // changing this code.
      id = R.id.v_item_hitchhike_filter_origin_clear;
      View originClearButton = rootView.findViewById(id);
      if (originClearButton == null) {
        break missingId;
      }

      id = R.id.ll_item_hitchhike_filter_destination;
      LinearLayout destinationFilter = rootView.findViewById(id);
      if (destinationFilter == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_filter_destination_icon;
      TextView destinationIcon = rootView.findViewById(id);
      if (destinationIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_filter_destination;
      TextView destinationText = rootView.findViewById(id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.iv_item_hitchhike_filter_destination_action;
      ImageView destinationActionIcon = rootView.findViewById(id);
      if (destinationActionIcon == null) {
        break missingId;
      }

      id = R.id.v_item_hitchhike_filter_destination_clear;
      View destinationClearButton = rootView.findViewById(id);
      if (destinationClearButton == null) {
        break missingId;
      }

      id = R.id.ll_item_hitchhike_filter_date;
      LinearLayout dateFilter = rootView.findViewById(id);
      if (dateFilter == null) {
        break missingId;
      }

      // Unlike the origin and destination rows, this row's icon must be an ImageView.
      id = R.id.iv_item_hitchhike_filter_date_icon;
      ImageView dateIcon = rootView.findViewById(id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_filter_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.iv_item_hitchhike_filter_date_action;
      ImageView dateActionIcon = rootView.findViewById(id);
      if (dateActionIcon == null) {
        break missingId;
      }

      id = R.id.v_item_hitchhike_filter_date_clear;
      View dateClearButton = rootView.findViewById(id);
      if (dateClearButton == null) {
        break missingId;
      }

      id = R.id.ll_item_hitchhike_filter_time;
      LinearLayout timeFilter = rootView.findViewById(id);
      if (timeFilter == null) {
        break missingId;
      }

      id = R.id.iv_item_hitchhike_filter_time_icon;
      ImageView timeIcon = rootView.findViewById(id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_filter_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.iv_item_hitchhike_filter_time_action;
      ImageView timeActionIcon = rootView.findViewById(id);
      if (timeActionIcon == null) {
        break missingId;
      }

      id = R.id.v_item_hitchhike_filter_time_clear;
      View timeClearButton = rootView.findViewById(id);
      if (timeClearButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemHitchhikeFilterBinding((LinearLayout) rootView, originFilter, originIcon,
          originText, originActionIcon, originClearButton, destinationFilter, destinationIcon,
          destinationText, destinationActionIcon, destinationClearButton, dateFilter, dateIcon,
          dateText, dateActionIcon, dateClearButton, timeFilter, timeIcon, timeText, timeActionIcon,
          timeClearButton);
    }
    // The exception is thrown from bind, so a layout lacking any of the twenty ids fails at bind
    // time, before any field could be read as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
