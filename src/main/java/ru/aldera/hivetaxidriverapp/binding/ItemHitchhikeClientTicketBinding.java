/*
 * Exposes the four text views and the card root of one ticket list item through public final
 * fields. bind looks up the time, origin, destination and cost views in that order, stops at the
 * first one absent and throws with its resource name. Otherwise the constructor stores each view
 * twice, under a descriptive name and under an item-prefixed name, so both field sets refer to the
 * same objects. A change made through one name is visible through the other.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds item_hitchhike_client_ticket, whose root must be a CardView.
 * Some views are reached under two names, one per caller.
 */
public final class ItemHitchhikeClientTicketBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView costText;

  /**
   * Not looked up separately: the constructor sets it to the root card itself.
   */
  @NonNull
  public final CardView itemContainer;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemRegionFrom;

  @NonNull
  public final TextView itemRegionTo;

  @NonNull
  public final TextView itemPrice;

  private ItemHitchhikeClientTicketBinding(@NonNull CardView rootView, @NonNull TextView timeText,
      @NonNull TextView originText, @NonNull TextView destinationText, @NonNull TextView costText) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.originText = originText;
    this.destinationText = destinationText;
    this.costText = costText;
    // The second set of fields is filled from the first, so no extra lookups happen and each pair
    // stays identical; adding a view means assigning both of its names here.
    this.itemContainer = rootView;
    this.itemDate = timeText;
    this.itemRegionFrom = originText;
    this.itemRegionTo = destinationText;
    this.itemPrice = costText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHitchhikeClientTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tv_item_hitchhike_ticket_time;
      // findViewById is generic, so a view with this id that is not a TextView fails with
      // ClassCastException here rather than being reported as missing.
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_ticket_origin;
      TextView originText = rootView.findViewById(id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_ticket_destination;
      TextView destinationText = rootView.findViewById(id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_ticket_cost;
      TextView costText = rootView.findViewById(id);
      if (costText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView.
      return new ItemHitchhikeClientTicketBinding((CardView) rootView, timeText, originText,
          destinationText, costText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
