/*
 * Wraps an already inflated view instead of inflating one: bind searches the given root for three
 * required children and returns a holder exposing two text views. A missing child ends the search
 * with a NullPointerException naming its resource; otherwise the root must be a LinearLayout for
 * the cast to succeed.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class OrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ioTrackDistance;

  @NonNull
  public final TextView orderInfoDtSupplyDistance;

  private OrderInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView ioTrackDistance,
      @NonNull TextView orderInfoDtSupplyDistance, @NonNull ImageView orderInfoDtSupport2) {
    this.rootView = rootView;
    this.ioTrackDistance = ioTrackDistance;
    this.orderInfoDtSupplyDistance = orderInfoDtSupplyDistance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Example: with io_track_distance and order_info_dt_supply_distance present but
   * order_info_dt_support2 absent, the block breaks at the third step and the message names
   * order_info_dt_support2.
   */
  @NonNull
  public static OrderInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.io_track_distance;
      TextView ioTrackDistance = rootView.findViewById(id);
      if (ioTrackDistance == null) {
        break missingId;
      }

      id = R.id.order_info_dt_supply_distance;
      TextView orderInfoDtSupplyDistance = rootView.findViewById(id);
      if (orderInfoDtSupplyDistance == null) {
        break missingId;
      }

      // The image is required here although the holder keeps no field for it, so its absence still
      // makes bind throw.
      id = R.id.order_info_dt_support2;
      ImageView orderInfoDtSupport2 = rootView.findViewById(id);
      if (orderInfoDtSupport2 == null) {
        break missingId;
      }

      return new OrderInfoBinding((LinearLayout) rootView, ioTrackDistance,
          orderInfoDtSupplyDistance, orderInfoDtSupport2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
